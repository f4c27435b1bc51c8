/*
 * Shows a swipeable series of full-screen guide images from GuideUiResource, with an enter button
 * that appears only on the last page. Pressing the button starts the next screen and finishes this
 * activity. The page listener and the initial visibility check together keep the button in step
 * with the page shown.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.login.presenter.GuideUiResource;

/**
 * The guide of a first install: the pages of GuideUiResource, then its intent (login) from the last one.
 */
public class MyGuide extends AppCompatActivity {
    private final GuideUiResource resource = new GuideUiResource();
    private View enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        enter = findViewById(R.id.guide_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(resource.intent(MyGuide.this));
                // Finishing removes the guide from the back stack, so back from the next screen
                // does not return to it.
                finish();
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return resource.ids.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(MyGuide.this);
                // CENTER_CROP fills the page and keeps the image's aspect ratio, cutting off
                // whatever overflows.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(resource.ids[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Visible only on the last index: with 4 images it shows on position 3 and hides
                // again on a swipe back to 2.
                enter.setVisibility(position == resource.ids.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the starting page, so the start state is set here: only
        // a one-page guide shows the button at once, and with no images it stays hidden.
        enter.setVisibility(resource.ids.length == 1 ? View.VISIBLE : View.GONE);
    }
}
