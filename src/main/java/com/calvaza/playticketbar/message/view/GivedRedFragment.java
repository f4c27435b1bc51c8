/*
 * Shows the current user's sent red packet records in a list and reports their total amount and
 * count to the hosting activity. Loading starts from bindView: redPacketSendList fetches the
 * records, handles the reply on the main thread and appends it to recordsList, then setAdapter and
 * updateActivity show the result. The Subscription kept in a field is cancelled in onDestroyView,
 * so a reply that arrives after the view is gone is not delivered.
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
import com.calvaza.playticketbar.message.adapter.RedRecordAdapdter;
import com.calvaza.playticketbar.message.bean.RedRecordsBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GivedRedFragment extends BaseFragment{
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Created on the first successful load and reused after that; null until then.
     */
    private RedRecordAdapdter redAdapter;
    /**
     * Backing list handed to the adapter; it is cleared at the start of each load and refilled
     * from the reply.
     */
    private List<RedRecordsBean.AllRedBookBean> recordsList = new ArrayList<>();
    /**
     * Holds the latest request; each call to redPacketSendList replaces it.
     */
    private Subscription subscription;

    public GivedRedFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.ll_redrecord;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        redPacketSendList();
    }

    @Override
    public void onDestroyView() {
        // Null when no request has been started yet.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }


    public void redPacketSendList()
    {
        // Clearing first makes a repeat call replace the shown records instead of appending copies
        // of them.
        recordsList.clear();
        // subscribeOn runs the network call on the IO scheduler, and observeOn brings both
        // callbacks back to the main thread, where the list and toast may be touched.
        subscription = ApiManager.redPacketSendList().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseEntity<RedRecordsBean>>() {
                    @Override
                    public void call(BaseEntity<RedRecordsBean> data) {
                        // 1000：成功；1004：跳转登录
                        if (data.getCode() == Constant.SUCCESS)
                        {
                            // The list is filled only for code 1000 with non-null data. Other
                            // codes, apart from 1004, are dropped silently; a request error shows
                            // a message.
                            if (data.getData() != null)
                            {
                                RedRecordsBean redRecordsBean = data.getData();
                                List<RedRecordsBean.AllRedBookBean> allRedBook = redRecordsBean.getAllRedBook();
                                recordsList.addAll(allRedBook);
                                setAdapter(recordsList);
                                updateActivity(redRecordsBean);
                            }
                        }else if (data.getCode() == Constant.INVOIDTOKEN)
                        {
                            AppManager.startLoninHome(data.getCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every request failure shows the same generic message, and nothing is
                        // retried.
                        ToastUtils.showShort(getActivity(), "服务器错误！");
                    }
                });
    }

    /**
     * 更新发出红包的总金额和数量显示
     * @param redRecordsBean
     *          发出红包的详细信息
     */
    private void updateActivity(RedRecordsBean redRecordsBean) {

        if (redRecordsBean != null)
        {
            RedRecordsBean.SummaryBean summary = redRecordsBean.getSummary();
            String money = summary.getAllpayamt();
            String num = summary.getSumRedCnt();
            // The cast requires RedPacketRecordAc as the host; any other host throws
            // ClassCastException here.
            RedPacketRecordAc activity = (RedPacketRecordAc) getActivity();
            activity.updateSend(money,num);
        }
    }

    /**
     * 设置填充发出红包的record列表
     */
    private void setAdapter(List<RedRecordsBean.AllRedBookBean> redRecords)
    {
        if (redRecords != null)
        {
            // The first non-null list creates and attaches the adapter; later calls pass no new
            // list and only ask it to redraw.
            if (redAdapter == null)
            {
                redAdapter = new RedRecordAdapdter(redRecords,getActivity());
                lv.setAdapter(redAdapter);
            }else
            {
                redAdapter.notifyDataSetChanged();
            }
        }
    }
}
