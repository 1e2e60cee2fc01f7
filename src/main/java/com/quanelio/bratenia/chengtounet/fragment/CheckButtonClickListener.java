/*
 * Forwards a tap on the check button as onProjectClick with the id of the project at
 * currentProject.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.view.View;

import com.quanelio.bratenia.chengtounet.bean.ProjectBean;

class CheckButtonClickListener implements View.OnClickListener {

    FragmentMainIndexNew4 fragment;

    CheckButtonClickListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onClick(View v) {

        // currentProject must be a valid index into projects, or get() throws.
        fragment.listener.onProjectClick(fragment.projects.get(fragment.currentProject).getId());
    }
}
