/*
 * Lets the user edit an existing demand and submit the changes. InitView reads the demand and the
 * minPicture/maxPicture JSON extras from the launch intent, fills the text fields and builds the
 * image grid from the "pic0", "pic1", ... keys. Results from the image picker and the gallery
 * preview come back through onActivityResult, which updates the shown list, the new-photo list and
 * both picture maps. The submit button builds a parameter map and a list of local files for
 * UpFilesUtil, and updateDemandHandler reacts to what codes 17 and 51.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.home.adapter.SelectedImgAdapter;
import com.calvaza.playticketbar.home.view.GalleryActivity;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Description:    修改需求
 */

public class UpdataDemandActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.updatedemand_title_context)
    EditText updatedemand_title_context;
    @Bind(R.id.updatedemand_content)
    EditText updatedemand_content;
    @Bind(R.id.updatedemand_need_classify)
    TextView updatedemand_need_classify;
    @Bind(R.id.btn_commt_updateDemand)
    Button btn_commt_updateDemand;
    @Bind(R.id.send_updatedemand_photo)
    RecyclerView send_updatedemand_photo;
    /**
     * Industries picked on the category screen, read from the current intent in each onResume.
     */
    private IndustryBean firstIndustry;
    private IndustryBean secondIndustry;
    private FindActiveListResult mDemandDetail;
    /**
     * Created only when the minPicture extra parses to a non-null map.
     */
    private SelectedImgAdapter adapter;
    /**
     * Request codes that onActivityResult uses to tell picker results from gallery results.
     */
    private static final int REQUEST_IMAGE = 17;
    private static final int PREVIEW_IMAGE = 34;
    /**
     * Paths or URLs shown in the grid; the adapter is given this list, so it is changed in place
     * with clear and addAll, then notifyDataSetChanged is called.
     */
    private ArrayList<String> seletedList = new ArrayList<>();
    /**
     * Large-image URLs, filled in the same "picN" order as seletedList.
     */
    private ArrayList<String> mSeletedMaxList = new ArrayList<>();
    private ArrayList<String> mNewSeletelist = new ArrayList<>();//用于新创建用户添加的照片集合
    private String minPicture;
    private String maxPicture;
    /**
     * Maps from keys such as "pic0" to URLs; they are sent back on submit and lose entries deleted
     * in the gallery.
     */
    private Map<String, String> minPictureList;
    private Map<String, String> maxPictureList;
    /**
     * Starts from the demand's category and is replaced by the second industry's id in onResume.
     */
    private int categoryId;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        minPictureList = new HashMap<>();
        maxPictureList = new HashMap<>();
        InitView();
    }

    public void InitView() {
        TitleManager.showBlueTitle(this, "修改需求", null, -1, null, 0);
        // The launching intent must carry a "DemandDetail" extra holding a FindActiveListResult.
        mDemandDetail = (FindActiveListResult) getIntent().getExtras().get("DemandDetail");
        categoryId = mDemandDetail.getCategoryId();
        minPicture = getIntent().getStringExtra("minPicture");
        maxPicture = getIntent().getStringExtra("maxPicture");
        updatedemand_title_context.setText(mDemandDetail.getTitle());
        updatedemand_content.setText(mDemandDetail.getContent());
        updatedemand_need_classify.setText(mDemandDetail.getCategoryName());
        LogUtil.d("seletedList:" + mDemandDetail.getMinPicture());
        // Both maps are parsed only when the minPicture extra is present; otherwise they stay the
        // empty maps from bindView.
        if (minPicture != null) {
            minPictureList = App.getGson().fromJson(minPicture, new TypeToken<Map<String, String>>() {
            }.getType());
            maxPictureList = App.getGson().fromJson(maxPicture, new TypeToken<Map<String, String>>() {
            }.getType());
            if (minPictureList != null) {
                // Reads keys pic0 to picN-1 by map size; for example {pic0:a, pic1:b} gives
                // seletedList [a, b] and the matching large URLs.
                for (int i = 0; i < minPictureList.size(); i++) {
                    seletedList.add(minPictureList.get("pic" + i));
                    mSeletedMaxList.add(maxPictureList.get("pic" + i));
                }
                adapter = new SelectedImgAdapter(this, seletedList);
                adapter.setmOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A position one past the last image opens the multi-image picker,
                        // preloaded with the current selection; with 3 images, position 3 opens
                        // the picker, and positions 0 to 2 open the gallery at that image.
                        if (position == seletedList.size()) {
                            MultiImageSelector.create(UpdataDemandActivity.this)
                                    .origin(seletedList)
                                    .start(UpdataDemandActivity.this, REQUEST_IMAGE);
                        } else {
                            Intent mIntent = new Intent(UpdataDemandActivity.this, GalleryActivity.class);
                            mIntent.putStringArrayListExtra("select_result", seletedList);
                            mIntent.putExtra("position", position);
                            startActivityForResult(mIntent, PREVIEW_IMAGE);
                        }
                    }
                });
                // Four columns, scrolling vertically.
                send_updatedemand_photo.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
                send_updatedemand_photo.addItemDecoration(new GridDivider(mContext));
                send_updatedemand_photo.setAdapter(adapter);
            }
        }
        btn_commt_updateDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUploadDemand();
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_updata_demand;
    }

    /**
     * On code 17 it hides the loader, shows success, opens the demand's detail by targetId and
     * publishId and finishes; on 51 it hides the loader and shows failure. Other codes leave the
     * loader showing.
     */
    private Handler updateDemandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 17) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "修改成功!");
                    Intent intent = new Intent(UpdataDemandActivity.this, DemandDetailActivity.class);
                    intent.putExtra("TargetId", mDemandDetail.getTargetId());//Targetid
                    intent.putExtra("publishId", mDemandDetail.getPublishId());//publishId
                    startActivity(intent);
                    finish();
                } else if (msg.what == 51) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext, "修改失败");
                }
            }
        }
    };

    public void UpdateUploadDemand() {
        ArrayList<String> uploadlist = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", mDemandDetail.getTargetId());//修改需求的id
        // Prefixing "" keeps the value a String.
        map.put("content", "" + updatedemand_content.getText().toString());
        map.put("title", "" + updatedemand_title_context.getText().toString());
        map.put("categoryId", categoryId);//二级的ID
        map.put("status", mDemandDetail.getStatus());//状态
        // A non-empty map is serialized with DataJson.simpleMapToJsonStr inside a leading brace
        // and a closing quote and brace; a null or empty map is sent as an empty string.
        if (minPictureList != null && minPictureList.size() != 0) {
            map.put("minPicture", "{" + DataJson.simpleMapToJsonStr(minPictureList) + "\"}");
        } else {
            map.put("minPicture", "");//封面图片集合 js
        }
        if (maxPictureList != null && maxPictureList.size() != 0) {
            map.put("maxPicture", "{" + DataJson.simpleMapToJsonStr(maxPictureList) + "\"}");
        } else {
            map.put("maxPicture", "");//json{pic0:url,...}
        }
        map.put("targetType", "3");//目标类型
        if (mNewSeletelist != null) {
            for (int i = 0; i < mNewSeletelist.size(); i++) {
                if (!mNewSeletelist.get(i).contains("http:")) {
                    uploadlist.add(mNewSeletelist.get(i));
                }
            }
        }
        // The loader stays up until updateDemandHandler dismisses it.
        LoadManager.showLoad(UpdataDemandActivity.this, "正在提交修改...");
        UpFilesUtil.UpLoadFiles(UpdataDemandActivity.this, "wqb/trends/updateDemand", map, uploadlist, updateDemandHandler);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces the grid contents with the returned paths.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            seletedList.clear();
            seletedList.addAll(data.getStringArrayListExtra("select_result"));
            // Replaced on every pick. Remote paths are dropped later by the http: filter.
            mNewSeletelist.clear();
            mNewSeletelist.addAll(data.getStringArrayListExtra("select_result"));//用于新创建用户添加的照片集合
            adapter.notifyDataSetChanged();
        }

        // A gallery result replaces the grid with the list the gallery returns after any
        // deletions.
        if (requestCode == PREVIEW_IMAGE) {
            if (resultCode == RESULT_OK) {
                seletedList.clear();
                seletedList.addAll(data.getStringArrayListExtra("select_result"));
                // Drops new photos that the user removed in the gallery, so they are not uploaded.
                mNewSeletelist.retainAll(seletedList);
                // Each returned entry is an index as text, and "pic" plus that index is removed
                // from both maps, so "1" removes pic1.
                ArrayList<String> indexList = data.getStringArrayListExtra("delete_picturename");//存储minpicturer要删除的pic的数组
                if (indexList.size() != 0) {
                    if (indexList != null || indexList.size() != 0) {
                        for (int i = 0; i < indexList.size(); i++) {
                            minPictureList.remove("pic" + indexList.get(i));
                            maxPictureList.remove("pic" + indexList.get(i));
                            mSeletedMaxList.remove(indexList.get(i));
                        }
                    } else {
                        if (indexList.size() == 0) {
                            minPictureList.put("", "");
                            maxPictureList.put("", "");
                            mSeletedMaxList.add("");
                        }
                    }
                }
            } else {
                // The toast appears on any result from the gallery that is not OK.
                ToastUtils.showShort(mContext, "请选择一张图片");
            }
        }
        // Refreshes the grid after either request code.
        adapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.updatedemand_need_classify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatedemand_need_classify://需求分类
                // The category screen is started with type "7"; onResume then reads IndustryBean1
                // and IndustryBean2 from the current intent.
                Intent intent = new Intent(App.context, IndustrySelect.class);
                intent.putExtra("type", "7");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a choice stored by onNewIntent is applied on return; the label
        // shows both names separated by a space, such as "Music Rock".
        firstIndustry = (IndustryBean) getIntent().getSerializableExtra("IndustryBean1");
        secondIndustry = (IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        if (firstIndustry != null || secondIndustry != null) {
            categoryId = secondIndustry.getId();
            updatedemand_need_classify.setText(firstIndustry.getName() + " " + secondIndustry.getName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);  //must store the new intent, otherwise getIntent() will return the old one
    }
}
