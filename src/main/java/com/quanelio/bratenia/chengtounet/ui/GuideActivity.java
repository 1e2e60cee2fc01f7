/*
 * Shows a first-run guide as four swipeable pages in a ViewPager: three single images and a last
 * page with a start button. The pages are inflated once, handed to an AdPagerAdapter, and page
 * changes go to a GuidePageChangeListener. enterMainActivity records the guide version in the
 * session cache, opens MainActivity and finishes this screen so back does not return to the guide.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.adapter.AdPagerAdapter;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private AdPagerAdapter adPagerAdapter;
    private LayoutInflater layoutInflater;
    private ImageView guideImage0, guideImage1, guideImage2;
    private RelativeLayout guideLastPage;

    private void findViews() {
        //find views.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initData() {


    }

    private void setPageChangeListener() {

        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    private void setupAdapter() {
        adPagerAdapter = new AdPagerAdapter(createGuidePages());
        viewPager.setAdapter(adPagerAdapter);
    }

    /**
     * Each layout's root must match its cast, an ImageView for the first three pages and a
     * RelativeLayout for the last. A different root throws a ClassCastException here.
     */
    private List<View> createGuidePages() {
        List<View> views = new ArrayList<>();
        //guide page 0.
        guideImage0 = (ImageView) layoutInflater.inflate(R.layout.layout_guide_0, null);
        //guide page 1.
        guideImage1 = (ImageView) layoutInflater.inflate(R.layout.layout_guide_1, null);
        //guide page 2.
        guideImage2 = (ImageView) layoutInflater.inflate(R.layout.layout_guide_2, null);
        //last page.
        guideLastPage = (RelativeLayout) layoutInflater.inflate(R.layout.layout_guide_3, null);
        guideLastPage.findViewById(R.id.start_button).setOnClickListener(new GuideFinishClickListener(this));
        // The list order is the page order, so the start button sits on the fourth and final page.
        views.add(guideImage0);
        views.add(guideImage1);
        views.add(guideImage2);
        views.add(guideLastPage);
        return views;
    }

    /**
     * Package-private and final, so other classes in this package that hold the activity can end
     * the guide. The guide version is saved before MainActivity starts and this screen finishes.
     */
    final void enterMainActivity() {
        ApplicationContext.getInstance().getSessionCache().saveGuideVersion();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_page_in, R.anim.activity_page_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        // The inflater must be set before setupAdapter, which uses it to build the pages.
        // findViews must run before the listener and adapter are attached to the pager.
        layoutInflater = getLayoutInflater();

        findViews();
        initData();
        setPageChangeListener();
        setupAdapter();
    }
}
