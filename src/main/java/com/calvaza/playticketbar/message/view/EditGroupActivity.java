/*
 * Edits a group's avatar, name, category, region and description and submits them. bindView reads
 * the group and its category list from the intent, fills the views, builds the category dialog,
 * and starts addCity, which loads the region tree on a worker thread and tells the handler to fill
 * the picker. Picks update shared state (selectedClassId, the three region codes, avatorPath),
 * which starts from the group's saved values; sendRq sends that state. Upload results and picked
 * images come back as handler messages; a success updates the stored recent-chat entry and closes
 * the screen.
 */
package com.calvaza.playticketbar.message.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.city.view.OptionsPickerView;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.MediaManager;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.UpFilesUtil;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.CusAlert;
import com.calvaza.playticketbar.home.view.SetPortrait;
import com.calvaza.playticketbar.message.bean.GroupClasses;
import com.calvaza.playticketbar.message.bean.GroupDetail;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑群资料
 */
public class EditGroupActivity extends BaseActivity {

    @Bind(R.id.group_avator)
    SimpleDraweeView groupAvator;
    @Bind(R.id.group_name)
    EditText groupName;
    @Bind(R.id.group_classify)
    TextView groupClassify;
    @Bind(R.id.district)
    TextView groupDistrict;
    @Bind(R.id.group_description)
    EditText groupDes;

    /**
     * Used as the fragment tag when the avatar picker is shown.
     */
    private String TAG = getClass().getName();
    GroupDetail groupDetail;
    ArrayList<GroupClasses> groupClasses;
    String[] groupClassNames;
    /**
     * Starts as the group's saved category and is replaced when a category is picked in the
     * dialog.
     */
    long selectedClassId;
    /**
     * Together with provinceCode and cityCode, starts from the saved group and is overwritten by
     * the region picker's choice.
     */
    String districtCode;
    String provinceCode;
    String cityCode;
    private static final int REQUEST_CODE_PICK_IMAGE = 34;
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 17;
    /**
     * Stays null until a new image arrives; only a non-empty path makes sendRq attach a file.
     */
    String avatorPath;
    CusAlert cusAlert;
    /**
     * Holds the category dialog returned by cusAlert.show so the item listener can dismiss it.
     */
    Dialog dialog;

    @Override
    public int getContentId() {
        return R.layout.ly_edit_group;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "编辑群资料", null, -1, "完成", 0);
        // Both extras must be present: the lines below dereference groupDetail and groupClasses
        // directly.
        groupDetail = getIntent().getParcelableExtra("groupDetail");
        groupClasses = getIntent().getParcelableArrayListExtra("groupClasses");
        selectedClassId = groupDetail.getGroupClass();
        districtCode=groupDetail.getDisrict();
        provinceCode=groupDetail.getProvinceCode();
        cityCode=groupDetail.getCityCode();

        FrecsoUtils.loadImage(groupDetail.getImage(), groupAvator);
        groupName.setText(groupDetail.getName());
        // Puts the cursor after the existing name so typing appends to it.
        groupName.setSelection(groupDetail.getName().length());
        groupClassify.setText(groupDetail.getGroupClassName());
        groupDistrict.setText(Util.getCityName(groupDetail.getProvinceCode(),groupDetail.getCityCode(),groupDetail.getDisrict()));
        groupDes.setText(groupDetail.getGroupDiscribe());
        // The names array keeps groupClasses' order, so a dialog position indexes both arrays and
        // maps a name back to its id.
        groupClassNames = new String[groupClasses.size()];
        for (int i = 0; i < groupClasses.size(); i++) {
            groupClassNames[i] = groupClasses.get(i).getName();
        }
        cusAlert = new CusAlert(mContext);
        cusAlert.withItems(groupClassNames, mOnItemClickListener);
        // Runs last so pvOptions exists before any click on the region view can call show on it.
        addCity();
    }


    @OnClick({R.id.txt_right, R.id.img_right, R.id.group_avator,
            R.id.group_classify, R.id.district})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_right:
                sendRq();
                break;
            case R.id.group_avator:
                SetPortrait setPortrait = new SetPortrait();
                setPortrait.show(getSupportFragmentManager(), TAG);
                break;
            case R.id.group_classify:
                // Keeps the returned dialog so mOnItemClickListener can close it after a pick.
                dialog = cusAlert.show();
                break;
            case R.id.district:
                pvOptions.show();
                break;
        }
    }

    /**
     * Created on the main thread, so every branch below runs there and may touch views; the worker
     * thread in addCity and the upload helper report only through messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A picked or captured image arrives as its file path, which is previewed at once and
            // remembered for the next submit.
            if (msg.what == 2001) {
                avatorPath = (String) msg.obj;
                FrecsoUtils.loadFileImage(avatorPath, groupAvator);
            }
            // Successful edit: the returned group's data replaces the name and avatar of its
            // recent-chat entry, keyed by the group id as a string, before the screen closes.
            if (msg.what == 17) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(mContext, "修改成功!");
                BaseEntity<GroupDetail> baseEntity = (BaseEntity<GroupDetail>) msg.obj;
                GroupDetail groupDetail = baseEntity.getData();
                // 更新会话列表的群名称和头像
                RecentItem recentItem = RecentDBUtil.getInstance().queryById(groupDetail.getId() + "");
                if (recentItem != null) {
                    recentItem.setHeadImg(groupDetail.getImage());
                    recentItem.setName(groupDetail.getName());
                    // Writes the changed item back; entries for groups with no recent chat are
                    // left alone.
                    RecentDBUtil.getInstance().insert(recentItem);
                }
                finish();
            }
            // Failed edit: the server's own message is shown, and the screen stays open for
            // another try.
            if (msg.what == 34) {
                LoadManager.dismissLoad();
                BaseEntity<String> baseEntity = (BaseEntity<String>) msg.obj;
                ToastUtils.showShort(mContext, baseEntity.getMessage());
            }
            if (msg.what == 51) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(mContext, "服务器错误!");
            }
            // Sent by addCity once item1, item2 and item3 are filled; the picker starts at the
            // first entry of each level, not at the group's saved region.
            if (msg.what == 291) {
                pvOptions.setPicker(item1, item2, item3, true, 4);
                pvOptions.setCyclic(false, false, false);
                pvOptions.setSelectOptions(0, 0, 0);
            }
        }
    };

    private void sendRq() {
        // Both limits apply to the trimmed name, and the trimmed text is what is sent below.
        if (TextUtils.isEmpty(groupName.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "群名称不能为空！");
        } else if (groupName.getText().toString().trim().length() > 15) {
            ToastUtils.showShort(mContext, "群名称最多十五个字符！");
        } else {
            LoadManager.showLoad(mContext, "正在提交");
            Map<String, Object> params = new HashMap<>();
            // The region codes and category id are the current picks, or the saved values when the
            // user changed nothing.
            params.put("id", groupDetail.getId());
            params.put("name", groupName.getText().toString().trim());
            params.put("groupClassId", selectedClassId);
            params.put("provinceCode", provinceCode);
            params.put("cityCode", cityCode);
            params.put("disrict", districtCode);
            // The description, unlike the name, is sent untrimmed.
            params.put("groupDiscribe", groupDes.getText().toString());
            // With no new avatar the list stays null, so only the fields are uploaded.
            List<String> fileList = null;
            if (!TextUtils.isEmpty(avatorPath)) {
                fileList = new ArrayList<>();
                fileList.add(avatorPath);
            }
            // The loading dialog shown above is dismissed in the handler when the result message
            // arrives.
            UpFilesUtil.editGroupChat(this, "wqb/group/edit", params, fileList, handler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 0 and 1 are passed to MediaManager, which is given the handler so the
        // chosen image returns as a message.
        if (requestCode == 0 || requestCode == 1) {
            MediaManager.onActivityResult(this, null, handler, requestCode, resultCode, data, true);
        }
    }

    /**
     * A three-level tree: item2.get(i) holds the children of item1.get(i), and item3.get(i).get(j)
     * the children of item2.get(i).get(j).
     */
    private ArrayList<City> item1;
    private ArrayList<ArrayList<City>> item2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> item3 = new ArrayList<>();
    private OptionsPickerView pvOptions;

    /**
     * Creates the picker synchronously but fills its data on a worker thread; the handler applies
     * the data once it is ready.
     */
    private void addCity() {
        pvOptions = new OptionsPickerView(this);
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                System.out.println(System.currentTimeMillis());
                // Reuses the lists if they were already built and only re-triggers the picker
                // setup.
                if (item1 != null && item2 != null && item3 != null)
                {
                    handler.sendEmptyMessage(291);
                }
                else
                {
                    item1 = new DataJson().jsonCity(mContext);

                    // Collects each top-level entry's children, keeping top-level order so index i
                    // lines up across the three lists.
                    for (City city1 : item1)
                    {
                        item2.add(city1.getChild());
                    }

                    // For each second-level list, collects each entry's children into a parallel
                    // list, so item3 matches item2's shape.
                    for (ArrayList<City> arrayList : item2)
                    {
                        ArrayList<ArrayList<City>> list2 = new ArrayList<>();
                        for (City regionInfo : arrayList)
                        {
                            ArrayList<City> q = regionInfo.getChild();
                            list2.add(q);
                        }
                        item3.add(list2);
                    }
                    handler.sendEmptyMessage(291);
                }
            }
        }).start();

        //三级联动效果
        pvOptions.setTitle("选择城市");
        // The three indexes select one entry per level; for example (2, 0, 1) shows item1[2],
        // item2[2][0] and item3[2][0][1] joined by three spaces and stores their codes for sendRq.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = item1.get(options1).getName()
                        + "   "
                        + item2.get(options1).get(option2).getName()
                        + "   "
                        + item3.get(options1).get(option2).get(options3).getName();
                groupDistrict.setText(tx);
                provinceCode=item1.get(options1).getCode();
                cityCode=item2.get(options1).get(option2).getCode();
                districtCode=item3.get(options1).get(option2).get(options3).getCode();
            }
        });


    }
    /**
     * 监听点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        // The position indexes groupClassNames and groupClasses alike, so the label shown and the
        // id sent always match.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            groupClassify.setText(groupClassNames[position]);
            selectedClassId = groupClasses.get(position).getId();
            dialog.dismiss();
        }
    };

}
