package com.calvaza.playticketbar.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.impl.IBaseView;

import butterknife.ButterKnife;

/**
 * Base of the fragments, with BaseActivity's hooks: no title unless getTitleId gives one, then the
 * content; the views are bound and the presenter set before bindView. onCreateView returns the root.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    protected Context mContext;
    protected View mRootView;
    protected BasePresenter mPresenter;
    private BaseActivity.Pages mPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mPages = new BaseActivity.Pages(mContext, getTitleId(), getContentId());
        mRootView = mPages.root;
        ButterKnife.bind(this, mRootView);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        bindView(savedInstanceState);
        return mRootView;
    }

    /** The title layout; 0 (the default) for none. */
    protected int getTitleId() {
        return 0;
    }

    public abstract int getContentId();

    public abstract void bindView(Bundle savedInstanceState);

    public abstract BasePresenter getPresenter();

    public void showContentPage() {
        mPages.showContent();
    }

    public void showExceptionPage(OnRetryListener listener, LoadingState state) {
        mPages.showException(listener, state);
    }
}
