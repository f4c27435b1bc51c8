/*
 * Shows the contact list tab: friends are loaded first from the local contact table and then from
 * the server, sorted with PinyinComparator, shown in contactLv under a header of shortcut rows,
 * and written back to the table on a background thread. The quick index bar jumps to the first
 * contact with the touched letter, and typing in ctSeek filters contactBeanList into
 * mSearchCmList, which lvSearch shows. At start it also retries recognition for stored business
 * cards that the existing comments call unrecognised and uploads the results. While visible it is
 * registered in WebSocketWorker.smhList, so new-friend messages refresh the badge through
 * msgHandler.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.ocrsdk.uploadSdk.OcrBackCards;
import cn.ocrsdk.uploadSdk.OcrCard;
import cn.ocrsdk.uploadSdk.OcrServer;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.PinyinComparator;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.base.widget.QuickIndexBar;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.base.zxing.qr_codescan.MipcaActivityCapture;
import com.calvaza.playticketbar.contact.adapter.ContactAdapter;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.contact.dbentity.CardEntity;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.CardDbUtils;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;
import com.calvaza.playticketbar.getui.PushDemoReceiver;
import com.calvaza.playticketbar.home.bean.PopItem;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;
import com.calvaza.playticketbar.message.chat.utils.SystemMessageDBUtil;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录页面
 */
public class ContactFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        QuickIndexBar.OnTouchLetterChangeListenner, View.OnClickListener, TextWatcher, WebSocketWorker.SystemMessageHandler {

    /**
     * Package-private rather than private because ContactFragment$$ViewBinder, in the same
     * package, assigns and clears these fields directly.
     */
    @Bind(R.id.contact_lv)
    ListView contactLv;
    @Bind(R.id.qib)
    QuickIndexBar mQib;
    @Bind(R.id.ct_seek)
    ClearEditText ctSeek;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Inflated once in initView and added to contactLv as a header, so every contactLv position is
     * shifted by getHeaderViewsCount.
     */
    private View mHeaderView;
    /**
     * Wraps contactBeanList itself, so it is created once and later changes to that list only need
     * notifyDataSetChanged.
     */
    private ContactAdapter mContactAdapter;//通讯录界面的适配器
    /**
     * Shared by most of the class: getCache and getFriends clear and refill it, setAdapter sorts
     * it in place, and the index bar, search and onItemClick read it by position.
     */
    private ArrayList<SortContactBean> contactBeanList = new ArrayList<SortContactBean>();//数据集合

    /**
     * Cleared at the start of every search and by the cancel button; onItemClick indexes it by
     * lvSearch position.
     */
    private ArrayList<SortContactBean> mSearchCmList = new ArrayList<>();//搜索结果,数据集合
    /**
     * Created by the first non-empty search and only refreshed after that.
     */
    private ContactAdapter adapter;//搜索结果列表的适配器
    private ContactDbUtils contactDbUtils;
    private CardDbUtils cardDbUtils;
    /**
     * Obtained in initData and used by getCardFromMkx2 to fetch recognition results by card uuid.
     */
    private OcrServer server;

    RelativeLayout rl_search;
    /**
     * Header views: tvRedcircle shows the new-friend count, while tvDescri and tvRedcircle3 are
     * set from updateRedCircle's other two arguments.
     */
    TextView tvRedcircle, tvMygroup,tvRedcircle2,tvRedcircle3,tvDescri;
    /**
     * Built lazily by the first showPopWindow and reused afterwards; isPopShow records whether it
     * is open and is flipped on every show or dismiss path.
     */
    PopupWindow popupWindow = null;
    private boolean isPopShow = false;

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; this fragment calls ContactModel and the database helpers
        // directly.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // initView must run first, because it adds the header and listeners to contactLv before
        // getCache inside initData may install an adapter.
        initView();
        initData();
    }

    /**
     * 上传识别后的名片信息
     */
    private void modifyCard(final CardEntity myCardBean) {
        // Builds the form sent to the server; each text field becomes "" when null or empty, so no
        // value in the map is null, while id and audit are turned into strings.
        Map<String, String> map = new HashMap<String, String>();
        // A null card sends nothing and no callback ever runs.
        if (myCardBean != null) {
            map.put("id", myCardBean.getId() + "");
            map.put("name", TextUtils.isEmpty(myCardBean.getName()) ? "" : myCardBean.getName());
            map.put("duty", TextUtils.isEmpty(myCardBean.getDuty()) ?
                    "" : myCardBean.getDuty());
            map.put("cname", TextUtils.isEmpty(myCardBean.getCname()) ?
                    "" : myCardBean.getCname());
            map.put("mobile1", TextUtils.isEmpty(myCardBean.getMobile1()) ?
                    "" : myCardBean.getMobile1());
            map.put("mobile2", TextUtils.isEmpty(myCardBean.getMobile2()) ?
                    "" : myCardBean.getMobile2());
            map.put("tel1", TextUtils.isEmpty(myCardBean.getTel1()) ?
                    "" : myCardBean.getTel1());
            map.put("tel2", TextUtils.isEmpty(myCardBean.getTel2()) ?
                    "" : myCardBean.getTel2());
            map.put("fax", TextUtils.isEmpty(myCardBean.getFax()) ?
                    "" : myCardBean.getFax());
            map.put("email", TextUtils.isEmpty(myCardBean.getEmail()) ?
                    "" : myCardBean.getEmail());
            map.put("website", TextUtils.isEmpty(myCardBean.getWebsite()) ?
                    "" : myCardBean.getWebsite());
            map.put("firstLetter", TextUtils.isEmpty(myCardBean.getFirstLetter()) ?
                    "" : myCardBean.getFirstLetter());
            map.put("fields", TextUtils.isEmpty(myCardBean.getFields()) ?
                    "" : myCardBean.getFields());
            map.put("audit", myCardBean.getAudit() + "");
            // The same map is passed to Sign.headerMap and as the body, so it has to be complete
            // before this call.
            ContactModel.getInstance().modifyCard(Sign.headerMap(map), map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    //修改本地数据库信息
                    CardEntity cardEntity = cardDbUtils.queryById(myCardBean.getId() + "");
                    if (cardEntity != null) {
                        cardDbUtils.delete(cardEntity);
                        cardDbUtils.insert(myCardBean);
                        ToastUtils.showShort(getActivity(), "名片识别完成");
                    }
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onMessage(int code, String message) {

                }
            });
        }
    }
    /**
     * 初始化View
     */
    private void initView() {
        // img_right opens or closes the popup menu in onClick.
        mRootView.findViewById(R.id.img_right).setOnClickListener(this);
        TextView tvTitle = (TextView) mRootView.findViewById(R.id.txt_title);
        tvTitle.setText("通讯录");
        mQib.setOnTouchLetterChangeListenner(this);
        // Every clickable row of the header sends its click to this fragment's onClick.
        mHeaderView = View.inflate(getActivity(), R.layout.layout_contact_listview, null);
        rl_search = (RelativeLayout) mHeaderView.findViewById(R.id.rl_search);
        tvDescri= (TextView) mHeaderView.findViewById(R.id.tv_descri);
        tvRedcircle= (TextView) mHeaderView.findViewById(R.id.tv_redcircle);
        tvRedcircle2= (TextView) mHeaderView.findViewById(R.id.tv_redcircle2);
        tvRedcircle3= (TextView) mHeaderView.findViewById(R.id.tv_redcircle3);
        tvMygroup = (TextView) mHeaderView.findViewById(R.id.tv_mygroup);
        mHeaderView.findViewById(R.id.rl_search).setOnClickListener(ContactFragment.this);
        mHeaderView.findViewById(R.id.contact_ll_newfriend).setOnClickListener(ContactFragment.this);
        mHeaderView.findViewById(R.id.contact_ll_mycustomer).setOnClickListener(ContactFragment.this);
        mHeaderView.findViewById(R.id.contact_ll_mygroup).setOnClickListener(ContactFragment.this);
        mHeaderView.findViewById(R.id.contact_ll_card).setOnClickListener(ContactFragment.this);
        contactLv.addHeaderView(mHeaderView);
        // No adapter yet; setAdapter installs ContactAdapter once contacts have been loaded.
        contactLv.setAdapter(null);
        contactLv.setOnItemClickListener(ContactFragment.this);
        // Both lists share onItemClick, which tells them apart by the parent's id.
        lvSearch.setOnItemClickListener(this);
        // Every text change reaches search through onTextChanged.
        ctSeek.addTextChangedListener(ContactFragment.this);

        rl_search.setOnClickListener(ContactFragment.this);
        tvCancle.setOnClickListener(ContactFragment.this);
        // The pending push payload is only printed here and is not changed.
        if (PushDemoReceiver.payloadData != null) {
            StringBuilder payloadData = PushDemoReceiver.payloadData;
            System.out.println("离线消息:" + payloadData.toString());
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Both helpers and server must be set before getCache and getNoRecognizeCard, which use
        // them at once. getCache shows the cached contacts straight away and getFriends replaces
        // them when the server answers.
        contactDbUtils = ContactDbUtils.getInstance();
        cardDbUtils = CardDbUtils.getInstance();
        getCache();
        getFriends();
        server = OcrServer.getServer(getActivity().getApplication());
        getNoRecognizeCard();
    }

    private void getNoRecognizeCard() {
        // Runs on a new thread so the table scan and the one-second pauses in getCardFromMkx2 stay
        // off the calling thread.
        final List<CardEntity> fieldsList = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CardEntity> cardEntities = cardDbUtils.queryAll();
                for (CardEntity cardEntity : cardEntities) {
                    // A card is retried only when its fields value differs from "100" and its
                    // audit is at most 1, the opposite of the audit > 1 case that onBack accepts.
                    if (!cardEntity.getFields().equals("100") && cardEntity.getAudit() <= 1) {
                        //这张名片没识别成功
                        fieldsList.add(cardEntity);
                    }
                }
                if (fieldsList.size() > 0) {
                    for (CardEntity cardEntity : fieldsList) {
                        // Cards are handled one after another on this thread, and each call first
                        // sleeps one second, so three pending cards take at least three seconds
                        // before the last request is sent.
                        getCardFromMkx2(cardEntity);
                    }
                }
            }
        }).start();
    }

    /**
     * 得到好友列表
     */
    private void getFriends() {
        Map<String, String> map = new HashMap<String, String>();
        ContactModel.getInstance().getFriends(Sign.headerMap(map), new ApiCallBack<List<SortContactBean>>() {
            @Override
            public void onSucc(List<SortContactBean> data) {
                // The list is cleared only on success, so the cached contacts stay on screen when
                // the request fails.
                contactBeanList.clear();
                for (SortContactBean contactBean : data) {
                    String trueName = contactBean.getTrueName();
                    // Contacts without a true name are left out of the list and of the cache.
                    if (trueName != null) {
                        contactBean.setFirstLetter(trueName);
                        // The value that setFirstLetter derives from the name is kept only if it
                        // is one letter from A to Z: "B" stays, while "b", "" or "AB" become "#".
                        if (!contactBean.getFirstLetter().matches("^[A-Z]$")) {
                            contactBean.setFirstLetter("#");
                        }
                        contactBeanList.add(contactBean);
                    }
                }
                // Order matters: setAdapter sorts before the list is drawn, updateSearch then
                // re-runs any open query on the new data, and the cache gets the sorted result.
                setAdapter();
                updateSearch();
                // A copy is handed to the background thread so it writes a fixed snapshot even if
                // contactBeanList is cleared again by getCache or getFriends.
                updateCache(new ArrayList<>(contactBeanList));
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onMessage(int code, String message) {

            }
        });
    }

    private void updateSearch() {
        // Only re-runs while there are results on screen; after a query that found nothing, or
        // after cancel cleared the results, a refresh leaves lvSearch as it is.
        if (mSearchCmList != null && mSearchCmList.size() > 0) {
            if (ctSeek.getText() != null) {
                String s = ctSeek.getText().toString();
                search(s);
            }
        }
    }

    /**
     * 更新缓存
     *
     * @param contactBeanList 好友数据
     */
    private void updateCache(final ArrayList<SortContactBean> contactBeanList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The table is overwritten as a whole: every row is deleted, then one row is
                    // inserted per contact in the list's order. Exceptions are swallowed, so a
                    // database error does not reach the caller.
                    contactDbUtils.deleteAll();//这里采用的覆盖的形式
                    for (SortContactBean contactBean : contactBeanList) {
                        contactDbUtils.insert(new ContactEntity(null,
                                contactBean.getUserId(),
                                contactBean.getId(),
                                contactBean.getTrueName(),
                                contactBean.getCompany(),
                                contactBean.getHeading(),
                                contactBean.getAuthStatus(),
                                contactBean.getFirstLetter(),
                                1
                        ));
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Sorting in place before notifying means both adapters and onTouchLetterChange see the
        // list grouped by first letter.
        Collections.sort(contactBeanList, new PinyinComparator());
        if (contactBeanList == null) {//数据为空
            contactLv.setAdapter(null);
        } else if (mContactAdapter == null) {//第一次
            mContactAdapter = new ContactAdapter(mContext, contactBeanList);
            contactLv.setAdapter(mContactAdapter);
        } else {
            mContactAdapter.notifyDataSetChanged();//刷新数据
        }
    }

    @Override
    public void onTouchLetterChange(boolean isTouch, String letter) {
        // Only touches move the list; a release (isTouch false) is ignored.
        if (isTouch) {
            // A linear scan from the top, so in the sorted list the first match is the start of
            // that letter's group; if no contact has the letter, the list does not move.
            for (int x = 0; x < contactBeanList.size(); x++) {
                String alphabetic = contactBeanList.get(x).getFirstLetter();
                if (TextUtils.equals(letter, alphabetic)) {//找到第一个相同首字母的Item
                    // Example: with one header and a match at index 4, setSelection(5) is called.
                    contactLv.setSelection(contactLv.getHeaderViewsCount() + x);//考虑通讯录添加若干头部条目的情况
                    break;
                }
            }
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_contacts;
    }

    /**
     * 初始化弹出窗体
     */
    public void showPopWindow() {
        // The window fills the screen, so a tap on pop_bg outside the menu rows dismisses it.
        if (popupWindow == null) {//未创建时
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.ly_popwindow, null);
            contentView.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    isPopShow = !isPopShow;
                }
            });
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final PopItem itemScan = new PopItem(R.mipmap.pop_scan, "扫一扫");
            final PopItem itemAddFriend = new PopItem(R.mipmap.pop_friend, "添加好友");
            final PopItem itemCreateChate = new PopItem(R.mipmap.pop_creategroup, "发起群聊");
            final List<PopItem> items = new ArrayList<>();
            items.add(itemScan);
            items.add(itemAddFriend);
            items.add(itemCreateChate);
            // The switch in the click handler maps positions 0, 1 and 2 to the order items were
            // added: scan, add friend, group chat; reordering items requires changing the cases
            // too.
            RecyclerAdapter<PopItem> adapter = new RecyclerAdapter<PopItem>(mContext, R.layout.ly_popitem_view, items) {
                @Override
                protected void convert(final BaseViewHolder helper, final PopItem item) {
                    helper.setImageResource(R.id.pop_img, item.getImg());
                    helper.setText(R.id.pop_title, item.getTitle());
                    helper.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = helper.getLayoutPosition();
                            switch (position) {
                                case 0://扫一扫
                                    // Scanning opens only when the camera can be used; otherwise a
                                    // toast asks for the permission.
                                    if (Util.cameraIsCanUse()) {
                                        startActivity(new Intent(mContext, MipcaActivityCapture.class));
                                    }else{
                                        ToastUtils.showShort(getActivity(),"没有摄像头权限,请到应用管理授予权限");
                                    }
                                    break;
                                case 1://添加好友
                                    startActivity(new Intent(mContext, AddFriendsActivity.class));
                                    break;
                                case 2://创建群聊
                                    startActivity(new Intent(mContext, CreateGroupChatActivity.class));
                                    break;
                            }
                            // Every item click dismisses the window and flips isPopShow back to
                            // closed.
                            popupWindow.dismiss();
                            isPopShow = !isPopShow;
                        }
                    });
                }
            };
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            LinearDivider mLinearDivider = new LinearDivider(mContext, 0, 0);
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(llm);
            recyclerView.addItemDecoration(mLinearDivider);
            recyclerView.setAdapter(adapter);
            // Both paths anchor the window below img_right; only the first call builds it.
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        } else {
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search://跳转
                // Opening the search panel hides the main content, toggles the soft keyboard and
                // focuses ctSeek.
                llSearch.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);
                InputMethodManager manager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);//切换软键盘显示状态
                ctSeek.requestFocus();//搜索框获得焦点
                break;
            case R.id.contact_ll_newfriend:
                startActivity(new Intent(mContext, NewFriendActivity.class));
                break;
            case R.id.contact_ll_mygroup:
                startActivity(new Intent(mContext, MyGroupActivty.class));
                break;
            case R.id.contact_ll_mycustomer:
                Intent mIntent = new Intent(mContext, MyCustomerActivity.class);
                startActivity(mIntent);
                break;
            case R.id.contact_ll_card:
                startActivity(new Intent(mContext, CardActivity.class));
                break;
            case R.id.img_right:
                // popupWindow is set by showPopWindow before isPopShow first becomes true, so the
                // dismiss branch has a window to close.
                if (isPopShow) {
                    //关闭
                    popupWindow.dismiss();
                } else {
                    //展开
                    showPopWindow();
                }
                isPopShow = !isPopShow;
                break;
            case R.id.tv_cancle://点击取消按钮,重新显示主列表,取消搜索结果
                // Cancel shows the main list again, drops the search results and hides the
                // keyboard.
                rlContent.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);

                if (mContactAdapter != null) {
                    mContactAdapter.notifyDataSetChanged();//刷新列表UI
                }

                ctSeek.clearFocus();//搜索框失去焦点

                // With the results emptied, updateSearch will not re-run the query when getFriends
                // next succeeds.
                mSearchCmList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mRootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    /**
     * False until the first onStop, so the first onResume does not repeat the loading that
     * initData already started.
     */
    private boolean isFirst;

    @Override
    public void onResume() {
        super.onResume();
        // The new-friend count comes from the system message table; 0 becomes "", which hides the
        // badge.
        long num = SystemMessageDBUtil.getInstance().getNewFriendNum();
        updateRedCircle(num>0?num+"":"", "", "");


        // Registers for system messages while resumed; onPause removes the fragment again.
        WebSocketWorker.smhList.add(this);
        // After the fragment has been stopped once, each resume reloads the cache and then syncs
        // from the server.
        if (isFirst){
            getCache();//初始化获得缓存数据
            getFriends();//从网络同步数据
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment becomes visible the badge is refreshed and the fragment is registered;
        // when hidden it is unregistered so onSystemMessage is not called.
        if (isVisibleToUser) {
            long num = SystemMessageDBUtil.getInstance().getNewFriendNum();
            updateRedCircle(num>0?num+"":"", "", "");

            WebSocketWorker.smhList.add(this);
        }else {
            WebSocketWorker.smhList.remove(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        WebSocketWorker.smhList.remove(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        isFirst = true;
    }

    /**
     * 通讯录列表缓存
     */
    private void getCache() {
        // Rebuilds contactBeanList from the table, skipping rows without a true name and reusing
        // the stored first letters as they are.
        contactBeanList.clear();
        List<ContactEntity> contactEntities = contactDbUtils.queryAll();
        if (contactEntities != null && contactEntities.size() > 0) {
            for (ContactEntity contactEntity : contactEntities) {
                if (contactEntity.getTrueName() != null) {
                    contactBeanList.add(new SortContactBean(contactEntity.getUserId(),
                            contactEntity.getTrueName(),
                            contactEntity.getCompany(),
                            contactEntity.getHeading(),
                            contactEntity.getAuthStatus(),
                            contactEntity.getFirstLetter(),
                            1,
                            contactEntity.getTableId()
                    ));
                }
            }
            // The adapter is set or refreshed only when the table had rows.
            setAdapter();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header rows, so a header tap gives a negative realPos and opens
        // nothing.
        int realPos = -1;
        SortContactBean sortContactBean = null;
        if (parent.getId() == R.id.contact_lv) {//通讯录列表
            // Example: with one header, position 3 maps to contactBeanList index 2.
            realPos = position - contactLv.getHeaderViewsCount();
            if (realPos>=0) {
                sortContactBean = contactBeanList.get(realPos);
            }
        } else if (parent.getId() == R.id.lv_search) {
            realPos = position - lvSearch.getHeaderViewsCount();
            if (realPos>=0) {
                sortContactBean = mSearchCmList.get(realPos);
            }
        }
        if (sortContactBean != null) {
            SortContactBean contact = sortContactBean;
            Intent it = new Intent(getActivity(), UserPersonDetailActivity.class);
            // userId is sent as a string and resource as "2", as the detail screen receives them.
            it.putExtra("userId", contact.getUserId() + "");
            it.putExtra("resource","2");
            startActivity(it);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see every later clear, refill and sort.
     */
    public List<SortContactBean> getContactList() {
        return contactBeanList;
    }

    @Override
    protected int getTitleId() {
        return R.layout.ly_home_title;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit re-runs the whole search on the current text.
        search(s);

    }

    /**
     * An empty query clears the results and refreshes the result list view. The empty view is
     * attached the first time a search finds nothing, and it stays set afterwards.
     */
    private void search(CharSequence s) {
        // Results are cleared first, so an empty query leaves an empty result list.
        mSearchCmList.clear();
        if (!TextUtils.isEmpty(s)) {//有值时才查询
            // The searcher fills mSearchCmList from contactBeanList, and its return value becomes
            // the new mSearchCmList.
            mSearchCmList = ContactSearchUtils.searchContact(s.toString(), contactBeanList, mSearchCmList);
        }

        if (mSearchCmList != null && !TextUtils.isEmpty(s)) {
            if (mSearchCmList.size() == 0) {//搜索结果为空
                // Needs the fragment's view to exist, because the empty view is looked up in it.
                View emptyView = getView().findViewById(android.R.id.empty);
                lvSearch.setEmptyView(emptyView);
            }
            // The first non-empty query creates the adapter over the current mSearchCmList; later
            // queries only notify it.
            if (adapter == null) {
                adapter = new ContactAdapter(getActivity(), mSearchCmList);
                lvSearch.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Blocks the calling thread for one second before every request, including each retry made
     * from onBack.
     */
    private void getCardFromMkx2(final CardEntity cardEntity){
        try
        {
            Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        String carduuid  = cardEntity.getCarduuid();
        String[] uuids   = {carduuid};
        // The request asks for one card by its uuid, and onBack reads only the first returned
        // card.
        server.getDataWithUUID(uuids, new OcrBackCards() {
            @Override
            public void onBack(int code, String message, OcrCard[] cards) {
                //TODO 这里需要加入各种异常处理的情况
                if (code == 0) {
                    // An empty array means no card came back, so the same card is requested again.
                    if (cards.length <= 0) {
                        //没有取到名片
                        //没有识别出来 需要再次识别
                        getCardFromMkx2(cardEntity);
                    } else {
                        OcrCard card = cards[0];
                        if (card != null) {
                            // Audit above 1 accepts the result: name, uuid, fields, company and
                            // audit are copied and the first letter is normalised as in
                            // getFriends.
                            if (card.audit > 1) {
                                cardEntity.setName(card.name);
                                cardEntity.setCarduuid(card.carduuid);
                                cardEntity.setFields(card.fields);
                                cardEntity.setCname(card.cname);
                                cardEntity.setFirstLetter(card.name);
                                cardEntity.setAudit(card.audit);
                                if (!cardEntity.getFirstLetter().matches("^[A-Z]$")) {
                                    cardEntity.setFirstLetter("#");
                                }
                                // Uploading only when the local row still exists avoids sending a
                                // card deleted meanwhile; modifyCard's success path needs that row
                                // as well.
                                CardEntity entity = cardDbUtils.queryById(cardEntity.getId() + "");
                                if (entity != null){
                                    modifyCard(cardEntity);
                                }
                            } else if (card.fields.equals("100")) {
                                cardEntity.setName(card.name);
                                cardEntity.setCarduuid(card.carduuid);
                                cardEntity.setFields(card.fields);
                                cardEntity.setFirstLetter(card.name);
                                cardEntity.setAudit(card.audit);
                                if (!cardEntity.getFirstLetter().matches("^[A-Z]$")) {
                                    cardEntity.setFirstLetter("#");
                                }
                                cardEntity.setCname(card.cname);
                                cardEntity.setLogo(card.logo);
                                cardEntity.setAddress(card.address);
                                cardEntity.setCarduuid(card.carduuid);
                                cardEntity.setDuty(card.duty);
                                cardEntity.setEmail(card.email);
                                cardEntity.setFax(card.fax);
                                cardEntity.setWebsite(card.website);
                                cardEntity.setMobile1(card.mobile1);
                                cardEntity.setMobile2(card.mobile2);
                                cardEntity.setTel1(card.tel1);
                                cardEntity.setTel2(card.tel2);
                                CardEntity entity = cardDbUtils.queryById(cardEntity.getId() + "");
                                if (entity != null){
                                    modifyCard(cardEntity);
                                }
                                return;
                            } else {
                                //没有识别出来 需要再次识别
                                getCardFromMkx2(cardEntity);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSystemMessage(String sys_type) {
        // Only "new_friend" is handled; other types are ignored.
        if (sys_type.equals("new_friend")){//新的朋友消息
            // Posting to msgHandler runs the badge update on the handler's thread, not on the
            // caller's thread.
            msgHandler.sendEmptyMessageDelayed(17,0);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment; code 17 is the only one handled.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                // A count of 0 becomes "", which hides the badge.
                String num = SystemMessageDBUtil.getInstance().getNewFriendNum() > 0 ? SystemMessageDBUtil.getInstance().getNewFriendNum() + "" : "";
                updateRedCircle(num,"","");
            }
        }
    };

    public void updateRedCircle(String newFriendApply, String birthdayCusNum, String birthdayDescir) {
        // An empty count sets tvRedcircle to INVISIBLE, so the badge keeps its layout space.
        if (!TextUtils.isEmpty(newFriendApply)) {
            tvRedcircle.setVisibility(View.VISIBLE);
            tvRedcircle.setText(newFriendApply+"");
        } else {
            tvRedcircle.setVisibility(View.INVISIBLE);
        }
        // The description line changes only when both values are non-empty; callers in this class
        // pass empty strings, so here only the new-friend badge changes.
        if (!TextUtils.isEmpty(birthdayCusNum)&&!TextUtils.isEmpty(birthdayDescir)) {
            tvDescri.setVisibility(View.VISIBLE);
            tvDescri.setText(birthdayDescir);
            tvRedcircle3.setText(birthdayCusNum);
        }
    }
}
