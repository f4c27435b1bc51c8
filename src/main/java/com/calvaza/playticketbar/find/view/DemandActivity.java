/*
 * Shows a paged list of demands with pull-down refresh, pull-up paging, keyword search and an
 * industry filter, and opens a detail screen when a row is tapped. Every fetch goes through
 * getDemandList, which merges the filter map mResSort with pageNo and a page size of 20 and hands
 * the result to DemandPresent. Results come back through FindSearchDemand, where pageNo,
 * isLoadMore and invinidata decide whether the list is replaced or appended to. Because of that,
 * initParams must run before any fetch that should start again at page one.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.find.adapter.FindDemandAdapter;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.presenter.DemandPresent;
import com.calvaza.playticketbar.find.view.impl.IDemandActivityView;
import com.calvaza.playticketbar.home.view.HairNeedActivity;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.HashMap;
import java.util.Map;

public class DemandActivity extends BaseActivity implements View.OnClickListener,IDemandActivityView,TextView.OnEditorActionListener{


    @Bind(R.id.find_demand_list)
    PullableListView mRecycleView;
    @Bind(R.id.find_demand_refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.edit_Find_searchdemand)
    ClearEditText searchView;
    @Bind(R.id.rbn_demand_allType)
    TextView radioButton;
    private FindDemandAdapter demandAdapter;
    /**
     * True while the pending request is a pull-up page; initParams clears it, and FindSearchDemand
     * reads it to decide between replacing and appending.
     */
    private boolean isLoadMore;
    private Map<String, String> stringMap;
    private DemandPresent demandPresent;
    /**
     * Incremented before each load-more request and reset to 1 by initParams; for example, two
     * pull-ups after the first page request page 3.
     */
    private int pageNo = 1;//页码
    /**
     * Filters kept across requests: industryId from onResume and name from the search box. Both
     * are copied into every request, so a search term stays applied to later refreshes and pages.
     */
    private HashMap<String, String> mResSort = new HashMap<>();
    private IndustryBean parentIndustry;
    private IndustryBean childIndustry;
    /**
     * Lets only the first getDemandList call show the full-page loading state; later fetches rely
     * on the pull indicators.
     */
    private boolean isFirst = false;
    /**
     * True until the first result arrives, which always builds a new adapter and finishes no pull
     * indicator, because no gesture started it.
     */
    private boolean invinidata = true;

    @Override
    public BasePresenter getPresenter() {

        demandPresent = new DemandPresent(this);
        return demandPresent;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(DemandActivity.this);
        InitView();

    }

    @Override
    public int getContentId() {
        return R.layout.activity_demand;
    }

    public void InitView() {

        TitleManager.showBlueTitle(this, "发现需求", null, -1, null, R.mipmap.icon_demand_release);
        // Fetches the first page before the refresh listener is installed; that result arrives
        // while invinidata is still true.
        getDemandList();

        refreshView.setDownPull(true);
        refreshView.setUpPull(true);
        //刷新加载
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                initParams();
                getDemandList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Sets the flag and advances the page before fetching so the result is appended;
                // with pageNo at 1 this requests page 2.
                isLoadMore = true;
                pageNo++;
                getDemandList();

            }
        });
        //键盘回车响应
        searchView.setOnEditorActionListener(this);

    }

    public void getDemandList() {
        if (!isFirst){
            onException(LoadingState.STATE_LOADING);
            isFirst = true;
        }
        // Filters go in first, so pageNo and pageSize overwrite any key of the same name.
        stringMap = new HashMap<String, String>();
        stringMap.putAll(mResSort);
        stringMap.put("pageNo", pageNo + "");
        stringMap.put("pageSize", "20");
        demandPresent.FindSearchDemand(stringMap);
    }

    @Override
    @OnClick({R.id.img_right, R.id.rbn_demand_allType1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbn_demand_allType1:
                // The picker is started without a result request; onResume later reads
                // IndustryBean1 and IndustryBean2 from whatever intent this activity holds.
                Intent intent = new Intent(App.context, IndustrySelect.class);
                intent.putExtra("type", "3");
                startActivity(intent);

                break;
            case R.id.img_right:
                // Only authentication status 3 opens HairNeedActivity. Any other status shows a
                // toast, opens the identification screen and finishes this one.
                if (UserManager.getInstance().getUser().getAuthenticationStatus()==3){
                    Util.startActivity(DemandActivity.this, HairNeedActivity.class, null);
                }else {
                    ToastUtils.showShort(mContext,"您还未实名认证，请先完成认证");
                    Intent intent1 = new Intent(this, TrueNameIdentification_Activity.class);
                    startActivity(intent1);
                    finish();

                }


                break;
            default:
                break;
        }
    }

    //重置pageNo,为1
    public void initParams() {
        pageNo = 1;
        isLoadMore = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the next onResume reads the industry extras from the
        // newest launch instead of the first.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        parentIndustry = (IndustryBean) getIntent().getSerializableExtra("IndustryBean1");
        childIndustry = (IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        // Runs on every resume while the intent carries IndustryBean2, so the filter is reapplied
        // and page one is fetched again each time the screen returns.
        if (childIndustry != null) {
            LogUtil.d("需求行业 ："+parentIndustry.getId() + "---child:" + childIndustry.getId());
            radioButton.setText(childIndustry.getName());
            mResSort.put("industryId", "" + childIndustry.getId());
            initParams();
            getDemandList();


        }
    }

    @Override
    public void FindSearchDemand(FindActiveListResult[] ActiveResults) {
        if (invinidata){
            demandAdapter = new FindDemandAdapter(DemandActivity.this,ActiveResults);
            mRecycleView.setAdapter(demandAdapter);
            demandAdapter.notifyDataSetChanged();
        }else if (!isLoadMore) {
            demandAdapter = new FindDemandAdapter(DemandActivity.this,ActiveResults);
            mRecycleView.setAdapter(demandAdapter);
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            // A load-more appends to the existing adapter; an empty page ends the pull-up with
            // NO_MORE, otherwise with SUCCEED.
            demandAdapter.addData(ActiveResults);
            demandAdapter.notifyDataSetChanged();
            if (ActiveResults.length == 0 || ActiveResults == null)
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            else refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        invinidata = false;
        // The listener is reattached on every result and reads the row from the adapter, so it
        // always matches the data currently shown.
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DemandActivity.this, DemandDetailActivity.class);
                intent.putExtra("TargetId", ((FindActiveListResult) parent.getItemAtPosition(position)).getTargetId());
                startActivity(intent);
            }
        });
        showContentPage();
    }

    @Override
    public void onException(LoadingState loadingState) {
        // Retry always restarts from page one, discarding any load-more state.
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                initParams();
                getDemandList();
            }
        }, loadingState);

    }

    private boolean validateKeyword() {
        boolean valid = true;

        if (TextUtils.isEmpty(searchView.getText().toString())) {
            valid = false;
            ToastUtils.showLong(DemandActivity.this, "请输入需求名称");
        }
        return valid;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the keyboard's search action or an Enter key event; event can be null for
        // editor actions, hence the check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            initParams();
            // An empty box still stores name as an empty string rather than removing the filter.
            mResSort.put("name", searchView.getText().toString());
            getDemandList();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
