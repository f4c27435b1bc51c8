package com.calvaza.playticketbar.base.presenter;

/**
 * Presenter of one screen. BaseActivity and BaseFragment set the screen as its view.
 */
public abstract class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }
}
