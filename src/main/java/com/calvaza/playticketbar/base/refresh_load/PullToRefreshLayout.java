/*
 * Stacks a head label, the content child and a foot label in a column shifted vertically by the
 * current pull offsets, and drives those offsets from touches and animations. dispatchTouchEvent
 * turns finger movement into pullDownY or pullUpY and moves between the states; onLayout places
 * the children from the offsets. A release past stateHeight calls the listener, and animateTo
 * holds the head or foot open. refreshFinish or loadmoreFinish then sets DONE, and after half a
 * second animateTo closes the view, at which point the state returns to INIT. The state machine
 * has to run in this order: a pull, then a release, then a finish call.
 */
package com.calvaza.playticketbar.base.refresh_load;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pull-to-refresh and pull-up-to-load around one content child (a Pullable, or any view that
 * scrolls vertically). Dragging the content down at its top shows the head; released past the
 * head's height it calls onRefresh and stays open until refreshFinish. Dragging up at its bottom
 * shows the foot the same way for onLoadMore and loadmoreFinish. The head and foot are made here,
 * so a layout only holds the content inside this view.
 */
public class PullToRefreshLayout extends ViewGroup {
    /**
     * Result codes for refreshFinish and loadmoreFinish; refreshFinish shows its failure text for
     * any value other than SUCCEED.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /** loadmoreFinish only: the last page was already loaded. */
    public static final int NO_MORE = 2;
    /**
     * DONE is the short pause that shows the result text before closing; new pulls are refused
     * while it lasts.
     */
    private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3,
            LOADING = 4, DONE = 5;
    /** How much slower than the finger the content follows. */
    private static final float RESISTANCE = 2f;
    private int state = INIT;
    private OnRefreshListener listener;
    /** Offset of the content: pullDownY >= 0 shows the head, pullUpY <= 0 shows the foot. */
    private float pullDownY, pullUpY;
    /**
     * The y position of the previous event, so each MOVE adds only the distance covered since that
     * event.
     */
    private float lastY;
    private boolean skipMove;
    private boolean downPull = true, upPull = true;
    /**
     * Height of the head and foot, and also the pull distance needed before a release starts a
     * refresh or a load.
     */
    private final int stateHeight;
    private final TextView headView;
    private final TextView footView;
    private final Handler handler = new Handler();
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50dp in pixels, for example 100 at density 2.0.
        stateHeight = Math.round(50 * getResources().getDisplayMetrics().density);
        headView = makeStateView(context);
        footView = makeStateView(context);
        // The head and foot become this view's own children, and content() skips both of them to
        // find the child the layout supplied.
        addView(headView);
        addView(footView);
        updateText();
    }

    private static TextView makeStateView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Turns pulling down (refresh) on or off. */
    public void setDownPull(boolean downPull) {
        this.downPull = downPull;
    }

    /** Turns pulling up (load more) on or off. */
    public void setUpPull(boolean upPull) {
        this.upPull = upPull;
    }

    /** Opens the head and calls onRefresh as a released pull would. */
    public void autoRefresh() {
        // Ignored while a refresh or load is running, so the listener is not started a second
        // time.
        if (state == REFRESHING || state == LOADING) return;
        state = REFRESHING;
        updateText();
        // Opens the head to its full height and closes the foot.
        animateTo(stateHeight, 0);
        if (listener != null) listener.onRefresh(this);
    }

    /** Ends a refresh: result SUCCEED (0) or FAIL (1) shows briefly, then the head closes. */
    public void refreshFinish(int result) {
        // Only a running refresh can be finished; calls made in any other state are ignored.
        if (state != REFRESHING) return;
        headView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    /** Ends a load: result SUCCEED (0), FAIL (1) or NO_MORE (2) shows briefly, then the foot closes. */
    public void loadmoreFinish(int result) {
        if (state != LOADING) return;
        // Any result other than SUCCEED or FAIL shows the no-more-data text.
        footView.setText(result == SUCCEED ? "加载成功" : result == FAIL ? "加载失败" : "没有更多数据了");
        finish();
    }

    private void finish() {
        // DONE blocks both pull branches in dispatchTouchEvent and stops the release handler from
        // animating, so the result text stays in place for 500ms.
        state = DONE;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, 0);
            }
        }, 500);
    }

    private void updateText() {
        if (state == INIT || state == DONE) {
            headView.setText("下拉刷新");
            footView.setText("上拉加载更多");
        } else if (state == RELEASE_TO_REFRESH) {
            headView.setText("释放立即刷新");
        } else if (state == REFRESHING) {
            headView.setText("正在刷新...");
        } else if (state == RELEASE_TO_LOAD) {
            footView.setText("释放立即加载");
        } else if (state == LOADING) {
            footView.setText("正在加载...");
        }
    }

    private void animateTo(float down, float up) {
        // Cancelling leaves the offsets where the old animation stopped, and the new one starts
        // from there, so the content does not jump.
        if (animator != null) animator.cancel();
        // Start and target are fixed here; animating pullDownY from 120 to 100 gives 110 at a
        // fraction of 0.5.
        final float d0 = pullDownY, u0 = pullUpY, d1 = down, u1 = up;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                pullDownY = d0 + (d1 - d0) * f;
                pullUpY = u0 + (u1 - u0) * f;
                // Each frame asks for a new layout, and onLayout reads the updated offsets.
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a close that follows a finish returns to INIT and resets the texts; other
                // animations leave the state unchanged.
                if (state == DONE && pullDownY == 0 && pullUpY == 0) {
                    state = INIT;
                    updateText();
                }
            }
        });
        animator.start();
    }

    /** The child that is neither the head nor the foot. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) return child;
        }
        return null;
    }

    private static boolean canPullDown(View content) {
        // With no content, both directions are allowed. A view that is not Pullable counts as
        // being at its top when it cannot scroll up any further.
        return content == null || (content instanceof Pullable ? ((Pullable) content).canPullDown() : !content.canScrollVertically(-1));
    }

    private static boolean canPullUp(View content) {
        return content == null || (content instanceof Pullable ? ((Pullable) content).canPullUp() : !content.canScrollVertically(1));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Touching the screen during an open or close animation stops it so the finger
                // takes over; during DONE the closing animation keeps running.
                if (animator != null && state != DONE) animator.cancel();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                skipMove = true; // the tracked y jumps to another finger
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger distance is divided by RESISTANCE, so 60px of finger movement moves
                // the content 30px.
                float dy = (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                // lastY was already updated, so the next move measures from the new finger's
                // position.
                if (skipMove) {
                    skipMove = false;
                    break;
                }
                View content = content();
                // A pull that is already open keeps following the finger in either direction,
                // while a new pull needs a downward move at the top of the content. Both are
                // refused while loading, during DONE, or while the foot is showing.
                if (state != LOADING && state != DONE && pullUpY == 0
                        && (pullDownY > 0 || (dy > 0 && downPull && canPullDown(content)))) {
                    // The offset is clamped between 0 and this view's height, so pushing back past
                    // the start stops at 0.
                    pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy));
                    // Only INIT and RELEASE_TO_REFRESH switch here, so the head can be dragged
                    // while REFRESHING without changing state. With a stateHeight of 100, an
                    // offset of 99 gives INIT and 100 gives RELEASE_TO_REFRESH.
                    if (state == INIT || state == RELEASE_TO_REFRESH)
                        state = pullDownY >= stateHeight ? RELEASE_TO_REFRESH : INIT;
                } else if (state != REFRESHING && state != DONE && pullDownY == 0
                        && (pullUpY < 0 || (dy < 0 && upPull && canPullUp(content)))) {
                    // This mirrors the head branch with a negative offset clamped between minus
                    // the height and 0.
                    pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + dy));
                    if (state == INIT || state == RELEASE_TO_LOAD)
                        state = -pullUpY >= stateHeight ? RELEASE_TO_LOAD : INIT;
                } else {
                    // Neither branch applies, so the move reaches the content unchanged and no
                    // relayout happens.
                    break;
                }
                updateText();
                requestLayout();
                // While pulled, the content gets no scroll or click from this gesture.
                if (pullDownY > 0 || pullUpY < 0) ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting past the threshold starts the refresh or the load and calls the listener
                // once.
                if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    updateText();
                    if (listener != null) listener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    state = LOADING;
                    updateText();
                    if (listener != null) listener.onLoadMore(this);
                }
                // The view springs to stateHeight while refreshing and to 0 otherwise. Released at
                // 150 while REFRESHING it settles at 100; released at 60 in INIT it settles at 0.
                // In DONE the delayed close runs instead.
                if (state != DONE && (pullDownY > 0 || pullUpY < 0)) {
                    animateTo(pullDownY > 0 && state == REFRESHING ? stateHeight : 0,
                            pullUpY < 0 && state == LOADING ? -stateHeight : 0);
                }
                break;
        }
        // The event is always forwarded, possibly changed to CANCEL, and true is returned so this
        // layout receives the whole gesture even when no child consumes it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int cw = 0, ch = 0;
        if (content != null) {
            // This view takes its size from the content; the head and foot are measured at full
            // width and exactly stateHeight tall.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            cw = content.getMeasuredWidth();
            ch = content.getMeasuredHeight();
        }
        int width = resolveSize(cw, widthMeasureSpec);
        int height = resolveSize(ch, heightMeasureSpec);
        int ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(stateHeight, MeasureSpec.EXACTLY);
        headView.measure(ws, hs);
        footView.measure(ws, hs);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The head's bottom edge touches the content's top, so at offset 0 the head sits above the
        // visible area and at stateHeight it shows in full.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        headView.layout(0, offset - stateHeight, width, offset);
        View content = content();
        int ch = 0;
        if (content != null) {
            ch = content.getMeasuredHeight();
            content.layout(0, offset, content.getMeasuredWidth(), offset + ch);
        }
        // The foot sits directly below the content and comes into view as pullUpY moves the
        // content up.
        footView.layout(0, offset + ch, width, offset + ch + stateHeight);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
