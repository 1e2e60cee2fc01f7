/*
 * Turns any click on its view into a call to onClose on the project details fragment's listener.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

class ProjectDetailsClickListener implements View.OnClickListener {
    final FragmentProjectDetailsIndexNew fragment;

    ProjectDetailsClickListener(FragmentProjectDetailsIndexNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onClose();
    }
}
