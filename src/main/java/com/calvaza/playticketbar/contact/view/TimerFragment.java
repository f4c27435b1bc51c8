/*
 * Schedules a reminder for customers. The host activity supplies the initial customer list, and
 * the user picks receivers in ChooseReceiverActivity, enters text with an emoticon popup and picks
 * a future time; submit then uploads the request. Receiver names and ids accumulate in two
 * StringBuffers filled by onActivityResult, and the picked time lives in selectedtime; sendCare
 * reads all three. bindView runs the setup in a fixed order: view texts, then data, then edit-text
 * focus, then the time picker. The upload reports back through upHandler, which closes the loading
 * dialog.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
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
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.emoji.widget.QqUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.keyboard.EmoticonsKeyBoardPopWindow;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

public class TimerFragment extends BaseFragment {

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
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    /**
     * Used both as the request code for the receiver chooser and as its "flag" extra.
     * onActivityResult only accepts results carrying this code.
     */
    private static final int TIMER_REQUESTCODE = 0x0003;
    private EmoticonsKeyBoardPopWindow mKeyBoardPopWindow;
    private List<CustomerBean> mCustomerList = new ArrayList<>();
    private List<CustomerBean> selectedCmList = new ArrayList<>();
    /**
     * Hold the receivers' names joined by " , " and their ids joined by ",". mIdSb is only written
     * in onActivityResult, so it stays empty until receivers are chosen and submit is refused
     * until then.
     */
    private StringBuffer mNameSb = new StringBuffer();
    private StringBuffer mIdSb = new StringBuffer();
    private TimePickerView pvTime;
    private String selectedtime;
    /**
     * Created on the thread that constructs the fragment and uses that thread's Looper. A what of
     * 17 is treated as success and 51 as failure, and both dismiss the loading dialog. A null
     * message or any other code is ignored.
     */
    private Handler upHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
            } else if (msg.what == 17) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(mContext, "设置成功!");
            } else if (msg.what == 51) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(mContext, "设置失败");
            }
        };
    };

    /**
     * Formats date as "yyyy-MM-dd HH:mm" only if it is strictly later than the current instant,
     * otherwise returns null. The picker callback treats null or empty as an invalid pick.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //传入的Date()对象的时间
        boolean after = date.after(new Date(System.currentTimeMillis()));
        String time = null;
        if (after) {
            time = format.format(date);
        }
        return time;
    }

    private EmotionKeyboard mEmotionKeyboard;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Order matters: initView sets the placeholder texts first, and initData then overwrites
     * mTvName with the customers' names. initTimePV needs rlTime and mTvTime already bound.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
        initData();
        initEmoticonsEditText();
        initTimePV();
    }

    private void initData() {
        // Assumes the host is CustomerCareActivity; any other host fails the cast. A null list
        // leaves mTvName set to an empty string.
        List<CustomerBean> mdata = ((CustomerCareActivity) getActivity()).getAllCustomer();
        if (mdata != null) {
            mCustomerList.addAll(mdata);
            for (int i = 0; i < mCustomerList.size(); i++) {
                // The last name gets no separator, so names A and B give "A , B".
                if (i == mCustomerList.size() - 1) {
                    mNameSb.append(mCustomerList.get(i).getRealName());
                } else {
                    mNameSb.append(mCustomerList.get(i).getRealName() + " , ");
                }
            }
        }
        mTvName.setText(mNameSb.toString());
    }

    private void initTimePV() {

        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
        //设置当前时间
        pvTime.setTime(new Date());
        //设置是否循环滚动
        pvTime.setCyclic(false);
        //设置是否能通过点击取消按钮消失
        pvTime.setCancelable(true);
        //设置选择回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The time is checked when it is picked and again at submit. A picked time can
                // pass into the past before submit is pressed.
                selectedtime = getTime(date);
                // An invalid pick still overwrites selectedtime with null, so a later submit asks
                // for a time again instead of using the earlier pick.
                if (!TextUtils.isEmpty(selectedtime)) {
                    mTvTime.setText(selectedtime);
                } else {
                    ToastUtils.showShort(getActivity(), "时间必须大于当前时间");
                }
            }
        });
        // Opening the picker is wired here rather than through the binder, so rl_time only
        // responds after initTimePV has run.
        rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();// 弹出选择器
            }
        });

    }

    /**
     * Adapts the care layout for reminders: the photo, reply and birthday views are hidden, and
     * the time row is shown with a placeholder text.
     */
    private void initView() {
        mIvAddpic.setVisibility(View.GONE);
        mTvRepalbless.setVisibility(View.GONE);
        mTvItemtype.setText("选择相关客户");
        mTvSendtime.setText("提醒时间");
        mSubmit.setText("设置提醒");
        mEtBless.setHint("");
        mIvArrow.setVisibility(View.VISIBLE);
        mTvBirth.setVisibility(View.GONE);
        mTvTime.setVisibility(View.VISIBLE);
        mTvTime.setText("请选择时间");
    }

    private void initEmoticonsEditText() {
        QqUtils.initEmoticonsEditText(mEtBless);
        mEtBless.setFocusable(true);
        mEtBless.setFocusableInTouchMode(true);
        mEtBless.requestFocus();
    }

    /**
     * 初始化键盘弹窗
     */
    private void initKeyBoardPopWindow() {
        // Built lazily on the first emoji tap. The page-set adapter gets QQ emoticon pages whose
        // click listener is tied to mEtBless.
        mKeyBoardPopWindow = new EmoticonsKeyBoardPopWindow(getActivity());
        EmoticonClickListener mEmoticonClickListener = QqUtils.getCommonEmoticonClickListener(mEtBless);
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        QqUtils.addQqPageSetEntity(pageSetAdapter, getActivity(), mEmoticonClickListener);
        mKeyBoardPopWindow.setAdapter(pageSetAdapter);
    }

    /**
     * Toggles the emoticon popup: it is created on first use, shown when hidden and dismissed when
     * already showing.
     */
    @OnClick({R.id.iv_emoji})
    public void onClick() {
        if (mKeyBoardPopWindow == null || !mKeyBoardPopWindow.isShowing()) {
            if (mKeyBoardPopWindow == null) {
                initKeyBoardPopWindow();
            }
            mKeyBoardPopWindow.showPopupWindow();
        } else {
            mKeyBoardPopWindow.dismiss();
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_cm_care;
    }

    /**
     * rl_choosef opens the receiver chooser with the full customer list, and its result comes back
     * in onActivityResult. Submit validates and sends through sendCare.
     */
    @OnClick({R.id.submit, R.id.rl_choosef})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_choosef:
                Intent intent = new Intent(getActivity(), ChooseReceiverActivity.class);
                // mCustomerList is an ArrayList, so the Serializable cast holds.
                intent.putExtra("allcustomer", (Serializable) mCustomerList);
                intent.putExtra("flag", TIMER_REQUESTCODE);
                startActivityForResult(intent, TIMER_REQUESTCODE);
                break;

            case R.id.submit:
                sendCare();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that have this request code, result code 0x0002 and non-null data are read.
        // Anything else passes straight to super.
        if (requestCode == TIMER_REQUESTCODE && resultCode == 0x0002 && data != null) {
            // The previous selection is cleared before the extra is checked. A null extra
            // therefore empties selectedCmList, while the name and id buffers keep their old
            // contents.
            selectedCmList.clear();
            List<CustomerBean> selectedCust = (List<CustomerBean>) data.getSerializableExtra("selectedCmList");
            if (selectedCust != null) {
                selectedCmList.addAll(selectedCust);
                // Both buffers are rebuilt from scratch. For ids 7 and 9, mIdSb becomes "7,9", and
                // mNameSb joins the names with " , ".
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendCare() {
        // Checks run in order: content and receivers first, then whether a time was picked, then
        // whether it is still in the future.
        if (!TextUtils.isEmpty(mEtBless.getText()) && !TextUtils.isEmpty(mIdSb.toString())) {
            if (TextUtils.isEmpty(selectedtime)) {
                ToastUtils.showShort(getActivity(), "请选择时间");
            } else if (selectedtime.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) <= 0) {
                ToastUtils.showShort(getActivity(), "时间必须大于当前时间");
            } else {
                LoadManager.showLoad(getActivity(), "正在发送...");
                Map<String, Object> map = new HashMap<>();
                map.put("customerIds", mIdSb.toString());
                map.put("type", "3"); //提醒
                map.put("content", mEtBless.getText().toString());
                map.put("startAtTime", selectedtime);
                // No files are passed. The result arrives later as a message on upHandler, which
                // dismisses the loading dialog shown above.
                UpFilesUtil.UpLoadFiles(getActivity(), HttpUrls.ENDPOINT + "wqb/customer/careAdd", map, null, upHandler);
            }
        } else {
            ToastUtils.showShort(getActivity(), "内容或接收人不可为空");
        }
    }

    /**
     * Builds an EmotionKeyboard with mEmotionviewLayout as its panel, mEtBless as both content and
     * edit box, and mIvEmoji as the toggle. It then places the fragment the factory returns for 1
     * into that panel. It needs the views already bound and a host with a support fragment
     * manager.
     */
    public void initEmotionDynamicFragment() {
        //初始化表情面板内容
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
        // 绑定要显示的区域
                .setEmotionView(mEmotionviewLayout)
                // 绑定要将表情显示到的内容区
                .bindToContent(mEtBless)
                // 绑定编辑框
                .bindToEditText(mEtBless)
                // 绑定显示表情面板的按钮
                .bindToEmotionButton(mIvEmoji).build();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        // 让全局的表情布局管理器，持有当前的 EditText
        globalOnItemClickManager.attachToEditText(mEtBless);
        // 设置默认显示的表情Fragment
        EmotiomComplateFragment complateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emotionview_layout, complateFragment);
        transaction.commit();
    }
}
