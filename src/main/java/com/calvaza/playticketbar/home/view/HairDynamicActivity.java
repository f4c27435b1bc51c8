/*
 * Compose screen for a post of text, entered with an emoji keyboard, plus images. seletedList
 * holds the chosen image paths: the camera button opens a multi-image picker seeded with it, a
 * grid cell opens GalleryActivity on it, and both results replace it in onActivityResult before
 * the grid is refreshed. Publishing checks network and content, then hands the text and paths to
 * UpFilesUtil, whose outcome arrives as a Message on upHandler that closes the screen on success.
 */
package com.calvaza.playticketbar.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.home.view.impl.IHairDynamicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * @Description:发布动态
 */
public class HairDynamicActivity extends BaseActivity implements IHairDynamicView{

    /**
     * Request codes that tell picker results from preview results apart in onActivityResult.
     */
    private final int REQUEST_IMAGE = 201;
    private final int PREVIEW_IMAGE = 202;

    @Bind(R.id.txt_right)
    TextView txtRight;

    @Bind(R.id.content_view)
    View contentView;
    @Bind(R.id.imgs)
    RecyclerView recyclerView;

    @Bind(R.id.expression)
    ImageButton expressionBn;
    @Bind(R.id.capture)
    ImageButton captureBn;

    @Bind(R.id.dynamic_words)
    EditText dynamicWords;

    /**
     * Created in bindView after the emoji setup; the grid adapter reads paths from it by position.
     */
    private ArrayList<String> seletedList;
    private RecyclerAdapter<String> adapter;

    private EmotionKeyboard mEmotionKeyboard;


    @Override
    public int getContentId() {
        return R.layout.ly_hair_dynamic;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showTitle(this,"发动态",null,R.mipmap.exit,
                "发布",0,-1,0xFF2A2A2A);
        initEmotionDynamicFragment();

        seletedList = new ArrayList<>();
        adapter = new RecyclerAdapter<String>(mContext, R.layout.item_published_grida) {
            @Override
            protected void convert(final BaseViewHolder helper, String item) {
                // Position captured when the cell is bound; the preview opens at that image.
                final int pos = helper.getLayoutPosition();
                // Reads from seletedList rather than item, which matches item because the adapter
                // is only loaded with seletedList here.
                helper.setImageUrlGlide(R.id.item_grida_image, seletedList.get(pos));
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 打开预览
                        Intent intentPreview = new Intent(HairDynamicActivity.this, GalleryActivity.class);
                        intentPreview
                                .putStringArrayListExtra(
                                        GalleryActivity.EXTRA_RESULT,
                                        seletedList);
                        intentPreview.putExtra("position", pos);
                        startActivityForResult(intentPreview, PREVIEW_IMAGE);
                    }
                });
            }
        };
        // Four columns, filled vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridDivider(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker was given the current list as its origin, so its result is the whole
        // selection and replaces the list rather than adding to it.
        if ( requestCode == REQUEST_IMAGE && resultCode == RESULT_OK){
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra("select_result"));
        }

        // The preview returns the paths left after its deletions.
        if (requestCode == PREVIEW_IMAGE && resultCode == RESULT_OK) {
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra(GalleryActivity.EXTRA_RESULT));
            }
        // Runs for every result, including cancelled ones, which redraws the unchanged list.
        adapter.onLoadSuccess(seletedList,true,false);
    }

    //初始化情界面
    public void initEmotionDynamicFragment() {
        //绑定主内容编辑框
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(findViewById(R.id.emotionview_layout))// 绑定表情面板
                .bindToContent(contentView)// 绑定内容view
                .bindToEditText(dynamicWords)// 判断绑定那种EditView
                .bindToEmotionButton(findViewById(R.id.expression))
                .build();
        //设置全局监听
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(dynamicWords); // 设置 表情 输入
        // Hosts the emotion panel in emotionview_layout. It is not on the back stack, so back
        // leaves the screen.
        EmotiomComplateFragment f1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);

        // The panel fragment fills emotionview_layout; the commit is carried out later, not inside
        // this call.
        FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emotionview_layout, f1);
        transaction.commit();
    }

    /**
     * The ViewBinder routes taps on these three views here.
     */
    @OnClick({R.id.img_left,R.id.capture,R.id.txt_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.txt_right:
                // The keyboard is hidden first, so it is gone even when a check below stops the
                // publish.
                Util.hideSoftInput(mContext,dynamicWords);//收键盘

                if (!NetWorkUtil.isNetWorkConnected(mContext)){
                    ToastUtils.showShort(mContext,"暂无网络连接！");
                    return;
                }

                // Needs at least one image or some text; text of only spaces passes, since isEmpty
                // only tests for length 0.
                if (seletedList.size() <= 0 && TextUtils.isEmpty(dynamicWords.getText().toString())){
                    ToastUtils.showShort(mContext,"没有需要发布的文字或图片！");
                    return;
                }

                // The loading dialog stays up until upHandler receives a message.
                LoadManager.showLoad(mContext,"正在发布");

                String requestUrl = "wqb/trends/addActive";
                Map<String, Object> params = new HashMap<>();
                params.put("content", dynamicWords.getText().toString());
                params.put("targetType", "1");
                // Disabled so the post cannot be sent twice; upHandler enables it again on any
                // message.
                txtRight.setEnabled(false);
                UpFilesUtil.UpLoadFiles(mContext, requestUrl, params, seletedList, upHandler);

                break;
            case R.id.capture:
                // Seeds the picker with the current selection so the user edits it instead of
                // starting over.
                MultiImageSelector.create(HairDynamicActivity.this)
                        .origin(seletedList)
                        .start(this, REQUEST_IMAGE);
                break;
            default:
                break;
        }
    }

    /**
     * Built on the main thread during construction, so messages from the upload are handled on the
     * UI thread.
     */
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadManager.dismissLoad();
            txtRight.setEnabled(true);
            if (msg != null) {
                // obj is taken to be a BaseEntity<String> whatever the code.
                final BaseEntity<String> baseEntity = (BaseEntity<String>) msg.obj;
                // what 17 closes the screen after a success toast, 51 shows the server's message,
                // and any other value only resets the loading state and button.
                if (msg.what == 17) {
                    ToastUtils.showShort(mContext,"发布成功!");
                    finish();
                } else if (msg.what == 51) {
                    ToastUtils.showShort(mContext,baseEntity.getMessage());
                }

            }
        }
    };


    @Override
    public boolean checkNet() {
        return NetWorkUtil.isNetWorkConnected(mContext);
    }

    /**
     * View callbacks for a publish request: both close the loading dialog and toast the given
     * text.
     */
    @Override
    public void onSucc(String message) {
        LoadManager.dismissLoad();
        ToastUtils.showShort(mContext,message);
    }

    @Override
    public void onFail(String message) {
        LoadManager.dismissLoad();
        ToastUtils.showShort(mContext,message);
    }
}
