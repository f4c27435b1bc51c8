/*
 * Screen for sending a greeting: text with emoji plus up to three images, sent to customers picked
 * by the user. On bind it fetches a customer list from ContactModel and shows the names of
 * customers whose type is not 2. Picking receivers in ChooseReceiverActivity rebuilds the name
 * text and the comma-separated id string. sendCare only proceeds when that id string is non-empty,
 * so receivers must be picked before sending. The upload runs through UpFilesUtil, which reports
 * back to upHandler. seletedList is shared by reference with the image grid adapter, and each
 * selector or preview result refills it in place.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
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
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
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

public class BirthCareFragment extends BaseFragment {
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
    @Bind(R.id.imgs)
    RecyclerView recyclerView;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    private EmoticonsKeyBoardPopWindow mKeyBoardPopWindow;
    /**
     * Holds the most recently fetched customers. It is refilled on each successful fetch and
     * handed whole to the receiver chooser.
     */
    private List<CustomerBean> mBirthCmList = new ArrayList<>();
    /**
     * Reused for two purposes, the fetched name list and the chosen receivers' names. Both paths
     * reset it before appending, so a reload or a new pick does not add to old text.
     */
    private StringBuffer mNameSb = new StringBuffer();
    private static final int BIRTHDAY_REQUSETCODE = 1;
    private List<CustomerBean> selectedCmList = new ArrayList<>();
    /**
     * Comma-separated ids of the chosen receivers. Only onActivityResult fills it, and sendCare
     * refuses to send while it is empty.
     */
    private StringBuffer mIdSb = new StringBuffer();
    /**
     * Image paths shared with the grid adapter. Updates clear and refill this same list, then
     * notify the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<String> seletedList = new ArrayList<>();
    private SelectedImgAdapter adapter;
    private static final int REQUEST_IMAGE = 0x22;//图库请求码
    private static final int PREVIEW_IMAGE = 0x33;
    /**
     * Receives the upload result from UpFilesUtil. what 0x11 shows success and 0x33 shows failure,
     * and both close the loading dialog opened in sendCare. Any other what value leaves that
     * dialog on screen.
     */
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 0x11) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "发送成功!");
                } else if (msg.what == 0x33) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "发布失败");
                }
            }
        }
    };

    /**
     * No presenter is used. Network calls go straight to ContactModel and UpFilesUtil.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        mTvRepalbless.setVisibility(View.GONE);
        // Starts the fetch that fills the name line. The emoji editor and the image grid are set
        // up right after, without waiting for the response.
        getBirthdayCm();
        initEmoticonsEditText();
        initData();
    }

    private void initData() {
        // The adapter gets seletedList itself, not a copy, so later changes to the list reach the
        // grid after a notify.
        adapter = new SelectedImgAdapter(mContext, seletedList);
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size lies past the last image and is treated as the
                // add cell. For example, with two images, position 2 opens the selector and
                // positions 0 and 1 open the preview.
                if (position == seletedList.size()) {
                    // count(3) caps the selection at three images, and origin passes the current
                    // paths so they come back pre-selected. The full result replaces the list in
                    // onActivityResult.
                    MultiImageSelector.create(getActivity())
                            .origin(seletedList)
                            .count(3)
                            .start(BirthCareFragment.this, REQUEST_IMAGE);
                } else {
                    //                到预览界面
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    // The preview receives the whole list and the tapped index, and returns an
                    // edited list under the same "select_result" key.
                    intent.putStringArrayListExtra("select_result", seletedList);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, PREVIEW_IMAGE);
                }
            }
        });
        // Three columns in a vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridDivider(mContext));
        recyclerView.setAdapter(adapter);
    }

    private void getBirthdayCm() {
        // Cleared before the request, so a retry does not append the names a second time.
        mNameSb.setLength(0);
        showExceptionPage(LoadingState.STATE_LOADING);
        Map<String, String> map = new HashMap<>();
        ContactModel.getInstance().getBirthdayCm(Sign.headerMap(map), new ApiCallBack<List<CustomerBean>>() {
            @Override
            public void onSucc(List<CustomerBean> data) {
                showContentPage();
                // If data is null, the previous customer list is kept, but the name line is still
                // set to the just-cleared buffer and so becomes empty.
                if (data != null) {
                    mBirthCmList.clear();
                    mBirthCmList.addAll(data);
                    for (int i = 0; i < mBirthCmList.size(); i++) {
                        // Customers of type 2 are left out of the shown names. The separator is
                        // added between shown names only, e.g. A, B, C
                        // give "A 、B 、C".
                        if (mBirthCmList.get(i).getCustomerType() != 2) {
                            if (mNameSb.length() > 0) {
                                mNameSb.append(" 、");
                            }
                            mNameSb.append(mBirthCmList.get(i).getRealName());
                        }
                    }
                }
                mTvName.setText(mNameSb.toString());
            }

            @Override
            public void onFail() {
                // The error page offers a retry through mOnRetryListener, which reruns this fetch.
                showExceptionPage(LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                // Shows the server's message as well as the error page.
                showExceptionPage(LoadingState.STATE_ERROR);
                ToastUtils.showShort(getActivity(), message);
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_cm_care;
    }

    /**
     * 显示异常页面
     */
    public void showExceptionPage(LoadingState state) {
        // Always attaches the fragment's retry listener, so callers only choose the state to show.
        showExceptionPage(mOnRetryListener, state);
    }

    private void initEmoticonsEditText() {
        //表情管理器
        QqUtils.initEmoticonsEditText(mEtBless);
        // Makes the greeting field focusable by touch and takes focus at once, so typing can start
        // without tapping it first.
        mEtBless.setFocusable(true);
        mEtBless.setFocusableInTouchMode(true);
        mEtBless.requestFocus();
    }

    /**
     * The popup is created on first use only. A tap while it is showing dismisses it, and any
     * other tap shows it.
     */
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

    private void initKeyBoardPopWindow() {
        // Builds the emoji popup. Clicks in it go to a listener bound to mEtBless, and the QQ
        // emoji page set is added before the adapter is attached.
        mKeyBoardPopWindow = new EmoticonsKeyBoardPopWindow(getActivity());
        //表情监听
        EmoticonClickListener emoticonClickListener = QqUtils.getCommonEmoticonClickListener(mEtBless);
        //表情切换适配
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        //默认表情
        QqUtils.addQqPageSetEntity(pageSetAdapter, getActivity(), emoticonClickListener);
        mKeyBoardPopWindow.setAdapter(pageSetAdapter);
    }

    @OnClick({R.id.submit, R.id.rl_choosef, R.id.iv_addpic})
    public void onClick(View view) {
        // Dispatches on view id for the three views bound to this method. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.submit: {
                sendCare();
                break;
            }
            //            选择接收人
            case R.id.rl_choosef: {
                Intent intent = new Intent(getActivity(), ChooseReceiverActivity.class);
                // The list is passed as Serializable, which works because the field is an
                // ArrayList. Results come back on BIRTHDAY_REQUSETCODE.
                intent.putExtra("birthCm", (Serializable) mBirthCmList);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, BIRTHDAY_REQUSETCODE);
                break;
            }
            //            添加图片
            case R.id.iv_addpic: {
                MultiImageSelector.create(getActivity())
                        .origin(seletedList)
                        .count(3)
                        .start(BirthCareFragment.this, REQUEST_IMAGE);
                break;
            }
        }
    }

    /**
     * 发送祝福
     */
    private void sendCare() {
        // Sending needs both greeting text and at least one chosen receiver. A receiver list that
        // was only fetched, not chosen, leaves mIdSb empty.
        if (TextUtils.isEmpty(mEtBless.getText()) || TextUtils.isEmpty(mIdSb.toString())) {
            ToastUtils.showShort(getActivity(), "内容或接收人不可为空");
        } else {
            // The loading dialog stays open until upHandler gets 0x11 or 0x33.
            LoadManager.showLoad(getActivity(), "正在发送...");
            Map<String, Object> map = new HashMap<>();
            // Ids in the form built in onActivityResult, e.g. "3,7" for two receivers.
            map.put("customerIds", mIdSb.toString());
            map.put("type", "1");
            map.put("content", mEtBless.getText().toString());
            SpannableString spannableString = new SpannableString(mEtBless.getText().toString());
            // Prints the full greeting text to standard output.
            System.out.println("表情-----" + spannableString.subSequence(0,spannableString.length()));
            map.put("startAtTime", "");
            // Posts the fields in map together with the selected image paths to the careAdd
            // endpoint. The result arrives asynchronously on upHandler.
            UpFilesUtil.UpLoadFiles(getActivity(), HttpUrls.ENDPOINT + "wqb/customer/careAdd", map, seletedList, upHandler);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 from the receiver chooser is handled; other codes leave the current
        // selection unchanged.
        if (requestCode == BIRTHDAY_REQUSETCODE && resultCode == 2) {
            if (data != null) {
                selectedCmList.clear();
                // This local list hides the field of the same name, which is why the field is
                // written through this. The field is cleared before the extra is read.
                List<CustomerBean> selectedCmList = (List<CustomerBean>) (data.getSerializableExtra("selectedCmList"));
                if (selectedCmList != null) {
                    this.selectedCmList.addAll(selectedCmList);
                    mNameSb.setLength(0);
                    mIdSb.setLength(0);
                    // The last entry gets no separator. For example, A (id 3) and B (id 7) give "A
                    // , B" and "3,7".
                    for (int i = 0; i < this.selectedCmList.size(); i++) {
                        if (i == this.selectedCmList.size() - 1) {
                            mNameSb.append(this.selectedCmList.get(i).getRealName());
                            mIdSb.append(this.selectedCmList.get(i).getId());
                        } else {
                            mNameSb.append(this.selectedCmList.get(i).getRealName() + " , ");
                            mIdSb.append(this.selectedCmList.get(i).getId() + ",");
                        }
                    }
                    mTvName.setText(mNameSb.toString());
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // -1 is Activity.RESULT_OK, so a cancelled selector keeps the current images.
            if (resultCode == -1) {
                seletedList.clear();
                // The selector returns the full selection, including the pre-selected origin
                // paths, so replacing the list does not lose earlier images.
                seletedList.addAll(data.getStringArrayListExtra("select_result"));
                adapter.notifyDataSetChanged();
                System.out.println("选择图片路径" + seletedList.toString());
            }
        } else if (requestCode == PREVIEW_IMAGE && resultCode == -1) {
            seletedList.clear();
            // The preview result replaces the list in the same way, so images removed in the
            // preview disappear from the grid.
            seletedList.addAll(data.getStringArrayListExtra("select_result"));
            adapter.notifyDataSetChanged();
            System.out.println("预览图片路径" + seletedList.toString());
        }
        // Refreshes the grid after every result, whichever branch ran.
        adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重试
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {

        // Shows the loading state and reruns the customer fetch. That fetch resets mNameSb first,
        // so names are not duplicated.
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getBirthdayCm();
        }
    };
}
