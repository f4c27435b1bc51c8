/*
 * Screen for composing a festival care message to customers: it shows the receiver names, loads
 * festivals into a picker, takes text with emoticons plus up to three images, and sends everything
 * through UpFilesUtil. bindView runs initView, which sets up the views and the image grid, then
 * initData, which builds the picker, requests the festivals and fills the names from the host
 * activity. The fields hold the shared state. mIdSb carries the receiver ids that sendCare posts,
 * and it is filled only by the receiver chooser's result. fesDate is set by the picker, and
 * seletedList is shared by the image adapter, the selector and the gallery preview, which all
 * report back through onActivityResult. The outcome of the upload arrives on upHandler.
 */
package com.calvaza.playticketbar.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.pickerview.OptionsPickerView;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.bean.FestivalBean;
import com.calvaza.playticketbar.contact.emoji.widget.QqUtils;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.home.adapter.SelectedImgAdapter;
import com.calvaza.playticketbar.home.view.GalleryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import sj.keyboard.EmoticonsKeyBoardPopWindow;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

public class FesCareFragment extends BaseFragment {

    @Bind(R.id.tv_itemtype)
    TextView mTvItemtype;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_bless)
    EmoticonsEditText mEtBless;
    @Bind(R.id.iv_emoji)
    ImageView mIvEmoji;
    @Bind(R.id.tv_sendtime)
    TextView mTvSendtime;
    @Bind(R.id.tv_birth)
    TextView mTvBirth;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.submit)
    Button mSubmit;
    @Bind(R.id.emotionview_layout)
    FrameLayout mEmotionviewLayout;
    @Bind(R.id.iv_addpic)
    ImageView mIvAddpic;
    @Bind(R.id.ly_content)
    LinearLayout mLyContent;
    @Bind(R.id.tv_repalbless)
    TextView mTvRepalbless;

    @Bind(R.id.rl_choosef)
    RelativeLayout rlChoosef;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.imgs)
    RecyclerView recyclerView;

    /**
     * All customers copied from the host activity; the whole list is handed to the receiver
     * chooser.
     */
    private List<CustomerBean> mCustomerList = new ArrayList<>();
    /**
     * Replaced, not appended to, each time the chooser returns a selection.
     */
    private List<CustomerBean> selectedCmList = new ArrayList<>();
    /**
     * The picker is given this same list, and onOptionsSelect indexes into it by the selected
     * position.
     */
    private ArrayList<FestivalBean> festivalList = new ArrayList<>();

    private StringBuffer mNameSb = new StringBuffer();
    /**
     * Comma-separated customer ids with no spaces, for example "3,7"; sendCare refuses to send
     * while it is empty.
     */
    private StringBuffer mIdSb = new StringBuffer();

    private static final int PREVIEW_IMAGE = 0x44;
    private static final int REQUEST_IMAGE = 0X33;
    /**
     * Matches the literal 2 used when starting the chooser, and the chooser must also return 2 as
     * its result code.
     */
    private static final int FES_REQUESTCODE = 2;

    private EmoticonsKeyBoardPopWindow mKeyBoardPopWindow;
    private EmotionKeyboard mEmotionKeyboard;
    private OptionsPickerView<FestivalBean> optionsPickerView;
    /**
     * Stays null until a festival is picked, and sendCare will not send without it.
     */
    private String fesDate;

    private SelectedImgAdapter adapter;
    /**
     * Image paths shown by the adapter; a click at the position equal to its size is treated as
     * the add-image slot.
     */
    private ArrayList<String> seletedList =new  ArrayList<>();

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
     * The picker is built before getFesList fills festivalList. The initial names skip
     * customerType 2, so customers A (type 1), B (type 2) and C (type 0) display as "A , C".
     */
    private void initData() {
        initPickerView();
        getFesList();
        // The host must be a CustomerCareActivity or this cast throws; a null list just leaves the
        // names empty.
        List<CustomerBean> allCustomer = ((CustomerCareActivity) getActivity()).getAllCustomer();
        if (allCustomer != null) {
            mCustomerList.addAll(allCustomer);
            for (int i = 0; i < mCustomerList.size(); i++) {
                if (mCustomerList.get(i).getCustomerType() != 2) {
                    if (mNameSb.length() > 0) {
                        mNameSb.append(" , ");
                    }
                    mNameSb.append(mCustomerList.get(i).getRealName());
                }
            }
        }
        // Only the displayed names are set here; mIdSb stays empty, so sending needs a pass
        // through the receiver chooser.
        mTvName.setText(mNameSb.toString());
    }

    /**
     * 初始化表情
     */
    private void initEmoticonsEditText() {
        QqUtils.initEmoticonsEditText(mEtBless);
        mEtBless.setFocusable(true);
        mEtBless.setFocusableInTouchMode(true);
        mEtBless.requestFocus();
    }

    /**
     * Called lazily from the emoji click the first time the popup is needed; tapped emoticons are
     * inserted into mEtBless through the shared click listener.
     */
    private void initKeyBoardPopWindow() {
        mKeyBoardPopWindow = new EmoticonsKeyBoardPopWindow(getActivity());
        EmoticonClickListener emoticonClickListener = QqUtils.getCommonEmoticonClickListener(mEtBless);
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        QqUtils.addQqPageSetEntity(pageSetAdapter, getActivity(), emoticonClickListener);
        mKeyBoardPopWindow.setAdapter(pageSetAdapter);
    }

    private void initView() {
        mTvRepalbless.setVisibility(View.GONE);
        mTvItemtype.setText("选择关怀客户");
        // Focus is cleared and then requested again inside initEmoticonsEditText.
        mEtBless.clearFocus();
        mIvArrow.setVisibility(View.VISIBLE);
        mTvBirth.setVisibility(View.GONE);
        mTvTime.setVisibility(View.VISIBLE);

        initEmoticonsEditText();

        adapter = new SelectedImgAdapter(mContext, seletedList);
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add slot opens the multi-image selector with the current paths pre-selected
                // and a cap of three. Any other cell opens GalleryActivity at that position, and
                // both return their result through onActivityResult.
                if (position == seletedList.size()) {
                    MultiImageSelector.create(getActivity())
                            .origin(seletedList)
                            .count(3)
                            .start(FesCareFragment.this, REQUEST_IMAGE);

                } else {

                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putStringArrayListExtra("select_result", seletedList);
                    intent.putExtra("position" ,position);
                    startActivityForResult(intent, PREVIEW_IMAGE);
                }
            }
        });
        // Three columns laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridDivider(mContext));
        recyclerView.setAdapter(adapter);


    }

    private void initPickerView() {
        optionsPickerView = new OptionsPickerView<>(getActivity());
        optionsPickerView.setPicker(festivalList);
        optionsPickerView.setTitle("选择节日");
        //设置是否循环滚动
        optionsPickerView.setCyclic(false);
        //设置默认选中项
        optionsPickerView.setSelectOptions(1);
        //监听确定选择按钮
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String fesName = festivalList.get(options1).getPickerViewText();
                // The row displays the festival name, but the date is what gets sent as
                // startAtTime.
                fesDate = festivalList.get(options1).getDate();
                mTvTime.setText(fesName);
            }
        });
        rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsPickerView.show();
            }
        });
    }


    /**
     * Attaches mOnRetryListener, so the error page's retry calls getFesList again.
     */
    public void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getFesList();
        }
    };

    /**
     * Posts an empty parameter map after signing it through Sign.headerMap. On success the list is
     * cleared and then refilled, so a null result leaves the picker with no options.
     */
    private void getFesList() {
        showExceptionPage(LoadingState.STATE_LOADING);
        Map<String, String> map = new HashMap<>();

        ContactModel.getInstance().getFes(Sign.headerMap(map), new ApiCallBack<List<FestivalBean>>() {
            @Override
            public void onSucc(List<FestivalBean> data) {
                showContentPage();
                festivalList.clear();
                if (data != null) {
                    for (FestivalBean festivalBean : data) {
                        System.out.println(festivalBean.toString());
                    }
                    festivalList.addAll(data);
                }
            }

            @Override
            public void onFail() {
                // Failure dismisses the dialog, shows the error page, whose retry loads again, and
                // a toast; the list keeps whatever it held.
                LoadManager.dismissLoad();
                showExceptionPage(LoadingState.STATE_ERROR);
                ToastUtils.showShort(getActivity(), "节日加载失败");
            }

            @Override
            public void onMessage(int code, String message) {
                // The server's own message is shown as the toast, unlike onFail's fixed text.
                LoadManager.dismissLoad();
                showExceptionPage(LoadingState.STATE_ERROR);
                ToastUtils.showShort(getActivity(), message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must equal 2. For example, customers A (id 3)
        // and B (id 7) give the names "A , B" and the ids "3,7": only the last entry gets no
        // separator.
        if (requestCode == FES_REQUESTCODE && resultCode == FES_REQUESTCODE) {//选择联系人
            if (data != null) {
                selectedCmList.clear();
                List<CustomerBean> cmList = (List<CustomerBean>) data.getSerializableExtra("selectedCmList");
                if (cmList != null) {
                    selectedCmList.addAll(cmList);
                    mNameSb.setLength(0);
                    mIdSb.setLength(0);
                    for (int i = 0; i < selectedCmList.size(); i++) {
                        if (i == selectedCmList.size() - 1) {
                            mNameSb.append(selectedCmList.get(i).getRealName());
                            mIdSb.append(selectedCmList.get(i).getId());
                        } else {
                            mNameSb.append(selectedCmList.get(i).getRealName() + " , ");
                            mIdSb.append(selectedCmList.get(i).getId() + ",");
                        }
                    }
                    mTvName.setText(mNameSb.toString());
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {

            // Only RESULT_OK replaces the paths; a cancelled selector leaves the current images as
            // they are.
            if (resultCode == Activity.RESULT_OK) {
                seletedList.clear();
                seletedList.addAll(data.getStringArrayListExtra("select_result"));
                adapter.notifyDataSetChanged();
                System.out.println("选择图片路径" + seletedList.toString());
            }

        } else if (requestCode == PREVIEW_IMAGE) {
            // The preview returns the full list, possibly with images removed, so it replaces
            // seletedList instead of merging into it.
            if (resultCode == Activity.RESULT_OK) {
                seletedList.clear();
                seletedList.addAll(data.getStringArrayListExtra("select_result"));
                adapter.notifyDataSetChanged();
                System.out.println("预览图片路径" + seletedList.toString());

            }
        }
        adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_cm_care;
    }

    @OnClick({R.id.submit, R.id.rl_choosef, R.id.iv_addpic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                sendCare();
                break;
            case R.id.iv_addpic:
                // Same selector call as the grid's add slot, so both paths return through
                // REQUEST_IMAGE.
                MultiImageSelector.create(getActivity())
                        .origin(seletedList)
                        .count(3)
                        .start(FesCareFragment.this, REQUEST_IMAGE);
                break;
            case R.id.rl_choosef:
                Intent intent = new Intent(getActivity(), ChooseReceiverActivity.class);
                // The chooser gets every customer plus flag 2, and it answers with request code 2
                // in onActivityResult.
                intent.putExtra("allcustomer", (Serializable) mCustomerList);
                intent.putExtra("flag", 2);
                startActivityForResult(intent, 2);
                break;
        }
    }

    // 关怀消息发送
    private void sendCare() {
        // The text and receiver ids are checked first, then the festival date. The request sends
        // customerIds, type "2", content and startAtTime, with the chosen image paths, to the
        // careAdd endpoint, and the result comes back on upHandler.
        if (!TextUtils.isEmpty(mEtBless.getText()) && !TextUtils.isEmpty(mIdSb.toString())) {
            if (fesDate != null) {
                LoadManager.showLoad(getActivity(), "正在发送...");
                Map<String, Object> map = new HashMap<>();
                map.put("customerIds", mIdSb.toString());
                map.put("type","2");
                map.put("content", mEtBless.getText().toString());
                map.put("startAtTime", fesDate);
                UpFilesUtil.UpLoadFiles(getActivity(), HttpUrls.ENDPOINT+"wqb/customer/careAdd", map, seletedList, upHandler);
            }else{
                ToastUtils.showShort(getActivity(),"请选择节日");
            }

        } else {
            ToastUtils.showShort(getActivity(), "内容或接收人不可为空");
        }
    }

    /**
     * Message 0x11 means the upload succeeded and 0x33 means it failed; both close the loading
     * dialog, while any other code leaves it open.
     */
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 0x11) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "发送成功!");
                }else if (msg.what == 0x33){
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "发送失败");
                }
            }
        }
    };


    /**
     * Builds an EmotionKeyboard that ties the emotion panel, the edit text and the emoji icon
     * together, attaches the global item-click manager to mEtBless, and places the factory's emoji
     * fragment into emotionview_layout through the activity's fragment manager.
     */
    public void initEmotionDynamicFragment() {
        //创建表情面板管理
        mEmotionKeyboard = EmotionKeyboard.with(getActivity()).setEmotionView(mEmotionviewLayout)
                .bindToContent(mEtBless).bindToEditText(mEtBless).bindToEmotionButton(mIvEmoji).build();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        globalOnItemClickManager.attachToEditText(mEtBless);
        //创建要显示Fragment对象 表情Fragment
        EmotiomComplateFragment emotiomComplateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        //获取FragmentManager
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //将EmotiomComplateFragment替换到emotionview_layout
        transaction.replace(R.id.emotionview_layout, emotiomComplateFragment);
        //提交事务
        transaction.commit();
    }

    @OnClick(R.id.iv_emoji)
    public void onClick() {
        if (mKeyBoardPopWindow != null && mKeyBoardPopWindow.isShowing()) {
            mKeyBoardPopWindow.dismiss();
        } else {
            if (mKeyBoardPopWindow == null) {
                initKeyBoardPopWindow();
            }
            mKeyBoardPopWindow.showPopupWindow();
        }

    }

}
