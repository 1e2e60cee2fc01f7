/*
 * Ties the project pager to the banner. Any pager scroll pauses banner auto-play and a finished
 * scroll resumes it; the null checks keep this working before bannerLayout exists.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.cusview.ProjectScrollPagerView;

class ProjectPagerListener implements ProjectScrollPagerView.ProjectScrollPagerViewListener {

    FragmentMainIndexNew4 fragment;

    ProjectPagerListener(FragmentMainIndexNew4 fr) {
        fragment = fr;
    }

    @Override
    public void onPageScrolled(float positionOffset) {

        if (fragment.bannerLayout != null) {
            fragment.bannerLayout.pauseAutoPlay();
        }
    }

    @Override
    public void onScrollFinished(int position) {

        if (fragment.bannerLayout != null) {
            fragment.bannerLayout.resumeAutoPlay();
        }

        // Only a real page change updates currentProject, bounces checkButton and refreshes
        // progress. Settling back on the same page leaves all three untouched.
        if (position != fragment.currentProject) {
            fragment.currentProject = position;
            fragment.animHelper.bounceScale(fragment.checkButton, 0, 200, 0.2f, 1.0f, 10).start();
            fragment.updateProjectProgress(position);
        }
    }
}
