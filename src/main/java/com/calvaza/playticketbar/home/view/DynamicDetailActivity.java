/*
 * Shows the detail screen for one post: a header with the author, the text, images or a link and
 * an optional forwarded item, then a tab-switched list of praises, comments or shares, and a
 * bottom bar for praising, commenting and sharing. bindView builds the header and three adapters
 * that all share it, sets up keyboard detection and the comment box, then reads activeId and type
 * from the Intent and starts loadDetail along with the first page of each list. loadDetail fills
 * result, which the praise, comment, delete, collect and share actions read later, and only after
 * that adds the tabs that swap the RecyclerView's adapter. Requests go through ApiManager on the
 * io scheduler and deliver to the main thread, where each response updates adapters, tab labels
 * and the per-tab page counters that onLoadMore shares.
 */
package com.calvaza.playticketbar.home.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.utils.SpanStringUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableRecyclerView;
import com.calvaza.playticketbar.base.share.View.ShareDiogView;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ContextUtils;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.CusAlert;
import com.calvaza.playticketbar.base.widget.ExpandableTextView;
import com.calvaza.playticketbar.base.widget.LinkClickSpan;
import com.calvaza.playticketbar.base.widget.LinkSpecMethod;
import com.calvaza.playticketbar.base.widget.NineGridView;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.contact.bean.PopTextItem;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.view.ActivityDetailsActivity;
import com.calvaza.playticketbar.find.view.DemandDetailActivity;
import com.calvaza.playticketbar.find.view.HerdDetailsActivity;
import com.calvaza.playticketbar.home.adapter.CommentAdapter;
import com.calvaza.playticketbar.home.adapter.NineGridViewClickAdapter;
import com.calvaza.playticketbar.home.adapter.PraiseAdapter;
import com.calvaza.playticketbar.home.adapter.ShareAdapter;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.bean.PraiseEntity;
import com.calvaza.playticketbar.home.bean.ShareEntity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.ShareInviteCodeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseActivity {

    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.recycler)
    PullableRecyclerView recyclerView;
    @Bind(R.id.praise_layout)
    RelativeLayout praiseLayout;
    @Bind(R.id.praise)
    ImageButton praiseBn;
    @Bind(R.id.content)
    EditText cmEdt;
    @Bind(R.id.send)
    Button sendBn;

    @Bind(R.id.emotionview_layout)
    FrameLayout emotionLayout;
    @Bind(R.id.tab_bottom)
    LinearLayout tabBottom;
    @Bind(R.id.edit_layout)
    LinearLayout editLayout;

    /**
     * There is a single header, inflated in findViews and set as the top view of all three
     * adapters, so switching tabs keeps the same header above whichever list is shown.
     */
    View headerView;

    /**
     * Integer.MIN_VALUE marks that no layout pass has been seen yet. The first global layout
     * replaces it with the keyboard-detection threshold.
     */
    private int rootBottom = Integer.MIN_VALUE;
    /**
     * Set only by the global layout listener. OnClick reads it to decide whether the comment
     * button opens or closes the input.
     */
    boolean isInputShow = false;
    int type=1;
    PopupWindow popupWindow=null;
    /**
     * Tracks whether the more-menu popup is showing. It is flipped on every open and every dismiss
     * path, so a dismissal that skips those paths leaves it out of step.
     */
    private boolean isPopShow = false;
    private EmotionKeyboard mEmotionKeyboard;
    private InputMethodManager mInputManager;

    /**
     * Tab labels built in loadDetail as a fixed prefix plus a count. Index 0 is praises, 1 is
     * comments and 2 is shares, matching the adapter switch in onTabSelected.
     */
    private String[] titles = new String[3];

    ImageView ver;
    TextView userJob;
    SimpleDraweeView userAvatar;
    TextView userName;
    TextView userTag;
    ExpandableTextView expandableTextView;
    TextView contentTv;
    NineGridView imgs;
    LinearLayout link;
    SimpleDraweeView linkImg;
    TextView linkTitle;

    LinearLayout shareLayout;
    TextView shareUserName;
    TextView shareUserTag;
    ExpandableTextView shareExpandableView;
    NineGridView shareImgs;

    LinearLayout shareLinkBg;
    SimpleDraweeView shareLinkImg;
    TextView shareLinkTitle;

    TabLayout tabLayout;

    /**
     * Last page requested for each tab. The rq methods overwrite them, and onLoadMore
     * pre-increments the one for the selected tab.
     */
    private int pPage = 1;
    private int cPage = 1;
    private int sPage = 1;

    /**
     * Target id sent with the detail request and every list request. It comes from the "activeId"
     * Intent extra and is sent as the targetId parameter.
     */
    String activeId;

    private PraiseAdapter pAdapter;
    private CommentAdapter cAdapter;
    private ShareAdapter sAdapter;

    /**
     * The comment being replied to. toogleEditLayout sets it, and null means the next send is a
     * top-level comment rather than a reply.
     */
    CommentEntity cmEntity;
    /**
     * The loaded post. It stays null until loadDetail succeeds, and the popup, collect, delete,
     * praise, comment and share actions read it.
     */
    FindActiveListResult result;

    public static final int DYNAMIC = 1;
    public static final int ACTIVITY = 2;
    public static final int DEMAND = 3;
    public static final int CARD = 4;
    public static final int INVITECODE = 5;
    public static final int GROUPCHAT = 6;

    /**
     * There is no presenter: the activity issues its own ApiManager and model requests.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.ly_dynamic_detail;
    }


    @Override
    public void bindView(Bundle savedInstanceState) {
        // findViews must run before initViews, which hides header parts, and before the adapters
        // take headerView as their top view. initEmotionDynamicFragment sets mInputManager, which
        // toogleEditLayout and shareHandler need.
        TitleManager.showBlueTitle(this, "动态详情", null, -1, null, R.mipmap.more);
        findViews();
        initViews();
        initEmotionDynamicFragment();
        //初始化adapter;
        pAdapter = new PraiseAdapter(mContext, R.layout.dynamicdetail_praise_item, null);
        cAdapter = new CommentAdapter(mContext, R.layout.dynamicdetail_comment_item, null);
        sAdapter = new ShareAdapter(mContext, R.layout.dynamicdetail_praise_item, null);
        pAdapter.setTopView(headerView);
        sAdapter.setTopView(headerView);
        cAdapter.setTopView(headerView);

        //设置adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The comment list is shown first. Later tab selections replace the adapter, and
        // loadDetail finally selects tab 1, which puts this adapter back.
        recyclerView.setAdapter(cAdapter);

        // 根据可见区域底部的变化判断软键盘是否弹出
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                refreshLayout.getGlobalVisibleRect(r);
                // The first layout pass only records the baseline, 100 px above the bottom seen
                // then, so small layout changes do not count as a keyboard. For example, a first
                // bottom of 1800 gives a threshold of 1700.
                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = r.bottom - 100;
                } else {
                    // With a threshold of 1700, a keyboard that cuts the bottom to 1000 switches
                    // to input mode. Going back to 1800 restores the tab bar and clears
                    // isInputShow.
                    if (r.bottom < rootBottom) {
                        isInputShow = true;
                        tabBottom.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                        // Keeps focus in the edit bar once it becomes visible, so typing goes to
                        // the comment box.
                        editLayout.requestFocus();
                    } else {
                        isInputShow = false;
                        editLayout.setVisibility(View.GONE);
                        tabBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //评论输入控制
        cmEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Sending is possible only while the box has at least one character. Clearing the
                // text after a send disables the button again through this same callback.
                if (charSequence.length() > 0) {
                    sendBn.setEnabled(true);
                } else {
                    sendBn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //获取Intent信息
        activeId = getIntent().getStringExtra("activeId");
        type = getIntent().getIntExtra("type", 1);

        // The four requests run at the same time. The list responses fill their adapters whether
        // or not the detail has arrived, but tabs exist only once loadDetail succeeds.
        loadDetail();
        rqComment(1);
        rqPraise(1);
        rqShare(1);
    }

    /**
     * Inflates the header once and keeps references to its child views. loadDetail fills them
     * later and initViews hides the optional parts.
     */
    private void findViews() {
        headerView = ContextUtils.inflate(mContext, R.layout.ly_dynamic_detail_header);

        userAvatar = (SimpleDraweeView) headerView.findViewById(R.id.user_avator);
        userName = (TextView) headerView.findViewById(R.id.user_name);
        userTag = (TextView) headerView.findViewById(R.id.user_tag);
        ver = (ImageView) headerView.findViewById(R.id.ver);
        userJob = (TextView) headerView.findViewById(R.id.user_job);
        expandableTextView = (ExpandableTextView) headerView.findViewById(R.id.expand_text_view);
        contentTv = (TextView) headerView.findViewById(R.id.expandable_text);
        imgs = (NineGridView) headerView.findViewById(R.id.imgs);
        link = (LinearLayout) headerView.findViewById(R.id.link);
        linkImg = (SimpleDraweeView) headerView.findViewById(R.id.link_img);
        linkTitle = (TextView) headerView.findViewById(R.id.link_title);

        shareLayout = (LinearLayout) headerView.findViewById(R.id.share_layout);
        shareUserName = (TextView) headerView.findViewById(R.id.share_user_name);
        shareUserTag = (TextView) headerView.findViewById(R.id.share_user_tag);
        shareExpandableView = (ExpandableTextView) headerView.findViewById(R.id.share_expandableview);

        shareImgs = (NineGridView) headerView.findViewById(R.id.share_imgs);
        shareLinkBg = (LinearLayout) headerView.findViewById(R.id.share_link_bg);
        shareLinkImg = (SimpleDraweeView) headerView.findViewById(R.id.share_link_img);
        shareLinkTitle = (TextView) headerView.findViewById(R.id.share_link_title);
        tabLayout = (TabLayout) headerView.findViewById(R.id.tab_layout);
        // Each tab position maps to one adapter. Switching calls setAdapter and does not reload
        // data, so each list keeps its loaded pages between switches.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are only added after result is set, so result is available whenever this
                // runs.
                FrecsoUtils.loadImage(result.getHeading(), userAvatar);
                switch (tab.getPosition()) {
                    case 0:
                        recyclerView.setAdapter(pAdapter);
                        break;
                    case 1:
                        recyclerView.setAdapter(cAdapter);
                        break;
                    case 2:
                        recyclerView.setAdapter(sAdapter);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // onRefresh is empty, so only pull-up load-more does any work in this layout.
        refreshLayout.setDownPull(false);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {


            }

            // Asks for the next page of the list that is currently selected. The rq method stores
            // pageNo back into the counter and rolls it back by one if the request throws.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (tabLayout.getTabAt(0).isSelected()) {
                    rqPraise(++pPage);
                } else if (tabLayout.getTabAt(1).isSelected()) {
                    rqComment(++cPage);
                } else if (tabLayout.getTabAt(2).isSelected()) {
                    rqShare(++sPage);
                }
            }
        });

    }

    /**
     * Hides every optional header block. loadDetail later shows exactly the ones that match the
     * post: its own images, its own link, or the forwarded block with images or a link.
     */
    private void initViews() {
        imgs.setVisibility(View.GONE);
        link.setVisibility(View.GONE);

        shareLayout.setVisibility(View.GONE);

        shareImgs.setVisibility(View.GONE);
        shareLinkBg.setVisibility(View.GONE);
    }

    @OnClick({R.id.praise_layout, R.id.send, R.id.img_right,R.id.comment_layout,R.id.share_lay})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.comment_layout:
                // Opens the input when the listener last saw no keyboard and closes it otherwise.
                // Passing null clears any pending reply target.
                toogleEditLayout(isInputShow?false:true, null);
                //编写提交评论

                break;
            case R.id.praise_layout:
                //编写提交赞或取消赞
                if (praiseBn.isActivated()) {
                    rqPraise(praiseBn,result,-1);
                } else {
                    rqPraise(praiseBn,result,1);
                }
                break;
            case R.id.send:
                //编写评论实体
                commentDy(result, cmEntity, cmEdt.getText().toString());

                // The box is cleared right after the request starts, without waiting for the
                // response, and the TextWatcher then disables the send button.
                cmEdt.setText("");

                break;
            case R.id.img_right:
                // The menu needs result for the owner check and the actions, so nothing happens
                // until the detail has loaded.
                if (result == null) break;
                if (isPopShow) {
                    popupWindow.dismiss();
                } else {
                    showPopWindow();
                }
                // Flipped after both branches, so the flag tracks the dismiss or show that just
                // happened.
                isPopShow = isPopShow ? false : true;
                break;
            case R.id.share_lay:
                new ShareDiogView(this, result,shareHandler,2);
                break;
        }
    }

    /**
     * Builds the popup on first use only and shows it again afterwards. The choice between the
     * delete and report item is therefore made once, the first time the menu opens.
     */
    private void showPopWindow() {
        if (popupWindow == null) {
            View rootview=LayoutInflater.from(mContext).inflate(R.layout.ly_popwindow, null);
            // A tap on the full-screen background closes the menu and flips isPopShow so the next
            // tap on img_right shows it again.
            rootview.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    isPopShow=!isPopShow;
                }
            });
            popupWindow = new PopupWindow(rootview,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            List<PopTextItem> popTextItemList = new ArrayList<>();
            PopTextItem item = new PopTextItem("收藏动态");
            PopTextItem item2;
            System.out.println("userId:" + UserManager.getInstance().getUserId());
            System.out.println("entityId" + result.getUserId());
            // The current user id is a string, so result.getUserId() is turned into a string
            // before comparing. A match offers deletion, and anything else offers reporting.
            if(UserManager.getInstance().getUserId().equals(result.getUserId()+"")){
                item2=new PopTextItem("删除动态");
            }else{
                item2=new PopTextItem("举报动态");
            }

            popTextItemList.add(item);
            popTextItemList.add(item2);
            RecyclerAdapter<PopTextItem> recyclerItemAdapter = new RecyclerAdapter<PopTextItem>(mContext, R.layout.ly_poptextitem_view, popTextItemList) {
                @Override
                protected void convert(final BaseViewHolder helper, final PopTextItem item) {
                    helper.setText(R.id.pop_title, item.getText());
                    helper.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The menu has exactly two rows. Row 0 always collects, and row 1
                            // repeats the owner check to choose between deleting and opening
                            // ReportActivity with targetType "4".
                            int pos=helper.getLayoutPosition();
                            switch (pos){
                                case 0:
                                    addCollection();
                                    break;
                                case 1:
                                    if (UserManager.getInstance().getUserId().equals(result.getUserId()+"")) {
                                        deleteDynamic();
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("targetId", result.getTargetId() + "");
                                        bundle.putString("targetType", "4");
                                        Util.startActivity(mContext, ReportActivity.class, bundle);
                                    }
                                    break;
                            }
                            popupWindow.dismiss();
                            isPopShow=!isPopShow;
                        }
                    });
                }
            };
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            LinearDivider itemDecoration = new LinearDivider(mContext, 0, 0);
            RecyclerView recyclerView = (RecyclerView) rootview
                    .findViewById(R.id.recycler);
            recyclerView.setLayoutManager(llm);

            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(recyclerItemAdapter);
        }
        // Anchors the menu below the title-bar button that opened it.
        popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
    }

    /**
     * Saves the post as a collection entry with type TALK_ABOUT, signing the parameters through
     * Sign.headerMap. The loading indicator is closed on success, failure and server message
     * alike.
     */
    private void addCollection() {
        if(result!=null){
            LoadManager.showLoad(this, "正在收藏...");
            Map<String,String> map= new HashMap<>();
            map.put("collectionId",result.getTargetId()+"");
            map.put("type","TALK_ABOUT");
            ContactModel.getInstance().addCollection(Sign.headerMap(map),map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext,"收藏成功");
                }

                @Override
                public void onFail() {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext,"收藏失败");
                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(mContext,message);
                }
            });
        }
    }

    Dialog dialog2;

    /**
     * Asks for confirmation before deleting. An empty pname marks a top-level comment and anything
     * else a reply, and this choice sets the wording here as well as the type sent in
     * deleteComment.
     */
    public void showDelCmDia(final CommentEntity item, final int position) {
        CusAlert cusAlert = new CusAlert(mContext);
        dialog2 = cusAlert.withTitle("温馨提示")
                .withMessage("确定删除该" + (TextUtils.isEmpty(item.getPname()) ? "评论" : "回复") + "?")
                .withNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                })
                .withPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        deleteComment(item, position);
                    }
                })
                .show();
    }

    /**
     * Deletes one comment or reply on the server, then removes it from the adapter at the position
     * the caller passed. That position must still point at the same item when the response
     * arrives.
     */
    public void deleteComment(final CommentEntity item, final int pos) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", item.getCommentId());
        parmas.put("activeId", result.getTargetId());
        parmas.put("targetId", result.getTargetId());
        // The type is 4 when pname is empty and 5 otherwise, following the same comment-or-reply
        // test as showDelCmDia.
        if (TextUtils.isEmpty(item.getPname())) {
            parmas.put("type", 4);
        } else {
            parmas.put("type", 5);
        }
        parmas.put("targetType", result.getTargetType());
        ApiManager.deleteComment(parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            ToastUtils.showShort(mContext, "删除成功！");
                            cAdapter.remove(pos);
                            // The tab label now shows the number of items loaded in the adapter,
                            // not the server total. For example, with 10 of 25 comments loaded,
                            // deleting one makes the label read 9.
                            tabLayout.getTabAt(1).setText("评论" + cAdapter.getData().size());
                        } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            // Constant.INVOIDTOKEN responses go to AppManager.startLoninHome
                            // instead of a toast, the same way as in the other request handlers.
                            AppManager.startLoninHome(stringBaseEntity.getCode());
                        } else {
                            ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort(mContext, "服务器错误！");
                    }
                });
    }

    /**
     * Deletes the whole post, identified by result's target type and id and sent with flag "2".
     * Only the owner sees this action in the menu.
     */
    private void deleteDynamic(){
        if(result!=null){
            LoadManager.showLoad(mContext,"正在提交");
            Map<String, Object> params = new HashMap<>();
            params.put("targetType", result.getTargetType());
            params.put("targetId", result.getTargetId());
            params.put("flag","2");
            ApiManager.deleteDynamic(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseEntity<String>>() {
                        @Override
                        public void call(BaseEntity<String> stringBaseEntity) {
                            LoadManager.dismissLoad();
                            if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                                ToastUtils.showShort(mContext,"删除成功！");
                                // The post no longer exists, so the screen closes instead of
                                // refreshing.
                                finish();
                            } else if(stringBaseEntity.getCode()==Constant.INVOIDTOKEN){
                                AppManager.startLoninHome(stringBaseEntity.getCode());
                            } else {
                                ToastUtils.showShort(mContext,"删除失败！");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LoadManager.dismissLoad();
                            ToastUtils.showShort(mContext,"服务器错误！");
                        }
                    });
        }
    }

    /**
     * Stores the reply target for the next send and sets the hint to the replied user's name, or
     * to empty. It then shows or hides the soft keyboard, and hiding also collapses the emotion
     * panel.
     */
    public void toogleEditLayout(boolean isShow, CommentEntity cm) {
        cmEdt.setHint("");
        cmEntity = cm;
        if (cm != null) {
            cmEdt.setHint("回复" + cm.getUserName());
        }
        if (isShow) {
            cmEdt.requestFocus();
            mInputManager.showSoftInput(cmEdt, 0);
        } else {
            mInputManager.hideSoftInputFromWindow(cmEdt.getWindowToken(), 0);
            emotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a comment on the loaded post. activeId and targetId both carry dyEntity's target id,
     * and the type comes from its target type.
     */
    public void commentDy(FindActiveListResult dyEntity, CommentEntity cm, String c) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("targetId", dyEntity.getTargetId());
        parmas.put("activeId", dyEntity.getTargetId());
        // For a reply, the parent comment's user id and name are added. The server's returned
        // entity is then appended to the comment adapter.
        if (cm != null) {
            parmas.put("puserId", cm.getUserId());
            parmas.put("pname", cm.getUserName());
        }
        parmas.put("content", c);
        parmas.put("type", dyEntity.getTargetType());

        ApiManager.commentActive(parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<CommentEntity>>() {
                    @Override
                    public void call(BaseEntity<CommentEntity> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            if (cm == null) ToastUtils.showShort(mContext, "评论成功！");
                            else ToastUtils.showShort(mContext, "回复成功！");
                            CommentEntity commentEntity = stringBaseEntity.getData();
                            cAdapter.add(commentEntity);
                            // As with deletion, the label counts the loaded items. For example, 10
                            // loaded plus 1 new comment makes it read 11.
                            tabLayout.getTabAt(1).setText("评论" + cAdapter.getData().size());
                        } else if(stringBaseEntity.getCode()==Constant.INVOIDTOKEN){
                            AppManager.startLoninHome(stringBaseEntity.getCode());
                        } else {
                            ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort(mContext, "服务器错误！");
                    }
                });
    }

    /**
     * Scales the view to 1.5 times its size and back on both axes over 450 ms. The overshoot
     * interpolator makes it go briefly past each keyframe.
     */
    private void animatePraise(View tar){
        PropertyValuesHolder pvx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f, 1f);
        PropertyValuesHolder pvy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f, 1f);
        ObjectAnimator mAnimator = ObjectAnimator.ofPropertyValuesHolder(tar, pvx, pvy);
        mAnimator.setDuration(450);
        mAnimator.setInterpolator(new OvershootInterpolator());
        mAnimator.start();
    }

    /**
     * flag 1 posts to HttpUrls.PRAISE_ACTIVE and any other value posts to the cancel path. Only 1
     * and -1 change the local count and list.
     */
    private void rqPraise(final View view, final FindActiveListResult entity, final int flag) {
        // Blocks further taps until either callback runs, so a praise and a cancel cannot be in
        // flight at the same time.
        praiseLayout.setClickable(false);
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("targetId", entity.getTargetId());
        parmas.put("targetType", entity.getTargetType());
        ApiManager.praiseActive(flag == 1 ? HttpUrls.PRAISE_ACTIVE : "wqb/trends/cancelPraise", parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        praiseLayout.setClickable(true);
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            // The button's state is flipped only after the server confirms, so a
                            // failed request leaves it as it was.
                            view.setActivated(!view.isActivated());
                            animatePraise(view);
                            if (flag == 1) {
                                // Adds the current user to the praise list as a new entry, filled
                                // from the logged-in user's profile, and raises the praise count
                                // by one in result and on tab 0.
                                result.setGoodCount(result.getGoodCount() + 1);
                                tabLayout.getTabAt(0).setText("赞" +result.getGoodCount());
                                UserLoginBean userLoginBean=UserManager.getInstance().getUser();
                                PraiseEntity pe=new PraiseEntity();
                                pe.setAvatar(userLoginBean.getHeading());
                                pe.setTrueName(userLoginBean.getTruename());
                                pe.setAuthStatus(userLoginBean.getStatus());
                                pe.setCompany(userLoginBean.getCompany());
                                pe.setPoint(userLoginBean.getEffect());
                                pe.setUserId(userLoginBean.getId());
                                pe.setAuthStatus(userLoginBean.getAuthenticationStatus());
                                pAdapter.add(pe);
                            } else if(flag==-1) {
                                result.setGoodCount(result.getGoodCount() - 1);
                                tabLayout.getTabAt(0).setText("赞" + result.getGoodCount());
                                // The current user's praise entry is removed by user id, which is
                                // parsed from the stored string id.
                                pAdapter.removeItem(Long.parseLong(UserManager.getInstance().getUserId()));
                            }
                        } else if(stringBaseEntity.getCode()==Constant.INVOIDTOKEN){
                            AppManager.startLoninHome(stringBaseEntity.getCode());
                        } else {
                            ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        praiseLayout.setClickable(true);
                        ToastUtils.showShort(mContext, "服务器错误！");
                    }
                });
    }

    /**
     * Runs on the main thread for each message it receives and ignores the message's content. It
     * treats each delivery as a completed share, adds the current user to the share list and
     * relabels tab 2 with the loaded count.
     */
    private Handler shareHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showShort(mContext,"已成功分享到玩券吧动态！");
            mInputManager.hideSoftInputFromWindow(cmEdt.getWindowToken(), 0);
            emotionLayout.setVisibility(View.GONE);
            UserLoginBean user = UserManager.getInstance().getUser();

            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setAvatar(user.getHeading());
            shareEntity.setTrueName(user.getTruename());
            shareEntity.setAuthStatus(user.getStatus());
            shareEntity.setCompany(user.getCompany());
            shareEntity.setPoint(user.getEffect());
            shareEntity.setUserId(user.getId());
            shareEntity.setAuthStatus(user.getAuthenticationStatus());

            sAdapter.add(shareEntity);
            tabLayout.getTabAt(2).setText("分享" + sAdapter.getData().size());
        }
    };

    //加载动态详情
    private void loadDetail() {
        // Without a connection the no-network page is shown and no request is made. Otherwise the
        // loading page covers the screen until a result or an error arrives.
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            showExceptionPage(mOnRetryListener, LoadingState.STATE_NO_NET);
        } else {
            showExceptionPage(mOnRetryListener, LoadingState.STATE_LOADING);
            Map<String, String> parmas = new HashMap<String, String>();
            parmas.put("targetId", activeId);
            parmas.put("targetType", type + "");
            ApiManager.FindDetail(parmas)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseEntity<FindActiveListResult>>() {
                        @Override
                        public void call(BaseEntity<FindActiveListResult> ReleaseResult) {
                            // The code is turned into a string and compared with "1000". The
                            // header is filled and the tabs are added only on that branch.
                            if ("1000".equals(ReleaseResult.getCode() + "")) {
                                result = ReleaseResult.getData();

                                FrecsoUtils.loadImage(result.getHeading(), userAvatar);
                                userName.setText(result.getTrueName());

                                System.out.println(result.getCompany());
                                userTag.setText(result.getCompany());

                                // The verification badge shows only when getAuthStatus() is 3.
                                // INVISIBLE keeps its space in the layout.
                                ver.setVisibility(result.getAuthStatus() == 3 ? View.VISIBLE : View.INVISIBLE);
                                userJob.setText(result.getJob());

                                // A null praise state leaves the button as it is, so the praise
                                // button stays in its default state.
                                if(result.getIsPraise()!=null){
                                    praiseBn.setActivated(result.getIsPraise() == 1);
                                }

                                // The link movement method is installed only once, even though
                                // loadDetail can run again through retry.
                                if (contentTv.getMovementMethod() == null) {
                                    contentTv.setMovementMethod(new LinkSpecMethod());
                                }
                                final LinkClickSpan linkClickSpan = new LinkClickSpan(null);

                                // Target types 2 and 3 show fixed text. Other types show the
                                // post's own text, or text about the kind of forwarded item when
                                // the post has no text of its own.
                                if (result.getTargetType() == 2) {
                                    expandableTextView.setText("发起了一个活动");
                                } else if (result.getTargetType() == 3) {
                                    expandableTextView.setText("发布了一个需求");
                                } else {
                                    if (TextUtils.isEmpty(result.getContent())) {
                                        if (TextUtils.isEmpty(result.getForwardContent())) {
                                            if (result.getTargetType() == 1)
                                                expandableTextView.setText("");

                                        } else {
                                            // The forwarded item is stored as a JSON string and
                                            // parsed with the app's Gson into a DynamicEntity. Its
                                            // type picks the text, and types outside 2 to 6 leave
                                            // the text unchanged.
                                            DynamicEntity sEntity = App.getGson().fromJson(result.getForwardContent(), DynamicEntity.class);
                                            if (sEntity.getType()==2) {
                                                expandableTextView.setText("转发了一个活动");
                                            }else if(sEntity.getType()==3){
                                                expandableTextView.setText("转发了一个需求");
                                            }else if(sEntity.getType()==4){
                                                expandableTextView.setText("转发了一张名片");
                                            }else if(sEntity.getType()==6){
                                                expandableTextView.setText("转发了一个群聊");
                                            }else if(sEntity.getType()==5){
                                                expandableTextView.setText("转发了一个邀请码");
                                            }
                                        }
                                    } else {
                                        // Emotion codes are turned into image spans first, then
                                        // @-mentions, labels and links are marked as clickable
                                        // spans on the same SpannableString.
                                        String cmt = result.getContent();
                                        SpannableString spannableString = SpanStringUtils.getEmotionContent(
                                                1, mContext, contentTv, cmt);
                                        linkClickSpan.detectAt(spannableString);
                                        linkClickSpan.detectLabel(spannableString);
                                        linkClickSpan.linkToSpan(spannableString);
                                        expandableTextView.setText(spannableString);
                                    }
                                }

                                // Without forwarded content, type 1 shows its own image grid and
                                // other types show a link card. With forwarded content, the
                                // forwarded block is shown instead.
                                if (TextUtils.isEmpty(result.getForwardContent())) {
                                    if (result.getTargetType() == 1) {
                                        imgs.setVisibility(View.VISIBLE);
                                        List<ImageInfo> list = new ArrayList<>();
                                        if (!TextUtils.isEmpty(result.getMinPicture())) {

                                            // The small and large picture fields are JSON objects
                                            // that share keys. Each key of the small map yields
                                            // one ImageInfo whose large URL is looked up under the
                                            // same key, and an empty small field gives an empty
                                            // grid.
                                            Map<String, String> map = (Map<String, String>) App.getGson().fromJson(result.getMinPicture(), new TypeToken<Map<String, String>>() {
                                            }.getType());
                                            Map<String, String> bigmap = (Map<String, String>) App.getGson().fromJson(result.getMaxPicture(), new TypeToken<Map<String, String>>() {
                                            }.getType());
                                            for (String key : map.keySet()) {
                                                ImageInfo imageInfo = new ImageInfo();
                                                imageInfo.setThumbnailUrl(map.get(key));
                                                imageInfo.setBigImageUrl(bigmap.get(key));
                                                list.add(imageInfo);
                                            }

                                        }
                                        imgs.setAdapter(new NineGridViewClickAdapter(mContext, list));
                                    } else {
                                        // The link card shows result's heading image and title. A
                                        // tap opens the activity page for type 2 or the demand
                                        // page for type 3, passing the target id as an int.
                                        link.setVisibility(View.VISIBLE);
                                        FrecsoUtils.loadImage(result.getHeading(), linkImg);
                                        linkTitle.setText(result.getTitle());
                                        link.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (result.getTargetType() == 2) {
                                                    Intent mintent = new Intent(mContext, ActivityDetailsActivity.class);
                                                    mintent.putExtra("ActiveId", Integer.parseInt(result.getTargetId() + ""));
                                                    mContext.startActivity(mintent);
                                                } else if (result.getTargetType() == 3) {
                                                    Intent mintent = new Intent(mContext, DemandDetailActivity.class);
                                                    mintent.putExtra("TargetId", Integer.parseInt(result.getTargetId() + ""));
                                                    mContext.startActivity(mintent);
                                                }

                                            }
                                        });
                                    }

                                } else {
                                    // The forwarded item's author, company and text fill the share
                                    // block. Type 1 gets an image grid and other types get a
                                    // tappable card.
                                    shareLayout.setVisibility(View.VISIBLE);
                                    DynamicEntity sEntity = App.getGson().fromJson(result.getForwardContent(), DynamicEntity.class);
                                    shareUserName.setText(sEntity.getTrueName());
                                    shareUserTag.setText(sEntity.getCompany());
                                    if (sEntity.getType() == 1) {
                                        if (TextUtils.isEmpty(sEntity.getContent())) {
                                            shareExpandableView.setText("");

                                        } else {
                                            // This span is built with the forwarded entity, so the
                                            // two clickers below receive it as their value when
                                            // mentions or normal text are tapped.
                                            LinkClickSpan linkClickSpan2 = new LinkClickSpan(sEntity);
                                            SpannableString spannableString = SpanStringUtils.getEmotionContent(
                                                    1, mContext, (TextView) shareExpandableView.findViewById(R.id.expandable_text),
                                                    linkClickSpan2.detectPerson(sEntity.getContent()));
                                            linkClickSpan2.detectAt(spannableString);
                                            linkClickSpan2.detectLabel(spannableString);
                                            linkClickSpan2.linkToSpan(spannableString);

                                            linkClickSpan2.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
                                            linkClickSpan2.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);

                                            shareExpandableView.setText(spannableString);
                                        }
                                    } else if (sEntity.getType() == 2) {
                                        shareExpandableView.setText("分享了一个活动");
                                    } else if (sEntity.getType() == 3) {
                                        shareExpandableView.setText("分享了一个需求");
                                    } else if (sEntity.getType() == 4) {
                                        shareExpandableView.setText("分享了一张名片");
                                    } else if (sEntity.getType() == 6) {
                                        shareExpandableView.setText("分享了一个群聊");
                                    } else if (sEntity.getType() == 5) {
                                        shareExpandableView.setText("分享了一个邀请码");
                                    }

                                    // The grid here is built from result's own picture fields,
                                    // using the same key matching as above.
                                    if (sEntity.getType() == 1) {
                                        shareImgs.setVisibility(View.VISIBLE);
                                        List<ImageInfo> list = new ArrayList<>();
                                        if (!TextUtils.isEmpty(result.getMinPicture())) {
                                            Map<String, String> map = (Map<String, String>) App.getGson().fromJson(result.getMinPicture(), new TypeToken<Map<String, String>>() {
                                            }.getType());
                                            Map<String, String> bigmap = (Map<String, String>) App.getGson().fromJson(result.getMaxPicture(), new TypeToken<Map<String, String>>() {
                                            }.getType());
                                            for (String key : map.keySet()) {
                                                ImageInfo imageInfo = new ImageInfo();
                                                imageInfo.setThumbnailUrl(map.get(key));
                                                imageInfo.setBigImageUrl(bigmap.get(key));
                                                list.add(imageInfo);
                                            }

                                        }
                                        shareImgs.setAdapter(new NineGridViewClickAdapter(mContext, list));
                                    } else {
                                        // The card's tap target depends on the forwarded type: 2
                                        // opens an activity, 3 a demand, 4 a user profile, 6 a
                                        // group and 5 an invite code page. Each receives an id
                                        // taken from the forwarded entity.
                                        shareLinkBg.setVisibility(View.VISIBLE);
                                        FrecsoUtils.loadImage(sEntity.getHeading(), shareLinkImg);
                                        shareLinkTitle.setText(sEntity.getContent());
                                        shareLinkBg.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (sEntity.getType()==2) {
                                                    Intent mintent = new Intent(mContext, ActivityDetailsActivity.class);
                                                    mintent.putExtra("ActiveId", Integer.parseInt(sEntity.getTargetId() + ""));
                                                    mContext.startActivity(mintent);
                                                } else if (sEntity.getType()==3) {
                                                    Intent mintent = new Intent(mContext, DemandDetailActivity.class);
                                                    mintent.putExtra("TargetId", Integer.parseInt(sEntity.getTargetId() + ""));
                                                    mContext.startActivity(mintent);
                                                } else if(sEntity.getType()==4){
                                                    Intent mintent=new Intent(mContext,UserPersonDetailActivity.class);
                                                    mintent.putExtra("userId",sEntity.getUserId()+"");
                                                    mContext.startActivity(mintent);
                                                }else if(sEntity.getType()==6){
                                                    Intent intent = new Intent(mContext, HerdDetailsActivity.class);
                                                    intent.putExtra("GroupId",sEntity.getTargetId()+"");
                                                    mContext.startActivity(intent);
                                                }else if(sEntity.getType()==5){
                                                    Intent i = new Intent(mContext, ShareInviteCodeActivity.class);
                                                    i.putExtra("userId",sEntity.getTargetId()+"");
                                                    mContext.startActivity(i);
                                                }
                                            }
                                        });
                                    }

                                }

                                // The tab labels start from the server counts in result. After
                                // later adds and deletes, they are rewritten from adapter sizes.
                                titles[0] = "赞" + result.getGoodCount();
                                titles[1] = "评论" + result.getCommentCount();
                                titles[2] = "分享" + result.getForwardCount();
                                tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
                                tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
                                tabLayout.addTab(tabLayout.newTab().setText(titles[2]));
                                // Selecting tab 1 runs onTabSelected, which puts the comment
                                // adapter in the RecyclerView and reloads the header avatar.
                                tabLayout.getTabAt(1).select();

                                showContentPage();
                            } else {
                                // The error page's retry calls loadDetail again. The lists loaded
                                // separately are not re-requested.
                                showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
                                System.out.println(ReleaseResult.getMessage());
                                ToastUtils.showShort(mContext, ReleaseResult.getMessage());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            System.out.println(throwable);
                            showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
                        }
                    });


        }
    }

    //重试回调的实现
    private OnRetryListener mOnRetryListener = new OnRetryListener() {

        // Only the detail request is repeated on retry.
        @Override
        public void onRetry() {
            loadDetail();
        }
    };

    //点赞加载
    private void rqPraise(final int pageNo) {
        // Requests pages of 10 praises. The page 1 result replaces the list, and later pages
        // append and report SUCCEED, or NO_MORE when the page comes back empty or null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("targetId", activeId);
        params.put("targetType", type);
        params.put("pageSize", 10);
        // The counter is stored before the request, so a thrown request on page 3 puts it back to
        // 2 and the next load-more asks for 3 again.
        pPage = pageNo;
        params.put("pageNo", pageNo);
        ApiManager.queryPraiseRequst(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<PraiseEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<PraiseEntity>> listBaseEntity) {
                        if ("1000".equals(listBaseEntity.getCode() + "")) {
                            // The first page has no load-more gesture to finish, so only later
                            // pages call loadmoreFinish.
                            if (pageNo == 1) {
                                pAdapter.refreshData(listBaseEntity.getData());
                            } else {
                                pAdapter.loadData(listBaseEntity.getData());
                                if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0)
                                    refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                else refreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            }
                        } else if(listBaseEntity.getCode()==Constant.INVOIDTOKEN){
                            AppManager.startLoninHome(listBaseEntity.getCode());
                        } else {
                            if (pageNo != 1)
                                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        System.out.println("throwable:" + throwable);
                        if (pageNo != 1) {
                            pPage = pageNo - 1;
                            refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                });

    }

    //评论加载
    private void rqComment(final int pageNo) {
        // Comment pages follow the same scheme as praises: 10 per page, page 1 replaces, later
        // pages append, and a thrown request rolls cPage back by one.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("targetId", activeId);
        params.put("targetType", type);
        params.put("pageSize", 10);
        cPage = pageNo;
        params.put("pageNo", pageNo);
        ApiManager.queryCommentRequst(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<CommentEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<CommentEntity>> listBaseEntity) {
                        if ("1000".equals(listBaseEntity.getCode() + "")) {
                            if (pageNo == 1) {
                                cAdapter.refreshData(listBaseEntity.getData());
                            } else {
                                cAdapter.loadData(listBaseEntity.getData());
                                if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0)
                                    refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                else refreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            }
                        } else if(listBaseEntity.getCode()==Constant.INVOIDTOKEN){
                            AppManager.startLoninHome(listBaseEntity.getCode());
                        } else {
                            if (pageNo != 1) refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        System.out.println("throwable:" + throwable);
                        if (pageNo != 1) {
                            cPage = pageNo - 1;
                            refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                });

    }

    //分享加载
    private void rqShare(final int pageNo) {
        // Share pages follow the same scheme: 10 per page, page 1 replaces, later pages append,
        // and a thrown request rolls sPage back by one.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("targetId", activeId);
        params.put("targetType", type);
        params.put("pageSize", 10);
        sPage = pageNo;
        params.put("pageNo", pageNo);
        ApiManager.queryShareRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<List<ShareEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<ShareEntity>> listBaseEntity) {
                        if ("1000".equals(listBaseEntity.getCode() + "")) {
                            if (pageNo == 1) {
                                sAdapter.refreshData(listBaseEntity.getData());
                            } else {
                                sAdapter.loadData(listBaseEntity.getData());
                                if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0)
                                    refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                else refreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            }
                        } else if(listBaseEntity.getCode()==Constant.INVOIDTOKEN){
                            AppManager.startLoninHome(listBaseEntity.getCode());
                        } else {
                            if (pageNo != 1) refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (pageNo != 1) {
                            sPage = pageNo - 1;
                            refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                });

    }

    /**
     * The value is the forwarded DynamicEntity given to LinkClickSpan, so a tapped mention opens
     * that entity's user profile.
     */
    private LinkClickSpan.OnTextClickListener atUserClicker = new LinkClickSpan.OnTextClickListener() {
        @Override
        public void onTextClick(String text, Parcelable value) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", "" + ((DynamicEntity) value).getUserId());
            Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
        }
    };

    /**
     * Opens another instance of this screen for the forwarded entity's target id. No "type" extra
     * is passed, so that screen falls back to type 1.
     */
    private LinkClickSpan.OnTextClickListener normalClicker = new LinkClickSpan.OnTextClickListener() {
        @Override
        public void onTextClick(String text, Parcelable value) {
            Bundle bundle = new Bundle();
            bundle.putString("activeId", "" + ((DynamicEntity) value).getTargetId());
            Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
        }
    };

    public void initEmotionDynamicFragment() {
        // mInputManager is set here, and toogleEditLayout and shareHandler use it, so this must
        // run before any tap or share callback.
        mInputManager = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
        // The emotion panel fragment from factory index 1 is placed into emotionview_layout before
        // EmotionKeyboard is given that same view.
        EmotiomComplateFragment f1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        //动态替换Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emotionview_layout, f1);
        transaction.commit();

        // EmotionKeyboard coordinates the emotion panel, the refresh layout as content, the
        // comment box and the expression button.
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(mRootView.findViewById(R.id.emotionview_layout))
                .bindToContent(mRootView.findViewById(R.id.refresh_view))
                .bindToEditText(cmEdt)
                .bindToEmotionButton(mRootView.findViewById(R.id.expression))
                .build();

        //globalOnItemClickManager方法封装了所有widget的点击事件
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        //绑定当前的EditText
        globalOnItemClickManager.attachToEditText(cmEdt);
    }

}
