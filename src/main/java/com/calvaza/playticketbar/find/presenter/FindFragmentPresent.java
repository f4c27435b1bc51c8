/*
 * Loads the images for the find screen through a FindFragModel and passes the list to the view
 * from BasePresenter. The connectivity check and the request are mutually exclusive: when offline,
 * the user gets a toast and the loader is dismissed, and no request is made.
 */
package com.calvaza.playticketbar.find.presenter;

import android.content.Context;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.Imager;
import com.calvaza.playticketbar.find.model.FindFragModel;
import com.calvaza.playticketbar.find.model.impl.IFindFragmentModel;
import com.calvaza.playticketbar.find.view.impl.IFindFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称：发现界面的Presenter层
 */
public class FindFragmentPresent extends BasePresenter<IFindFragmentView> {
    private Context mContext;
    private IFindFragmentModel fragmentModel;
    /**
     * Created empty in the constructor. The request path passes the model's list straight to the
     * view without using this field.
     */
    private List<Imager> imagerList;

    public FindFragmentPresent(Context mContext) {
        this.mContext = mContext;
        this.fragmentModel = new FindFragModel();
        this.imagerList = new ArrayList<>();
    }

    public void getLBImage() {
        // Unlike the other presenters, the request sits in the else branch, so offline there is
        // nothing to cancel and the view receives no state call.
        if (!NetWorkUtil.isNetWorkConnected(this.mContext)) {
            ToastUtils.showShort(this.mContext, this.mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            fragmentModel.getLBImage(new ApiCallBack<List<Imager>>() {
                @Override
                public void onSucc(List<Imager> data) {
                    // The list goes to the view exactly as received, null or empty included.
                    mView.getLBImage(data);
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
}
