/*
 * Lists the users in one privacy list, chosen by the "msgType" intent extra, and lets the user
 * remove an entry with a long-press. getRequest loads page 1 behind loading, empty and error pages
 * that carry a retry listener. A pull-down resets index and reloads page 1 through
 * getRequestRefresh, which replaces the list; a pull-up asks for the next page and appends to it.
 * contactList is shared by the adapter, getData and updatePrivacy. updatePrivacy sends the removal
 * for a row position, then drops that row locally.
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
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.personal.adapter.PrivacyAdapter;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单/隐私设置
 */
public class Privacy_List_Activity extends BaseActivity {

    @Bind(R.id.callerListView)
    PullableListView callerListView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    private PrivacyAdapter adapter;
    private List<SortContactBean> contactList;
    private NoMvpModel model;
    /**
     * Read once in bindView and sent with every query and update, so all requests on this screen
     * target the same list.
     */
    private String msgType;
    /**
     * Page number of the latest request. onRefresh resets it to 1 and onLoadMore pre-increments
     * it. The callbacks lower it when a later page is empty or fails.
     */
    private int index = 1;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        msgType = getIntent().getStringExtra("msgType");
        String titlename = null;
        // The extra must be present, as equals is called on it. A value other than "0", "1" or "2"
        // leaves titlename null for showDefaultTitle.
        if (msgType.equals("0")) {
            titlename = "黑名单";
        } else if (msgType.equals("1")) {
            titlename = "不让他看我的动态";
        } else if (msgType.equals("2")) {
            titlename = "不看他动态";
        }
        TitleManager.showDefaultTitle(this, titlename);
        contactList = new ArrayList<>();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reset before the request, so the following load-more asks for page 2.
                index = 1;
                getRequestRefresh(msgType, 1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getRequestRefresh(msgType, ++index);
            }
        });
        // The clicked position i goes unchanged to updatePrivacy, which uses it as an index into
        // contactList.
        callerListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int i, long id) {
                CustomDialog.showCustomMessageNoTileEdit2(mContext, "确定要移除此用户？", "取消", "确定", new DialogOnclick() {
                    @Override
                    public void confirm() {
                        updatePrivacy(i);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // Returning true consumes the long-press, so no item click follows it.
                return true;
            }
        });
        // Created after the listeners but before getRequest, which calls it straight away.
        model = new NoMvpModel();
        getRequest(msgType);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_privacy_list;
    }

    /**
     * First load of page 1. When offline it toasts and shows the error page. Retry
     * runs this again and appends to contactList.
     */
    private void getRequest(String msgType) {
        showExceptionView(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionView(LoadingState.STATE_ERROR);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("page", "1");
            map.put("msgType", msgType);
            model.queryPrivacy(map, new ApiCallBack<List<SortContactBean>>() {
                @Override
                public void onSucc(List<SortContactBean> data) {
                    // Only a non-empty first page shows content; null or empty shows the empty
                    // page.
                    if (data != null && data.size() > 0) {
                        contactList.addAll(data);
                        getData();
                        showContentPage();
                    } else {
                        showExceptionView(LoadingState.STATE_EMPTY);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionView(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    showExceptionView(LoadingState.STATE_ERROR);
                }
            });
        }


    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionView(LoadingState.STATE_LOADING);
            getRequest(msgType);
        }
    };

    /**
     * Every state page shown here carries mOnRetryListener, so a retry always reruns getRequest.
     */
    private void showExceptionView(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * Serves both pull directions: page 1 comes from a pull-down and higher pages from a pull-up.
     * The offline check only toasts, and the request is still sent.
     */
    private void getRequestRefresh(String msgType, final int pageIndex) {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + pageIndex);
        map.put("msgType", msgType);
        model.queryPrivacy(map, new ApiCallBack<List<SortContactBean>>() {
            @Override
            public void onSucc(List<SortContactBean> data) {
                // The test is on the response. An empty page goes to the else branch, where an
                // empty page 1 clears the list.
                if (data != null && data.size() > 0) {
                    // A pull-down result replaces the old rows; for example, a refresh returning 5
                    // rows leaves exactly those 5.
                    if (pageIndex == 1) {
                        contactList.clear();
                    }
                    contactList.addAll(data);
                    getData();
                } else {
                    // Load-more pages step index back and report the end; an empty page 1 clears
                    // the list and shows the empty page.
                    if (pageIndex != 1) {
                        ToastUtils.showShort(Privacy_List_Activity.this, getResources().getString(R.string.dataOver));
                        index--;
                        refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    } else {
                        contactList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The refresh indicator is ended here because getData is not called on
                        // this path.
                        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        showExceptionView(LoadingState.STATE_EMPTY);
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed later page rolls the number back, e.g. page 3 fails and index returns
                // to 2. Both indicators are ended because the callback cannot tell which gesture
                // started the request.
                if (pageIndex != 1) {
                    index--;
                }
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
            }

            @Override
            public void onMessage(int code, String message) {
                if (pageIndex != 1) {
                    index--;
                }
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
        });
    }

    /**
     * With no adapter yet, the first call from getRequest builds one on contactList and ends no
     * indicator. Later calls notify and end both indicators. An empty list changes nothing.
     */
    private void getData() {
        if (contactList != null && contactList.size() > 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                adapter = new PrivacyAdapter(this, contactList);
                callerListView.setAdapter(adapter);
            }
        }
    }

    /**
     * The loading dialog is shown before the network check, and the offline branch toasts and
     * dismisses it.
     */
    private void updatePrivacy(final int position) {
        LoadManager.showLoad(this, "正在移除此用户");
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        } else {
            Map<String, String> map = new HashMap<>();
            // The id is read from the row at the long-pressed position when the request is built.
            map.put("id", "" + contactList.get(position).getId());
            map.put("msgType", msgType);
            model.updatePrivacy(map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    // The same saved position is removed after the server succeeds. If no rows are
                    // left, the empty page is shown.
                    contactList.remove(position);
                    if (contactList != null && contactList.size() > 0) {
                        adapter.notifyDataSetChanged();
                        callerListView.setVisibility(View.VISIBLE);
                    } else {
                        showExceptionView(LoadingState.STATE_EMPTY);
                    }
                    ToastUtils.showShort(Privacy_List_Activity.this, "用户移除成功");
                    LoadManager.dismissLoad();
                }

                @Override
                public void onFail() {
                    // Failure only closes the dialog; the row stays in the list.
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                }
            });
        }
    }
}
