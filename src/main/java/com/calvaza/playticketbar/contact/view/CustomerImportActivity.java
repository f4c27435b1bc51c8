/*
 * Lets the user pick friends fetched from the server and import them as customers. bindView runs
 * initView, which shows the loading page and adds a search header, and then initData, which
 * requests friends and wires the listeners. Tapping a row in either the full list or the search
 * list toggles that contact. Both lists show the same SortContactBean objects, so a selection made
 * in one also shows in the other. Selected headings and IDs are kept in two parallel lists that
 * feed the horizontal preview strip, the count on the confirm button, and the import request.
 */
package com.calvaza.playticketbar.contact.view;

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
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.PinyinComparator;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.contact.adapter.ImportCustAdapter;
import com.calvaza.playticketbar.contact.adapter.RecycleAdapter;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own item-click, click and text-watcher listener, so each handler tells its
 * sources apart by view id.
 */
public class CustomerImportActivity extends BaseActivity implements ListView.OnItemClickListener, View.OnClickListener, TextWatcher {

    @Bind(R.id.lv_importcustm)
    ListView mLvImportcustm;
    @Bind(R.id.rv_improt)
    RecyclerView mRvImprot;
    @Bind(R.id.bt_sure)
    Button mBtSure;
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


    private ImportCustAdapter mImportCustAdapter;
    private RecycleAdapter mRecycleAdapter;
    /**
     * Kept in step with mselectedIDList: both lists grow on select and shrink on deselect, and
     * hold one entry per selected contact.
     */
    private List<String> mselectedIconList = new ArrayList<>();
    private List<String> mselectedIDList = new ArrayList<>();
    private ArrayList<SortContactBean> mContactList = new ArrayList<>();//查询出来的原始数据
    private ArrayList<SortContactBean> mSearchCmList = new ArrayList<>();//搜索出来的数据
    /**
     * Adapter for the search results list; it is created on the first text change and stays null
     * until then.
     */
    private ImportCustAdapter adapter;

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
        // The loading page stays until getFriends reports success, failure or a server message.
        showExceptionPage(LoadingState.STATE_LOADING);
        TitleManager.showDefaultTitle(this, "客户导入");
        View view = View.inflate(this, R.layout.searchevent, null);
        view.findViewById(R.id.rl_search).setOnClickListener(this);
        // The header is added while the list has no adapter; older ListView versions reject
        // addHeaderView after setAdapter.
        mLvImportcustm.addHeaderView(view);
        mLvImportcustm.setAdapter(null);
    }

    private void initData() {
        getFriends();
        mLvImportcustm.setOnItemClickListener(this);
        lvSearch.setOnItemClickListener(this);
        tvCancle.setOnClickListener(this);
        ctSeek.addTextChangedListener(this);/*添加监听变化*/
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = -1;
        //判断是哪个ListView的点击
        if (parent.getId() == R.id.lv_importcustm) {
            // Row positions include header rows. With one header, position 3 gives index 2, and a
            // tap on the header gives -1, which the check below ignores.
            pos = position - mLvImportcustm.getHeaderViewsCount();
        } else if (parent.getId() == R.id.lv_search) {
            pos = position - lvSearch.getHeaderViewsCount();
        }
        SortContactBean contact = null;
        if (pos >= 0) {
            if (parent.getId() == R.id.lv_importcustm) {
                contact = mContactList.get(pos);
            } else if (parent.getId() == R.id.lv_search) {
                contact = mSearchCmList.get(pos);
            }
            // Contacts whose isCustomer flag is 1 cannot be toggled.
            if (contact != null && contact.getIsCustomer() == 1) {
                return;
            }
            if (contact != null && contact.isSelected() == false) {
                contact.setSelected(true);
                mselectedIconList.add(contact.getHeading());
                mselectedIDList.add(contact.getUserId() + "");
            } else if (contact != null && contact.isSelected() == true) {
                contact.setSelected(false);
                // Both lists remove by value, so the first entry equal to this heading or ID is
                // dropped.
                if (mselectedIconList.contains(contact.getHeading())) {
                    mselectedIconList.remove(contact.getHeading());
                    mselectedIDList.remove(contact.getUserId() + "");
                }
            }
            if (parent.getId() == R.id.lv_importcustm) {
                mImportCustAdapter.notifyDataSetChanged();
            } else if (parent.getId() == R.id.lv_search) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
            // The preview strip gets a new layout manager and adapter on every tap, so it always
            // shows the current mselectedIconList.
            if (mselectedIconList != null) {
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvImprot.setLayoutManager(manager);
                mRecycleAdapter = new RecycleAdapter(mContext, mselectedIconList);
                mRvImprot.setAdapter(mRecycleAdapter);
            }
            // The label shows the count once anything is selected; for example, three contacts
            // give "确定(3)".
            if (mselectedIconList.size() == 0) {
                mBtSure.setText("确定");
            } else {
                mBtSure.setText("确定(" + mselectedIconList.size() + ")");
            }
        }
    }

    public void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_customerimport;
    }

    /**
     * Retry from the error page shows loading again and repeats the friend request.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getFriends();
        }
    };

    /**
     * Handles three ids: bt_sure through the binding, rl_search from the header set up in
     * initView, and tv_cancle from initData.
     */
    @OnClick(R.id.bt_sure)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                importCutomer();
                break;
            case R.id.rl_search:
                // Swaps the content panel for the search panel and focuses the search box.
                llContent.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                ctSeek.requestFocus();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                /*强制显示虚拟键盘*/
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_cancle:
                // Refreshing the main list makes selections changed in search mode visible there;
                // the search results are then cleared.
                llContent.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                if (mImportCustAdapter != null) {
                    mImportCustAdapter.notifyDataSetChanged();
                }
                ctSeek.clearFocus();
                mSearchCmList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                InputMethodManager imm1 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(mRootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;

        }
    }

    /**
     * 调用好友接口
     */
    private void getFriends() {
        // Sign.headerMap turns the empty map into the header map for the request.
        Map<String, String> map = new HashMap<>();
        map = Sign.headerMap(map);
        ContactModel.getInstance().getFriends(map, new ApiCallBack<List<SortContactBean>>() {
            @Override
            public void onSucc(List<SortContactBean> data) {
                showContentPage();
                mContactList.clear();
                for (SortContactBean contact : data) {
                    // Contacts with no true name, and the one whose user id is 10000, are left out
                    // of the list.
                    if (contact.getTrueName() == null) {
                        continue;
                    }
                    if (contact.getUserId() == 10000) {
                        continue;
                    }
                    // The first letter is derived from the true name; anything other than a single
                    // capital A to Z is grouped under "#".
                    contact.setFirstLetter(contact.getTrueName());
                    if (!contact.getFirstLetter().matches("^[A-Z]$")) {
                        contact.setFirstLetter("#");
                    }
                    mContactList.add(contact);
                }
                Collections.sort(mContactList, new PinyinComparator());
                if (mContactList == null || mContactList.size() == 0) {
                    mLvImportcustm.setAdapter(null);
                } else {
                    // The adapter is created once; later reloads refill the same mContactList
                    // object, so a notify is enough.
                    if (mImportCustAdapter == null) {
                        mImportCustAdapter = new ImportCustAdapter(CustomerImportActivity.this, mContactList);
                        mLvImportcustm.setAdapter(mImportCustAdapter);
                    } else {
                        mImportCustAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail() {
                // Failure shows the error page, whose retry listener calls getFriends again.
                showExceptionPage(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // A server message hides the loading page and shows the text, leaving the list as
                // it was.
                showContentPage();
                ToastUtils.showShort(CustomerImportActivity.this, message);
            }
        });

    }

    /**
     * 导入客户
     */
    private void importCutomer() {
        // Without a selection, only a prompt to pick friends is shown.
        if (mselectedIDList.size() != 0 && mselectedIDList != null) {
            LoadManager.showLoad(this, "正在导入...");
            // Joins the IDs with commas and adds a trailing one: ["12", "34"] prints as "[12, 34]"
            // and becomes "12,34,".
            String ID = mselectedIDList.toString().replace("[", "").replace("]", "").replace(" ", "") + ",";
            Map<String, String> map = new HashMap<>();
            map.put("userIds", ID);
            // The same map holding userIds both feeds Sign.headerMap and is passed as the request
            // parameters.
            ContactModel.getInstance().importCustomer(Sign.headerMap(map), map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    // On success the activity closes, dropping the current selection.
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(CustomerImportActivity.this, "客户导入成功");
                    finish();
                }

                @Override
                public void onFail() {
                    // On failure only the loader closes; the selection stays, so the import can be
                    // sent again.
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    // A server message closes the loader and is shown, and the screen stays open,
                    // so the selection can be sent again.
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(CustomerImportActivity.this, message);
                }
            });
        } else {
            ToastUtils.showShort(mContext, "请选择好友");
        }
    }

    /*在搜索框输入时的监听*/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text leaves the results cleared, so the search list shows nothing.
        mSearchCmList.clear();
        if (!TextUtils.isEmpty(s)) {
            mSearchCmList = ContactSearchUtils.searchContact(s.toString(), mContactList, mSearchCmList);
        }
        if (mSearchCmList != null) {
            // The empty view is set only when non-empty text matched nothing and the search box
            // has a hint.
            if (mSearchCmList.size() == 0 && !TextUtils.isEmpty(s) && !TextUtils.isEmpty(ctSeek.getHint())) {
                lvSearch.setEmptyView(findViewById(android.R.id.empty));
            }
            // The first text change creates the search adapter; later changes only notify it.
            if (adapter == null) {
                adapter = new ImportCustAdapter(this, mSearchCmList);
                lvSearch.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
