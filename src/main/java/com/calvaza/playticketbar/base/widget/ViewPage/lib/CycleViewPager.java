/*
 * Builds its own pager and dot row in onCreateView; setData then loads the page views and adverts,
 * so it needs that view created first. onPageSelected maps the pager index to a real page in
 * currentPosition and colours the dots. onPageScrollStateChanged tracks dragging and, once idle,
 * leaves a padding copy. The wheel runnable posted on handler advances the pager, and clicks read
 * currentPosition to pick the advert.
 */
package com.calvaza.playticketbar.base.widget.ViewPage.lib;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvaza.playticketbar.base.widget.ViewPage.my.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing advert pictures in a pager with a row of dots. In cycle mode the views list
 * carries a copy of the last picture first and of the first picture last (n pictures, n+2 views);
 * reaching a copy jumps to the real page, so the pager wraps around. With wheel on, it turns to
 * the next page every setTime milliseconds while not being dragged.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * The pager pages in order, including the two padding copies in cycle mode; the adapter reads
     * this list live.
     */
    private final List<View> views = new ArrayList<>();
    private List<ADInfo> infos;
    private ImageCycleViewListener listener;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private CycleViewPagerHandler handler;
    private boolean isCycle;
    private boolean isWheel;
    private boolean dragging;
    private int time = 5000;
    /**
     * Pager index of the real page on screen; on a padding copy it holds the index of the page it
     * copies.
     */
    private int currentPosition;

    private final Runnable wheel = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling when wheeling is off, before the view exists, or with one page or
            // none.
            if (!isWheel || viewPager == null || views.size() <= 1) return;
            if (!dragging) {
                jumpFromCopy();
                // Leaving a copy first keeps each step on real pages: with five views, from copy 4
                // it jumps to 1 and then slides to 2.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
            // Reposts itself even while dragging, so the wheel resumes once the drag ends.
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new CycleViewPagerHandler(getActivity());
        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        viewPager.addOnPageChangeListener(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        indicatorLayout.setGravity(Gravity.CENTER);
        root.addView(indicatorLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    /** Wheel scrolling; it also turns cycle mode on, since the caller pads the views for it. */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        isCycle = true;
        restartWheel();
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setTime(int time) {
        this.time = time;
        restartWheel();
    }

    private void restartWheel() {
        // Before onCreateView there is no handler, so the wheel starts only when setWheel or
        // setTime is called after it.
        if (handler == null) return;
        // Removing first keeps at most one wheel post pending.
        handler.removeCallbacks(wheel);
        if (isWheel) handler.postDelayed(wheel, time);
    }

    /**
     * Shows the views; a click on one calls listener with its ADInfo and its pager position (which
     * counts the leading copy in cycle mode).
     */
    public void setData(List<? extends View> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        this.views.clear();
        this.views.addAll(views);
        this.infos = infos;
        this.listener = listener;
        getView().setVisibility(views.isEmpty() ? View.GONE : View.VISIBLE);
        indicatorLayout.removeAllViews();
        // Padding copies get no dot: 3 pictures held as 5 views give 3 dots.
        int dots = isCycle ? Math.max(0, views.size() - 2) : views.size();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < dots; i++) {
            View dot = new View(getActivity());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Dots are 6dp across, with margins of half a dot at each side and a whole dot above
            // and below.
            lp.setMargins(size / 2, size, size / 2, size);
            indicatorLayout.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View v = CycleViewPager.this.views.get(position);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CycleViewPager.this.listener == null) return;
                        // Uses the page on screen, not the adapter position. On a copy,
                        // currentPosition already names the real page, so pager page 1 maps to
                        // ADInfo 0.
                        int index = isCycle ? currentPosition - 1 : currentPosition;
                        CycleViewPager.this.listener.onImageClick(CycleViewPager.this.infos.get(index), currentPosition, v);
                    }
                });
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts on the first real page, index 1, when copies are present.
        int first = isCycle && views.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        // Called directly so currentPosition and the dots are set for the first page without
        // waiting on the pager's callback.
        onPageSelected(first);
    }

    /** In cycle mode, moves from a padding copy to the real page it copies. */
    private void jumpFromCopy() {
        // Acts only when the pager sits on a copy, where its item differs from the mapped
        // currentPosition.
        if (isCycle && views.size() > 2 && viewPager.getCurrentItem() != currentPosition) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int max = views.size() - 1;
        currentPosition = position;
        if (isCycle && max >= 2) {
            // With 5 views, max is 4: page 0 copies the last picture, so it maps to 3, and page 4
            // copies the first, so it maps to 1.
            if (position == 0) currentPosition = max - 1;
            else if (position == max) currentPosition = 1;
        }
        // Dots count the real pages from zero, hence one less than the pager index in cycle mode.
        int dot = isCycle && max >= 2 ? currentPosition - 1 : currentPosition;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((GradientDrawable) indicatorLayout.getChildAt(i).getBackground())
                    .setColor(i == dot ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
        // Jumping only once the scroll settles keeps the swap to the real page from showing.
        if (state == ViewPager.SCROLL_STATE_IDLE) jumpFromCopy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending wheel post so it cannot run after the fragment is gone.
        if (handler != null) handler.removeCallbacks(wheel);
    }

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
