/*
 * Click listener that keeps the main index fragment given to it and does nothing when a click
 * arrives.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class MainIndexClickListener implements View.OnClickListener {

    final FragmentMainIndexNew4 fragment;

    MainIndexClickListener(FragmentMainIndexNew4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
