/*
 * Fragment that inflates the fra_mainrecord layout and has its list view bound by id; it supplies
 * no presenter, and bindView only reads an int under "flag" from the bundle it is given, with no
 * further use of it.
 */
package com.calvaza.playticketbar.contact.view;

import android.os.Bundle;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.view.BaseFragment;

/**
 * 维护记录 Fragment
 */
public class MaintenceRecordFragment extends BaseFragment {

    @Bind(R.id.callerListView)
    PullableListView callerListView;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle bundle) {
        bundle.getInt("flag");
    }

    @Override
    public int getContentId() {
        return R.layout.fra_mainrecord;
    }
}
