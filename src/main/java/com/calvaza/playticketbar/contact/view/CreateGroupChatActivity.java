/*
 * Screen for starting a chat with contacts from the local contact database. Contacts are loaded
 * into a list topped by a search header. Tapping a row in either the full list or the search
 * results toggles its selection, and the chosen contacts appear in a horizontal strip with a count
 * on the confirm button. Typing in the search field filters contacts into a second list shown in a
 * panel that replaces the main content. On confirm, exactly one selection opens a one-to-one chat,
 * while more are sent to the server to create a group and then open the group chat.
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
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.contact.adapter.ImportCustAdapter;
import com.calvaza.playticketbar.contact.adapter.RecycleAdapter2;
import com.calvaza.playticketbar.contact.bean.CreateGroupEntity;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.chat.bean.GroupOtherUser;
import com.calvaza.playticketbar.message.view.GroupChatMainActivity;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建群聊
 */
public class CreateGroupChatActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {
    /**
     * Bound views are package-visible because the paired view binder assigns them directly.
     */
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
    /**
     * Backs the main list and holds mContactList itself, so changed selection flags show after
     * notifyDataSetChanged.
     */
    private ImportCustAdapter mImportCustAdapter;
    /**
     * Contacts chosen so far, in tap order; it drives the strip, the button count and what confirm
     * sends.
     */
    private List<SortContactBean> mselectedList = new ArrayList<>();
    private RecycleAdapter2 mRecycleAdapter;
    /**
     * Header row of the main list; tapping its rl_search area opens the search panel.
     */
    private View headView;
    /**
     * Rebuilt from mselectedList on every createGChat call.
     */
    private List<String> mselectedIDList = new ArrayList<>();
    private ArrayList<SortContactBean> mContactList = new ArrayList<>();
    /**
     * Current search results; emptied on every keystroke and when search is cancelled.
     */
    private ArrayList<SortContactBean> mSearchCmList = new ArrayList<>();
    /**
     * Search list adapter, created on the first text change, so it is null until then and callers
     * check it.
     */
    private ImportCustAdapter adapter;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_content)
    LinearLayout llContent;


    // 加载异常重新加载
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

    /**
     * 视图
     */
    private void initView() {
        // The loading state stays up until initData calls showContentPage.
        showExceptionPage(LoadingState.STATE_LOADING);
        TitleManager.showDefaultTitle(CreateGroupChatActivity.this, "发起群聊");

        // 添加头部
        headView = View.inflate(this, R.layout.searchevent, null);
        headView.findViewById(R.id.rl_search).setOnClickListener(this);
        TextView textView = (TextView) headView.findViewById(R.id.tv_seek);
        textView.setText("搜索");

        mLvImportcustm.addHeaderView(headView);
        tvCancle.setOnClickListener(this);
        ctSeek.addTextChangedListener(this);


    }

    /**
     * 数据
     */
    private void initData() {

        // Only contacts with a non-null true name and a user ID other than 10000 are kept.
        List<ContactEntity> contactEntities = ContactDbUtils.getInstance().queryAll();
        if (contactEntities != null && contactEntities.size() > 0) {
            for (ContactEntity enent : contactEntities) {
                if (enent.getTrueName() != null && enent.getUserId() != 10000) {
                    mContactList.add(new SortContactBean(enent.getUserId(), enent.getTrueName(),
                            enent.getCompany(), enent.getHeading(), enent.getAuthStatus(),
                            enent.getFirstLetter(), 0, enent.getTableId()));
                }
            }
        }

        /**
         * 适配器
         */
        mImportCustAdapter = new ImportCustAdapter(this, mContactList);
        mLvImportcustm.setAdapter(mImportCustAdapter);

        showContentPage();
        // Both lists share this activity as item listener; onItemClick tells them apart by the
        // parent's ID.
        mLvImportcustm.setOnItemClickListener(this);
        lvSearch.setOnItemClickListener(this);
    }

    /**
     * 点击条目的事情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pos stays -1 if the parent is neither list, and the tap is then ignored.
        int pos = -1;
        if (parent.getId() == R.id.lv_importcustm) {
            // Header rows shift adapter positions: with one header, tapping the header (position
            // 0) gives -1 and is ignored, and position 3 maps to mContactList index 2.
            pos = position - mLvImportcustm.getHeaderViewsCount();

        } else if (parent.getId() == R.id.lv_search) {
            pos = position - lvSearch.getHeaderViewsCount();

        }
        if (pos >= 0) {
            SortContactBean contactEntity = null;

            if (parent.getId() == R.id.lv_importcustm) {
                contactEntity = mContactList.get(pos);

            } else if (parent.getId() == R.id.lv_search) {
                contactEntity = mSearchCmList.get(pos);

            }
            // Toggle: an unselected contact is flagged and appended; a selected one is unflagged
            // and removed if present, then the strip refreshes.
            boolean selected = contactEntity.isSelected();
            if (selected == false) {
                contactEntity.setSelected(true);
                mselectedList.add(contactEntity);
            } else if (selected == true) {
                contactEntity.setSelected(false);
                if (mselectedList.contains(contactEntity)) {
                    mselectedList.remove(contactEntity);
                    mRecycleAdapter.notifyDataSetChanged();
                }
            }

            if (parent.getId() == R.id.lv_importcustm) {
                mImportCustAdapter.notifyDataSetChanged();

            } else if (parent.getId() == R.id.lv_search) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();

                }
            }

            // Each accepted tap rebuilds the strip's horizontal layout manager and RecycleAdapter2
            // over mselectedList, which also creates mRecycleAdapter on the first tap.
            if (mselectedList != null) {

                /**
                 * LinearLayoutManager做横向recycleview
                 */

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvImprot.setLayoutManager(linearLayoutManager);

                mRecycleAdapter = new RecycleAdapter2(mContext, mselectedList);
                mRvImprot.setAdapter(mRecycleAdapter);
                mRecycleAdapter.notifyDataSetChanged();

                //获取对应的长度

                if (mselectedList.size() == 0) {
                    mBtSure.setText("确定");
                } else {
                    mBtSure.setText("确定(" + mselectedList.size() + ")");
                }

            }
        }
    }

    /**
     * 显示异常页面，并可重新加载
     *
     * @param state
     */
    public void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_customerimport;
    }


    /**
     * Three sources reach this method: bt_sure through the binder, and the rl_search header and
     * tv_cancle through listeners set in initView.
     */
    @OnClick(R.id.bt_sure)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.bt_sure:
            // Exactly one selection opens a personal chat with that contact, passing its user ID
            // as a string and 2 as the last argument, then closes this screen. Any other count,
            // including zero, goes to createGChat.
            if (mselectedList.size() == 1) {
                SortContactBean mSortContactBean = mselectedList.get(0);
                if (mSortContactBean != null) {
                    ChatOtherUser otherUser = new ChatOtherUser(mSortContactBean.getAuthStatus(),
                            mSortContactBean.getUserId() + "", mSortContactBean.getTrueName(), mSortContactBean.getHeading(),
                            mSortContactBean.getCompany(), 2);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("otherUser", otherUser);
                    Util.startActivity(mContext, PersonalChatActivity.class, bundle);
                    finish();
                }

            } else {
                createGChat();
            }


            break;
        // Swaps the main content for the search panel, focuses the input and toggles the soft
        // keyboard so it shows.
        case R.id.rl_search:
            llContent.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            ctSeek.requestFocus();
            //自动弹出键盘
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            break;
        // Restores the main content and refreshes its list, so selections made while searching
        // appear there. It then clears the results and hides the keyboard.
        case R.id.tv_cancle:
            llContent.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
            mImportCustAdapter.notifyDataSetChanged();
            ctSeek.clearFocus();
            mSearchCmList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            //隐藏键盘
            InputMethodManager inputManager2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager2.hideSoftInputFromWindow(ctSeek.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            break;

        }
    }

    private void createGChat() {
        // Clearing first keeps a retry after a failed request from sending IDs twice.
        mselectedIDList.clear();
        // With nothing selected, only a toast is shown; no loading dialog and no request.
        if (mselectedList==null||mselectedList.size()==0
                ) {
            ToastUtils.showShort(mContext,"请选择好友");
            return;
        }
        LoadManager.showLoad(CreateGroupChatActivity.this, "正在创建群聊...");
        for (SortContactBean mSortContactBean : mselectedList) {
            if (mSortContactBean != null) {
                mselectedIDList.add(mSortContactBean.getUserId() + "");
            }
        }
        // Example: user IDs 12 and 345 give "[12, 345]", which becomes "12,345" and then "12,345,"
        // with the trailing comma.
        String s = mselectedIDList.toString();
        String string = s.replace("[", "").replace("]", "").replace(" ", "") + ",";

        Map<String, String> map = new HashMap<>();
        map.put("userIds", string);
        // The signed header map is built from the same parameters that are sent as the body.
        Map<String, String> signHeadMap = Sign.headerMap(map);
                ContactModel.getInstance()
                .createGChat(signHeadMap, map, new ApiCallBack<CreateGroupEntity
                        >() {

                    @Override
                    public void onSucc(CreateGroupEntity data) {
                        // On success the loading dialog closes. If data is present, the group chat
                        // opens with the group's ID, name and image, and this screen finishes
                        // either way.
                        LoadManager.dismissLoad();

                        Intent intent = new Intent(CreateGroupChatActivity.this, GroupChatMainActivity
                                .class);
                        if (data != null) {
                            CreateGroupEntity.GroupBean group = data.getGroup();
                            Bundle bundle = new Bundle();
                            GroupOtherUser groupOtherUser = new GroupOtherUser(group.getId() + "",
                                    group.getName(), group.getImage());
                            bundle.putParcelable("groupUser", groupOtherUser);
                            Util.startActivity(mContext, GroupChatMainActivity.class, bundle);

                        }
                        finish();
                    }


                    @Override
                    public void onFail() {
                        // On failure the screen stays open with the selection intact, so the user
                        // can confirm again.
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(mContext, "发起群聊失败");

                    }

                    @Override
                    public void onMessage(int code, String msg) {
                        // Whatever the code, the loading dialog closes and the server's message is
                        // shown.
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(mContext, msg);
                        // For code 1020 the server message is shown and TrueNameIdentification_Activity is
                        // also opened. The current screen stays open.
                        if (code == Constant.ISAUTHENTICATION) {
                            Intent intent = new Intent(CreateGroupChatActivity.this,
                                    TrueNameIdentification_Activity.class);
                            startActivity(intent);
                        }
                    }
                });
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Results are rebuilt on every change; for empty text the list stays empty.
        mSearchCmList.clear();
        if (!TextUtils.isEmpty(s)) {
            String inputvlue = s.toString();
            // mSearchCmList is replaced by whatever list searchContact returns.
            mSearchCmList = ContactSearchUtils.searchContact(inputvlue, mContactList, mSearchCmList);
        }

        System.out.println("mSearchCmList:" + mSearchCmList.toString());

        if (mSearchCmList != null) {

            if (mSearchCmList.size() == 0) {
                // The empty view is attached only when non-empty input finds no match and the
                // field has a hint.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(ctSeek.getHint())) {
                    lvSearch.setEmptyView(findViewById(android.R.id.empty));
                }
            }

            // The adapter is created once, on the first change; later changes only notify it.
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
