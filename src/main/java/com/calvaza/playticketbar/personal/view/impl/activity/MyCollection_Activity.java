/*
 * Shows the user's saved collection as a paged, pull-to-refresh list and lets a long press remove
 * an entry. bindView wires the listeners and starts the first load through callerRequest, which
 * drives the full-page loading, empty, error and no-network states. Later pulls go through
 * callerRequestPul, which only finishes the refresh or load-more indicator. Both requests feed the
 * shared collectionList and the page counter index, and geaData reads index to choose between
 * building a new adapter and notifying the existing one. A deletion removes a row by position from
 * that same list once the server confirms it.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.adapter.MyCollectionAdapter;
import com.calvaza.playticketbar.personal.bean.MyCollectionBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollection_Activity extends BaseActivity {

    @Bind(R.id.myCollectionListView)
    PullableListView myCollectionListView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private NoMvpModel model;
    private MyCollectionAdapter adapter;
    /**
     * Page number of the latest list request, starting at 1. Load-more raises it before sending,
     * and an empty or failed load-more lowers it again, so it ends at the last page whose rows
     * were added.
     */
    private int index=1;
    /**
     * Rows shown by the list view. Each page is added here and the adapter is built on this list,
     * so clears, appends and removals happen here first and the adapter is notified afterwards.
     */
    private List<MyCollectionBean> collectionList = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        // No presenter; this screen calls NoMvpModel directly.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this,"收藏");
        model=new NoMvpModel();
        // A long press only opens a confirmation dialog, and the row is deleted only from confirm.
        // Returning true consumes the press, so no item click follows it.
        myCollectionListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                LogUtil.d("-----------------------------------------1-------------------");
                CustomDialog.showCustomMessageNoTileEdit2(MyCollection_Activity.this, "确定要移除此收藏？", "取消", "确定", new DialogOnclick() {
                    @Override
                    public void confirm() {
                        deleteCollextion(position);
                    }
                    @Override
                    public void cancel() {

                    }
                });
                LogUtil.d("-----------------------------------------1-------------------");
                return true;
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The list is cleared only when page 1 arrives, so the adapter keeps its rows until then.
                // With index reset to 1, geaData builds a new adapter on this list.

                index=1;
                callerRequestPul(index);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // The page is raised before the request. callerRequestPul lowers it again on an
                // empty page or a failure, e.g. 3 → 4 → back to 3.
                index++;
                callerRequestPul(index);
            }
        });
        // The first load uses callerRequest, so the whole screen shows the loading state and any
        // failure page rather than just the pull indicator.
        callerRequest();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_my_collection;
    }

    private void callerRequest(){
        showExceptionPage(LoadingState.STATE_LOADING);
        // Without a network, the no-network page replaces the loading page and no request is sent;
        // retrying from it calls callerRequest again.
        if (!NetWorkUtil.isNetWorkConnected(this)){
            ToastUtils.showShort(this,getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        }else {
            Map<String ,String > map=new HashMap<>();
            // The initial load always asks for page 1 with 20 rows, the same page size that
            // load-more uses.
            map.put("pageNo","1");
            map.put("pageSize","20");
            model.retrieveMyCollectionList(map, new ApiCallBack<List<MyCollectionBean>>() {
                @Override
                public void onSucc(List<MyCollectionBean> data) {
                    if (data!=null) {
                        for (MyCollectionBean g:data){
                            LogUtil.i("传过来的只："+g.toString());
                            LogUtil.i("传过来的只："+g.getCompany());
                            LogUtil.i("传过来的只："+g.getCompany());
                        }
                    }

                    // A non-empty first page replaces every row and resets index to 1, so geaData
                    // builds a fresh adapter. A null or empty result shows the empty page, and
                    // retrying from that page closes the activity.
                    if (data!=null&&data.size()>0){
                        collectionList.clear();
                        collectionList.addAll(data);
                        index=1;
                        geaData();
                        showContentPage();
                    }else {
                        showExceptionPage(LoadingState.STATE_EMPTY);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int p_code, String p_msg) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }
    }

    /**
     * Retry from the empty page leaves the screen. From any other state, retry shows the loading
     * page and repeats the initial load.
     */
    private void showExceptionPage(final LoadingState state) {
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                if (state.equals(LoadingState.STATE_EMPTY)){
                    finish();
                }else {
                    showExceptionPage(LoadingState.STATE_LOADING);
                    callerRequest();
                }
            }
        }, state);
    }

    /**
     * Serves both pull-to-refresh and load-more. p_index only sets the requested page; which
     * branch handles the reply depends on the field index when the reply arrives.
     */
    private void callerRequestPul(final int p_index){
        // Without a network only a toast is shown, and the request below is still sent.
        if (!NetWorkUtil.isNetWorkConnected(this)){
            ToastUtils.showShort(this,getResources().getString(R.string.networkNo));
        }
        Map<String ,String > map=new HashMap<>();
        map.put("pageNo",p_index+"");
        map.put("pageSize","20");
        model.retrieveMyCollectionList(map, new ApiCallBack<List<MyCollectionBean>>() {
            @Override
            public void onSucc(List<MyCollectionBean> data) {
                // A null page is treated as an empty list, so the checks below only need to test
                // its size.
                if (data==null) data=new ArrayList<>();
                if (data!=null) {
                    // An index above 1 means load-more. A non-empty page is appended and the
                    // adapter notified. An empty page steps index back, e.g. asking for page 4 and
                    // getting no rows leaves index at 3, and reports that there is no more data.
                    if (index > 1) {
                        if (data != null && data.size() > 0) {
                            collectionList.addAll(data);
                            geaData();
                            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            index--;
                            ToastUtils.showShort(MyCollection_Activity.this, getResources().getString(R.string.dataOver));
                            refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                        }

                    } else {

                        // A refreshed page 1 replaces every row. If that page is empty, the whole
                        // screen switches to the empty page.
                        if (data != null && data.size() > 0) {
                            collectionList.clear();
                            collectionList.addAll(data);
                            geaData();
                            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            showExceptionPage(LoadingState.STATE_EMPTY);
                            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                        }

                    }
                }
            }

            @Override
            public void onFail() {
                // refreshFinish(PullToRefreshLayout.FAIL) is called for both refresh and load-more failures. Only
                // load-more also rolls index back.
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                if (index>1){
                    index--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onMessage(int p_code, String p_msg) {
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                // An error reply is handled exactly like a transport failure.
                if (index>1){
                    index--;
                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * Chooses how to show collectionList from index. Above 1, the existing adapter is only
     * notified, so an earlier page-1 load must already have created it. At 1, a new adapter is
     * built and the list made visible. An empty list hides the list view.
     */
    private void geaData() {
        if (collectionList!=null&&collectionList.size()>0){
            if (index>1){
                adapter.notifyDataSetChanged();
            }else {
                myCollectionListView.setVisibility(View.VISIBLE);
                adapter=new MyCollectionAdapter(this,collectionList);
                myCollectionListView.setAdapter(adapter);
            }

        }else {
            myCollectionListView.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the row at the long-pressed position. The id is read at that position before the
     * request, and the same position is removed after success, so the list must not change in
     * between.
     */
    private void deleteCollextion(final int position){
        LoadManager.showLoad(this,"正在删除中");
        // Without a network, the full no-network page is shown and the loading dialog closed
        // without sending any request.
        if (!NetWorkUtil.isNetWorkConnected(this)){
            ToastUtils.showShort(this,getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
            LoadManager.dismissLoad();
        }else {
            Map<String ,String> map=new HashMap<>();
            map.put("ids",collectionList.get(position).getId()+"");
            model.deleteMyCollectionList(map, new ApiCallBack<Object>() {
                @Override
                public void onSucc(Object data) {
                    collectionList.remove(position);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showLong(MyCollection_Activity.this,"清除成功");
                    LoadManager.dismissLoad();

                    // Removing the last row shows the empty page, and retrying from there closes
                    // the activity.
                    if (collectionList==null||collectionList.size()<=0){
                        showExceptionPage(LoadingState.STATE_EMPTY);
                    }
                }

                // On failure only the dialog is closed, and the row stays in the list.
                @Override
                public void onFail() {
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int p_code, String p_msg) {
                    LoadManager.dismissLoad();
                }
            });
        }
    }
}
