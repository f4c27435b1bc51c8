/*
 * Drives the load-more footer of a list: a spinner, a retry button and a tap-to-load text inside
 * one inflated view group. setContent binds those views, routes both buttons to onClick and builds
 * the spin animation. onLoadMore then either spins and asks the listener for more data (automatic
 * mode) or shows the load text and waits for a tap (manual mode). onLoadFinish stops the spin and
 * on failure swaps the spinner for the retry button. setContent must run before any other method
 * that touches the views.
 */
package com.calvaza.playticketbar.base.widget.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

public class LoadingView implements View.OnClickListener {

    /**
     * Leaves every view field null; setContent must be called before onLoadMore, onLoadFinish or a
     * click.
     */
    public LoadingView(){
    }

    public LoadingView(ViewGroup view, RecyclerAdapter.OnLoadMoreListener listener) {
        setContent(view, listener);
    }

    private RecyclerAdapter.OnLoadMoreListener mListener;
    private View progress;
    private View retryView;
    private Animation mAnimation;
    private View viewGroup;
    private TextView staticLoadText;
    /**
     * When false, onLoadMore shows the tap-to-load text instead of calling the listener.
     */
    private boolean autoLoadMore = true;
    /**
     * When true, a tap on the load text turns autoLoadMore on for good; only setAutoLoadMore turns
     * it off again.
     */
    private boolean manuallyLoadOnce;

    public void setContent(ViewGroup view, RecyclerAdapter.OnLoadMoreListener listener) {
        this.viewGroup = view;
        progress = view.findViewById(R.id.progress);
        retryView = view.findViewById(R.id.bn_retry);
        staticLoadText = (TextView) view.findViewById(R.id.bn_load);
        retryView.setOnClickListener(this);
        staticLoadText.setOnClickListener(this);
        setOnLoadMoreListener(listener);
        // Spins the progress view about its own centre at constant speed, one turn per 500 ms,
        // repeating until onLoadFinish clears it.
        mAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(500);
    }

    @Override
    public void onClick(View v) {
        // Both the retry button and the load text end up here; in manual mode without the once
        // flag this only shows the load text again.
        if (v.getId() == R.id.bn_load && manuallyLoadOnce) {
            autoLoadMore = true;
        }
        onLoadMore();
    }

    public void onLoadMore() {
        retryView.setVisibility(View.GONE);
        if (autoLoadMore) {
            staticLoadText.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            progress.startAnimation(mAnimation);
            if (mListener != null) mListener.onLoadMoreRequested();
        } else {
            staticLoadText.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
    }


    /**
     * On success only the spin stops; on failure the retry button appears, and tapping it calls
     * onLoadMore again.
     */
    public void onLoadFinish(boolean success) {
        progress.clearAnimation();
        if (!success) {
            progress.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        }
    }

    public RecyclerAdapter.OnLoadMoreListener getmListener() {
        return mListener;
    }

    public void setOnLoadMoreListener(RecyclerAdapter.OnLoadMoreListener mListener) {
        this.mListener = mListener;
    }

    public View getView() {
        return viewGroup;
    }

    /**
     * whether data is loaded automatically or manually.
     */
    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore, boolean justLoadOnce) {
        this.autoLoadMore = autoLoadMore;
        this.manuallyLoadOnce = justLoadOnce;
    }

}
