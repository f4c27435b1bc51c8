/*
 * Shows the red packets the user has received. bindView starts one network request that runs on an
 * io thread and delivers on the main thread. On success, the request appends the returned entries
 * to recordsList, shows them through RedRecordAdapdter2 and pushes the totals to the host
 * RedPacketRecordAc. The request's subscription is kept so that onDestroyView can cancel it.
 */
package com.calvaza.playticketbar.message.view;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.message.adapter.RedRecordAdapdter2;
import com.calvaza.playticketbar.message.bean.RedRecordsBean2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReceivedRedFragment extends BaseFragment {


    @Override
    public int getContentId() {
        return R.layout.ll_redrecord;
    }

    @Bind(R.id.lv)
    ListView lv;
    private RedRecordAdapdter2 redAdapter;
    /**
     * This list instance is handed to the adapter and never replaced, so clearing or appending to
     * it and then calling notifyDataSetChanged updates the screen.
     */
    private List<RedRecordsBean2.SelfdetailBean> recordsList = new ArrayList<>();
    private Subscription subscription;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        redPacketReceivedList();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops a late response from touching lv or the activity after the view is
        // gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public void redPacketReceivedList() {
        // Clearing first stops a repeat call from appending a second copy of the same entries.
        recordsList.clear();
        // The subscription is overwritten on each call, so onDestroyView cancels only the latest
        // request.
        subscription = ApiManager.redPacketReceivedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<RedRecordsBean2>>() {
                    @Override
                    public void call(BaseEntity<RedRecordsBean2> data) {
                        // 1000 means success and 1004 sends the user to login. Any other code
                        // leaves the list empty; a failure shows a message in the error handler.
                        if (data.getCode()==Constant.SUCCESS) {
                            if (data.getData() != null) {
                                RedRecordsBean2 redRecordsBean =data.getData();
                                List<RedRecordsBean2.SelfdetailBean> selfdetail =redRecordsBean.getSelfdetail();
                                recordsList.addAll(selfdetail);

                                setAdapter(recordsList);
                                updateActivity(redRecordsBean);
                            }
                        }else if (data.getCode()==Constant.INVOIDTOKEN){
                            AppManager.startLoninHome(data.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort(getActivity(), "服务器错误！");
                    }
                });
    }

    /**
     * The host activity must be a RedPacketRecordAc, because the cast is unconditional. The totals
     * reach it as text, for example 12.5 and 3 become "12.5" and "3".
     */
    private void updateActivity(RedRecordsBean2 redRecordsBean) {
        if(redRecordsBean!=null){
            double money =redRecordsBean.getAllreciveAmt();
            int num =redRecordsBean.getAllreciveRedBook();
            ((RedPacketRecordAc)getActivity()).updateReceiver(money+"",num+"");
        }
    }

    private void setAdapter(List<RedRecordsBean2.SelfdetailBean> recordsList) {
        if (recordsList != null) {
            // The first call creates the adapter over the shared list and attaches it to lv. Later
            // calls only ask it to redraw that same list.
            if (redAdapter == null) {
                redAdapter = new RedRecordAdapdter2(recordsList, getActivity());
                lv.setAdapter(redAdapter);
            } else {
                redAdapter.notifyDataSetChanged();
            }
        }
    }
}
