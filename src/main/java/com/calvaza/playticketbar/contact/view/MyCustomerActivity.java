/*
 * Shows the user's customers in three tabs (all, platform customers, manually added) plus a search
 * overlay and a plus-icon menu. Startup shows a loading page and builds the three fragments in a
 * ViewPager. After 100 ms it loads cached rows from the local database into mAllCustomerList and
 * pushes them to the fragments, then asks the server for the list. A successful reply replaces the
 * list, rewrites the database on a background thread and pushes the list to the fragments again.
 * Typing filters mAllCustomerList into mSearchCmList for the search ListView, where a tap opens a
 * detail screen and a long press deletes the customer on the server and then locally.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.contact.adapter.CustomerAdapter;
import com.calvaza.playticketbar.contact.adapter.MyCtmVPAdapter;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.bean.PopTextItem;
import com.calvaza.playticketbar.contact.dbentity.CustomerEntity;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;
import com.calvaza.playticketbar.contact.utils.CustomerDbUtils;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的客户（全部、玩券吧客户、手动添加客户）
 */

public class MyCustomerActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.myctm_tabl)
    TabLayout mMyctmTabl;
    @Bind(R.id.myctm_vp)
    ViewPager mMyctmVp;

    @Bind(R.id.lv_search)
    ListView lvSearch;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.ct_seek)
    ClearEditText ctSeek;
    @Bind(R.id.searchevent)
    RelativeLayout searchevent;
    @Bind(R.id.searchevent2)
    LinearLayout searchevent2;
    /**
     * These are created once in initData, and the same instances are used by updateFragment,
     * deleteCustomer and the public getters; all three are null before initData runs.
     */
    private AllCustFragment mAllCustFragment;
    private AddCustFragment mAddCustFragment;
    private WqbCtmFragment mWqbCtmFragment;
    /**
     * Matched by index with mFragments: 0 is all customers, 1 is platform customers, 2 is manually
     * added; MyCtmVPAdapter pairs the two lists by tab position.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private MyCtmVPAdapter mMyCtmVPAdapter;
    private ImageView mIv_add;
    private CustomerDbUtils customerDbUtils;
    /**
     * Holds the result of the last database read. The network failure callbacks show the error
     * page only when this is null or empty, so cached data stays on screen when the request fails.
     */
    private List<CustomerEntity> customerEntities;
    /**
     * The master list. The fragments, the search filter and the menu's care and group-message
     * screens all read this same instance.
     */
    private ArrayList<CustomerBean> mAllCustomerList = new ArrayList<>();
    /**
     * Holds the search results; the click and long-click handlers use the ListView position as an
     * index into this list.
     */
    private ArrayList<CustomerBean> mSearchCmList = new ArrayList<>();
    /**
     * Stays null until the first non-empty query creates it, so every notify call elsewhere checks
     * for null first.
     */
    private CustomerAdapter adapter;
    private Intent mIntent;

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; network calls go straight through ContactModel.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        // The loading page stays up until either the cache or the server reply calls
        // showContentPage.
        showExceptionPage(LoadingState.STATE_LOADING);
        TitleManager.showBlueTitle(this, "我的客户", null, -1, null, R.mipmap.add);
        customerDbUtils = CustomerDbUtils.getInstance();
        mIv_add = (ImageView) findViewById(R.id.img_right);
        // The plus icon's clicks go to onClick, which toggles the popup menu.
        mIv_add.setOnClickListener(this);
        ctSeek.addTextChangedListener(this);
        lvSearch.setOnItemClickListener(this);
        lvSearch.setOnItemLongClickListener(this);
        rlSearch.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    //初始化Fragment数据
    private void initData() {
        mTitleList.add("全部");
        mTitleList.add("玩券吧客户");
        mTitleList.add("手动添加客户");
        mAllCustFragment = new AllCustFragment();
        mWqbCtmFragment = new WqbCtmFragment();
        mAddCustFragment = new AddCustFragment();
        mFragments.add(mAllCustFragment);
        mFragments.add(mWqbCtmFragment);
        mFragments.add(mAddCustFragment);
        mMyCtmVPAdapter = new MyCtmVPAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mMyctmVp.setAdapter(mMyCtmVPAdapter);
        // A limit of 3 is more than the two other pages, so all three fragments are kept alive and
        // updateFragment can reach each of them.
        mMyctmVp.setOffscreenPageLimit(3);
        mMyctmTabl.setupWithViewPager(mMyctmVp);
        //延迟时间段，在进入界面执行
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getCustemrCache();
                getCustomerList();
            }
        }, 100);
    }

    //获取所有客户列表
    private void getCustomerList() {
        // The request has no parameters of its own; Sign.headerMap builds the request headers from
        // this empty map.
        Map<String, String> map = new HashMap<>();
        ContactModel.getInstance().customerList(Sign.headerMap(map),
                new ApiCallBack<List<CustomerBean>>() {
                    @Override
                    public void onSucc(List<CustomerBean> data) {
                        showContentPage();
                        // On an empty reply the list is cleared, and the database and the
                        // fragments are updated to match.
                        mAllCustomerList.clear();
                        if (data != null && data.size() > 0) {
                            mAllCustomerList.addAll(data);
                        }
                        // A copy is passed so the background thread iterates a snapshot, while the
                        // UI thread stays free to clear or change mAllCustomerList.
                        updateCustomerDb(new ArrayList<>(mAllCustomerList));//更新本地数据库
                        updateFragment();//更新三个Fragmnet数据

                    }

                    @Override
                    public void onFail() {
                        // The error page appears only when nothing was loaded from the cache.
                        if (customerEntities == null || customerEntities.size() <= 0) {
                            showExceptionPage(LoadingState.STATE_ERROR);
                        }
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        if (customerEntities == null || customerEntities.size() <= 0) {
                            showExceptionPage(LoadingState.STATE_ERROR);
                        }
                    }
                });
    }

    //更新三个Fragmnet数据
    private void updateFragment() {
        // Each fragment receives the full master list rather than a pre-split subset.
        mAllCustFragment.UpdateAllC(mAllCustomerList);
        mAddCustFragment.updateHandAdd(mAllCustomerList);
        mWqbCtmFragment.updateWqb(mAllCustomerList);
    }

    //更新本地数据库
    private void updateCustomerDb(final ArrayList<CustomerBean> mAllCustomerList) {
        // Runs off the UI thread. All rows are deleted and then each non-null bean is inserted, so
        // the table mirrors the last successful reply; an empty reply leaves the table empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                customerDbUtils.deleteAll();
                if (mAllCustomerList != null) {
                    for (CustomerBean customerBean : mAllCustomerList) {
                        if (customerBean != null) {
                            CustomerEntity customerEntity = new CustomerEntity(customerBean.getId(),
                                    customerBean.getUserId(),
                                    customerBean.getCustomerId(),
                                    customerBean.isSelect(),
                                    customerBean.getRealName(),
                                    customerBean.getCompany(),
                                    customerBean.getHeading(),
                                    customerBean.getMobile(),
                                    customerBean.getAuthStatus(),
                                    customerBean.getCustomerType(),
                                    customerBean.getFirstLetter(),
                                    customerBean.getBirthday()
                            );
                            customerDbUtils.insert(customerEntity);
                        }
                    }
                }
            }
        }).start();
    }

    //从数据库中获取三个fragment需要展示的客户列表
    public void getCustemrCache() {
        // When the database is empty, the list stays cleared, the fragments are not updated and
        // the loading page remains.
        mAllCustomerList.clear();
        // This database read runs on the calling thread, which at startup is the UI thread through
        // the Handler.
        customerEntities = customerDbUtils.queryAll();
        if (customerEntities != null && customerEntities.size() > 0) {
            showContentPage();
            for (CustomerEntity customerEntity : customerEntities) {
                CustomerBean customerBean = new CustomerBean(customerEntity.getId(),
                        customerEntity.getUserId(),
                        customerEntity.getCustomerId(),
                        customerEntity.getIsSelect(),
                        customerEntity.getRealName(),
                        customerEntity.getCompany(),
                        customerEntity.getHeading(),
                        customerEntity.getMobile(),
                        customerEntity.getAuthStatus(),
                        customerEntity.getCustomerType(),
                        customerEntity.getFirstLetter(),
                        customerEntity.getBirthday());
                mAllCustomerList.add(customerBean);
            }
            updateFragment();//更新三个Fragmnet数据
        }

    }

    //获取手动添加的界面
    public AddCustFragment getAddCustFragment() {
        return mAddCustFragment;
    }

    //获取全部客户的Fragment
    public AllCustFragment getAllCustFragment() {
        return mAllCustFragment;
    }

    //获取玩券吧客户列表的Fragment
    public WqbCtmFragment getWqbCustFragment() {
        return mWqbCtmFragment;
    }

    /**
     * Stays false until the first onStop, so onResume reloads only when the screen returns after
     * being stopped; the first load comes from initData's delayed task.
     */
    private boolean isFirst;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            getCustemrCache();
            getCustomerList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFirst = true;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_mycustomer;
    }

    /**
     * 显示缺省页面
     *
     * @param state
     */
    public void showExceptionPage(LoadingState state) {
        // Attaches mOnRetryListener, so the error page's retry control calls back into this
        // activity.
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * Retry repeats only the network request, not the cache read.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getCustomerList();
        }
    };


    /**
     * The popup is built lazily on first use and then reused.
     */
    PopupWindow popupWindow = null;

    //显示右上角加号的弹框
    public void showPopWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ly_popwindow, null);
            // Tapping the backdrop dismisses the popup and flips isPopShow, so the next plus click
            // shows it again.
            view.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    isPopShow = !isPopShow;
                }
            });
            // The popup fills the whole screen so that pop_bg can catch taps outside the menu
            // items.
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            PopTextItem item1 = new PopTextItem("客户导入");
            PopTextItem item2 = new PopTextItem("手动添加");
            PopTextItem item3 = new PopTextItem("客户关怀");
            PopTextItem item5 = new PopTextItem("群发消息");
            PopTextItem item6 = new PopTextItem("维护记录");
            List<PopTextItem> items = new ArrayList<>();
            items.add(item1);
            items.add(item2);
            items.add(item3);
            items.add(item5);
            items.add(item6);
            RecyclerAdapter<PopTextItem> adapter = new RecyclerAdapter<PopTextItem>(mContext, R.layout.ly_poptextitem_view, items) {
                @Override
                protected void convert(final BaseViewHolder helper, PopTextItem item) {
                    helper.setText(R.id.pop_title, item.getText());
                    helper.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The layout position must follow the order of items: 0 is import, 1
                            // is manual add, 2 is customer care, 3 is group message, 4 is
                            // maintenance records.
                            int position = helper.getLayoutPosition();
                            switch (position) {
                                case 0:
                                    startActivity(new Intent(mContext, CustomerImportActivity.class));
                                    break;
                                case 1:
                                    startActivity(new Intent(mContext, HandAddCmActivity.class));
                                    break;
                                case 2:
                                    Intent careIntent = new Intent(mContext, CustomerCareActivity.class);
                                    // The ArrayList is put in as a Serializable extra, so every
                                    // CustomerBean in it must be serializable for the intent to be
                                    // delivered.
                                    careIntent.putExtra("mAllCustomerList", mAllCustomerList);
                                    startActivity(careIntent);
                                    break;
                                case 3:
                                    Intent messageIntent = new Intent(mContext, SendGroupMessageActivity.class);
                                    messageIntent.putExtra("mAllCustomerList", mAllCustomerList);
                                    startActivity(messageIntent);
                                    break;
                                case 4:
                                    startActivity(new Intent(mContext, MaintenceRecordActivity.class));
                                    break;
                            }
                            popupWindow.dismiss();
                            isPopShow = !isPopShow;
                        }
                    });
                }

            };
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            LinearDivider divider = new LinearDivider(mContext, 0, 0);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(llm);
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(adapter);
            // The popup drops down from the plus icon, found in mRootView.
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        } else {
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        }
    }

    /**
     * Tracks whether the popup is visible; it flips on each plus click, each backdrop tap and each
     * item tap.
     */
    private boolean isPopShow = false;

    /**
     * One handler serves the search bar, the plus icon and the cancel button.
     */
    @OnClick(R.id.rl_search)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //打开搜索框
            case R.id.rl_search:
                // Search mode swaps the normal header for the search header and the tab content
                // for the result list.
                searchevent.setVisibility(View.GONE);
                searchevent2.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //显示或者隐藏输入法
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                ctSeek.setFocusable(true);
                ctSeek.setFocusableInTouchMode(true);
                break;
            case R.id.img_right:
                // popupWindow is non-null here, because isPopShow only becomes true after
                // showPopWindow has built the popup.
                if (isPopShow) {
                    popupWindow.dismiss();
                } else {
                    showPopWindow();
                }
                isPopShow = !isPopShow;
                break;
            //关闭搜索框
            case R.id.tv_cancle:
                // Reverses search mode; the typed text in ctSeek is left as it is, and only the
                // result list is emptied.
                searchevent.setVisibility(View.VISIBLE);
                searchevent2.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                lvSearch.setVisibility(View.GONE);
                //隐藏输入法
                InputMethodManager manager = ((InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(mRootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ctSeek.clearFocus();
                mSearchCmList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * Uses CustomerBean equality for contains and remove. The fragments are not updated here; only
     * the master list, the search results and the database row are changed.
     */
    public void updateCmList(CustomerBean customerBean) {
        if (mAllCustomerList != null && mAllCustomerList.contains(customerBean)) {
            mAllCustomerList.remove(customerBean);
            if (mSearchCmList.contains(customerBean)) {
                mSearchCmList.remove(customerBean);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Database rows are looked up by the customer id converted to a string.
            CustomerEntity customerEntity = customerDbUtils.queryById(customerBean.getId() + "");
            if (customerEntity != null) {
                customerDbUtils.delete(customerEntity);
            }

        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The old results are cleared before every change. ContactSearchUtils.search receives the
        // master list and the results list, and its return value replaces mSearchCmList.
        mSearchCmList.clear();
        if (!TextUtils.isEmpty(charSequence)) {
            mSearchCmList = ContactSearchUtils.search(charSequence.toString(), mAllCustomerList, mSearchCmList);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Only a non-empty query switches the view to the result list; clearing the text leaves
        // the current visibility as it is.
        if (mSearchCmList != null && !TextUtils.isEmpty(charSequence)) {
            llContent.setVisibility(View.GONE);
            lvSearch.setVisibility(View.VISIBLE);
            if (mSearchCmList.size() == 0) {
                // When there are no matches, the layout's android.R.id.empty view is shown in
                // place of the list.
                lvSearch.setEmptyView(findViewById(android.R.id.empty));
            }
            if (adapter == null) {
                // The adapter is bound to the mSearchCmList instance that exists at this moment.
                adapter = new CustomerAdapter(this, mSearchCmList);
                lvSearch.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        CustomerBean customerBean = mSearchCmList.get(position);
        // Type 1 opens the platform user's profile by userId, with resource "2". Type 2 opens the
        // manual-entry details by id.
        if (customerBean.getCustomerType() == 1) {
            mIntent = new Intent(this, UserPersonDetailActivity.class);
            mIntent.putExtra("userId", customerBean.getUserId() + "");
            mIntent.putExtra("resource", "2");
        } else if (customerBean.getCustomerType() == 2) {
            mIntent = new Intent(this, HandAddCmDetailsActivity.class);
            mIntent.putExtra("id", customerBean.getId() + "");
        }
        startActivity(mIntent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
        CustomDialog.showCustomMessageTile1(this, "提示", "确认删除", new DialogOnclick() {
            @Override
            public void confirm() {
                if (mSearchCmList.get(position) != null) {
                    deleteCustomer(mSearchCmList.get(position));
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    private void deleteCustomer(final CustomerBean customerBean) {
        Map<String, String> map = new HashMap<>();
        // ids is sent comma-terminated; for example, id 42 becomes "42,".
        map.put("ids", customerBean.getId() + ",");
        ContactModel.getInstance().deleteCustomer(Sign.headerMap(map), map,
                new ApiCallBack<String>() {
                    @Override
                    public void onSucc(String data) {
                        // Local removal happens only if the customer is still in the search
                        // results, but the success toast is shown either way.
                        if (mSearchCmList.contains(customerBean)) {
                            mSearchCmList.remove(customerBean);
                            adapter.notifyDataSetChanged();
                            mAllCustomerList.remove(customerBean);
                            CustomerEntity customerEntity = customerDbUtils.queryById(customerBean.getId() + "");
                            if (customerEntity != null) {
                                customerDbUtils.delete(customerEntity);
                            }
                            // The customer is removed from the all-customers tab and from its own
                            // type's tab: type 1 goes to the platform tab, type 2 to the manual
                            // tab.
                            mAllCustFragment.removeAll(customerBean);
                            if (customerBean.getCustomerType() == 1) {
                                mWqbCtmFragment.removeWqb(customerBean);
                            } else if (customerBean.getCustomerType() == 2) {
                                mAddCustFragment.removeAdd(customerBean);
                            }
                        }
                        ToastUtils.showShort(mContext, "删除成功");
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showShort(mContext, "删除失败");
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        // The server's code and message are shown to the user as they are.
                        ToastUtils.showShort(mContext, "错误代码code:" + code + ",message:" + message);
                    }
                });
    }
}
