/*
 * Shows a pageable list of groups for the category passed in the intent extras "GroupName" and
 * "GroupId", with pull-to-refresh, load-more, keyword search from the keyboard and a title popup
 * menu. InitView sets the title, builds the popup and requests the first page. getGroupListData
 * assembles the request map from GroupId, mResSort (the keyword), pageNo and a page size of 20,
 * then hands it to the presenter. Results come back through getSearchHerdList, which fills,
 * replaces or appends to the list depending on invinidata and isLoadMore. initParams resets the
 * shared paging state before every refresh, search and retry.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.IconCenterEditText;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.contact.view.CreateGroupChatActivity;
import com.calvaza.playticketbar.contact.view.MyGroupActivty;
import com.calvaza.playticketbar.find.adapter.FindGroupListAdapter;
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;
import com.calvaza.playticketbar.find.presenter.HerdListPresent;
import com.calvaza.playticketbar.find.view.impl.IHerdListActivityView;
import com.calvaza.playticketbar.home.bean.PopItem;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群结果列表页
 */
public class HerdListActivity extends BaseActivity implements IHerdListActivityView,View.OnClickListener,TextView.OnEditorActionListener {

    @Bind(R.id.find_herdtype_list)//结果列表
    PullableListView mRecycleView;
    @Bind(R.id.find_grouplist_yrefresh_view)//下拉刷新/上拉加载
    PullToRefreshLayout refreshView;
    @Bind(R.id.edit_Find_searchherd)//搜索框
    IconCenterEditText searchView;
    @Bind(R.id.img_right)//右一按钮
    ImageView img_right;


    /**
     * Set by a pull-up load and cleared only by initParams; while it is true, getSearchHerdList
     * appends results instead of replacing the adapter.
     */
    private boolean isLoadMore;
    private FindGroupListAdapter groupListAdapter;
    private HerdListPresent herdListPresent;
    private String GroupName;
    private long GroupId;
    private Map<String,String> map;//存放群列表请求参数
    private Map<String,String> stringMap;
    PopupWindow popupWindow=null;
    /**
     * Tracks whether the next img_right tap should show (true) or dismiss (false) the popup; every
     * path that shows or dismisses the popup flips it to stay in step.
     */
    private boolean isShowPop=true;
    /**
     * Extra request parameters merged into each page request; only the search keyword under "name"
     * is ever put here, and initParams clears it.
     */
    private HashMap<String, String> mResSort = new HashMap();
    /**
     * 1-based page index sent as pageNo; reset to 1 for refresh, search and retry, and incremented
     * once per load-more.
     */
    private int pageNo=1;
    /**
     * Makes the full-page loading state appear only for the first request, not for later
     * refreshes, searches or page loads.
     */
    private boolean isFirst =false;
    /**
     * True until the first successful response, which creates the adapter without finishing any
     * refresh or load gesture.
     */
    private boolean invinidata =true;

    @Override
    public BasePresenter getPresenter() {
        // getGroupListData calls herdListPresent directly, so it relies on the presenter having
        // been assigned here.
        herdListPresent =new HerdListPresent(this);
        return herdListPresent;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_herd_list;
    }

    public void InitView(){
        //获得选择的分类名称 设置标题
        GroupName = getIntent().getStringExtra("GroupName");
        TitleManager.showBlueTitle(this, GroupName, null, -1, null, R.mipmap.ic_find_more);
        // The popup must exist before any img_right tap, since onClick uses popupWindow without a
        // null check.
        InitWindow();
        getGroupListData();//获得结果列表
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh drops the keyword filter and goes back to page 1; clearing the box keeps
                // the visible text consistent with the unfiltered list.
                initParams();
                searchView.setText("");
                getGroupListData();
            }

            //上拉加载
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // pageNo advances before the request: starting from page 1, the first pull asks
                // for pageNo 2, the next for 3.
                isLoadMore=true;
                pageNo++;
                getGroupListData();
            }
        });
        //搜索框输入法键盘搜索
        searchView.setOnEditorActionListener(this);

    }
    // 初始化请求参数
    public void initParams() {
        pageNo = 1;
        isLoadMore = false;
        mResSort.clear();
    }

    /**
     * 请求群列表数据
     */
    public void getGroupListData(){
        if (!isFirst){
            onException(LoadingState.STATE_LOADING);
            isFirst = true;
        }
        // A missing GroupId extra falls back to 0, which is sent as groupClass "0".
        GroupId = getIntent().getLongExtra("GroupId", 0);
        // The map is rebuilt on every call, and pageNo is put after mResSort so the current page
        // always wins. Example: category 7, keyword "abc", second page gives groupClass=7,
        // name=abc, pageNo=2, pageSize=20.
        map = new HashMap<>();
        map.put("groupClass", GroupId + "");
        map.putAll(mResSort);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "20");
        herdListPresent.getSearchHerdList(map);
    }

    /**
     * 标题右侧图标点击调出弹出框
     */
    @Override
    @OnClick({R.id.img_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right:
                // The flag, not the popup's own state, decides the action, so a popup closed by
                // some other path can leave one tap that only dismisses.
                if (isShowPop == true) {
                    popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
                    isShowPop=false;
                }else {
                    popupWindow.dismiss();
                    isShowPop=true;
                }
                break;
        }
    }

    /**
     * 标题右侧图标点击弹出框内容：创建群和我的群
     */
    public void InitWindow(){
        View view = LayoutInflater.from(this).inflate(R.layout.ly_popwindow, null);
        // pop_bg fills the full-screen popup, so tapping the dim area dismisses it and flips
        // isShowPop back.
        view.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                isShowPop=!isShowPop;
            }
        });
        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable lets touches outside the content
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        PopItem item1 = new PopItem(R.mipmap.pop_create_hred, "创建群");
        PopItem item2 = new PopItem(R.mipmap.pop_my_hred, "我的群");
        List<PopItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        RecyclerAdapter<PopItem> adapter = new RecyclerAdapter<PopItem>(HerdListActivity.this, R.layout.ly_popitem_view, items) {
            @Override
            protected void convert(final BaseViewHolder helper, PopItem item) {
                helper.setImageResource(R.id.pop_img, item.getImg());
                helper.setText(R.id.pop_title, item.getTitle());
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions follow the order of items: 0 is the create-group entry and 1
                        // is my groups, so reordering the list means changing these cases too.
                        int position = helper.getLayoutPosition();
                        switch (position) {
                            case 0:
                                Util.startActivity(HerdListActivity.this, CreateGroupChatActivity.class, null);
                                break;
                            case 1:
                                Util.startActivity(HerdListActivity.this, MyGroupActivty.class, null);
                                break;
                        }
                        // Dismiss after navigating and reset isShowPop so the next img_right tap
                        // shows the popup again.
                        popupWindow.dismiss();
                        isShowPop=true;
                    }
                });
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearDivider divider = new LinearDivider(this, 0, 0);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 请求成功
     */
    @Override
    public void getSearchHerdList(FindSearchHerdResult herdListResults) {
        // Branch choice: the first success builds the adapter; later results with isLoadMore false
        // (refresh, search, retry) replace the adapter and end the refresh gesture; otherwise the
        // page is appended.
        if (invinidata){//初始化页面
            groupListAdapter = new FindGroupListAdapter(HerdListActivity.this, herdListResults.getItems());
            mRecycleView.setAdapter(groupListAdapter);
            groupListAdapter.notifyDataSetChanged();
        }
        else if (!isLoadMore) {//下拉刷新
            groupListAdapter = new FindGroupListAdapter(HerdListActivity.this, herdListResults.getItems());
            mRecycleView.setAdapter(groupListAdapter);
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        else {
            // A null or empty page ends load-more with NO_MORE; the adapter is left unchanged and
            // pageNo stays at the empty page's number.
            if (herdListResults.getItems()==null || herdListResults.getItems().length==0){//上拉加载无结果
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }else {
                groupListAdapter.addData(herdListResults.getItems());//上拉加载有结果
                groupListAdapter.notifyDataSetChanged();
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
        invinidata =false;
        // The item listener is reassigned on each success, and the tapped row's data is read back
        // through the adapter at that position.
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //实名认证状态为3时进入群详情，否则先去实名认证
                if (UserManager.getInstance().getUser().getAuthenticationStatus()==3){
                    Intent intent=new Intent(HerdListActivity.this,HerdDetailsActivity.class);
                    FindSearchHerdResult.items m = (FindSearchHerdResult.items) parent.getItemAtPosition(position);
                    // The id is sent as a String extra, not a long.
                    intent.putExtra("GroupId",m.getId()+"");//传群id
                    startActivity(intent);
                }else {
                    ToastUtils.showShort(mContext,"您还未实名认证，请先完成认证");
                    Intent intent=new Intent(HerdListActivity.this,TrueNameIdentification_Activity.class);
                    startActivity(intent);
                }
            }
        });
        // Replaces the loading or error page with the list content.
        showContentPage();
    }

    /**
     * 搜索框内容验证
     */
    private boolean validateKeyword() {
        // Only an empty box fails; whitespace-only text passes, since isEmpty checks length alone.
        if (TextUtils.isEmpty(searchView.getText().toString())) {
            ToastUtils.showLong(HerdListActivity.this, "请输入群名称");
            return false;
        }
        return true;
    }

    /**
     * 键盘搜索监听
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isSearch = false;
        // IME search actions can arrive with a null event, hence the null check before reading the
        // key code; a hardware Enter also starts a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            initParams();
            // initParams wipes the old keyword first, then the new one is added and page 1 is
            // requested; an empty box sends name as an empty string.
            mResSort.put("name", searchView.getText().toString());
            getGroupListData();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            isSearch = true;
        }
        // Returning true consumes the action, so the editor skips its default handling.
        return isSearch;
    }


    /**
     * 加载异常页面
     */
    @Override
    public void onException(LoadingState state) {
        // Retry restarts from page 1 with the keyword filter cleared, although the search box text
        // is left as it is.
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                initParams();
                getGroupListData();
            }
        },state);
    }

}
