/*
 * Shows the user's followed industries and lets them cancel one or follow a new one. load asks
 * FollowIndustryPresenter for the list, and the answer arrives in firstData or loadData, both of
 * which replace the whole list. A pick brought in the launch intent or through onNewIntent is kept
 * in pending and followed only after the list has loaded, so the follow request can carry every
 * current id. Cancels go through the presenter and report back in onCancelSucc or onCancelFail,
 * while follows go straight to NoMvpModel.
 */
package com.calvaza.playticketbar.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.home.bean.IndustryEntity;
import com.calvaza.playticketbar.home.presenter.FollowIndustryPresenter;
import com.calvaza.playticketbar.home.view.impl.IFollowIndustryView;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 关注的行业. Lists the followed industries, cancels one, and adds one picked in
 * IndustrySelect (type "2"), which comes back here as extra "IndustryBean2" through onNewIntent.
 */
public class FollowIndustryActivity extends BaseActivity implements IFollowIndustryView {

    /**
     * Backs the adapter; it is replaced in firstData and shrunk in onCancelSucc, each time
     * followed by notifyDataSetChanged.
     */
    private List<IndustryEntity> industrys = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Used only by follow, which sends its request without the presenter.
     */
    private NoMvpModel model = new NoMvpModel();
    /** An industry picked in IndustrySelect, followed once the list has loaded. */
    private IndustryBean pending;

    /**
     * The exception page's retry reloads the list.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            load();
        }
    };

    @Override
    public int getContentId() {
        return R.layout.ly_follow_industry;
    }

    @Override
    public BasePresenter getPresenter() {
        // load and confirmCancel cast mPresenter to FollowIndustryPresenter, so this type must
        // match.
        return new FollowIndustryPresenter();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "关注的行业");
        ListView listView = (ListView) findViewById(R.id.follow_industry_list);
        // The empty view shows whenever industrys is empty.
        listView.setEmptyView(findViewById(R.id.follow_industry_empty));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return industrys.size();
            }

            @Override
            public Object getItem(int position) {
                return industrys.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_follow_industry, parent, false);
                }
                // Final so that the cancel listener, rebuilt on every bind, acts on this row's
                // entity even in a recycled view.
                final IndustryEntity entity = industrys.get(position);
                ((TextView) convertView.findViewById(R.id.follow_industry_name)).setText(entity.getName());
                convertView.findViewById(R.id.follow_industry_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmCancel(entity);
                    }
                });
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        findViewById(R.id.follow_industry_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IndustrySelect.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        // A pick present at launch waits in pending until firstData runs after the first load.
        pending = (IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        load();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        pending = (IndustryBean) intent.getSerializableExtra("IndustryBean2");
        // An intent without a pick does not reload the list.
        if (pending != null) {
            load();
        }
    }

    private void load() {
        // Shows the loading state until the presenter answers through firstData, loadData or
        // onException.
        onException(LoadingState.STATE_LOADING);
        ((FollowIndustryPresenter) mPresenter).queryFollowIndustry();
    }

    private void confirmCancel(final IndustryEntity entity) {
        // Only confirm acts; the presenter then reports back in onCancelSucc or onCancelFail.
        CustomDialog.showCustomMessageTile1(this, "温馨提示", "确定取消关注“" + entity.getName() + "”？", new DialogOnclick() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                ((FollowIndustryPresenter) mPresenter).cancelFollowIndustry(entity);
            }
        });
    }

    /**
     * Sends the whole follow set, the followed ids plus the new one ("4:7:9:", type "1", as
     * IndustrySelect_Attention does), then reloads the list.
     */
    private void follow(IndustryBean industry) {
        StringBuilder ids = new StringBuilder();
        for (IndustryEntity entity : industrys) {
            // An id that is already followed stops here with a toast and no request; e.g.
            // following 4 and picking 4 sends nothing, while following none and picking 9 sends
            // "9:".
            if (entity.getId() == industry.getId()) {
                ToastUtils.showShort(this, "已关注该行业");
                return;
            }
            ids.append(entity.getId()).append(":");
        }
        ids.append(industry.getId()).append(":");
        // The network check comes after the duplicate check, so a duplicate pick gets its toast
        // even when offline.
        if (!checkNet()) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids.toString());
        map.put("type", "1");
        // Every callback below dismisses this dialog, so each path ends with it closed.
        LoadManager.showLoad(this, "正在提交关注的行业");
        // NoMvpModel already shows the failure messages.
        model.followRequest(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(mContext, "关注成功");
                // The reload reaches firstData with pending already null, so it does not follow
                // again.
                load();
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
            }
        });
    }

    @Override
    public boolean checkNet() {
        return NetWorkUtil.isNetWorkConnected(mContext);
    }

    @Override
    public void firstData(List<IndustryEntity> data, boolean isLoadMore) {
        // The list is replaced, never appended, and the boolean parameter is not used.
        showContentPage();
        industrys.clear();
        if (data != null) {
            industrys.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (pending != null) {
            IndustryBean industry = pending;
            // Cleared before follow so that follow's own reload, or a retry, cannot send the same
            // pick twice.
            pending = null;
            follow(industry);
        }
    }

    @Override
    public void loadData(List<IndustryEntity> data, boolean isLoadMore) {
        // Treated the same as a first page.
        firstData(data, isLoadMore);
    }

    @Override
    public void onException(LoadingState state) {
        // Every state, loading included, goes to the exception page with the retry listener.
        showExceptionPage(mOnRetryListener, state);
    }

    @Override
    public void onCancelSucc(String msg, IndustryEntity entity) {
        ToastUtils.showShort(this, msg);
        // remove matches by equals, which IndustryEntity does not override, so only the same
        // object instance is removed.
        industrys.remove(entity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelFail(String msg) {
        // The list is left unchanged.
        ToastUtils.showShort(this, msg);
    }
}
