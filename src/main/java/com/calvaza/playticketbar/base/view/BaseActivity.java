/*
 * Activities extend this class to get a shared page frame, registration in AppManager from
 * onCreate to onDestroy, and an optional presenter attached to the screen. Pages inflates the
 * title and the content into a vertical root, and it swaps the content for an exception view that
 * is inflated on first use. showContentPage and showExceptionPage switch between the two. An
 * optional connectivity receiver, registered at most once, reconnects the chat server and is
 * unregistered in onDestroy.
 */
package com.calvaza.playticketbar.base.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.view.impl.IBaseView;

import butterknife.ButterKnife;

/**
 * Base of the screens: the title (getTitleId) above the content (getContentId), which an exception
 * page (loading, empty, no network, error) can replace. onCreate builds them, makes img_left finish
 * the screen, binds the views, sets up the presenter and then calls bindView.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * The same object as this, kept as a Context for subclasses.
     */
    protected Context mContext;
    /** Title and content together. */
    protected View mRootView;
    protected BasePresenter mPresenter;
    /**
     * Created in onCreate, so showContentPage and showExceptionPage must not be called before
     * onCreate runs.
     */
    private Pages mPages;
    /**
     * Non-null only while registered, which keeps registration single and makes a repeated
     * unregister harmless.
     */
    private BroadcastReceiver mConnectReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // getTitleId and getContentId are called here, before ButterKnife binding and before
        // bindView.
        mPages = new Pages(this, getTitleId(), getContentId());
        mRootView = mPages.root;
        // The root holds both inflated layouts, so findViewById and ButterKnife.bind below find
        // views in the title and in the content.
        setContentView(mRootView);
        // set before binding, so a screen's own img_left click replaces it
        View back = findViewById(R.id.img_left);
        // Layouts without img_left, e.g. when getTitleId returns 0, get no back handler.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ButterKnife.bind(this);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            // Passes this activity to the presenter as its IBaseView.
            mPresenter.attachView(this);
        }
        bindView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here means subclasses need not do it, and the null check makes an earlier
        // manual unregister harmless.
        unregisterConnectReceiver();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** The title layout; 0 for none. */
    protected int getTitleId() {
        return R.layout.base_title;
    }

    public abstract int getContentId();

    /** Called once the views are bound and mPresenter is set. */
    public abstract void bindView(Bundle savedInstanceState);

    /** The screen's presenter, or null. */
    public abstract BasePresenter getPresenter();

    public void showContentPage() {
        mPages.showContent();
    }

    /**
     * The title stays visible, and only the body below it switches.
     */
    public void showExceptionPage(OnRetryListener listener, LoadingState state) {
        mPages.showException(listener, state);
    }

    /** Reconnects the chat whenever the network comes back, until unregisterConnectReceiver. */
    protected void registerConnectReceiver() {
        // A second call keeps the existing receiver, so one connectivity change triggers only one
        // reconnect.
        if (mConnectReceiver != null) {
            return;
        }
        mConnectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connectivity broadcasts arrive on both loss and gain of the network, and only a
                // connected state triggers a reconnect.
                if (NetWorkUtil.isNetWorkConnected(context)) {
                    App.getInstance().connectChatServer();
                }
            }
        };
        // Registered on this activity, so it must be unregistered before the activity is
        // destroyed, which onDestroy does.
        registerReceiver(mConnectReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void unregisterConnectReceiver() {
        if (mConnectReceiver != null) {
            unregisterReceiver(mConnectReceiver);
            // Cleared so a later register call can create a new receiver.
            mConnectReceiver = null;
        }
    }

    /**
     * The views of a screen, shared with BaseFragment: a vertical root holding the title and a body
     * that shows either the content or the exception page.
     */
    static class Pages {
        /**
         * Set as the activity's content view by onCreate.
         */
        final LinearLayout root;
        private final FrameLayout body;
        private final View content;
        private View exception;

        Pages(Context context, int titleId, int contentId) {
            LayoutInflater inflater = LayoutInflater.from(context);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (titleId != 0) {
                // Passing root with attachToRoot false lets the title keep its layout_* params
                // when it is added.
                root.addView(inflater.inflate(titleId, root, false));
            }
            body = new FrameLayout(context);
            // Height 0 with weight 1 makes the body fill whatever space the title leaves.
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            // The content stays in the body for the life of the screen, and only its visibility
            // changes.
            content = inflater.inflate(contentId, body, false);
            body.addView(content);
        }

        void showContent() {
            content.setVisibility(View.VISIBLE);
            if (exception != null) {
                exception.setVisibility(View.GONE);
            }
        }

        void showException(final OnRetryListener listener, LoadingState state) {
            if (exception == null) {
                // Inflated on first use and reused afterwards, so later calls only update its text
                // and buttons.
                exception = LayoutInflater.from(body.getContext()).inflate(R.layout.base_exception, body, false);
                body.addView(exception);
            }
            // Loading shows a spinner and no retry button. Empty, no network and any other state,
            // including null, show their text plus retry when a listener is given. A null state
            // shows the failure text.
            boolean loading = state == LoadingState.STATE_LOADING;
            String text;
            if (loading) {
                text = "加载中...";
            } else if (state == LoadingState.STATE_EMPTY) {
                text = "暂无数据";
            } else if (state == LoadingState.STATE_NO_NET) {
                text = "网络不可用，请检查网络连接";
            } else {
                text = "加载失败";
            }
            ((TextView) exception.findViewById(R.id.base_exc_text)).setText(text);
            exception.findViewById(R.id.base_exc_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
            View retry = exception.findViewById(R.id.base_exc_retry);
            retry.setVisibility(loading || listener == null ? View.GONE : View.VISIBLE);
            // The handler is replaced on every call, so retry goes to the latest listener. The
            // button is visible only when that listener is non-null.
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                }
            });
            // INVISIBLE rather than GONE keeps the content laid out while the exception view
            // covers it.
            content.setVisibility(View.INVISIBLE);
            exception.setVisibility(View.VISIBLE);
        }
    }
}
