/*
 * Lets the user pick customers as message receivers from a list passed in through the intent, and
 * returns the picked customers as the activity result. The "flag" extra chooses which intent extra
 * is read. Under flags 1 and 2, customers of type 2 are put in mHandAddCmList and cannot be
 * picked. Each pick toggles the customer's select flag, adds or removes its heading and the
 * customer in two parallel lists, rebuilds the horizontal preview, and updates the count on the
 * confirm button. A search panel filters mAllCustmerList into mSearchCmList, and picks made there
 * update the same selection. bindView runs initView, which shows the loading page, before
 * initData, which fills the adapter and shows the content.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.contact.adapter.ChooseReceiverAdapter;
import com.calvaza.playticketbar.contact.adapter.RecycleAdapter;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseReceiverActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener ,TextWatcher{
    //从客户中选择
    @Bind(R.id.lv_importcustm)
    ListView mLvImportcustm;
    @Bind(R.id.rv_improt)
    RecyclerView mRvImprot;
    @Bind(R.id.bt_sure)
    Button mBtSure;
    //选中图标和客户集合
    private List<String> mselectedIconList = new ArrayList<>();
    /**
     * Kept parallel to mselectedIconList: entries are added together on select and removed
     * together on deselect. The button count is taken from the icon list.
     */
    private List<CustomerBean> mselectedCmList = new ArrayList<>();
    /**
     * Customers of type 2 collected under flags 1 and 2. Tapping one shows a toast instead of
     * toggling its selection. Under flag 3 this list stays empty.
     */
    private List<CustomerBean>mHandAddCmList = new ArrayList<>();
    private RecycleAdapter mRecycleAdapter;
    private ChooseReceiverAdapter receiverAdapter;

    private ArrayList<CustomerBean> mSearchCmList = new ArrayList<>(); //点击搜索时，搜索出的集合
    private ArrayList<CustomerBean> mAllCustmerList = new ArrayList<>();
    /**
     * Stays -1 when the intent has no "flag" extra. In that case neither branch in initData runs
     * and the list is empty. The value is also passed to both adapters.
     */
    private int flag=-1;

    @Bind(R.id.ct_seek)
    ClearEditText ctSeek;
    @Bind(R.id.searchevent2)
    LinearLayout searchevent2;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private List<CustomerBean>allcustomer;
    /**
     * Retrying only shows the loading state again.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
        }
    };


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
        initData();
    }
    private void initView() {
        showExceptionPage(LoadingState.STATE_LOADING);
        TitleManager.showDefaultTitle(this, "选择接收人");
        // The search bar is added as a header of the customer list, so that list's positions are
        // shifted by one header row.
        View findView = View.inflate(this,R.layout.searchevent,null);
        findView.findViewById(R.id.rl_search).setOnClickListener(this);
        //将控件的文字换成搜索
        TextView tvSeek = (TextView) findView.findViewById(R.id.tv_seek);
        tvSeek.setText("搜索");
        mLvImportcustm.addHeaderView(findView);
        //搜索框取消监听
        tvCancle.setOnClickListener(this);
        ctSeek.addTextChangedListener(this);
        //设置每一项的点击监听
        lvSearch.setOnItemClickListener(this);
    }
    private void initData() {
        mAllCustmerList.clear();
        mHandAddCmList.clear();
        flag = getIntent().getIntExtra("flag", -1);
        // Flags 1 and 2 differ only in the extra key they read, "birthCm" or "allcustomer". Both
        // then mark type-2 customers as not selectable.
        if (flag == 1 ||  flag == 2){
            //1：从生日中选择;2:从客户中选择
            if (flag == 1){
                allcustomer = (List<CustomerBean>) getIntent().getSerializableExtra("birthCm");
            }else if (flag == 2){
                allcustomer = (List<CustomerBean>) getIntent().getSerializableExtra("allcustomer");
            }
            if (allcustomer!=null){
                mAllCustmerList.addAll(allcustomer);
                for (CustomerBean customerBean : mAllCustmerList) {
                    if (customerBean.getCustomerType()==2){
                        mHandAddCmList.add(customerBean);
                    }
                }
            }
        }else if (flag == 3){
            //从全部客户中选择
            allcustomer = (List<CustomerBean>) getIntent().getSerializableExtra("allcustomer");
            if (allcustomer!=null){
                mHandAddCmList.clear();
                mAllCustmerList.addAll(allcustomer);
            }
        }
        receiverAdapter = new ChooseReceiverAdapter(this, mAllCustmerList,flag);
        mLvImportcustm.setAdapter(receiverAdapter);
        showContentPage();
        mLvImportcustm.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // newpos stays -1 when the parent is neither list. A tap on the header gives -1 as well,
        // because position 0 minus one header is -1. In both cases nothing happens.
        int newpos = -1;
        if (parent.getId() == R.id.lv_importcustm) {
            newpos = position-mLvImportcustm.getHeaderViewsCount();
        } else if (parent.getId() == R.id.lv_search) {
            newpos = position - lvSearch.getHeaderViewsCount();
        }

        CustomerBean customerBean = null;
        if (newpos >= 0) {
            if (parent.getId() == R.id.lv_importcustm) {
                customerBean = mAllCustmerList.get(newpos);
            } else if (parent.getId() == R.id.lv_search) {
                customerBean = mSearchCmList.get(newpos);
            }

            //判断集合是否包含实体类对象,true代表包含
            if (mHandAddCmList.contains(customerBean)){
                ToastUtils.showShort(this,"该客户未注册玩券吧");
            }else {
                // 切换选中状态
                if (!customerBean.isSelect()) {
                    customerBean.setSelect(true);
                    mselectedIconList.add(customerBean.getHeading());
                    mselectedCmList.add(customerBean);
                } else if (customerBean.isSelect()) {
                    customerBean.setSelect(false);
                    //当集合包含客户时才移除
                    if (mselectedIconList.contains(customerBean.getHeading())){
                        mselectedIconList.remove(customerBean.getHeading());
                        mselectedCmList.remove(customerBean);
                    }
                }
                // The layout manager and the preview adapter are built again on every toggle, over
                // the current icon list.
                if (mselectedIconList != null) {
                    //recycleAdapter
                    LinearLayoutManager linearlayout = new LinearLayoutManager(this);
                    linearlayout.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置 recyclerview 布局方式为横向布局
                    mRvImprot.setLayoutManager(linearlayout);
                    mRecycleAdapter = new RecycleAdapter(mContext, mselectedIconList);
                    mRvImprot.setAdapter(mRecycleAdapter);
                    //notifylistview
                    if (parent.getId() == R.id.lv_importcustm) {
                        receiverAdapter.notifyDataSetChanged();
                    } else if (parent.getId() == R.id.lv_search) {
                        if (adapter !=null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                    //button
                    if (mselectedIconList.size() == 0) {
                        mBtSure.setText("确定");
                    } else {
                        mBtSure.setText("确定(" + mselectedIconList.size() + ")");
                    }
                }
            }

        }

    }
    /**
     * Passes the shared retry listener together with the given state.
     */
    public void showExceptionPage(LoadingState loadingState) {
        showExceptionPage(mOnRetryListener,loadingState);
    }
    /**
     * The result code sent back with the selected customers when confirm succeeds.
     */
    public static final int RECEIVER_RESULTCODE = 2;
    @Override
    public int getContentId() {
        return R.layout.activity_customerimport;
    }

    /**
     * Taps on the confirm button arrive through the bound click listener. The search header and
     * cancel taps arrive through listeners set in initView.
     */
    @OnClick({R.id.bt_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                // With nothing picked the screen stays open and shows a prompt.
                if (mselectedCmList == null || mselectedCmList.size() == 0) {
                    ToastUtils.showShort(this, "请选择接收人");
                } else {
                    Intent mIntent = new Intent();
                    // The list of picked customers is put in the result under the key
                    // "selectedCmList".
                    mIntent.putExtra("selectedCmList", (Serializable) mselectedCmList);
                    // 设置结果，并进行传送
                    this.setResult(RECEIVER_RESULTCODE, mIntent);
                    finish();
                }
                break;
            // Opening search hides the customer panel, focuses the input and toggles the keyboard.
            case R.id.rl_search:
                //搜索栏显示，列表隐藏
                llContent.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                //请求焦点
                ctSeek.requestFocus();
                //获取系统输入管理器
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //切换软键盘显示
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // Cancel restores the customer panel and refreshes it, so selections made in search
            // show up there. It then hides the keyboard.
            case R.id.tv_cancle:
                //取消搜索
                llContent.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                receiverAdapter.notifyDataSetChanged();
                //点击取消，清除焦点，隐藏键盘
                ctSeek.clearFocus();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(ctSeek.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //判断输入框内容不为空则搜索
        //集合清空
        mSearchCmList.clear();

        if (!TextUtils.isEmpty(s)) { //不为空
            // 搜索匹配
             mSearchCmList = ContactSearchUtils.search(s.toString(), mAllCustmerList, mSearchCmList);
        }
        System.out.println("mSearchCmList:"+mSearchCmList.toString());
        if (mSearchCmList != null ) {
            //如果搜索结果为空时，显示空界面
            if (mSearchCmList.size() == 0&&(!TextUtils.isEmpty(s))&&(!TextUtils.isEmpty(ctSeek.getHint()))) {
                lvSearch.setEmptyView(findViewById(android.R.id.empty));
            }
            //搜索集合不为空否时通过适配器显示
            if (adapter == null) {//适配器为空,之行初始化
                adapter = new ChooseReceiverAdapter(this, mSearchCmList,flag);
                lvSearch.setAdapter(adapter);
            }else {//适配器不为空，通知系统刷新行数据
                adapter.notifyDataSetChanged();
            }
        }
    }

    private ChooseReceiverAdapter adapter;

    @Override
    public void afterTextChanged(Editable s) {

    }
}
