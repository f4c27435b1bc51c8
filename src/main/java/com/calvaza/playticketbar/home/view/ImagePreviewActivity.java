/*
 * Shows a list of pictures full screen in a swipeable pager and animates the current picture
 * between its thumbnail rectangle and the full page when opening and closing. onCreate reads the
 * list and start page from the intent, builds one zoomable page per picture and posts the enter
 * animation. currentItem is shared state: the page listener updates it along with the indicator,
 * and both animations read it to find the page to move. Back and a confirmed single tap both go
 * through close, which runs the exit animation once and then finishes with no window transition.
 */
package com.calvaza.playticketbar.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.zoom.PhotoView;
import com.calvaza.playticketbar.base.widget.zoom.ViewPagerFixed;
import com.calvaza.playticketbar.home.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size, zoomable pictures in a pager. Extras: IMAGE_INFO (ArrayList of ImageInfo) and
 * CURRENT_ITEM (the page to open). The current picture grows from, and shrinks back to, the
 * thumbnail rectangle its ImageInfo gives (y below the status bar); a tap or back closes it.
 */
public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    /**
     * Length of both the enter and the exit animation, in milliseconds.
     */
    private static final long DURATION = 200;

    private List<ImageInfo> imageInfo;
    private int currentItem;
    private View root;
    private ViewPagerFixed pager;
    private TextView indicator;
    /**
     * Set by the first close, so later taps or back presses during the exit animation are ignored
     * and finish runs once.
     */
    private boolean closing;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_image_preview);
        // The extra must be a Serializable List of ImageInfo; a missing extra gives an empty pager
        // instead of a null list in getCount.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (imageInfo == null) {
            imageInfo = new ArrayList<>();
        }
        // Defaults to the first page; an index past the list leaves animate without an ImageInfo,
        // so nothing moves.
        currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);
        root = findViewById(R.id.preview_root);
        pager = (ViewPagerFixed) findViewById(R.id.preview_pager);
        indicator = (TextView) findViewById(R.id.preview_indicator);
        pager.setAdapter(new PreviewAdapter());
        pager.setCurrentItem(currentItem);
        // Called by hand because the listener is added after setCurrentItem and does not report
        // the starting page.
        showIndicator();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                showIndicator();
            }
        });
        // Deferred with post so that the pages can be laid out first; with no page child or a zero
        // size, animate only waits instead of growing the picture.
        root.post(new Runnable() {
            @Override
            public void run() {
                animate(true, null);
            }
        });
    }

    /** "2/5" on page 2 of 5; hidden for a single picture. */
    private void showIndicator() {
        indicator.setVisibility(imageInfo.size() > 1 ? View.VISIBLE : View.GONE);
        // currentItem is zero-based, hence the +1.
        indicator.setText((currentItem + 1) + "/" + imageInfo.size());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Runs the exit animation toward the current page's thumbnail, then finishes; the flag makes
     * repeated calls do nothing.
     */
    private void close() {
        if (closing) {
            return;
        }
        closing = true;
        animate(false, new Runnable() {
            @Override
            public void run() {
                finish();
                // Zero resources turn off the window transition, so the shrink animation is the
                // only visible exit.
                overridePendingTransition(0, 0);
            }
        });
    }

    /** The page view of position (tagged under the pager's id: Glide keeps the plain tag). */
    private View pageAt(int position) {
        // Only pages the pager currently holds as children are searched, so a position far from
        // the current one returns null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Integer.valueOf boxes the position so equals compares it with the Integer stored by
            // instantiateItem; a child without that tag gives null and never matches.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag(R.id.preview_pager))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Moves the current page between the thumbnail rectangle and the full screen (enter) or back;
     * without a rectangle it only waits the duration.
     */
    private void animate(final boolean enter, final Runnable end) {
        // May be null; the animator then still runs for DURATION and calls end, but moves nothing.
        final View page = pageAt(currentItem);
        ImageInfo info = currentItem < imageInfo.size() ? imageInfo.get(currentItem) : null;
        // Movement needs a page, an ImageInfo and positive sizes on both sides, which also keeps
        // the divisions below away from zero.
        final boolean move = page != null && info != null && info.imageViewWidth > 0
                && info.imageViewHeight > 0 && page.getWidth() > 0 && page.getHeight() > 0;
        // Scale that shrinks the full page to the thumbnail: a 270 px wide thumbnail on a 1080 px
        // page gives sx 0.25.
        final float sx = move ? (float) info.imageViewWidth / page.getWidth() : 1f;
        final float sy = move ? (float) info.imageViewHeight / page.getHeight() : 1f;
        final float tx = move ? info.imageViewX : 0;
        final float ty = move ? info.imageViewY : 0;
        if (page != null) {
            // Top-left pivots make scaling keep the page's corner fixed, so the translation alone
            // places that corner on the thumbnail's corner.
            page.setPivotX(0);
            page.setPivotY(0);
        }
        // Enter runs f from 0 to 1 (thumbnail to full page), exit from 1 to 0, so one update rule
        // serves both directions.
        ValueAnimator animator = enter ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                if (move) {
                    // Linear blend from sx at f 0 to 1 at f 1; with sx 0.25 and f 0.5 the scale is
                    // 0.625.
                    page.setScaleX(sx + (1 - sx) * f);
                    page.setScaleY(sy + (1 - sy) * f);
                    // Offset falls from the thumbnail position at f 0 to none at f 1; with tx 100
                    // and f 0.5 it is 50.
                    page.setTranslationX(tx * (1 - f));
                    page.setTranslationY(ty * (1 - f));
                }
            }
        });
        // Only close passes an end action; the enter call passes null.
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    /**
     * Builds one PhotoView per picture, tagged with its position for pageAt; all pages share one
     * GestureDetector, which only has to spot single taps.
     */
    private class PreviewAdapter extends PagerAdapter {
        private final GestureDetector tapDetector = new GestureDetector(ImagePreviewActivity.this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // onSingleTapConfirmed fires only once the double-tap window has passed,
                        // so a double tap does not close the preview.
                        close();
                        return true;
                    }
                });

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImagePreviewActivity.this);
            // pageAt looks pages up by this keyed tag, so the key and the Integer value must match
            // what it compares against.
            photoView.setTag(R.id.preview_pager, position);
            ImageInfo info = imageInfo.get(position);
            // The full-size picture, or the thumbnail when there is none.
            String url = TextUtils.isEmpty(info.getBigImageUrl()) ? info.getThumbnailUrl() : info.getBigImageUrl();
            Glide.with(ImagePreviewActivity.this)
                    .load(url)
                    .placeholder(R.mipmap.default_netpic)
                    .error(R.mipmap.default_netpic)
                    .into(photoView);
            // Watches for a single tap; returning false leaves zoom and drag to the PhotoView.
            photoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tapDetector.onTouchEvent(event);
                    return false;
                }
            });
            // Added at full size, so animate's scale factors are relative to the whole pager area.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Once removed, the page is no longer found by pageAt.
            container.removeView((View) object);
        }
    }
}
