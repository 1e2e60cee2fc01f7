/*
 * Shows a swipeable pager of image pages with a back button. onCreate looks up the pager, wires
 * the back button, then builds one page per entry of getImageList and attaches an AdPagerAdapter.
 * Every page is an inflated ImageView showing the same drawable; the list entries only set how
 * many pages there are.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.adapter.AdPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckImageActivity extends Activity {
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private AdPagerAdapter adapter;

    private List<View> createPageViews(ArrayList<String> urls) {
        List<View> list = new ArrayList<View>();
        // The strings are not read, so six entries give six identical pages.
        for (String fileName : urls) {
            ImageView imageView = (ImageView) inflater.inflate(
                    R.layout.layout_for_check_image, null);
            imageView.setImageResource(R.drawable.image_text);
            list.add(imageView);
        }
        return list;
    }


    private void initViewPager() {
        viewPager = (ViewPager)findViewById(R.id.viewPager);
    }

    private void initBackButton(){
        findViewById(R.id.button_back).setOnClickListener(new CheckImageBackClickListener(this));
    }

    private void setupAdapter(){
        // The null check keeps the first adapter if this is called again.
        if(adapter == null){
            adapter = new AdPagerAdapter(createPageViews(getImageList()));
            viewPager.setAdapter(adapter);
        }
    }

    public ArrayList<String> getImageList(){
        ArrayList<String> list = new ArrayList<String>();
        list.add("22222");
        list.add("22222");
        list.add("22222");
        list.add("22222");
        list.add("22222");
        list.add("22222");
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_image);
        // The inflater must be set before setupAdapter, which inflates the pages.
        inflater = getLayoutInflater();
        initViewPager();
        initBackButton();
        setupAdapter();
    }
}
