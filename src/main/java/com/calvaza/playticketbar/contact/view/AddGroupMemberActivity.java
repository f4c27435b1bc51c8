/*
 * Lets the user choose contacts from the local contact database and add them to the group named by
 * the "groupId" intent extra. initView fills mContactList from ContactDbUtils. initData then
 * fetches the group's member ids, marks matching contacts with isCustomer 1, and calls setAdapter
 * to replace the loading page with the list. Taps in the full list or the search list toggle
 * entries in mselectedList, which drives the horizontal strip in mRvImprot and the count on the
 * confirm button. Typing into ctSeek rebuilds mSearchCmList through ContactSearchUtils, and the
 * confirm button checks the group limit before addGroupMember posts the selected ids.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Context;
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
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.contact.adapter.ImportCustAdapter;
import com.calvaza.playticketbar.contact.adapter.RecycleAdapter2;
import com.calvaza.playticketbar.contact.bean.GroupMemberBean;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddGroupMemberActivity extends BaseActivity implements  AdapterView.OnItemClickListener, View.OnClickListener,TextWatcher{
    /**
     * Filled and emptied only in onItemClick; its size drives the confirm button text and the
     * limit check in onClick.
     */
    private List<SortContactBean> mselectedList = new ArrayList<>();//不包含群成员的客户集合
    /**
     * Rebuilt from mselectedList on each submit in addGroupMember.
     */
    private List<String> mselectedIDList = new ArrayList<>();//id集合
    /**
     * Recreated on every selection change in onItemClick, so it is null until the first contact is
     * picked.
     */
    private RecycleAdapter2 mRecycleAdapter;
    /**
     * Built once in initView from the database and shown by mImportCustAdapter; getGroupMemberId
     * flags group members in place.
     */
    private ArrayList<SortContactBean> mContactList = new ArrayList<>();
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Rows of the search list; onTextChanged clears it on every change and may replace it with the
     * list that searchContact returns.
     */
    private ArrayList<SortContactBean> mSearchCmList = new ArrayList<>();
    /**
     * Adapter for the full list, created on the first setAdapter call.
     */
    private ImportCustAdapter mImportCustAdapter;
    /**
     * Adapter for the search list, created on the first text change; it is null until then, hence
     * the null checks before notifying it.
     */
    private ImportCustAdapter adapter;
    private View headView;
    @Bind(R.id.ct_seek)
    ClearEditText ctSeek;
    @Bind(R.id.searchevent2)
    LinearLayout searchevent2;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    @Bind(R.id.lv_importcustm)
    ListView mLvImportcustm;
    @Bind(R.id.rv_improt)
    RecyclerView mRvImprot;
    @Bind(R.id.bt_sure)
    Button mBtSure;
    /**
     * Both limits stay 0 until getGroupMemberId receives non-null data; the confirm check in
     * onClick reads them.
     */
    private int currentGroupPeople;//当前群人数
    private int maxGroupPeople;//最大群人数
    /**
     * Read from the intent in initView; an empty value skips the member fetch in initData.
     */
    String groupId;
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
        // The loading page stays up until setAdapter runs after the member fetch returns; with no
        // groupId it is never replaced.
        showExceptionPage(LoadingState.STATE_LOADING);
        groupId = getIntent().getStringExtra("groupId");
        TitleManager.showDefaultTitle(this, "添加群成员");
        // The header is a search bar; its rl_search click in onClick swaps the content panel for
        // the search panel.
        headView = View.inflate(this, R.layout.searchevent, null);
        headView.findViewById(R.id.rl_search).setOnClickListener(this);
        ((TextView)headView.findViewById(R.id.tv_seek)).setText("搜索");
        // A null or empty query result leaves mContactList empty.
        List<ContactEntity> mContactEntities = ContactDbUtils.getInstance().queryAll();
        if (mContactEntities != null && mContactEntities.size() > 0) {
            for (ContactEntity contactEntity : mContactEntities) {
                // Contacts with no true name and the entry with user id 10000 are left out, so
                // they can never be selected or submitted.
                if (contactEntity.getTrueName() != null && contactEntity.getUserId() != 10000) {
                    mContactList.add(new SortContactBean(contactEntity.getUserId(),
                            contactEntity.getTrueName(),
                            contactEntity.getCompany(),
                            contactEntity.getHeading(),
                            contactEntity.getAuthStatus(),
                            contactEntity.getFirstLetter(),
                            0,
                            contactEntity.getTableId()));
                }
            }
        }
        // Added before any adapter is set, so the full list's first position is this header and
        // onItemClick subtracts it.
        mLvImportcustm.addHeaderView(headView);

        tvCancle.setOnClickListener(this);
        ctSeek.addTextChangedListener(this);
    }

    private void initData() {
        if (!TextUtils.isEmpty(groupId)) {
            getGroupMemberId(groupId);
        }
        // One item listener serves both lists; onItemClick tells them apart by the parent's id.
        mLvImportcustm.setOnItemClickListener(this);
        lvSearch.setOnItemClickListener(this);
    }

    /**
     * 获取群成员
     */
    private void getGroupMemberId(String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // The request headers come from Sign.headerMap over the same parameter map that is sent.
        ContactModel.getInstance().getGroupMember(Sign.headerMap(map), map, new ApiCallBack<GroupMemberBean>() {
            @Override
            public void onSucc(GroupMemberBean data) {
                // A null body calls neither setAdapter nor a toast, so the loading page stays up.
                if (data != null) {
                    currentGroupPeople = data.getCurrentGroupPeople();
                    maxGroupPeople = data.getMaxGroupPeople();
                    List<Integer> users = data.getUsers();
                    // Marks every contact whose user id appears in the member list, comparing each
                    // member id against each contact.
                    for (Integer id : users) {
                        for (SortContactBean sortContactBean : mContactList) {
                            if (id == sortContactBean.getUserId()) {
                                sortContactBean.setIsCustomer(1);
                            }
                        }
                    }
                    setAdapter();
                }
            }

            @Override
            public void onFail() {
                // On failure the contact list is still shown, without member flags, followed by a
                // toast.
                setAdapter();
                ToastUtils.showShort(mContext, "获取群成员失败");
            }

            @Override
            public void onMessage(int code, String message) {
                // A server message is handled the same way, with the server's text in the toast.
                setAdapter();
                ToastUtils.showShort(mContext, message);
            }
        });
    }
    /**
     * Each fetch result calls this once. The first call creates the adapter over mContactList, and
     * any later call only refreshes it.
     */
    private void setAdapter(){
        showContentPage();
        if (mImportCustAdapter == null) {
            mImportCustAdapter = new ImportCustAdapter(this, mContactList);
            mLvImportcustm.setAdapter(mImportCustAdapter);
        } else {
            mImportCustAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the tapped position to a list index by removing header rows. In the full list
        // position 0 is headView, so position 3 maps to mContactList index 2, and a header tap
        // gives -1 and is ignored. lvSearch gets no header in this class, so its positions map
        // directly.
        int i = -1;
        if (parent.getId() == R.id.lv_importcustm) {
            i = position - mLvImportcustm.getHeaderViewsCount();
        } else if (parent.getId() == R.id.lv_search) {
            i = position - lvSearch.getHeaderViewsCount();
        }
        if (i >= 0) {
            SortContactBean sortContactBean = null;
            if (parent.getId() == R.id.lv_importcustm) {
                sortContactBean = mContactList.get(i);
            } else if (parent.getId() == R.id.lv_search) {
                sortContactBean = mSearchCmList.get(i);
            }
            // Contacts flagged as group members in getGroupMemberId cannot be selected.
            if (sortContactBean.getIsCustomer() == 1) {
                ToastUtils.showShort(this, "已经是群成员");
            } else {
                // Each tap flips the selected flag. Selecting appends the contact to
                // mselectedList. Deselecting removes it and refreshes the strip, whose adapter
                // exists because the earlier selection created it.
                if (!sortContactBean.isSelected()) {
                    sortContactBean.setSelected(true);
                    mselectedList.add(sortContactBean);
                } else if (sortContactBean.isSelected()) {
                    sortContactBean.setSelected(false);
                    if (mselectedList.contains(sortContactBean)) {
                        mselectedList.remove(sortContactBean);
                        mRecycleAdapter.notifyDataSetChanged();
                    }
                }
                // Only the tapped list's adapter is refreshed, so its selection marks redraw.
                if (parent.getId() == R.id.lv_importcustm) {
                    mImportCustAdapter.notifyDataSetChanged();
                } else if (parent.getId() == R.id.lv_search) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // mselectedList is assigned once at declaration, so this block runs on every
                // toggle. It rebuilds the strip's layout manager and adapter and sets the button
                // label: 2 picks give "确定(2)" and none gives "确定".
                if (mselectedList != null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRvImprot.setLayoutManager(linearLayoutManager);
                    mRecycleAdapter = new RecycleAdapter2(mContext, mselectedList);
                    mRvImprot.setAdapter(mRecycleAdapter);
                    if (mselectedList.size() == 0) {
                        mBtSure.setText("确定");
                    } else {
                        mBtSure.setText("确定" + "(" + mselectedList.size() + ")");
                    }
                }
            }
        }
    }

    /**
     * Retry only re-shows the loading state; it makes no new request.
     */
    private OnRetryListener mOnRetryListener = new  OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
        }
    };
    /**
     * Routes every exception page through BaseActivity's overload with mOnRetryListener attached.
     */
    public void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }
    @Override
    public int getContentId() {
        return R.layout.activity_customerimport;
    }

    /**
     * bt_sure arrives through the binder's debouncing listener, while rl_search and tv_cancle
     * reach this method through setOnClickListener in initView.
     */
    @OnClick(R.id.bt_sure)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                // Submits only when the total after adding stays within the limit. With 48 current
                // members and a limit of 50, 2 picks give 50 and submit, while 3 give 51 and show
                // the toast.
                if (currentGroupPeople+mselectedList.size() > maxGroupPeople) {
                    ToastUtils.showShort(this,"已超过群成员上限,群上限" + maxGroupPeople);
                } else {
                    addGroupMember();
                }
                break;
            // 点击搜索聚焦编辑
            case R.id.rl_search:
                llContent.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                ctSeek.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                //点击输入框后键盘打开,输入框获取焦点
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            // 点击取消 收起键盘
            case R.id.tv_cancle:
                // Cancel restores the full list and redraws it for any selection changes. It also
                // empties the search results before the keyboard is hidden.
                llContent.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                mImportCustAdapter.notifyDataSetChanged();
                ctSeek.clearFocus();
                mSearchCmList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ctSeek.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }
    /**
     * 添加群成员
     */
    private void addGroupMember() {
        // Cleared first so ids from an earlier attempt are not sent again.
        mselectedIDList.clear();
        if(mselectedList.size() != 0 && mselectedList != null) {
            LoadManager.showLoad(AddGroupMemberActivity.this, "正在提交...");
            for (SortContactBean sortContactBean : mselectedList) {
                if (sortContactBean != null) {
                    mselectedIDList.add(sortContactBean.getUserId() + "");
                }
            }
            // Joins the ids by stripping the brackets and spaces from the list's toString, then
            // adds a trailing comma: [12, 34] becomes "12,34,".
            String ID = mselectedIDList.toString().
                    replace("[", "").
                    replace("]", "").
                    replace(" ", "") + "," ;
            Map<String, String> params = new HashMap<>();
            // Re-reads the extra instead of using the groupId field; both hold the same value.
            params.put("groupId", getIntent().getStringExtra("groupId"));
            params.put("userIds", ID);
            // The request runs on an io thread and the result is handled on the main thread, where
            // the toasts, finish and the loading dialog are touched.
            ApiManager.addGroupMember(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseEntity<String>>() {
                        @Override
                        public void call(BaseEntity<String> stringBaseEntity) {
                            LoadManager.dismissLoad();
                            // Success closes the screen. An invalid-token code is passed to
                            // AppManager.startLoninHome, and any other code shows the server's
                            // message.
                            if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                                ToastUtils.showShort(mContext, "添加成功!");
                                finish();
                            }else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                                    AppManager.startLoninHome(stringBaseEntity.getCode());
                            } else {
                                ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request hides the loading dialog and shows a message.
                            LoadManager.dismissLoad();
                            ToastUtils.showShort(mContext, "添加失败");
                        }
                    });
        }else{
            ToastUtils.showShort(mContext,"请选择好友");
        }


    }
    /**
     * Empty; TextWatcher requires it, and only onTextChanged does work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Results from the previous text are dropped on every change, so empty text leaves the
        // list empty.
        mSearchCmList.clear();
        if (!TextUtils.isEmpty(s)) {
            mSearchCmList = ContactSearchUtils.searchContact(s.toString(), mContactList, mSearchCmList);
        }
        if (mSearchCmList != null) {
            //设置搜索结果为空时的空布局，直接使用系统自带的空布局
            if (mSearchCmList.size() == 0 && !TextUtils.isEmpty(s) && !TextUtils.isEmpty(ctSeek.getHint())) {
                // The empty view is attached only when a non-empty query finds nothing and the
                // field has a hint.
                lvSearch.setEmptyView(findViewById(android.R.id.empty));
            }
            // The search adapter is created on the first change and reused afterwards.
            if (adapter == null) {
                adapter = new ImportCustAdapter(this, mSearchCmList);
                lvSearch.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Empty; required by TextWatcher.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
