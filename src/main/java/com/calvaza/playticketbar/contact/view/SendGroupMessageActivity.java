/*
 * Screen for composing a scheduled message to several customers at once, with text, emoticons and
 * up to three photos. Customers passed in by the launching intent are handed on to
 * ChooseReceiverActivity, whose result fills the receiver list and the comma-joined id string. The
 * time picker sets selectedtime only for future times, and the image selector and gallery preview
 * rewrite the photo paths shown in the grid. On submit, sendCare checks these inputs and passes
 * them to UpFilesUtil, whose reply reaches upHandler and either closes the screen or reports
 * failure.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.pickerview.TimePickerView;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.emoji.widget.QqUtils;
import com.calvaza.playticketbar.home.adapter.SelectedImgAdapter;
import com.calvaza.playticketbar.home.view.GalleryActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import sj.keyboard.EmoticonsKeyBoardPopWindow;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

public class SendGroupMessageActivity extends BaseActivity {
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
    //当前类用到的全局变量
    private List<CustomerBean> mCustomerList = new ArrayList<>();
    /**
     * Receivers returned by ChooseReceiverActivity; each new result replaces the list whole rather
     * than merging into it.
     */
    private List<CustomerBean> selectedCmList = new ArrayList<>();
    /**
     * Receiver display names joined by " , " for the name label.
     */
    private StringBuffer mNameSb = new StringBuffer();
    /**
     * Receiver ids joined by plain commas and sent as customerIds; sendCare treats an empty value
     * as no receiver chosen.
     */
    private StringBuffer mIdSb = new StringBuffer();
    private TimePickerView pvTime;
    /**
     * Formatted send time, set only by the picker; it stays null until a future time is picked,
     * and sendCare refuses to send while it is empty.
     */
    private String selectedtime;
    /**
     * Created on the first emoji tap and reused afterwards.
     */
    private EmoticonsKeyBoardPopWindow mKeyBoardPopWindow;

    /**
     * 照片
     */
    @Bind(R.id.imgs)
    RecyclerView recyclerView;
    private SelectedImgAdapter adapter;
    /**
     * Local photo paths shared by the grid adapter, the selector (as its starting selection) and
     * the gallery preview.
     */
    private ArrayList<String> seletedList = new ArrayList<>();
    //变量
    private static final int REQUEST_IMAGE = 34;
    private static final int PREVIEW_IMAGE = 51;
    private static final int GROUPMESSAGE_REQUESTCODE = 4;
    /**
     * 表情键盘
     */
    private EmotionKeyboard mEmotionKeyboard;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * The order matters: initView sets the labels first, initData creates the photo adapter and
     * wires the grid, and initTimePV attaches to rlTime and mTvTime.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
        initData();
        initEmoticonsEditText();
        initTimePV();
    }

    private void initData(){
    	// Customer list from the launching screen; a missing extra leaves mCustomerList empty
    	// rather than null.
    	List<CustomerBean> mAllCustomerList =(List<CustomerBean>) getIntent().getSerializableExtra("mAllCustomerList");
    	if(mAllCustomerList != null){
    		mCustomerList.addAll(mAllCustomerList);
    	}
    	mTvName.setText("");
		recyclerView.setAdapter(adapter);
		// The adapter wraps seletedList itself, so later clear and addAll calls on that list show
		// in the grid after notifyDataSetChanged.
		adapter = new SelectedImgAdapter(mContext, seletedList);
    	choosePicture();
    }
	//添加或者预览照片
	private void choosePicture(){
		adapter.setmOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A tap at a position equal to the photo count counts as the add tile, e.g.
				// position 2 with two photos opens the selector. Smaller positions open the
				// preview at that photo.
				if (position == seletedList.size()) {//添加照片
					// The selector starts from the current paths and allows at most three photos
					// in total.
					MultiImageSelector.create(SendGroupMessageActivity.this)
							.origin(seletedList)
							.count(3).start(SendGroupMessageActivity.this,
							REQUEST_IMAGE);
				} else {//查看照片

					Intent intent = new Intent(SendGroupMessageActivity.this, GalleryActivity.class);
					intent.putStringArrayListExtra("select_result", seletedList);
					intent.putExtra("position", position);
					startActivityForResult(intent, PREVIEW_IMAGE);
				}
			}
		});
		// Three columns, so the three allowed photos fit in one row.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.addItemDecoration(new GridDivider(mContext));
		recyclerView.setAdapter(adapter);
	}

    private void initTimePV(){
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // getTime returns null for any time not later than now. A past pick therefore
                // clears selectedtime, keeps the old label and shows a toast saying the time must
                // be later than now.
                selectedtime = getTime(date);
                if(!TextUtils.isEmpty(selectedtime)) {
                    mTvTime.setText(selectedtime);
                }else{
                    ToastUtils.showShort(SendGroupMessageActivity.this, "时间必须大于当前时间");
                }
            }
        });
        // Tapping the time row opens the picker, preset to the moment initTimePV ran.
        rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });
    }

    private void initView(){
        TitleManager.showDefaultTitle(this, "群发消息");
        mTvRepalbless.setVisibility(View.GONE);
        mTvItemtype.setText("请选择好友");
        mEtBless.setHint("");
        mIvArrow.setVisibility(View.VISIBLE);
        mTvBirth.setVisibility(View.GONE);
        mTvTime.setVisibility(View.VISIBLE);
        mTvTime.setText("请选择时间");

    }

    /**
     * Focus is requested so the text field is ready for typing as the screen opens.
     */
    private void initEmoticonsEditText(){
        QqUtils.initEmoticonsEditText(mEtBless);
        //保证弹起键盘
        mEtBless.setFocusable(true);
        mEtBless.setFocusableInTouchMode(true);
        mEtBless.requestFocus();
    }

    /**
     * Builds the emoticon pop-up from QqUtils pages, with each emoticon click routed into
     * mEtBless.
     */
    private void initKeyBoardPopWindow(){
        mKeyBoardPopWindow = new EmoticonsKeyBoardPopWindow(this);
        EmoticonClickListener emoticonClickListener = QqUtils.getCommonEmoticonClickListener(mEtBless);
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        QqUtils.addQqPageSetEntity(pageSetAdapter, this, emoticonClickListener);
        mKeyBoardPopWindow.setAdapter(pageSetAdapter);
    }

    /**
     * Toggles the pop-up: it dismisses the pop-up when it is showing, and otherwise creates it on
     * first use and shows it.
     */
    @OnClick(R.id.iv_emoji)
    public void  onClick(){
        if(mKeyBoardPopWindow!= null && mKeyBoardPopWindow.isShowing()){
            mKeyBoardPopWindow.dismiss();
        }else{
            if(mKeyBoardPopWindow == null){
                initKeyBoardPopWindow();
            }
            mKeyBoardPopWindow.showPopupWindow();
        }
    }
    /**
     * Formats the date as yyyy-MM-dd HH:mm only if it is strictly after now. For example, picking
     * 14:30 at 14:00 gives the formatted text, while picking 13:59 gives null, which callers treat
     * as invalid.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean after = date.after(new Date(System.currentTimeMillis()));
        if(after){
            return format.format(date);
        }else{
            return null;
        }

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_cm_care;
    }

    /**
     * Shared handler for submit, the receiver row and add-picture, dispatched on the tapped view's
     * id.
     */
    @OnClick({R.id.submit, R.id.rl_choosef, R.id.iv_addpic})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.submit:
                sendCare();
                break;
            case R.id.rl_choosef:
                Intent intentF = new Intent(this, ChooseReceiverActivity.class);
                // Sends the full customer list with flag 2; the chosen receivers come back under
                // GROUPMESSAGE_REQUESTCODE.
                intentF.putExtra("allcustomer", (Serializable) mCustomerList);
                intentF.putExtra("flag", 2);
                startActivityForResult(intentF, GROUPMESSAGE_REQUESTCODE);
                break;

            case R.id.iv_addpic://添加照片
                // Same selector call as the grid's add tile, capped at three photos.
                MultiImageSelector.create(this)
                        .origin(seletedList)
                        .count(3).start(this,
                        REQUEST_IMAGE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receiver results count only with result code 2; any other code leaves the previous
        // selection in place.
        if(requestCode == GROUPMESSAGE_REQUESTCODE && resultCode == 2){
            if(data != null){
                selectedCmList.clear();
                List<CustomerBean> mReceiveCmList = (List<CustomerBean>) data.getSerializableExtra("selectedCmList");
                if(mReceiveCmList != null){
                    selectedCmList.addAll(mReceiveCmList);
                    // Both strings are reset so that a new selection replaces the old one instead
                    // of being appended to it.
                    mNameSb.setLength(0);
                    mIdSb.setLength(0);
                    for(int i = 0; i < selectedCmList.size(); i++) {
                        // The last receiver gets no separator, e.g. ids 7, 9, 12 give "7,9,12" and
                        // names A, B give "A , B".
                        if(i == selectedCmList.size()-1){
                            mNameSb.append(selectedCmList.get(i).getRealName());
                            mIdSb.append(selectedCmList.get(i).getId());
                        }else {
                            mNameSb.append(selectedCmList.get(i).getRealName() + " , ");
                            mIdSb.append(selectedCmList.get(i).getId() + ",");
                        }
                    }
                    // The label reads that the message goes to N friends, e.g. 3 for three
                    // receivers.
                    mTvItemtype.setText("您将发消息给" + selectedCmList.size() + "位朋友");
                    mTvName.setText(mNameSb.toString());
                }
            }
        }else if(requestCode == REQUEST_IMAGE){
            // Only a confirmed selection replaces the paths; a cancelled selector leaves the
            // photos unchanged.
            if (resultCode == RESULT_OK) {
                seletedList.clear();
                seletedList.addAll(data.getStringArrayListExtra("select_result"));
                adapter.notifyDataSetChanged();
                System.out.println("选择图片路径" + seletedList.toString());
            }
        }else if(requestCode == PREVIEW_IMAGE){
            if(resultCode == RESULT_OK){
                // The list returned from the preview replaces seletedList whole.
                seletedList.clear();
                seletedList.addAll(data.getStringArrayListExtra("select_result"));
                adapter.notifyDataSetChanged();
                System.out.println("预览图片路径" + seletedList.toString());

            }
        }
        adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendCare(){
        // Checks run in order, text and receivers first and then the time, stopping at the first
        // failure with a toast. TextUtils.isEmpty treats both null and "" as missing.
        if(TextUtils.isEmpty(mEtBless.getText()) || TextUtils.isEmpty(mIdSb.toString())){
            ToastUtils.showShort(this, "内容或接收人不可为空");
            return;
        }
        if(TextUtils.isEmpty(selectedtime)){
            ToastUtils.showShort(this, "请选择时间");
            return;
        }
        // The loading dialog stays up until upHandler receives a reply code.
        LoadManager.showLoad(this, "正在发送...");
        // Upload form fields: receiver ids as one comma string, type fixed at "4", the message
        // text, and the picked time in yyyy-MM-dd HH:mm.
        Map<String, Object> params = new HashMap<>();
        params.put("customerIds", mIdSb.toString());
        params.put("type", "4");
        params.put("content", mEtBless.getText().toString());
        params.put("startAtTime", selectedtime);

        // Posts the fields and photo paths to the careAdd endpoint; the outcome arrives later as a
        // message on upHandler.
        UpFilesUtil.UpLoadFiles(this, HttpUrls.ENDPOINT + "wqb/customer/careAdd", params, seletedList, upHandler);

    }
    /**
     * Created with the no-argument constructor while the activity is constructed, so its messages
     * run on that thread's looper.
     */
    private Handler upHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg != null){
                // Code 17 hides the loader, shows success and closes the screen. Code 51 hides it
                // and shows failure. Any other code leaves the loader showing.
                if(msg.what == 17){
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "发送成功!");
                    finish();
                }else if(msg.what == 51){
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "发送失败");
                }
            }
        }
    };

	/**
	 * Sets up an emoticon panel inside mEmotionviewLayout. The keyboard helper binds the panel,
	 * the edit text and the emoji button, the global click manager feeds tapped emoticons into
	 * mEtBless, and fragment 1 from FragmentFactory fills the panel.
	 */
	public void initEmotionDynamicFragment() {
		mEmotionKeyboard = EmotionKeyboard.with(this)
				.setEmotionView(mEmotionviewLayout)//绑定表情面板
				.bindToContent(mEtBless)//绑定内容view
				.bindToEditText(mEtBless)//判断绑定
				.bindToEmotionButton(mIvEmoji)//绑定表情按钮
				.build();



        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        //设置全局的表情 点击事件监听
        globalOnItemClickManager.attachToEditText(mEtBless);/*绑定 EditText控件  到 GlobalOnItemClickManagerUtils适配器
                                                            这样在 表情菜单中点击 表情的时候就会输到EditText控件*/


        //设置表情列表所要显示的界面
        int currentItem = 1;
        // Index 1 selects which fragment the factory returns; the cast requires it to be an
        // EmotiomComplateFragment.
        EmotiomComplateFragment mEmotionFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(currentItem);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emotionview_layout, mEmotionFragment);
        // commit schedules the replacement, which runs later on the main thread rather than during
        // this call.
        transaction.commit();
    }
    
}
