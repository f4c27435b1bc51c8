/*
 * Loads one group's details for the view that implements IGroupDetailActivityView. getGroupDetail
 * shows a loading indicator with a fixed message and passes the caller's map to GroupDetailModel.
 * On success it logs the group name and passes the GroupInfoBean to mView.getGroupDetail. Each
 * callback branch calls LoadManager.dismissLoad, so the indicator closes whether the call
 * succeeds, fails or returns a server message. Failures and messages reach the user only as a
 * closed indicator, with no view state or toast.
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
import com.calvaza.playticketbar.find.bean.GroupInfoBean;
import com.calvaza.playticketbar.find.bean.HerdTypeBeban;
import com.calvaza.playticketbar.find.model.GroupDetailModel;
import com.calvaza.playticketbar.find.model.impl.IGroupDetailModel;
import com.calvaza.playticketbar.find.view.impl.IGroupDetailActivityView;

import java.util.List;
import java.util.Map;

public class GroupDetailPresent extends BasePresenter<IGroupDetailActivityView> {
    private Context mContext;
    private List<HerdTypeBeban> HerdTypeList;
    private IGroupDetailModel iGroupDetailModel = new GroupDetailModel();

    public GroupDetailPresent(Context context) {
        this.mContext = context;
    }
    //获取群信息
    public void getGroupDetail(Map<String,String> map) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
        LoadManager.showLoad(mContext,"正在加载群信息....");
        iGroupDetailModel.getGroupDetail(map, new ApiCallBack<GroupInfoBean>() {
            @Override
            public void onSucc(GroupInfoBean data) {
                // The log line reads data.getGroup().getName(), so this branch relies on the bean
                // arriving with its group object filled in.
                LogUtil.d("获取群资料成功："+data.getGroup().getName());
                LoadManager.dismissLoad();
                // dismissLoad runs first, so the indicator is already closed when the view
                // receives the data.
                mView.getGroupDetail(data);
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                LogUtil.d("获取群资料失败");
            }

            @Override
            public void onMessage(int code, String message) {
                // The code and message are dropped. This branch only closes the indicator that
                // showLoad opened.
                LoadManager.dismissLoad();
            }
        });
    }
}
