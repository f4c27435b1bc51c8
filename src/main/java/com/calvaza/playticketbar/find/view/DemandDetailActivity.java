/*
 * Shows one demand: InitView reads the TargetId extra and asks the presenter for its details, and
 * the presenter answers through FindDemandDetail or onException. FindDemandDetail picks the owner
 * or visitor button row, handles the closed status, fills the page through InitData and records
 * the collect state in CollectsId and isCollects. The top-right button toggles a popup menu built
 * in InitWindow, whose middle item reads isCollects to add or cancel a collection. Those network
 * callbacks update the same two fields, so the next menu open can rebuild with the matching label,
 * and isShowPop tracks whether the popup is open.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.emotionkeybord.utils.SpanStringUtils;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.share.View.ShareDiogView;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ExpandableTextView;
import com.calvaza.playticketbar.base.widget.LinkClickSpan;
import com.calvaza.playticketbar.base.widget.LinkSpecMethod;
import com.calvaza.playticketbar.base.widget.NineGridView;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.contact.bean.PopTextItem;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.find.adapter.EventPictureListAdapter;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.presenter.DemandDetailPresent;
import com.calvaza.playticketbar.find.view.impl.IDemandDetailActivityView;
import com.calvaza.playticketbar.home.adapter.NineGridViewClickAdapter;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;
import com.calvaza.playticketbar.personal.bean.BusinessCard;
import com.calvaza.playticketbar.personal.model.NoMvpModel;
import com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求详情界面 *
 */
public class DemandDetailActivity extends BaseActivity implements View.OnClickListener, IDemandDetailActivityView {
    @Bind(R.id.txt_demand_detail_title)
    TextView txt_demand_detail_title;              //需求的标题
    @Bind(R.id.txt_demand_detail_lookcount)
    TextView txt_demand_detail_lookcount;               //浏览量
    @Bind(R.id.txt_demand_detail_activeTime)
    TextView txt_demand_detail_activeTime;              //发布时间
    @Bind(R.id.img_send_demand_useravator)
    SimpleDraweeView img_send_demand_useravator;        //用户头像
    @Bind(R.id.txt_send_demand_user_username)
    TextView txt_send_demand_user_username;                 //用户姓名
    @Bind(R.id.txt_send_demand_user_company)
    TextView txt_send_demand_user_company;              //用户公司
    @Bind(R.id.img_demandDeatil_isv)
    ImageView img_demandDeatil_isv;                    //认证标识
    @Bind(R.id.expand_denamd_content_text_view)
    ExpandableTextView expandableTextView;               //内容
    @Bind(R.id.expandable_text)
    TextView contentTv;                                             //消息内容
    @Bind(R.id.ll_demand_connection_NoMyself)
    LinearLayout ll_demand_connection_NoMyself;         //不是本人时显示的联系布局（私聊）
    @Bind(R.id.ll_demand_connection_Isslef)
    LinearLayout ll_demand_connection_Isslef;           //本人时显示的布局（修改与关闭）
    @Bind(R.id.btn_commit_demand_Noself)
    Button btn_commit_demand_Noself;                    //联系他（不是本人的联系去私聊）
    @Bind(R.id.btn_commt_updataDemand)
    Button btn_commt_updataDemand;                       //修改按钮（本人的需求去修改）
    @Bind(R.id.btn_commt_closeDemand)
    Button btn_commt_closeDemand;                       //关闭按钮(本人的话去关闭需求)
    @Bind(R.id.ll_ShowDemandPicture)
    LinearLayout ll_ShowDemandPicture;                      //显示需求的图片（如果存在）
    /**
     * Created in getPresenter; InitView and the retry in onException call it directly, so it must
     * be set before either of them runs.
     */
    private DemandDetailPresent demandDetailPresent;
    /**
     * The most recently loaded demand, kept so the share menu entry can pass it on.
     */
    private FindActiveListResult result;
    private CloseDemandDialogFragment closeDemandDialogFragment;    //关闭需求
    private BusinessCard businessCard;
    /**
     * Collection id returned by the server; 0 means not collected, and cancleCollection sends this
     * value as the id to delete.
     */
    private int CollectsId;//收藏id
    /**
     * 1 when collected and 0 when not; it sets the middle menu label and decides whether that item
     * adds or cancels a collection.
     */
    private int isCollects;//是否收藏
    /**
     * Middle popup item, kept so that InitWindow can compare its label with isCollects on later
     * opens.
     */
    private PopTextItem item1;
    private EventPictureListAdapter mRecycleAdapter;

    @Override
    public BasePresenter getPresenter() {
        // Stores the presenter in a field as well as returning it, because this activity calls it
        // directly.
        demandDetailPresent = new DemandDetailPresent(this);
        return demandDetailPresent;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }

    private List<String> ImagerList = new ArrayList<>();

    /**
     * 初始化View*
     */
    public void InitView() {
        TitleManager.showBlueTitle(this, "需求详情", null, -1, null, R.mipmap.more);
        // A missing extra gives 0, and 0 skips the request entirely, so no detail call is made
        // from here.
        demandId = getIntent().getIntExtra("TargetId", 0);
        if (demandId != 0) {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("targetId", "" + demandId);
            // targetType "3" is sent for the detail lookup here and on retry, while the report
            // screen is sent "5".
            stringMap.put("targetType", "3");
            demandDetailPresent.FindActiveDetail(stringMap);
        }
    }

    /**
     * 初始化数据*
     */
    public void InitData(FindActiveListResult mDemandResult) {
        if (mDemandResult != null) {
            result = mDemandResult;
            // Looked up from mRootView on each call because the grid has no @Bind field.
            NineGridView nineGridView = (NineGridView) mRootView.findViewById(R.id.denamd_photo_list);
            // Pictures are shown only when both minPicture and maxPicture are non-null and
            // non-empty; otherwise the whole picture block is hidden.
            if (mDemandResult.getMinPicture() != null && !"".equals(mDemandResult.getMinPicture())
                    && !"".equals(mDemandResult.getMaxPicture()) && mDemandResult.getMaxPicture() != null) {
                List<ImageInfo> imageInfos = new ArrayList<>();
                // Both strings are parsed as JSON objects mapping a key to a URL, and a thumbnail
                // is paired with the big image that has the same key.
                Map<String, String> minPics = App.getGson()
                        .fromJson(mDemandResult.getMinPicture(), new TypeToken<Map<String, String>>() {
                        }.getType());
                Map<String, String> maxPics = App.getGson()
                        .fromJson(mDemandResult.getMaxPicture(), new TypeToken<Map<String, String>>() {
                        }.getType());
                // Only thumbnail keys are walked. With min {"1":"s1","2":"s2"} and max {"1":"b1"},
                // two images are built and the second gets a null big URL, while a key present
                // only in max is dropped.
                for (String key : minPics.keySet()) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(minPics.get(key));
                    imageInfo.setBigImageUrl(maxPics.get(key));
                    imageInfos.add(imageInfo);
                }
                nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
            } else {
                ll_ShowDemandPicture.setVisibility(View.GONE);
            }
            txt_demand_detail_title.setText(mDemandResult.getTitle());
            txt_demand_detail_lookcount.setText("浏览量" + mDemandResult.getViewCount());
            // The creation time is narrowed to int before Util formats it.
            txt_demand_detail_activeTime.setText(Util.TimeStampToString(mDemandResult.getCreatedAt().intValue()));
            FrecsoUtils.loadImage(mDemandResult.getHeading(), img_send_demand_useravator);
            txt_send_demand_user_username.setText(mDemandResult.getTrueName());
            txt_send_demand_user_company.setText(mDemandResult.getCompany());
            // Only auth status 3 makes the badge visible; other values leave the visibility the
            // layout gives it.
            if (mDemandResult.getAuthStatus() == 3) {
                img_demandDeatil_isv.setVisibility(View.VISIBLE);
            }
            //设置显示内容的文本->
            if (contentTv.getMovementMethod() == null) {
                // Set once, when contentTv has no movement method yet; an existing one is kept.
                contentTv.setMovementMethod(new LinkSpecMethod());
            }
            LinkClickSpan linkClickSpan = new LinkClickSpan(null);
            String content = mDemandResult.getContent();
            // The content goes through the emotion conversion first, then the same SpannableString
            // passes through three LinkClickSpan calls before it is set on expandableTextView.
            SpannableString spannableString = SpanStringUtils.getEmotionContent(1,
                    mContext, contentTv, content);
            linkClickSpan.detectAt(spannableString);
            linkClickSpan.detectLabel(spannableString);
            linkClickSpan.linkToSpan(spannableString);
            expandableTextView.setText(spannableString);
        }
        // Opens the poster's profile, with userId as a string and resource "2".
        img_send_demand_useravator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DemandDetailActivity.this, UserPersonDetailActivity.class);
                intent.putExtra("userId", mDemandResult.getUserId() + "");
                intent.putExtra("resource", "2");
                startActivity(intent);
            }
        });
        // Runs after the views are filled, and also when mDemandResult was null.
        showContentPage();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_demand_detail;
    }

    @Override
    @OnClick({R.id.img_right})
    public void onClick(View v) {
        // Only img_right is handled; the closed-demand close button is also routed here and falls
        // through with no action.
        switch (v.getId()) {
            case R.id.img_right:
                // On the first tap isShowPop is false, so InitWindow runs and the flag becomes
                // true; the next tap dismisses the window and sets it back to false.
                if (isShowPop) {
                    popupWindow.dismiss();
                } else {
                    InitWindow(CollectsId);
                }
                isShowPop = !isShowPop;
                break;
        }
    }

    /**
     * Built lazily by InitWindow and reused across later opens.
     */
    private PopupWindow popupWindow = null;
    private boolean isShowPop = false;

    /**
     * 初始化Window*
     */
    public void InitWindow(int isCollect) {
        // The popup and its menu are built on the first open and rebuilt when the collect state no
        // longer matches the middle item's label. Other opens just show the same window again.
        if (popupWindow != null && (isCollects == 0) != "收藏".equals(item1.getText()))
            popupWindow = null;
        // Example: after addCollection sets isCollects to 1 while item1 still reads 收藏, the check
        // above is false != true, so the window is dropped and rebuilt here with 取消收藏.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ly_popwindow, null);
            // The window fills the screen so that a tap outside the list lands on pop_bg, whose
            // listener closes it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    // Each dismissal path flips isShowPop itself, which brings the flag back to
                    // false after the window closes.
                    isShowPop = !isShowPop;
                }
            });
            final PopTextItem item = new PopTextItem("分享");
            // The label is chosen from isCollects when the menu is built and stays fixed until
            // InitWindow rebuilds the window.
            if (isCollects == 0)
                item1 = new PopTextItem("收藏");
            else if (isCollects != 0)
                item1 = new PopTextItem("取消收藏");
            final PopTextItem item2 = new PopTextItem("举报");
            List<PopTextItem> items = new ArrayList<>();
            // Insertion order sets the layout positions that the click switch below depends on: 0
            // share, 1 collect, 2 report.
            items.add(item);
            items.add(item1);
            items.add(item2);
            RecyclerAdapter<PopTextItem> adapter = new RecyclerAdapter<PopTextItem>(this, R.layout.ly_poptextitem_view,
                    items) {
                @Override
                protected void convert(final BaseViewHolder helper, PopTextItem item) {
                    helper.setText(R.id.pop_title, item.getText());
                    helper.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Position is read from the holder at click time, so it matches the
                            // order in which the items were added.
                            int position = helper.getLayoutPosition();
                            switch (position) {
                                case 0:
                                    new
                                            ShareDiogView(DemandDetailActivity.this, result, shareHandler, 2);
                                    break;
                                case 1:
                                    // Read at click time, so a collect state changed by a finished
                                    // network call is used even before the menu is rebuilt.
                                    if (isCollects == 0)
                                        addCollection();
                                    else if (isCollects != 0)
                                        cancleCollection();
                                    break;
                                case 2:
                                    Intent intent = new Intent(DemandDetailActivity.this, ReportActivity.class);
                                    // Reports reuse demandId with targetType "5".
                                    intent.putExtra("targetId", demandId + "");
                                    intent.putExtra("targetType", "5");
                                    startActivity(intent);
                                    break;
                            }
                            // Every item closes the menu and resets isShowPop, including the ones
                            // that have just started another activity.
                            popupWindow.dismiss();
                            isShowPop = !isShowPop;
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
            // Anchored below img_right; the else branch shows a cached window at the same anchor.
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        } else
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
    }

    @Override
    public void FindDemandDetail(String data) {

    }

    @Override
    public void FindDemandDetail(final FindActiveListResult findActiveListResult) {
        if (findActiveListResult != null) {
            // Compares the signed-in user id with the demand's user id as trimmed strings; a match
            // shows the modify and close row, and anything else shows the contact row.
            if (!UserManager.getInstance().getUserId().trim().equals(findActiveListResult.getUserId().toString().trim())) {
                ll_demand_connection_Isslef.setVisibility(View.GONE);
                ll_demand_connection_NoMyself.setVisibility(View.VISIBLE);
            } else {
                ll_demand_connection_NoMyself.setVisibility(View.GONE);
                ll_demand_connection_Isslef.setVisibility(View.VISIBLE);
            }
            // Status 0 marks a closed demand: the close button becomes a non-clickable label and
            // the update button is hidden.
            if (findActiveListResult.getStatus() == 0) {
                btn_commt_closeDemand.setText("需求已关闭");
                btn_commt_closeDemand.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_circular_bead_whitehb));
                btn_commt_closeDemand.setTextColor(getResources().getColor(R.color.blue1));
                btn_commt_closeDemand.setOnClickListener(this);
                // Must come after setOnClickListener, which makes an Android view clickable again;
                // swapping the two lines would leave the label tappable.
                btn_commt_closeDemand.setClickable(false);
                btn_commt_updataDemand.setVisibility(View.GONE);
            } else {
                btn_commt_closeDemand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For any other status, the close button opens CloseDemandDialogFragment
                        // for this demand.
                        closeDemandDialogFragment = CloseDemandDialogFragment.getInstance(DemandDetailActivity.this, findActiveListResult);
                        closeDemandDialogFragment.show(getFragmentManager(), "");
                    }
                });
            }
            // InitData runs before the collect fields are set; the menu reads them only when it is
            // opened later.
            InitData(findActiveListResult);
            CollectsId = findActiveListResult.getCollectId();
            // Any non-zero collect id counts as collected: 42 gives isCollects 1, and 0 gives 0.
            if (CollectsId != 0)
                isCollects = 1;
            else
                isCollects = 0;
        }
        btn_commit_demand_Noself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat partner is built from the poster's fields on the demand, with the last
                // argument fixed at 2.
                ChatOtherUser otherUser = new ChatOtherUser(findActiveListResult.getAuthStatus(), "" + findActiveListResult.getUserId(), findActiveListResult.getTrueName(), findActiveListResult.getHeading(),
                        findActiveListResult.getCompany(), 2);
                Bundle bundle = new Bundle();
                bundle.putParcelable("otherUser", otherUser);
                Util.startActivity(mContext, PersonalChatActivity.class, bundle);
            }
        });
        btn_commt_updataDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DemandDetailActivity.this, UpdataDemandActivity.class);
                Bundle mBundle = new Bundle();
                // The whole result goes as a parcel, and the two picture JSON strings are also
                // added under their own keys.
                mBundle.putParcelable("DemandDetail", findActiveListResult);
                mBundle.putString("minPicture", findActiveListResult.getMinPicture());
                mBundle.putString("maxPicture", findActiveListResult.getMaxPicture());
                intent.putExtras(mBundle);
                startActivity(intent);
                // This screen finishes after launching the editor, so going back does not return
                // to the detail as it was before the edit.
                DemandDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void onException(LoadingState state) {
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                // Retries only with a known demandId and, unlike InitView, also sends dynamicId
                // taken from publishId.
                if (demandId != 0) {
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("dynamicId", "" + publishId);
                    stringMap.put("targetId", "" + demandId);
                    stringMap.put("targetType", "3");
                    demandDetailPresent.FindActiveDetail(stringMap);
                }
            }
        }, state);
    }

    private int demandId = 0;
    private int publishId = 0;
    /**
     * 分享成功的回掉*
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    ToastUtils.showShort(mContext, "分享成功");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 添加收藏*
     */
    private void addCollection() {
        // Each of the three callbacks dismisses this loading dialog first, so it does not stay on
        // screen.
        LoadManager.showLoad(this, "正在加入收藏...");
        Map<String, String> map = new HashMap<>();
        // collectionId carries the demand id with type DEMAND, and Sign.headerMap builds the
        // request headers from the same map.
        map.put("collectionId", "" + demandId);
        map.put("type", "DEMAND");
        ContactModel.getInstance().addCollection(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(DemandDetailActivity.this, "收藏成功");
                isCollects = 1;
                // The reply body is the new collection id, which cancleCollection needs later;
                // "42" gives CollectsId 42, and a non-numeric reply throws NumberFormatException.
                CollectsId = Integer.parseInt(data);
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(DemandDetailActivity.this, "收藏失败");
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                // Server messages are shown together with their code.
                ToastUtils.showShort(DemandDetailActivity.this, "code:" + code + "," + message);
            }
        });
    }

    /**
     * 取消收藏*
     */
    private void cancleCollection() {
        LoadManager.showLoad(this, "正在取消收藏...");
        Map<String, String> map = new HashMap<>();
        List<String> listids = new ArrayList<>();
        // Deletes by CollectsId, so it needs the id from the last load or from addCollection.
        map.put("ids", CollectsId + "");
        new NoMvpModel().deleteMyCollectionList(map, new ApiCallBack<Object>() {
            @Override
            public void onSucc(Object data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(DemandDetailActivity.this, "取消收藏成功");
                // CollectsId is left as it is; the next addCollection overwrites it before another
                // cancel can use it.
                isCollects = 0;
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(DemandDetailActivity.this, "取消收藏失败");
            }

            @Override
            public void onMessage(int code, String message) {
                // Unlike addCollection, a server message here only closes the loading dialog and
                // shows nothing.
                LoadManager.dismissLoad();
            }
        });
    }
}
