/*
 * Screen for composing and sending a demand post made of a title, content, an industry category
 * and a list of selected image paths. bindView wires up the image grid and the live text checks.
 * Grid taps open either the multi-image selector or GalleryActivity, and both return a new list
 * through onActivityResult into seletedList, which the adapter shares. The category is read in
 * onResume from the current intent, which onNewIntent replaces. Submitting runs VilitaPostForm and
 * then uploads the fields and images through UpFilesUtil, whose result arrives at sendEventHandler
 * as message code 17 or 51.
 */
package com.calvaza.playticketbar.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.EditDialog;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.home.adapter.SelectedImgAdapter;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

public class HairNeedActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.need_classify)
    TextView need_classify;

    @Bind(R.id.demand_content)
    EditText demand_content;

    @Bind(R.id.demand_title_context)
    EditText demand_title_context;

    @Bind(R.id.btn_commt_hairneed)
    Button btn_commt_hairneed;

    /**
     * Built over seletedList itself, so clearing and refilling that list and then calling
     * notifyDataSetChanged updates the grid.
     */
    private SelectedImgAdapter adapter;

    private EditDialog dialog;

    private CustomDialog mAlertDialog;


    /**
     * These request codes tell selector results apart from gallery results in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x11;
    private static final int PREVIEW_IMAGE = 0x22;
    private boolean isprice;
    @Bind(R.id.send_demand_photo)
    RecyclerView recyclerView;
    /**
     * Passed to the selector as its starting selection, to GalleryActivity, and to the upload.
     */
    private ArrayList<String> seletedList = new ArrayList<>();

    private IndustryBean parentIndustry;
    private IndustryBean childIndustry;
    /**
     * Stays 0 until a category arrives in onResume; VilitaPostForm treats 0 as not chosen.
     */
    private int categoryId;

    @Override
    public int getContentId() {
        return R.layout.ly_hair_need;
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);
        TitleManager.showTitle(this,"发布需求",null, R.mipmap.back,null, 0,
                0xFF00A9F2, 0xFFFFFFFF);
        adapter = new SelectedImgAdapter(this, seletedList);
        adapter.setmOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // A position equal to the list size is one past the last image (with 3 images,
                // position 3), and it opens the selector. Any lower position previews that image.
                if (i == seletedList.size()) {
                    MultiImageSelector.create(HairNeedActivity.this)
                            .origin(seletedList)
                            .start(HairNeedActivity.this, REQUEST_IMAGE);
                } else {
                    Intent intent = new Intent(HairNeedActivity.this, GalleryActivity.class);
                    intent.putStringArrayListExtra("select_result", seletedList);
                    intent.putExtra("position", i);
                    startActivityForResult(intent, PREVIEW_IMAGE);
                }
            }
        });
        // Four columns, filled top to bottom in a staggered vertical grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridDivider(mContext));
        recyclerView.setAdapter(adapter);



        demand_title_context.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Matches exactly 20, so the hint shows when the text reaches that length and not
                // on every longer edit. VilitaPostForm rejects titles over 20.
                if(s.length() == 20){
                    ToastUtils.showShort(mContext,"需求标题请控制在20字以内");
                }
                    // Runs on every edit whatever the length, so the warning repeats while a
                    // rejected character remains.
                    if (containsEmoji(demand_title_context.getText().toString())){
                        ToastUtils.showShort(mContext,"需求标题只能输入文字");
                    }
            }
        });

        demand_content.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Matches exactly 500 for the same reason as the title; VilitaPostForm rejects
                // content over 500.
                if(s.length() == 500){
                    ToastUtils.showShort(mContext,"需求内容请控制在500字以内");
                }
                    if (containsEmoji(demand_content.getText().toString())){
                        ToastUtils.showShort(mContext,"需求内容只能输入文字");
                }
            }
        });

    }


    /**
     * 检测是否有emoji表情
     *
     * @param source 待检测的文本
     */
    public static boolean containsEmoji(String source) {
        // Scans UTF-16 units one by one and returns true at the first unit that isEmojiCharacter
        // rejects; an empty string returns false. A character beyond the basic plane is stored as
        // two surrogate units in 0xD800–0xDFFF, which no accepted range covers. So "ab" returns
        // false, while a string holding one surrogate pair returns true at its first half.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断字符是否属于允许的普通字符（非Emoji）
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Other control codes, surrogate
        // units, 0xFFFE and 0xFFFF are rejected.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
    @Override
    @OnClick({R.id.need_classify,R.id.btn_commt_hairneed,R.id.img_left})
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.need_classify:
                //选择行业
                Intent intent = new Intent(App.context, IndustrySelect.class);
                intent.putExtra("type","6");
                startActivity(intent);
                break;
            case R.id.btn_commt_hairneed:
                // The network check comes first, so nothing is validated or sent while offline.
                if (!NetWorkUtil.isNetWorkConnected(mContext)){
                    ToastUtils.showShort(mContext,"暂无网络连接！");
                }else{
                    Map<String, Object> params = new HashMap<>();
                    // VilitaPostForm accepts content without images, but this branch still
                    // requires at least one image before uploading.
                    if (VilitaPostForm() == true) {
                        params.put("targetType","3");
                        params.put("title", demand_title_context.getText().toString());
                        // Sent as a string, for example "12" for category 12.
                        params.put("categoryId",categoryId+"");
                        params.put("content", demand_content.getText().toString());
                        if (seletedList.size() == 0) {
                            ToastUtils.showShort(mContext, "请至少选择一张活动图片");
                        } else {
                            LoadManager.showLoad(this, "需求发布中...");
                            // Disabled so a second tap cannot start another upload. Only the
                            // failure message (51) enables it again.
                            btn_commt_hairneed.setEnabled(false);
                            //图片上传
                            UpFilesUtil.UpLoadFiles(this,"wqb/trends/addActive",params,seletedList,sendEventHandler);
                        }
                    }
                }
                break;
            case R.id.img_left:

                // Closes at once only when the title, the content and the image list are all
                // empty. Otherwise the dialog's confirm callback finishes the activity and cancel
                // leaves it open.
                if (TextUtils.isEmpty(demand_content.getText().toString())&&TextUtils.isEmpty(demand_title_context.getText().toString()) && seletedList.isEmpty()){
                    finish();
                }else{
                    mAlertDialog.showCustomMessage(mContext, true, "温馨提示", "内容处于编辑状态，确认退出吗？", "取消", "退出", new DialogOnclick() {
                        @Override
                        public void confirm() {
                            finish();
                        }
                        @Override
                        public void cancel() {

                        }
                    }, true, true, false);
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a category delivered by a new intent shows as soon as the
        // screen is in front again. If neither extra is present, the earlier categoryId and label
        // stay as they were.
        parentIndustry = (IndustryBean) getIntent().getSerializableExtra("IndustryBean1");
        childIndustry = (IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        if (parentIndustry != null || childIndustry != null) {
            categoryId = childIndustry.getId();
            // The label joins the two names with one space; parent "A" and child "B" give "A B".
            need_classify.setText(parentIndustry.getName() + " " + childIndustry.getName());
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would keep returning the first intent, and a
        // newly delivered category would never be read.
        setIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the selector and the gallery return the whole list under select_result, so the list
        // is replaced rather than appended.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra("select_result"));

            adapter.notifyDataSetChanged();
        }

        if (requestCode == PREVIEW_IMAGE && resultCode == RESULT_OK) {
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra("select_result"));

            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Checks in this order and shows only the first failing message: title over 20, content over
     * 500, no category, empty content with no images, rejected characters in the title, then in
     * the content. It returns true only if every check passes. A 21-character title fails at the
     * first check even when no category is chosen.
     */
    public boolean VilitaPostForm(){
            boolean isvilite = false;
            if (demand_title_context.getText().toString().length() > 20){
                ToastUtils.showShort(mContext,"需求标题请控制在20字以内");
            }else if (demand_content.getText().toString().length() > 500){
                ToastUtils.showShort(mContext,"需求内容请控制在500字以内");
            }
            else if (categoryId==0){
                ToastUtils.showShort(mContext,"请选择相关行业");
            }else if ("".equals(demand_content.getText().toString())&& seletedList.size()== 0){
                ToastUtils.showShort(mContext,"请填写活动内容或者选择活动图片");
            }else{
                if (containsEmoji(demand_title_context.getText().toString()))
                    ToastUtils.showShort(mContext, "需求标题只能输入文字");
                else if (containsEmoji(demand_content.getText().toString()))
                    ToastUtils.showShort(mContext,"需求内容只能输入文字");
                else
                    isvilite = true;
                }
            return isvilite;
        }




    /**
     * 监听图片上传结果
     */
    private Handler sendEventHandler = new Handler() {
        // Created at field initialisation on the activity's thread, so UpFilesUtil's messages are
        // handled there and may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Code 17 hides the loader, posts an EventMsg and calls AppManager.exitLogin. Code
                // 51 hides the loader and re-enables submit for another try. Any other code leaves
                // the loader showing.
                if (msg.what == 17) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "发布成功!");
                    EventBus.getDefault().post(new EventMsg(111133323));
                    AppManager.exitLogin();
                } else if (msg.what == 51) {
                    LoadManager.dismissLoad();
                    btn_commt_hairneed.setEnabled(true);
                    ToastUtils.showShort(mContext,"发布失败");
                }
            }
        }
    };



}
