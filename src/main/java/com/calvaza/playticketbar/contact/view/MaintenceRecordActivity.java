/*
 * Shows a paged list of maintenance records loaded from ContactModel, with pull-down refresh,
 * pull-up load-more, tap to open a record's details and long-press to delete one. All loads go
 * through getMainRecrd, which sends the shared page counter and merges the answer into
 * recordBeens, the list the adapter is built on. isFirst separates the initial load, whose failure
 * swaps in a full error page with retry, from pull gestures, whose failure only ends the gesture.
 * Deleting asks for confirmation, calls the server, and removes the record locally only after
 * success.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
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
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.adapter.RecordAdapter;
import com.calvaza.playticketbar.contact.bean.MainRecordBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintenceRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.callerListView)
    PullableListView callerListView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Holds every loaded page in order; list positions index straight into it, and the adapter is
     * built on it once.
     */
    private List<MainRecordBean> recordBeens = new ArrayList<>();
    private RecordAdapter recordAdapter;

    /**
     * 1-based page number sent as the "page" parameter; refresh resets it to 1 and load-more
     * raises it before the request goes out.
     */
    private int page = 1;
    /**
     * True until the first pull gesture and never set back, so from then on failures only end the
     * gesture instead of showing the error page.
     */
    private boolean isFirst = true;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "维护记录");
        // The loading page covers the list until the first answer arrives; onSucc then swaps in
        // the content.
        showExceptionPage(LoadingState.STATE_LOADING);

        callerListView.setOnItemClickListener(this);
        callerListView.setOnItemLongClickListener(this);
        // The first load passes no layout, so no gesture is finished and its page 1 records are
        // appended to the still-empty list without a clear.
        getMainRecrd(null);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isFirst = false;
                page = 1;
                getMainRecrd(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isFirst = false;
                // Example: with pages 1 and 2 shown, pull-up sets page to 3 and requests it; on
                // success its records are appended below the existing ones.
                page++;
                getMainRecrd(pullToRefreshLayout);
            }
        });
    }

    private void getMainRecrd(final PullToRefreshLayout pullToRefreshLayout) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        ContactModel.getInstance().getMainRecord(Sign.headerMap1(map), map, new ApiCallBack<List<MainRecordBean>>() {
            @Override
            public void onSucc(List<MainRecordBean> data) {
                showContentPage();
                // A null body still ends the gesture as succeeded but leaves the list and page as
                // they are, so after a null load-more of page 4 the next pull-up asks for page 5.
                if (data != null) {
                    if (pullToRefreshLayout != null) {
                        if (page == 1) {
                            //第一次加载或者是下拉刷新
                            recordBeens.clear();
                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else if (page > 1) {
                            //上拉加载
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        }
                    }
                    // Runs for every non-null answer; only a page 1 refresh has emptied the list
                    // first, so the first load and load-more both append.
                    recordBeens.addAll(data);
                    // The adapter is created on the first non-null answer and reused afterwards;
                    // later answers only notify it.
                    if (recordAdapter == null) {
                        recordAdapter = new RecordAdapter(recordBeens, MaintenceRecordActivity.this);
                        callerListView.setAdapter(recordAdapter);
                    } else {
                        recordAdapter.notifyDataSetChanged();
                    }
                } else if (pullToRefreshLayout != null) {
                    if (page == 1) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else if (page > 1) {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }
            }

            @Override
            public void onFail() {
                // Before any pull (first load or retry), a failure replaces the screen with the
                // error page, whose retry requests again. After a pull, the gesture is ended with
                // code 1, and a failed load-more's page is requested again next time.
                if (isFirst) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                } else {
                    if (pullToRefreshLayout != null) {
                        if (page == 1) {
                            //第一次加载或者是下拉刷新
                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        } else if (page > 1) {
                            //上拉加载
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                            page--;
                        }
                    }
                }
            }

            // A server-side error is handled exactly like onFail; the message text itself is not
            // shown.
            @Override
            public void onMessage(int code, String message) {
                if (isFirst) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                } else {
                    if (pullToRefreshLayout != null) {
                        if (page == 1) {
                            //第一次加载或者是下拉刷新
                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        } else if (page > 1) {
                            //上拉加载
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                            page--;
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_maintence_record;
    }

    /**
     * Retry from the error page repeats the first load: loading page, then a request with no
     * gesture, leaving page and isFirst unchanged.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getMainRecrd(null);
        }
    };

    /**
     * Routes every state change through the two-argument base method with this activity's retry
     * listener, so the error page's retry always runs mOnRetryListener.
     */
    public void showExceptionPage(LoadingState state) {
        super.showExceptionPage(mOnRetryListener, state);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes recordBeens directly, so the list must hold exactly the items the
        // adapter shows.
        MainRecordBean recordBean = recordBeens.get(position);
        System.out.println("维护详情:" + recordBean.toString());
        //传递数据
        Intent intent = new Intent(this, RecordDetailsActivity.class);
        intent.putExtra("recordBean", recordBean);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
        final MainRecordBean mainRecordBean = recordBeens.get(position);
        final Map<String, String> map = new HashMap<>();
        // The record's own id is sent as a string; the long-click id argument is not used.
        map.put("id", mainRecordBean.getId() + "");

        /** 删除 */
        CustomDialog.showCustomMessageTile1(MaintenceRecordActivity.this, "提示", "确认删除此记录", new DialogOnclick() {
            @Override
            public void confirm() {
                deleteRecord(map, mainRecordBean);

            }

            @Override
            public void cancel() {

            }
        });
        // Returning true consumes the long press, so the normal item click that opens the details
        // does not also fire.
        return true;
    }

    /**
     * 删除
     *
     * @param map
     */
    private void deleteRecord(Map<String, String> map, final MainRecordBean mainRecordBean) {
        LoadManager.showLoad(MaintenceRecordActivity.this, "正在删除...");
        ContactModel.getInstance().deleteRecord(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(MaintenceRecordActivity.this, "删除成功!");
                // A refresh that finished while the delete was pending may have rebuilt the list
                // without this object, so it is removed only if still present.
                if (recordBeens.contains(mainRecordBean)) {
                    recordBeens.remove(mainRecordBean);
                    recordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(MaintenceRecordActivity.this, "删除失败!");
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                // The server message is shown after a "message:" prefix, and the list is left
                // unchanged.
                ToastUtils.showShort(MaintenceRecordActivity.this, "message:" + message);
            }
        });
    }

}
