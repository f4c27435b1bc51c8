/*
 * Shows a paged, filterable list of people. The region and industry drop-downs and the search box
 * all write into one shared parameter map, mResSort. getPeopleListData copies that map, adds the
 * page number and a page size of 20, and hands it to the presenter, which answers through
 * GetSearchUser. Two flags decide how each response is shown: invinidata forces a fresh adapter
 * after the first load or a filter change, and isLoadMore appends rows; any other response is
 * treated as a pull-down refresh. The top-right button toggles a popup menu that opens the
 * add-friend or scan screens.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.base.zxing.qr_codescan.MipcaActivityCapture;
import com.calvaza.playticketbar.contact.view.AddFriendsActivity;
import com.calvaza.playticketbar.find.DownMenu.ExpandTabView;
import com.calvaza.playticketbar.find.DownMenu.ViewLeft;
import com.calvaza.playticketbar.find.DownMenu.ViewRight;
import com.calvaza.playticketbar.find.adapter.FindPeopleAdapter;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;
import com.calvaza.playticketbar.find.presenter.FindPeoplePresent;
import com.calvaza.playticketbar.find.view.impl.IFindPeopelActivityView;
import com.calvaza.playticketbar.home.bean.PopItem;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindPeopleActivity extends BaseActivity implements IFindPeopelActivityView, View.OnClickListener, TextView.OnEditorActionListener {
    @Bind(R.id.find_people_refresh_view)
    PullToRefreshLayout mFindPeopelrefreshView;
    @Bind(R.id.find_recommend_list)
    PullableListView mRecycleView;
    @Bind(R.id.edit_Find_searchPeople)
    IconCenterEditText searchView;
    @Bind(R.id.expandtab_view)
    ExpandTabView ExpandTabView;
    private ViewLeft viewLeft;
    private ViewRight viewRight;
    private ArrayList<View> mViewArray = new ArrayList<>();
    private FindPeopleAdapter findPeopleAdapter;
    private List<FindSearchPeopleResult.PeopleDetailResult> mPeopleList;
    //PopupWindow
    private PopupWindow popupWindow = null;
    /**
     * True means the next tap on the top-right image shows the popup. Every show or dismiss path
     * in this class updates it, so it stays in step with the popup.
     */
    private boolean isShowPop = true;
    //选中城市
    private String mLocationCity = "";
    //选中行业
    private String mIndustryName = "";
    //选中城市code
    private String mCityCode = "";
    //选中行业code
    private String mIndustryCode = "";
    //选中城市级别
    private int mCitylevel = 0;
    //选中行业级别
    private int mIndustryLive = 2;
    // 筛选条件
    private HashMap<String, String> mResSort = new HashMap<>();
    /**
     * One-based page index. initParams resets it to 1, and each load-more adds one.
     */
    private int pageNo = 1;
    private boolean isLoadMore;
    /**
     * Keeps the full-page loading state to the very first request; later requests rely on the
     * refresh and load-more indicators instead.
     */
    private boolean isFirst = false;
    /**
     * True for the first response and again after any filter selection. It makes GetSearchUser
     * rebuild the adapter without finishing either indicator. GetSearchUser clears it after each
     * response.
     */
    private boolean invinidata = true;
    /**
     * Rebuilt on every request, so the paging keys are never written into mResSort itself.
     */
    private Map<String, String> stringMap;
    private FindPeoplePresent peoplePresent;

    @Override
    public BasePresenter getPresenter() {
        // Only place peoplePresent is assigned, so this must have run before InitView sends the
        // first request.
        peoplePresent = new FindPeoplePresent(this);
        return peoplePresent;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // InitView sends the first request right away. InitWindow must finish before the top-right
        // image is tapped, because onClick uses popupWindow without a null check.
        InitView();
        InitWindow();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_find_people;
    }


    public void InitView() {
        // Defaults are the user's industry, the user's city and industry level 2. The first
        // request's map is therefore industryId, hometownCityCode, level "2", pageNo "1" and
        // pageSize "20".
        TitleManager.showBlueTitle(FindPeopleActivity.this, "找人", null, -1, null, R.mipmap.add);
        //默认行业code为用户的行业
        mIndustryCode = UserManager.getInstance().getUser().getIndustryId() + "";
        //默认为用户所在城市
        mCityCode = UserManager.getInstance().getUser().getCityCode();
        mResSort.put("industryId", mIndustryCode);
        mResSort.put("hometownCityCode", mCityCode);
        //行业级别
        mResSort.put("level", mIndustryLive + "");
        getPeopleListData();
        viewLeft = new ViewLeft(FindPeopleActivity.this);
        viewRight = new ViewRight(FindPeopleActivity.this);
        mLocationCity = Util.getCityName(UserManager.getInstance().getUser().getCityCode());
        // When the city code resolves to the generic district name 市辖区, the region tab shows the
        // province name instead.
        if (mLocationCity.equals("市辖区"))
            mLocationCity = Util.getCityName(UserManager.getInstance().getUser().getProvinceCode());
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add(mLocationCity);
        // mIndustryName is still empty at this point; the industry tab's title is set further down
        // once the stored name has been read.
        mTextArray.add(mIndustryName);
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        // Index 0 is the region drop-down and index 1 the industry drop-down; getPositon and the
        // setTitle calls depend on this order.
        ExpandTabView.setValue(mTextArray, mViewArray);
        ExpandTabView.setTitle(viewLeft.getShowText(mLocationCity), 0);
        mIndustryName = SharedPreferencesUtils.getString(mContext, "IndustryName", "所在行业");
        ExpandTabView.setTitle(viewRight.getShowText(mIndustryName), 1);
        initListener();

    }


    /**
     * 获取找人数据
     */
    public void getPeopleListData() {
        //设置一次
        if (!isFirst) {
            // Shows the page-level loading state through onException, whose retry listener
            // refetches page 1.
            onException(LoadingState.STATE_LOADING);
            isFirst = true;
        }
        stringMap = new HashMap<>();
        stringMap.putAll(mResSort);
        stringMap.put("pageNo", pageNo + "");
        stringMap.put("pageSize", "20");
        peoplePresent.getSearchUser(stringMap);
    }

    private void initListener() {
        // A region choice empties mResSort, which also drops the search name and any earlier
        // region key. It then adds exactly one region key by level: 1 gives hometownProvinceCode,
        // 2 gives hometownCityCode, 3 gives hometownAreaCode. Any other level adds no region key.
        // A null code is stored as an empty string.
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String showText, String code, int level) {
                //清空Map
                mResSort.clear();
                mCitylevel = level;
                if (code == null) {
                    code = "";
                }
                mCityCode = code;
                //添加当前选中地区级别的
                if (mCitylevel == 1)
                    mResSort.put("hometownProvinceCode", mCityCode);
                if (mCitylevel == 2)
                    mResSort.put("hometownCityCode", mCityCode);
                if (mCitylevel == 3)
                    mResSort.put("hometownAreaCode", mCityCode);

                //添加行业相关参数
                mResSort.put("level", mIndustryLive + "");
                mResSort.put("industryId", mIndustryCode);

                // Paging is reset and invinidata is set before the request, so the response
                // replaces the list from page 1.
                initParams();
                invinidata = true;
                getPeopleListData();
                onRefresh(viewLeft, showText);
            }
        });
        // An industry choice does not clear mResSort, so the search name and the current region
        // key stay. If no region has been chosen yet (level 0), the user's default
        // hometownCityCode from InitView is still sent.
        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String showText, String code, int live) {
                mIndustryLive = live;
                mIndustryCode = code;
                //如果地区进行选择就使用地区进行筛选
                if (mCitylevel != 0) {
                    if (mCitylevel == 1)
                        mResSort.put("hometownProvinceCode", mCityCode);
                    if (mCitylevel == 2)
                        mResSort.put("hometownCityCode", mCityCode);
                    if (mCitylevel == 3)
                        mResSort.put("hometownAreaCode", mCityCode);
                }
                mResSort.put("industryId", mIndustryCode);
                mResSort.put("level", mIndustryLive + "");

                initParams();
                invinidata = true;
                getPeopleListData();
                onRefresh(viewRight, showText);
            }
        });
        mFindPeopelrefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down returns to page 1 and empties the search box and keyword. invinidata is
                // not set, so the response takes the pull-to-refresh branch.
                initParams();
                searchView.setText("");
                mResSort.remove("name");
                getPeopleListData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // isLoadMore stays true until initParams runs, so later responses keep appending
                // until a pull-down, a filter change, a search or a retry resets it.
                isLoadMore = true;
                pageNo++;
                getPeopleListData();
            }
        });
        searchView.setOnEditorActionListener(this);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandTabView.onPressBack();
            }
        });

    }

    public void initParams() {
        // Paging reset shared by every path that restarts from page 1.
        pageNo = 1;
        isLoadMore = false;
    }

    private void onRefresh(View view, String showText) {
        // Closes the open drop-down, then updates the matching tab title only when the selected
        // text differs from the current title.
        ExpandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !ExpandTabView.getTitle(position).equals(showText)) {
            ExpandTabView.setTitle(showText, position);
        }
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Compares by reference against the views registered in mViewArray and returns -1 when
            // the view is not one of them.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // onPressBack reports whether it closed an open drop-down; the activity finishes only when
        // nothing was closed.
        if (!ExpandTabView.onPressBack()) {
            finish();
        }

    }

    @OnClick({R.id.img_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                // Closes any open drop-down first, then shows or hides the popup according to
                // isShowPop.
                ExpandTabView.onPressBack();
                if (isShowPop) {
                    popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
                    isShowPop = false;
                } else {
                    popupWindow.dismiss();
                    isShowPop = true;
                }
                break;
        }

    }


    public void InitWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.ly_popwindow, null);
        // The popup fills the screen. Its background view, pop_bg, acts as a tap-outside area that
        // dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //=============背景=========================
        View v = view.findViewById(R.id.pop_bg);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Flips the flag rather than setting it to true; this matches the popup being
                // shown, since pop_bg can only be tapped while the popup is visible.
                isShowPop = !isShowPop;
            }
        });
        PopItem pi1 = new PopItem(R.mipmap.pop_friend, "添加好友");
        PopItem pi2 = new PopItem(R.mipmap.pop_scan, "扫一扫");
        List<PopItem> list = new ArrayList<>();
        list.add(pi1);
        list.add(pi2);

        // 设置适配器
        RecyclerAdapter<PopItem> adapter = new RecyclerAdapter<PopItem>(this, R.layout.ly_popitem_view, list) {
            @Override
            protected void convert(BaseViewHolder helper, PopItem item) {
                helper.setImageResource(R.id.pop_img, item.getImg());
                helper.setText(R.id.pop_title, item.getTitle());
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions follow the order of the list above: 0 opens the add-friend
                        // screen and 1 opens the scan screen. Either choice then dismisses the
                        // popup and resets the flag.
                        int position = helper.getLayoutPosition();
                        switch (position) {
                            case 0:  //添加好友
                                Util.startActivity(FindPeopleActivity.this, AddFriendsActivity.class, null);
                                break;
                            case 1:  //扫一扫
                                Util.startActivity(FindPeopleActivity.this, MipcaActivityCapture.class, null);
                                break;
                        }
                        popupWindow.dismiss();
                        isShowPop = true;
                    }
                });
            }
        };
        // 设置布局管理器
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //增加分割线
        LinearDivider divider = new LinearDivider(this, 0, 0);
        // 设置item数据集合
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void GetSearchUser(FindSearchPeopleResult findPeople) {
        // Three cases. After the first load or a filter change, a new adapter replaces the list.
        // On a pull-down, a new adapter replaces the list and refreshFinish(SUCCEED) ends the
        // indicator. On a load-more with rows, they are appended and loadmoreFinish(SUCCEED) is
        // called; with null or empty rows, loadmoreFinish(NO_MORE) is called and pageNo keeps its
        // incremented value.
        if (invinidata) {
            findPeopleAdapter = new FindPeopleAdapter(this, findPeople.getItems());
            mRecycleView.setAdapter(findPeopleAdapter);
            findPeopleAdapter.notifyDataSetChanged();
        } else {
            if (!isLoadMore) {
                findPeopleAdapter = new FindPeopleAdapter(this, findPeople.getItems());
                mRecycleView.setAdapter(findPeopleAdapter);
                //下拉刷新
                mFindPeopelrefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                //当获取到的数据不为空
                if (findPeople.getItems() != null && findPeople.getItems().length != 0) {
                    //上拉加载更多
                    findPeopleAdapter.addData(findPeople.getItems());
                    findPeopleAdapter.notifyDataSetChanged();
                    mFindPeopelrefreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    //已经加载全部
                    mFindPeopelrefreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                }

            }
        }

        // Cleared so that later responses go through the pull-down or load-more branch.
        invinidata = false;

        // Set again on every response. Each tap reads the row's item from the adapter and opens
        // that user's detail page with resource "2".
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FindPeopleActivity.this, UserPersonDetailActivity.class);
                FindSearchPeopleResult.PeopleDetailResult data = (FindSearchPeopleResult.PeopleDetailResult) parent.getItemAtPosition(position);
                intent.putExtra("userId", data.getUserId() + "");
                intent.putExtra("resource", "2");
                startActivity(intent);
            }

        });
        showContentPage();
    }

    @Override
    public void onException(LoadingState loadingState) {
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry restarts from page 1 with whatever filters mResSort currently holds.
                initParams();
                getPeopleListData();
            }
        }, loadingState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search action or a hardware Enter key; event is null for plain
        // keyboard actions, hence the check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            initParams();
            // The name stays in mResSort for later pages until a pull-down or the region filter
            // clears it.
            mResSort.put("name", searchView.getText().toString());
            getPeopleListData();
            //隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            // Returning true consumes the action, so the edit text does no further default
            // handling.
            return true;
        }
        return false;
    }

}
