/*
 * Shows a group's profile screen. bindView sets the title bar, builds a drop-down menu, reads the
 * group id from the launching intent and asks the presenter for the group's details. The presenter
 * answers through getGroupDetail, which fills the text views, the avatar and a horizontal list of
 * administrator head images. It also wires taps on those to a user detail screen and to an
 * administrator list screen. onClick toggles the menu and sends a join request through
 * addGroupCommit, which reports back to an ApiCallBack on the main thread. InitView depends on
 * detailPresent, which only getPresenter assigns.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.contact.view.CreateGroupChatActivity;
import com.calvaza.playticketbar.contact.view.MyGroupActivty;
import com.calvaza.playticketbar.find.adapter.GroupDetailRecycleAdapter;
import com.calvaza.playticketbar.find.bean.GroupAdministratorBean;
import com.calvaza.playticketbar.find.bean.GroupInfoBean;
import com.calvaza.playticketbar.find.presenter.GroupDetailPresent;
import com.calvaza.playticketbar.find.view.impl.IGroupDetailActivityView;
import com.calvaza.playticketbar.home.bean.PopItem;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HerdDetailsActivity extends BaseActivity implements View.OnClickListener, IGroupDetailActivityView {


    @Bind(R.id.img_findherdDetails_avator)
    SimpleDraweeView img_findherdDetails_avator;
    @Bind(R.id.txt_hred_detail_number)
    TextView txt_hred_detail_number;
    @Bind(R.id.txt_hred_detail_area)
    TextView txt_hred_detail_area;
    @Bind(R.id.txt_hred_detail_type)
    TextView txt_hred_detail_type;
    @Bind(R.id.txt_herd_recommend_details)
    TextView txt_herd_recommend_details;
    @Bind(R.id.txt_hred_detail_name)
    TextView txt_hred_detail_name;
    @Bind(R.id.recycler_groupmanager)
    RecyclerView recycler_groupmanager;
    @Bind(R.id.rl_herd_Group_manager)
    RelativeLayout rl_herd_Group_manager;
    /**
     * Assigned only in getPresenter and null before that call.
     */
    private GroupDetailPresent detailPresent;
    private PopupWindow popupWindow = null;
    /**
     * True means the menu is hidden, so the next tap on img_right shows it. The tap handlers that
     * close the menu set this back to true.
     */
    private boolean isShowPop = true;
    private GroupDetailRecycleAdapter mRecycleAdapter;
    private String GroupId;
    private List<String> ImagerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter gets this activity as its view, so its results come back through
        // getGroupDetail.
        detailPresent = new GroupDetailPresent(this);
        return detailPresent;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_herd_details;
    }

    public void InitView() {
        TitleManager.showBlueTitle(this, "群资料", null, -1, null, R.mipmap.ic_find_more);
        InitWindow();
        GroupId = getIntent().getStringExtra("GroupId");
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a missing "GroupId" extra into the text "null" rather than a
        // null map value.
        map.put("groupId", GroupId + "");
        // The request is asynchronous. The bound views are filled later, when getGroupDetail is
        // called back.
        detailPresent.getGroupDetail(map);

    }

    public void InitWindow() {


        View view = LayoutInflater.from(HerdDetailsActivity.this).inflate(R.layout.ly_popwindow, null);
        // pop_bg is the menu's backdrop. Tapping it closes the menu and resets the toggle flag.
        view.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                isShowPop = true;
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable lets the PopupWindow handle outside touches and the back
        // key, which setOutsideTouchable relies on.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // The order of the items matters: position 0 opens CreateGroupChatActivity and position 1
        // opens MyGroupActivty, matching the switch in the click handler.
        PopItem item1 = new PopItem(R.mipmap.pop_create_hred, "创建群");
        PopItem item2 = new PopItem(R.mipmap.pop_my_hred, "我的群");
        List<PopItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        RecyclerAdapter<PopItem> adapter = new RecyclerAdapter<PopItem>(this, R.layout.ly_popitem_view, items) {
            @Override
            protected void convert(final BaseViewHolder helper, PopItem item) {
                helper.setImageResource(R.id.pop_img, item.getImg());
                helper.setText(R.id.pop_title, item.getTitle());
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getLayoutPosition is read at tap time, not when the row is bound, so
                        // each tap maps to the row's current index in items.
                        int position = helper.getLayoutPosition();
                        switch (position) {
                            case 0:
                                Util.startActivity(HerdDetailsActivity.this, CreateGroupChatActivity.class, null);
                                break;
                            case 1:
                                Util.startActivity(HerdDetailsActivity.this, MyGroupActivty.class, null);
                                break;
                        }
                        // The menu is closed after either choice so that the flag matches the
                        // menu's visibility.
                        popupWindow.dismiss();
                        isShowPop = true;
                    }
                });
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearDivider divider = new LinearDivider(this, 0, 0);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.img_right, R.id.btn_addherd_commit})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_right:
                // For example, a first tap shows the menu under img_right and sets the flag to
                // false; a second tap dismisses it and sets the flag to true.
                if (isShowPop) {
                    popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
                    isShowPop = false;
                } else {
                    popupWindow.dismiss();
                    isShowPop = true;

                }
                break;
            case R.id.btn_addherd_commit:

                // Without a network connection a toast is shown and the switch exits before any
                // request or loading indicator starts.
                if (!NetWorkUtil.isNetWorkConnected(mContext)) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.networkNo));
                    LoadManager.dismissLoad();
                    break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("groupId", GroupId);
                map.put("resource", "7");
                // Each of the three callbacks below dismisses this loader, so it closes however
                // the request ends.
                LoadManager.showLoad(mContext, "申请发送中....");
                addGroupCommit(map, new ApiCallBack<String>() {
                    @Override
                    public void onSucc(String data) {
                        LoadManager.dismissLoad();
                        // On success, the data string returned by the server is shown as the toast
                        // text.
                        ToastUtils.showShort(mContext, data);
                    }


                    @Override
                    public void onFail() {
                        LoadManager.dismissLoad();
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(mContext, message);
                    }
                });
                break;

        }

    }

    @Override
    public void getGroupDetail(final GroupInfoBean groupInfoBean) {
        FrecsoUtils.loadImage(groupInfoBean.getGroup().getImage(), img_findherdDetails_avator);
        txt_hred_detail_number.setText(groupInfoBean.getGroup().getGroupNo());
        // Commas are removed from the district name, so "A,B" is displayed as "AB".
        txt_hred_detail_area.setText(groupInfoBean.getGroup().getDisrictName().replace(",", ""));
        txt_herd_recommend_details.setText(groupInfoBean.getGroup().getGroupDiscribe());
        txt_hred_detail_name.setText(groupInfoBean.getGroup().getName());
        txt_hred_detail_type.setText(groupInfoBean.getGroup().getGroupClassName());
        // Head images are added in administrator order. Adapter position i therefore matches
        // getGroupAdministrator().get(i), which the item click handler below relies on.
        for (GroupAdministratorBean g : groupInfoBean.getGroupAdministrator()) {
            ImagerList.add(g.getImageHead());
        }
        // mRecycleAdapter is assigned inside this block, and the listener setup after it depends
        // on that.
        if (ImagerList != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_groupmanager.setLayoutManager(linearLayoutManager);
            mRecycleAdapter = new GroupDetailRecycleAdapter(this, ImagerList);
            recycler_groupmanager.setAdapter(mRecycleAdapter);
        }
        mRecycleAdapter.setOnItemClickListener(new GroupDetailRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转群管理员详情
                Intent intent=new Intent(HerdDetailsActivity.this,UserPersonDetailActivity.class);
                // The administrator's userId is passed as a string because it is concatenated with
                // "".
                intent.putExtra("userId",""+groupInfoBean.getGroupAdministrator().get(position).getUserId());
                intent.putExtra("resource","2");
                startActivity(intent);
            }
        });

        rl_herd_Group_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转群管理员列表
                Bundle bundle = new Bundle();
                // The whole GroupInfoBean is handed to GroupManageListActivity through
                // putSerializable, so GroupInfoBean has to stay Serializable.
                bundle.putSerializable("GroupManageList", groupInfoBean);
                Util.startActivity(HerdDetailsActivity.this, GroupManageListActivity.class, bundle);
            }
        });
    }
    /**
     * Runs the join request on the IO scheduler and delivers results on the Android main thread,
     * so every callback can touch views. Each response calls exactly one of onSucc, onMessage or
     * onFail.
     */
    public void addGroupCommit(Map<String, String> params, final ApiCallBack<String> callBack) {

        ApiManager.addGroupApply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> ReleaseResult) {
                        // Only a code equal to Constant.SUCCESS counts as success, and then the
                        // response data goes to onSucc.
                        if (ReleaseResult.getCode() == Constant.SUCCESS) {
                            callBack.onSucc(ReleaseResult.getData());
                        } else {
                            // For any other code, Util.requestFail handles it first and then
                            // onMessage passes the server's code and message to the caller.
                            Util.requestFail(ReleaseResult.getCode(), ReleaseResult.getMessage());
                            callBack.onMessage(ReleaseResult.getCode(), ReleaseResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error has no code or message to forward, so the caller only
                        // gets onFail.
                        Util.requestFail();
                        callBack.onFail();
                    }
                });
    }

}
