/*
 * Fetches the list of group categories for the view that implements IFindHerdActivityView.
 * getHerdType checks connectivity; when offline it shows the network-unavailable toast and calls
 * LoadManager.dismissLoad. It asks FindHerdModel for the category list through an ApiCallBack,
 * logs each category name on success, and passes the list to mView.getHerdType.
 */
package com.calvaza.playticketbar.find.presenter;

import android.content.Context;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.HerdTypeBeban;
import com.calvaza.playticketbar.find.model.FindHerdModel;
import com.calvaza.playticketbar.find.model.impl.IFindHerdModel;
import com.calvaza.playticketbar.find.view.impl.IFindHerdActivityView;

import java.util.ArrayList;
import java.util.List;

public class FindHerdPresent extends BasePresenter<IFindHerdActivityView> {
    private Context mContext;
    private List<HerdTypeBeban> HerdTypeList;
    private IFindHerdModel herdModel = new FindHerdModel();

    public FindHerdPresent(Context context) {
        this.mContext = context;
        HerdTypeList = new ArrayList<>();
    }
    //获取群分类
    public void getHerdType() {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        herdModel.getHerdTypeList(new ApiCallBack<List<HerdTypeBeban>>() {
            @Override
            public void onSucc(List<HerdTypeBeban> data) {
                // The loop reads data directly, so the model must deliver a non-null list here or
                // the for-each throws before the view is reached.
                for (HerdTypeBeban aa:data) {
                    LogUtil.d("群类别名称："+aa.getName());
                }
                // The list that was just logged goes to the view unchanged, with no filtering or
                // copying in between.
                mView.getHerdType(data);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onMessage(int code, String message) {

            }
        });
    }
}
