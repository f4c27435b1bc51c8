/*
 * Shows one event's details and lets the user praise, comment, share, apply, collect, report or
 * edit it. InitView reads the event id from the intent and fires four independent requests: the
 * detail through the presenter, which calls back FindEventDetail and then InitData, plus the
 * praise, share and comment lists, each filling its own view when it returns. Praise, comment and
 * delete requests run on an IO scheduler and report on the main thread; counters are updated by
 * parsing the number currently shown and adding or subtracting one. The title's menu popup is
 * built once and cached until a collect or un-collect sets popupWindow back to null, so the next
 * open rebuilds its labels. A layout listener swaps the submit button for the comment bar when the
 * visible content area shrinks.
 */
package com.calvaza.playticketbar.find.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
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
import android.widget.ScrollView;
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
import com.calvaza.playticketbar.base.share.View.ShareDiogView;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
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
import com.calvaza.playticketbar.find.model.ActiveDetailModel;
import com.calvaza.playticketbar.find.presenter.ActiveDetailPresent;
import com.calvaza.playticketbar.find.view.impl.IActiveDetailActivityView;
import com.calvaza.playticketbar.home.adapter.NineGridViewClickAdapter;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.bean.PraiseEntity;
import com.calvaza.playticketbar.home.bean.ShareEntity;
import com.calvaza.playticketbar.personal.model.NoMvpModel;
import com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActivityDetailsActivity extends BaseActivity implements View.OnClickListener, IActiveDetailActivityView {
    /**
     * Null until the menu is first opened, and set to null again after each collect or un-collect
     * so InitWindow rebuilds the popup with a fresh first label.
     */
    PopupWindow popupWindow = null;
    /**
     * Tracks whether the menu popup is showing; the title icon toggles it, a background tap flips
     * it and choosing any item sets it back to false.
     */
    private boolean isShowPop = false;
    @Bind(R.id.txt_find_activity_detail_title)
    TextView txt_find_activity_detail_title;
    @Bind(R.id.expand_event_content_text_view)
    ExpandableTextView expandableTextView;
    @Bind(R.id.expandable_text)
    TextView contentTv;
    @Bind(R.id.txt_activity_detail_date)
    TextView txt_activity_detail_date;
    @Bind(R.id.txt_activity_detail_people_count)
    TextView txt_activity_detail_people_count;
    @Bind(R.id.txt_activity_detail_location)
    TextView txt_activity_detail_location;
    @Bind(R.id.txt_activity_detail_signcount)
    TextView txt_activity_detail_signcount;
    @Bind(R.id.txt_activity_detail_price)
    TextView txt_activity_detail_price;
    @Bind(R.id.icon_activity_detail_free)
    ImageView icon_activity_detail_free;
    @Bind(R.id.img_avtiveSendUser_avator)
    SimpleDraweeView img_avtiveSendUser_avator1;
    @Bind(R.id.txt_avtiveSendUser_username)
    TextView txt_avtiveSendUser_username1;
    @Bind(R.id.txt_avtiveSendUser_company)
    TextView txt_avtiveSendUser_company;
    @Bind(R.id.btn_Event_submit)
    Button submitBn;
    @Bind(R.id.praise)
    ImageButton praiseBn;//点赞
    @Bind(R.id.praiseNum)
    TextView praiseNum;//点赞数
    @Bind(R.id.commentNum)
    TextView commentNum;//评论数
    @Bind(R.id.shareNum)
    TextView shareNum;//转发数
    @Bind(R.id.praiseTvList)
    TextView praiseTvList;//点赞列表
    @Bind(R.id.shareTvList)
    TextView shareTvList;//转发列表
    @Bind(R.id.comments)
    LinearLayout commentsLinear;//评论布局
    @Bind(R.id.content_layout)
    ScrollView contentLayout;
    @Bind(R.id.content)
    EditText contentEdt;
    @Bind(R.id.send)
    Button sendBn;
    @Bind(R.id.edit_layout)
    LinearLayout editLayout;
    @Bind(R.id.emotionview_layout)
    FrameLayout emotionLayout;//表情布局
    @Bind(R.id.ll_joincount)
    LinearLayout ll_joincount;
    @Bind(R.id.ll_event_picture)
    LinearLayout ll_event_picture;
    @Bind(R.id.ll_isApply_event)
    LinearLayout ll_isApply_event;
    @Bind(R.id.ll_isNotApply_event)
    LinearLayout ll_isNotApply_event;
    /**
     * Event id from the intent extra "ActiveId", default 0; every request about this event uses
     * it, and the apply request is skipped while it is 0.
     */
    private int targetId;
    private ActiveDetailPresent detailPresent;
    private PopTextItem item1;
    /**
     * Collect record id from the detail response or from the add-collection response; a non-zero
     * value from the detail marks the event as collected, and cancleCollection sends this id to
     * remove it.
     */
    private int CollectsId;
    private int isCollects;//1:已收藏,0未收藏
    /**
     * Publisher's user id from the detail; InitWindow compares it with the logged-in user to
     * decide whether to offer the edit item.
     */
    private int userId;
    private StringBuffer praiseTv = new StringBuffer();
    private List<String> ImagerList = new ArrayList<>();//九宫格图片集合
    private List<PraiseEntity> PariseList = new ArrayList<>();//点赞的人的集合
    private List<ShareEntity> shareEntities = new ArrayList<>();//转发的人的集合
    private List<CommentEntity> commentEntities = new ArrayList<>();//评论的人的集合
    /**
     * Comment being replied to, set by toogleEditLayout; null means the next send posts a
     * top-level comment, otherwise the reply carries its id and user name.
     */
    CommentEntity cmEntity;
    /**
     * Holds the most recently shown delete confirmation so both of its buttons can dismiss it.
     */
    Dialog dialog2;
    /**
     * Event detail stored by InitData; praise, comment, delete, share and edit all read its ids
     * and type from here, so it is null until the detail response has arrived.
     */
    private FindActiveListResult result;//活动

    /**
     * Stores the presenter before returning it; InitView sends the detail request through
     * detailPresent, so this must have run before bindView.
     */
    @Override
    public BasePresenter getPresenter() {
        detailPresent = new ActiveDetailPresent(this);
        return detailPresent;
    }

    /**
     * Order matters: InitView starts the requests, the watcher keeps the send button's enabled
     * state tied to the input, initEmotionDynamicFragment sets mInputManager before
     * toogleEditLayout can use it, and the layout listener then tracks the keyboard.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
        contentEdt.addTextChangedListener(mTextWatcher);

        //表情
        initEmotionDynamicFragment();
        // The first layout records a baseline 200 px above contentLayout's visible bottom; later
        // layouts compare against it. For a first bottom of 1800 the baseline is 1600; when the
        // keyboard shrinks the area to 1100 the comment bar replaces the submit button, and when
        // it returns to 1800 the submit button comes back.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        contentLayout.getGlobalVisibleRect(r);
                        if (rootBottom == Integer.MIN_VALUE) {
                            rootBottom = r.bottom - 200;
                        } else {
                            if (r.bottom < rootBottom) {// 软键盘一旦弹出
                                submitBn.setVisibility(View.GONE);
                                editLayout.setVisibility(View.VISIBLE);
                                editLayout.requestFocus();
                            } else {
                                editLayout.setVisibility(View.GONE);
                                submitBn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_activity_details;
    }

    /**
     * Fills every detail view from the response and stores it in result. The join-count and avatar
     * listeners are set even when the argument is null, and they read that argument when tapped;
     * showContentPage runs last in both cases.
     */
    public void InitData(final FindActiveListResult mActiveResult) {
        if (mActiveResult != null) {
            this.result = mActiveResult;
            // A failure while converting the event time is only printed, so the remaining views
            // are still filled; the timestamp is truncated to an int before conversion.
            try {
                txt_activity_detail_date.setText(Util.TimeStampToString(mActiveResult.getEventTime().intValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            FrecsoUtils.loadImage(mActiveResult.getHeading(), img_avtiveSendUser_avator1);
            // An isApply value of 2 shows ll_isNotApply_event; any other value shows
            // ll_isApply_event instead, so exactly one of the two groups is visible.
            if (mActiveResult.getIsApply() == 2) {
                ll_isApply_event.setVisibility(View.GONE);
                ll_isNotApply_event.setVisibility(View.VISIBLE);
            } else {
                ll_isApply_event.setVisibility(View.VISIBLE);
                ll_isNotApply_event.setVisibility(View.GONE);
            }

            txt_avtiveSendUser_username1.setText(mActiveResult.getTrueName());
            txt_avtiveSendUser_company.setText(mActiveResult.getCompany());
            txt_find_activity_detail_title.setText(mActiveResult.getActivityName());
            // The movement method is set only once, on the first detail, so the link spans built
            // below react to taps and a later call does not replace it.
            if (contentTv.getMovementMethod() == null) {
                contentTv.setMovementMethod(new LinkSpecMethod());
            }
            LinkClickSpan linkClickSpan = new LinkClickSpan(null);
            // The label is prefixed before emotion parsing, then detectAt, detectLabel and
            // linkToSpan all work on the same SpannableString before it is handed to the
            // expandable view.
            String content = "活动内容：" + mActiveResult.getContent();
            SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, content);
            linkClickSpan.detectAt(spannableString);
            linkClickSpan.detectLabel(spannableString);
            linkClickSpan.linkToSpan(spannableString);
            expandableTextView.setText(spannableString);
            // Strips every "人" from the predicted count, so "30人" shows as "30"; a null count
            // would throw here.
            txt_activity_detail_people_count.setText(mActiveResult.getPredictCount().toString().replace("人", ""));

            // Only a non-null charge type changes the price row: type 1 shows icon_activity_aa and
            // the per-person charge, for example "50元/人", while any other type shows
            // icon_activity_freeaa and leaves the price text as it was.
            if (mActiveResult.getChargeType() != null && !"".equals(mActiveResult.getChargeType())) {
                if (mActiveResult.getChargeType() == 1) {
                    icon_activity_detail_free.setVisibility(View.VISIBLE);
                    icon_activity_detail_free.setImageResource(R.mipmap.icon_activity_aa);
                    txt_activity_detail_price.setText(mActiveResult.getCharge() + "元/人");
                } else {
                    icon_activity_detail_free.setVisibility(View.VISIBLE);
                    icon_activity_detail_free.setImageResource(R.mipmap.icon_activity_freeaa);
                }
            }

            txt_activity_detail_location.setText(mActiveResult.getAddress());

            // The activated state records whether the user has praised; onClick reads it to choose
            // between praising and cancelling.
            if (mActiveResult.getIsPraise() == 1) {
                praiseBn.setActivated(true);
            } else {
                praiseBn.setActivated(false);
            }
            // Counters are written as bare integers because the handlers and callbacks later parse
            // them back with Integer.parseInt and add or subtract one.
            praiseNum.setText(mActiveResult.getGoodCount() + "");
            shareNum.setText(mActiveResult.getForwardCount() + "");
            commentNum.setText(mActiveResult.getCommentCount() + "");

            txt_activity_detail_signcount.setText(mActiveResult.getJoinedCount() + "人");
            NineGridView nineGridView = (NineGridView) mRootView.findViewById(R.id.imgs);
            // Both picture fields are JSON objects keyed alike; each key of the thumbnail map is
            // paired with the large image stored under the same key. For {"1":"a_s"} and
            // {"1":"a_b"} one ImageInfo gets thumbnail a_s and big image a_b; a key absent from
            // the large map gives a null big image. A null or empty thumbnail field, or an empty
            // large field, hides the picture section instead.
            if (mActiveResult.getMinPicture() != null && !"".equals(mActiveResult.getMinPicture()) && !"".equals(mActiveResult.getMaxPicture())) {
                List<ImageInfo> imageInfos = new ArrayList<>();
                Map<String, String> minPics = App.getGson().fromJson(mActiveResult.getMinPicture(), new TypeToken<Map<String, String>>() {
                }.getType());
                Map<String, String> maxPics = App.getGson().fromJson(mActiveResult.getMaxPicture(), new TypeToken<Map<String, String>>() {
                }.getType());
                for (String str : minPics.keySet()) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(minPics.get(str));
                    imageInfo.setBigImageUrl(maxPics.get(str));
                    imageInfos.add(imageInfo);
                }
                nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
            } else {
                ll_event_picture.setVisibility(View.GONE);
            }

        }
        // This listener replaces the one installed at bind time and opens the applicant list for
        // the event's target id.
        ll_joincount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 报名人数
                Intent intent = new Intent(ActivityDetailsActivity.this, EventApplyListActivity.class);
                intent.putExtra("targetId", mActiveResult.getTargetId());
                startActivity(intent);
            }
        });
        // Tapping the publisher's avatar opens that user's profile; the id is passed as a string
        // and "resource" is always "2" from this screen.
        img_avtiveSendUser_avator1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDetailsActivity.this, UserPersonDetailActivity.class);
                intent.putExtra("userId", mActiveResult.getUserId() + "");
                intent.putExtra("resource", "2");
                startActivity(intent);
            }
        });


        showContentPage();
    }

    /**
     * Builds the menu on first use, then reuses the cached popup until a collect change clears it.
     * Item 0 toggles collecting, item 1 reports and item 2, present only for the publisher, edits;
     * the first item's label comes from the isCollects field.
     */
    public void InitWindow(int isCollect) {

        List<PopTextItem> items = new ArrayList<>();
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ly_popwindow, null);
            // The popup fills the screen, so this background catches taps outside the list, closes
            // the menu and flips isShowPop.
            view.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    isShowPop = !isShowPop;
                }
            });

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isCollects == 0) {
                item1 = new PopTextItem("收藏");
            } else if (isCollects != 0) {
                item1 = new PopTextItem("取消收藏");
            }
            PopTextItem item2 = new PopTextItem("举报");
            items.add(item1);
            items.add(item2);
            // The current user id is parsed as an int; before the detail arrives userId is 0, so
            // the edit item appears only after FindEventDetail has set it.
            if (userId == Integer.parseInt(UserManager.getInstance().getUserId())) {
                PopTextItem item3 = new PopTextItem("编辑活动");
                items.add(item3);
            }

            // The menu items are built when the popup is created, which happens again after each
            // collect or un-collect. The first item's label reflects isCollects at that moment.
            RecyclerAdapter<PopTextItem> adapter = new RecyclerAdapter<PopTextItem>(this, R.layout.ly_poptextitem_view, items) {
                @Override
                protected void convert(final BaseViewHolder helper, PopTextItem item) {
                    helper.setText(R.id.pop_title, item.getText());
                    helper.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The action is picked by adapter position, so it relies on the items
                            // having been added in the order collect, report, edit.
                            int position = helper.getLayoutPosition();
                            switch (position) {
                                case 0:
                                    // isCollects is read at tap time, so the request always
                                    // matches the current collect state.
                                    if (isCollects == 0) {
                                        addCollection();
                                    } else if (isCollects != 0) {
                                        cancleCollection();
                                    }
                                    break;
                                case 1:
                                    //举报
                                    Intent intent = new Intent(ActivityDetailsActivity.this, ReportActivity.class);
                                    intent.putExtra("targetId", targetId + "");
                                    intent.putExtra("targetType", "3");
                                    startActivity(intent);

                                    break;
                                case 2:
                                    // The edit screen receives the whole detail plus both picture
                                    // strings, and this screen finishes so it does not stay behind
                                    // the editor.
                                    Intent intentToUpdate = new Intent(ActivityDetailsActivity.this, UpdateEventActivity.class);
                                    intentToUpdate.putExtra("EventDetail", result);
                                    intentToUpdate.putExtra("minPicture", result.getMinPicture());
                                    intentToUpdate.putExtra("maxPicture", result.getMaxPicture());
                                    startActivity(intentToUpdate);
                                    finish();
                                    break;

                            }
                            // Every item tap closes the menu and resets the flag, including the
                            // collect toggle, whose callbacks then clear the cached popup.
                            popupWindow.dismiss();
                            isShowPop = false;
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
            // The menu drops down from the title bar's right icon.
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        } else {
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        }
    }

    /**
     * Sets the title with the more icon, reads the event id and starts four requests that complete
     * independently; the detail request sends targetType as the string "2" while the praise and
     * share list requests send the integer 2.
     */
    public void InitView() {
        TitleManager.showBlueTitle(this, "活动详情", null, -1, null, R.mipmap.more);
        targetId = getIntent().getIntExtra("ActiveId", 0);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("targetId", targetId + "");
        stringMap.put("targetType", "2");
        detailPresent.FindActiveDetail(stringMap);
        getQueryPraise();
        getQueryShare();
        GetEventComment();


    }


    private long mLasttime = 0;

    /**
     * The praise button and its counter share one action; the comment counter opens the editor for
     * a top-level comment; the share counter and both share buttons open the same share dialog,
     * whose success arrives on shareHandler.
     */
    @Override
    @OnClick({R.id.btn_Event_submit, R.id.img_right, R.id.btn_Event_shares, R.id.ll_joincount, R.id.btn_NotEvent_shares, R.id.praise, R.id.send, R.id.shareNum, R.id.praiseNum, R.id.commentNum})
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.praiseNum:
            case R.id.praise:
                // Praised state sends flag -1 to cancel, otherwise 1 to praise; the button's state
                // only flips after the server confirms.
                if (praiseBn.isActivated()) {
                    rqPraise(-1);
                } else {
                    rqPraise(1);
                }
                break;
            case R.id.commentNum:
                toogleEditLayout(true, null);
                break;
            case R.id.shareNum:
                new ShareDiogView(ActivityDetailsActivity.this, result, shareHandler, 2);
                break;
            case R.id.btn_Event_submit:
                // The apply request needs the event id, so nothing is sent when the intent carried
                // none.
                if (targetId != 0) {
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("activityId", targetId + "");
                    detailPresent.FindActiveApply(stringMap);
                }
                break;
            case R.id.btn_Event_shares:
                new ShareDiogView(ActivityDetailsActivity.this, result, shareHandler, 2);
                break;
            case R.id.btn_NotEvent_shares:
                new ShareDiogView(ActivityDetailsActivity.this, result, shareHandler, 2);
                break;
            case R.id.send:

                // rqComment reads the input text while building its request, so clearing the field
                // afterwards does not affect what is sent; clearing also disables the send button
                // through mTextWatcher.
                rqComment(cmEntity);
                contentEdt.setText("");
                toogleEditLayout(false, cmEntity);
                break;
            // Toggles the menu: dismiss when showing, otherwise build or reuse it; the flag flips
            // either way.
            case R.id.img_right:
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
     * Flag 1 posts to the praise endpoint, any other value to the cancel path. On success both
     * praise views flip their activated state, message 1 or 2 adjusts the count by one and the
     * button plays a pulse; an invalid-token code sends the user to login and other codes show the
     * server message.
     */
    private void rqPraise(final int flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", result.getTargetId());
        params.put("targetType", result.getTargetType());
        Observable<BaseEntity<String>> observable = ApiManager.praiseActive(flag == 1 ?
                HttpUrls.PRAISE_ACTIVE : "wqb/trends/cancelPraise", params);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> stringBaseEntity) {
                if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                    praiseBn.setActivated(!praiseBn.isActivated());
                    praiseNum.setActivated(!praiseNum.isActivated());
                    if (flag == 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                    animatePraise(praiseBn);
                } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                    AppManager.startLoninHome(stringBaseEntity.getCode());
                } else {
                    ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showShort(mContext, "服务器错误！" + throwable);
            }
        });
    }
    /**
     * Scales the view to 1.5 times its size and back to 1 on both axes over 450 ms; the overshoot
     * interpolator makes it bounce slightly past each value.
     */
    private void animatePraise(View tar) {
        PropertyValuesHolder pvx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.5f, 1);
        PropertyValuesHolder pvy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.5f, 1);
        ObjectAnimator mAnimator = ObjectAnimator.ofPropertyValuesHolder(tar, pvx, pvy);
        mAnimator.setDuration(450);
        mAnimator.setInterpolator(new OvershootInterpolator());
        mAnimator.start();
    }
    /**
     * Posts the typed text as a comment on the event, adding the parent comment's id and user name
     * when replying. On success the count goes up by one, the editor closes and a new row built
     * from the returned comment is appended to the comment list.
     */
    public void rqComment(final CommentEntity cmEntity) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", result.getTargetId());
        if (cmEntity != null) {
            // 对评论点击的时候，添加@对方
            params.put("pid", cmEntity.getCommentId());
            params.put("pname", cmEntity.getUserName());
        }
        // The text is read from the view with id content, the same view bound to contentEdt.
        params.put("content", ((EditText) mRootView.findViewById(R.id.content)).getText().toString());
        params.put("type", result.getTargetType());
        Observable<BaseEntity<CommentEntity>> observable = ApiManager.commentActive(params);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<CommentEntity>>() {
            @Override
            public void call(BaseEntity<CommentEntity> stringBaseEntity) {
                if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                    commentNum.setText(Integer.parseInt(commentNum.getText().toString()) + 1 + "");
                    ToastUtils.showShort(mContext, "评论成功！");
                    toogleEditLayout(false, null);
                    final CommentEntity entity = stringBaseEntity.getData();
                    final TextView t = new TextView(mContext);
                    t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                    t.setTextSize(12);
                    t.setPadding(5, 2, 0, 3);
                    t.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toogleEditLayout(true, entity);
                        }
                    });
                    // A top-level comment uses template 0 and a reply template 1; user "Ann" with
                    // content "hi" becomes "$Ann$：hi", and "Ann" replying to "Bo" with "ok"
                    // becomes "$Ann$回复$Bo$：ok".
                    String str;
                    if (TextUtils.isEmpty(entity.getPname())) {
                        str = String.format(actionToken[0], entity.getUserName(), entity.getContent());
                    } else {
                        str = String.format(actionToken[1], entity.getUserName(), entity.getPname(), entity.getContent());
                    }
                    LinkClickSpan clickSpan = new LinkClickSpan(entity);
                    // detectPerson runs on the formatted string first, then emotions are
                    // converted, then linkToSpan adds its spans to the result.
                    SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, t, clickSpan.detectPerson(str));
                    clickSpan.linkToSpan(spannableString);
                    t.setText(spannableString);
                    t.setTag(commentsLinear.getChildCount());
                    // Only rows written by the logged-in user get the long-press delete; both ids
                    // are compared as longs.
                    if (entity.getUserId() == Long.parseLong(UserManager.getInstance().getUserId())) {
                        t.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                CusAlert cusAlert = new CusAlert(mContext);
                                cusAlert.withTitle("温馨提示").withMessage("确定删除该" + (TextUtils.isEmpty(entity.getPname()) ? "评论" : "回复") + "?")
                                        .withNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog2.dismiss();
                                            }
                                        }).withPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog2.dismiss();
                                        // The row's position is looked up when the delete is
                                        // confirmed, not taken from its tag, so rows removed
                                        // earlier do not shift the index used for removal.
                                        deleteComment(entity, commentsLinear.indexOfChild(t));
                                    }
                                });
                                ActivityDetailsActivity.this.dialog2 = cusAlert.show();
                                // Returning false leaves the long press unconsumed, so releasing
                                // the touch can also run the row's click listener that opens the
                                // reply editor.
                                return false;
                            }
                        });
                    }
                    commentsLinear.addView(t);
                    commentsLinear.setVisibility(View.VISIBLE);
                } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                    AppManager.startLoninHome(stringBaseEntity.getCode());
                } else {
                    ToastUtils.showShort(mContext, "评论失败！");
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
     * 删除评论or回复
     *
     * @param entity 要删除的评论
     * @param pos    评论在评论布局中的位置
     */
    public void deleteComment(final CommentEntity entity, final int pos) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", entity.getCommentId());
        params.put("targetId", result.getTargetId());
        if (TextUtils.isEmpty(entity.getPname())) {
            params.put("type", 4);
        } else {
            params.put("type", 5);
        }
        params.put("targetType", result.getTargetType());
        Observable<BaseEntity<String>> observable = ApiManager.deleteComment(params);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> stringBaseEntity) {
                if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                    ToastUtils.showShort(mContext, "删除成功！");
                    commentNum.setText(Integer.parseInt(commentNum.getText().toString()) - 1 + "");
                    commentsLinear.removeViewAt(pos);
                    if (commentsLinear.getChildCount() <= 0) {
                        commentsLinear.setVisibility(View.GONE);
                    }
                } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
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
     * 评论内容的格式模板
     */
    private String actionToken[] = {"$%1s$：%2s", "$%1s$回复$%2s$：%3s", "$%1s$ | $%2s$ %3s"};

    /**
     * Keeps the send button enabled only while the input has at least one character.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 0) {
                sendBn.setEnabled(true);
            } else {
                sendBn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private EmotionKeyboard mEmotionKeyboard;

    /**
     * Stores the reply target, then sets the hint to "回复" plus that user's name, or clears it for
     * a top-level comment. Showing focuses the bar and opens the keyboard. Hiding first closes the
     * emotion panel if it is visible and only hides the keyboard when the panel is already gone,
     * so two calls may be needed to close both.
     */
    public void toogleEditLayout(boolean isShow, CommentEntity cmEntity) {
        this.cmEntity = cmEntity;
        contentEdt.setHint("");
        if (cmEntity != null) {
            contentEdt.setHint("回复" + cmEntity.getUserName());
        }
        if (isShow) {
            editLayout.requestFocus();
            mInputManager.showSoftInput(contentEdt, 0);
        } else {
            if (emotionLayout.getVisibility() != View.GONE) {
                emotionLayout.setVisibility(View.GONE);
            } else {
                mInputManager.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);
            }
        }
    }

    /**
     * Set in initEmotionDynamicFragment; toogleEditLayout uses it to show and hide the keyboard
     * for contentEdt.
     */
    private InputMethodManager mInputManager;//键盘管理器

    /**
     * Ties the emotion panel, content area, input and emotion button together so the panel and
     * keyboard take turns, and routes emotion taps into contentEdt.
     */
    public void initEmotionDynamicFragment() {
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(mRootView.findViewById(R.id.emotionview_layout))//绑定表情面板
                .bindToContent(contentLayout)//绑定内容view
                .bindToEditText(contentEdt)//判断绑定那种EditView
                .bindToEmotionButton(mRootView.findViewById(R.id.expression))//绑定表情按钮
                .build();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(mContext);
        globalOnItemClickManager.attachToEditText(contentEdt);

        // The emotion fragment replaces the contents of the emotion panel and is not added to the
        // back stack, so the first Back press leaves the screen.
        EmotiomComplateFragment complateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emotionview_layout, complateFragment);
        transaction.commit();
    }

    /**
     * The loading dialog is closed after the base class has handled Back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LoadManager.dismissLoad();
    }

    /**
     * Fills the screen, then records the collect id and publisher id used by the menu; a non-zero
     * collect id means collected. A null detail leaves the screen and the collect state as they
     * were.
     */
    @Override
    public void FindEventDetail(FindActiveListResult findActiveListResult) {
        if (findActiveListResult != null) {
            InitData(findActiveListResult);
            CollectsId = findActiveListResult.getCollectId();
            userId = findActiveListResult.getUserId();
            if (CollectsId != 0) {
                isCollects = 1;
            } else {
                isCollects = 0;
            }
        }
    }

    /**
     * The apply response does not change the screen.
     */
    @Override
    public void FindActiveApply(String data) {


    }

    /**
     * Joins names and ids in list order with commas and drops the trailing comma, so users Ann (7)
     * and Bo (9) give "Ann,Bo" and "7,9", which addClickPraise splits back by position. A null or
     * empty list leaves the praise line as it was.
     */
    @Override
    public void getEventDetailPariseList(List<PraiseEntity> praiseEntities) {
        if (praiseEntities != null) {
            if (praiseEntities.size() != 0) {

                this.PariseList = praiseEntities;
                if (PariseList.size() != 0) {
                    StringBuilder sbUserName = new StringBuilder();
                    StringBuilder sbUserId = new StringBuilder();
                    for (int i = 0; i < PariseList.size(); i++) {
                        sbUserName.append(PariseList.get(i).getTrueName() + ",");
                        sbUserId.append(PariseList.get(i).getUserId() + ",");
                    }
                    String userName = sbUserName.substring(0, sbUserName.lastIndexOf(","));
                    String userId = sbUserId.substring(0, sbUserId.lastIndexOf(","));
                    praiseTvList.setText(addClickPraise(userName, userId), TextView.BufferType.SPANNABLE);
                    praiseTvList.setVisibility(View.VISIBLE);
                } else {
                    praiseTvList.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Collects this event with signed headers; on success the response text is parsed as the new
     * collect id, isCollects becomes 1 and the popup is cleared so its next open shows "取消收藏".
     */
    public void addCollection() {
        Map<String, String> map = new HashMap<>();
        map.put("collectionId", targetId + "");
        //活动
        map.put("type", "ACTIVITY");
        ContactModel.getInstance().addCollection(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(ActivityDetailsActivity.this, "收藏成功");
                isCollects = 1;
                CollectsId = Integer.parseInt(data);
                popupWindow = null;
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(ActivityDetailsActivity.this, "收藏失败");
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(ActivityDetailsActivity.this, "code:" + code + "," + message);
            }
        });
    }

    /**
     * Shows a loading dialog, then removes the collect record by its id. On success isCollects
     * becomes 0 and the popup is cleared so its label reverts; a message response only closes the
     * loading dialog.
     */
    private void cancleCollection() {
        LoadManager.showLoad(this, "正在取消收藏...");
        Map<String, String> map = new HashMap<>();
        // The delete request sends the collect id from the detail or add response as "ids".
        map.put("ids", CollectsId + "");
        new NoMvpModel().deleteMyCollectionList(map, new ApiCallBack<Object>() {
            @Override
            public void onSucc(Object data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(ActivityDetailsActivity.this, "取消收藏成功");
                isCollects = 0;
                popupWindow = null;
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(ActivityDetailsActivity.this, "取消收藏失败");
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
            }
        });
    }

    //点赞人的列表
    public void getQueryPraise() {
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", targetId);
        map.put("targetType", 2);
        detailPresent.getEventDetailPariseList(map);
    }

    //转发的列表
    public void getQueryShare() {
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", targetId);
        map.put("targetType", 2);
        new ActiveDetailModel().getEventShareList(map, new ApiCallBack<List<ShareEntity>>() {
            @Override
            public void onSucc(List<ShareEntity> data) {
                if (data != null) {
                    shareEntities = data;
                    if (shareEntities != null) {
                        if (shareEntities.size() != 0) {
                            StringBuilder praiseTvName = new StringBuilder();
                            StringBuilder praiseTvId = new StringBuilder();
                            for (int i = 0; i < shareEntities.size(); i++) {
                                praiseTvName.append(shareEntities.get(i).getTrueName() + ",");
                                praiseTvId.append(shareEntities.get(i).getUserId() + ",");
                            }

                            String usersName = praiseTvName.substring(0, praiseTvName.lastIndexOf(","));
                            String usersId = praiseTvId.substring(0, praiseTvId.lastIndexOf(","));
                            shareTvList.setText(addClickShare(usersName, usersId), TextView.BufferType.SPANNABLE);
                            shareTvList.setVisibility(View.VISIBLE);
                        } else {
                            shareTvList.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFail() {
                Util.requestFail();
            }

            @Override
            public void onMessage(int code, String message) {
                Util.requestFail(code, message);
            }
        });
    }

    /**
     * Retry only requests the detail again; the praise, share and comment lists are not reloaded.
     */
    @Override
    public void onException(LoadingState state) {
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                //请求数据
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("targetId", targetId + "");
                stringMap.put("targetType", "2");
                detailPresent.FindActiveDetail(stringMap);
            }
        }, state);
    }

    //获取评论列表
    public void GetEventComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("targetType", "2");
        new ActiveDetailModel().getEventCommentList(params, new ApiCallBack<List<CommentEntity>>() {
            @Override
            public void onSucc(List<CommentEntity> data) {
                if (data != null && data.size() != 0) {
                    commentEntities = data;
                    handler.sendEmptyMessage(18);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onMessage(int code, String message) {

            }
        });
    }

    /**
     * Receives message 17 from the share dialog on success: shows a toast, adds one to the share
     * count and closes the comment editor.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    ToastUtils.showShort(mContext, "分享成功");
                    shareNum.setText((Integer.parseInt(shareNum.getText().toString()) + 1) + "");
                    toogleEditLayout(false, null);
                    break;
            }
        }
    };


    /**
     * Created on the main thread with the default looper. Messages 1 and 2 add or subtract one
     * from the praise count, 3 shows praiseTv, and 18 builds the comment rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    praiseNum.setText((Integer.parseInt(praiseNum.getText().toString()) + 1) + "");
                    break;
                case 2:
                    praiseNum.setText((Integer.parseInt(praiseNum.getText().toString()) - 1) + "");
                    break;
                case 3://获取点赞的 列表
                    praiseTvList.setText(praiseTv);
                    praiseTvList.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    if (commentEntities != null && commentEntities.size() > 0) {
                        commentsLinear.setVisibility(View.VISIBLE);

                        // Each comment is built as in rqComment's success path and appended after
                        // any rows already present, in list order.
                        for (final CommentEntity entity : commentEntities) {
                            final TextView t = new TextView(mContext);
                            t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                            t.setTextSize(12);
                            t.setPadding(5, 2, 0, 3);
                            t.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toogleEditLayout(true, entity);
                                }
                            });
                            String str;
                            if (TextUtils.isEmpty(entity.getPname())) {
                                str = String.format(actionToken[0], entity.getUserName(), entity.getContent());
                            } else {
                                str = String.format(actionToken[1], entity.getUserName(), entity.getPname(), entity.getContent());
                            }
                            LinkClickSpan clickSpan = new LinkClickSpan(entity);
                            SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, t, clickSpan.detectPerson(str));
                            clickSpan.linkToSpan(spannableString);

                            t.setText(spannableString);
                            t.setTag(commentsLinear.getChildCount());
                            if (entity.getUserId() == Long.parseLong(UserManager.getInstance().getUserId())) {
                                t.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        CusAlert cusAlert = new CusAlert(mContext);
                                        cusAlert.withTitle("温馨提示").withMessage("确定删除该" + (TextUtils.isEmpty(entity.getPname()) ? "评论" : "回复") + "?")
                                                .withNegativeButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog2.dismiss();

                                                    }
                                                }).withPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog2.dismiss();
                                                deleteComment(entity, commentsLinear.indexOfChild(t));
                                            }
                                        });
                                        ActivityDetailsActivity.this.dialog2 = cusAlert.show();
                                        return false;
                                    }
                                });
                            }
                            commentsLinear.addView(t);
                            commentsLinear.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
            }
        }
    };

    /**
     * 点赞列表中的文本添加跳转
     *
     * @param users  以逗号分隔的用户名
     * @param UserId 以逗号分隔的用户id
     * @return
     */
    private SpannableStringBuilder addClickPraise(final String users, String UserId) {
        new ImageSpan(getApplicationContext(), 0);

        SpannableString spanStr = new SpannableString(" ");
        spanStr.setSpan(null, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        SpannableStringBuilder ssid = new SpannableStringBuilder(spanStr);

        ssb.append(users);
        ssid.append(UserId);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        praiseTvList.setMovementMethod(LinkMovementMethod.getInstance());
        praiseTvList.setPadding(0, 0, 0, 0);

        final String[] users_array = users.split(",");
        final String[] userId_array = UserId.split(",");
        int searchFrom = 0;
        if (users_array.length > 0) {
            for (int i = 0; i < users_array.length; i++) {
                final String user_name = users_array[i];
                final String user_Id = userId_array[i];
                // Each span starts at the name's next occurrence after the previous name,
                // shifted by the one-character leading space. For "Ann,Bo" the text is " Ann,Bo",
                // so "Bo" gets indexOf 4 plus 1 and its span runs from 5 to 7. Equal names, or a
                // name that occurs inside an earlier one, each get their own match.
                int start = users.indexOf(user_name, searchFrom) + spanStr.length();
                searchFrom = start - spanStr.length() + user_name.length();
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(ActivityDetailsActivity.this, UserPersonDetailActivity.class);
                        intent.putExtra("userId", user_Id + "");
                        intent.putExtra("resource", "2");
                        startActivity(intent);

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue2));
                        ds.setUnderlineText(false);
                    }
                }, start, start + user_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // More than 50 names appends "....." after the list; otherwise a single space is appended.
        return users_array.length > 50 ? ssb.append(".....") : ssb.append(" ");
    }

    /**
     * 转发列表中的文本添加跳转
     *
     * @param users      以逗号分隔的用户名
     * @param praiseTvId 以逗号分隔的用户id
     * @return
     */
    private SpannableStringBuilder addClickShare(final String users, String praiseTvId) {
        new ImageSpan(getApplicationContext(), R.mipmap.icon_event_share);

        SpannableString spanStr = new SpannableString(" ");
        spanStr.setSpan(null, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder ssbName = new SpannableStringBuilder(spanStr);
        SpannableStringBuilder ssbId = new SpannableStringBuilder(spanStr);

        ssbName.append(users);
        ssbId.append(praiseTvId);

        shareTvList.setMovementMethod(LinkMovementMethod.getInstance());

        final String[] users_array = users.split(",");
        final String[] users_Id = praiseTvId.split(",");
        if (users_array.length > 0) {
            for (int i = 0; i < users_array.length; i++) {
                final String user_name = users_array[i];
                final String user_Id = users_Id[i];
                int index = users.indexOf(user_name);
                int start = index + spanStr.length();
                ssbName.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(ActivityDetailsActivity.this, UserPersonDetailActivity.class);
                        intent.putExtra("userId", user_Id + "");
                        intent.putExtra("resource", "2");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue2));
                        ds.setUnderlineText(false);
                    }
                }, start, start + user_name.length(), 0);
            }
        }
        // More than 5 names appends "....." after the list; otherwise a single space is appended.
        return users_array.length > 5 ? ssbName.append(".....") : ssbName.append(" ");
    }

    /**
     * Integer.MIN_VALUE marks that no layout has happened yet; the first global layout replaces it
     * with the keyboard baseline.
     */
    private int rootBottom = Integer.MIN_VALUE;
}
