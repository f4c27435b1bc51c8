/*
 * Shows the feed posts the current user took part in, fetched ten per page from the server. A
 * RecyclerAdapter picks one of four row layouts for each item, based on whether the item carries
 * forwarded content and on that content's type. From a row the user can like, comment, reply,
 * share, delete their own posts and comments, or mute another user; each action is an Rx request
 * on the io scheduler whose result updates the row's views on the main thread. Comments and
 * replies share one input bar: toogleEditLayout stores the target post, optional parent comment
 * and row holder in fields, and OnClick on send reads them back to post.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableRecyclerView;
import com.calvaza.playticketbar.base.share.View.ShareDiogView;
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
import com.calvaza.playticketbar.find.view.ActivityDetailsActivity;
import com.calvaza.playticketbar.find.view.DemandDetailActivity;
import com.calvaza.playticketbar.find.view.HerdDetailsActivity;
import com.calvaza.playticketbar.home.adapter.NineGridViewClickAdapter;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.view.DynamicDetailActivity;
import com.tencent.open.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我参与的动态
 */
public class MyJoinDynamicActivity extends BaseActivity {

    //动态
    public static final int DYNAMIC = 1;
    //活动
    public static final int ACTIVITY = 2;
    //需求
    public static final int DEMAND = 3;
    //名片
    public static final int CARD = 4;
    //邀请码
    public static final int INVITECODE = 5;
    //群聊
    public static final int GROUPCHAT = 6;
    /**
     * Row view-type ids. getDefItemViewType returns them, onCreateItemViewHolder picks a layout by
     * them and convert branches on them; IMG uses the adapter's default layout.
     */
    public static final int IMG = 1;
    public static final int LINK = 2;
    public static final int IMG_SHARE = 3;
    public static final int LINK_SHARE = 4;
    @Bind(R.id.recycler)
    PullableRecyclerView recyclerView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshLayout;
    /**
     * The list adapter. rqComment and deleteComment index its data by a holder's layout position
     * when their response arrives, so that position must still point at the same post.
     */
    RecyclerAdapter<DynamicEntity> adp;
    /**
     * Passed to every ExpandableTextView.setText call together with the row's layout position, so
     * all rows share one position-keyed collapse state.
     */
    SparseBooleanArray mCollapsedStatus;
    @Bind(R.id.send)
    Button sendBn;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.content)
    EditText contentEdt;
    @Bind(R.id.edit_layout)
    LinearLayout editLayout;
    /**
     * Each dialog field keeps the alert last shown for one purpose (deleting a post, deleting a
     * comment, the mute menu) so that the alert's own button listeners can dismiss it. Showing
     * another alert of the same kind replaces the reference.
     */
    Dialog dialog1;
    Dialog dialog2;
    Dialog dialog3;
    @Bind(R.id.emotionview_layout)
    FrameLayout emotionLayout;
    private EmotionKeyboard mEmotionKeyboard;
    /**
     * Set in initEmotionDynamicFragment. toogleEditLayout and shareHandler call it, so neither may
     * run before bindView.
     */
    private InputMethodManager mInputManager;
    /**
     * Index 0 formats a top-level comment and index 1 a reply. Names are wrapped in $ so that
     * detectPerson and userClick can find them, e.g. format(actionToken[0], "Ann", "hi") gives
     * "$Ann$：hi".
     */
    private String[] actionToken = new String[]{"$%1s$：%2s", "$%1s$回复$%2s$：%3s", "$%1s$ | $%2s$ %3s"};
    /**
     * dyEntity, cmEntity and helper form the pending comment target. toogleEditLayout writes them
     * and OnClick reads them when send is tapped; cmEntity is null for a top-level comment.
     */
    private DynamicEntity dyEntity;
    private CommentEntity cmEntity;
    /**
     * Integer.MIN_VALUE marks that the first layout pass has not yet recorded the keyboard
     * threshold used by the global layout listener.
     */
    private int rootBottom = Integer.MIN_VALUE;
    BaseViewHolder helper;
    /**
     * The row whose share count shareHandler increments; it is set when share is tapped on a row.
     */
    BaseViewHolder curHelper;
    /**
     * The last page requested. onLoadMore pre-increments it, and sendRq overwrites it with the
     * page it actually sends.
     */
    int currPage = 1;


    /**
     * There is no presenter: every request is made directly from this activity.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.ly_my_dynamic;
    }

    /**
     * One instance is created per row bind and captures that row's post and holder, so the same
     * object can be set on several child views and tell them apart by view id.
     */
    private class MyClickListener implements View.OnClickListener {

        private int pos;
        private BaseViewHolder helper;
        private DynamicEntity entity;

        public MyClickListener(DynamicEntity entity, BaseViewHolder helper) {
            this.entity = entity;
            this.helper = helper;
            // Records the holder's layout position at bind time.
            pos = helper.getLayoutPosition();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_avator:
                    Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
                    intent.putExtra("userId", "" + entity.getUserId());
                    mContext.startActivity(intent);
                    break;
                // Asks for confirmation first; only the positive button calls deleteDynamic.
                case R.id.delete:
                    CusAlert cusAlert = new CusAlert(mContext);
                    cusAlert.withTitle("温馨提示")
                            .withMessage("确定删除该动态？")
                            .withNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog1.dismiss();
                                }
                            })
                            .withPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog1.dismiss();
                                    deleteDynamic(entity);
                                }
                            });
                    // The alert's button listeners read dialog1 when they are clicked, by which
                    // time this assignment has set it.
                    dialog1 = cusAlert.show();
                    break;
                case R.id.share_layout:
                    // Must be set before ShareDiogView is created, because shareHandler updates
                    // the shareNum of curHelper once the share finishes.
                    curHelper = helper;
                    new ShareDiogView(MyJoinDynamicActivity.this, entity, shareHandler, 1);

                    break;
                case R.id.praise_layout:
                    // The praise icon's activated state decides the request: an active icon sends
                    // an undo (-1), an inactive one sends a like (1).
                    View v = helper.getView(R.id.praise);
                    if (v.isActivated()) {
                        rqPraise(v, entity, helper, -1);
                    } else {
                        rqPraise(v, entity, helper, 1);
                    }

                    break;
                case R.id.all_comments:
                    Bundle bundle2 = new Bundle();
                    // Types 1 to 3 are passed on as the "type" extra; any other type leaves that
                    // extra out.
                    bundle2.putString("activeId", "" + entity.getTargetId());
                    if (entity.getType() == 1) {
                        bundle2.putInt("type", 1);
                    } else if (entity.getType() == 2) {
                        bundle2.putInt("type", 2);
                    } else if (entity.getType() == 3) {
                        bundle2.putInt("type", 3);
                    }
                    Util.startActivity(mContext, DynamicDetailActivity.class, bundle2);
                    break;
                case R.id.content_tv:
                    Bundle bundle = new Bundle();
                    bundle.putString("activeId", "" + entity.getTargetId());
                    Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
                    break;
                case R.id.link:
                    // Only types 2 and 3 open a page. The target id goes through a string into an
                    // int for the extra.
                    if (entity.getType() == 2) {
                        Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
                        intentActivityDetails.putExtra("ActiveId", Integer.parseInt(entity.getTargetId() + ""));
                        mContext.startActivity(intentActivityDetails);
                    } else if (entity.getType() == 3) {
                        Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
                        intentDemandDetail.putExtra("TargetId", Integer.parseInt(entity.getTargetId() + ""));
                        mContext.startActivity(intentDemandDetail);
                    }
                    break;

            }
        }
    }

    /**
     * Scales the view from 1 to 1.5 and back to 1 on both axes over 450 ms. Both property holders
     * run in a single animator, so X and Y stay in step without an AnimatorSet.
     */
    private void animatePraise(View tar) {

        //直接添加, 不使用AnimatorSet
        PropertyValuesHolder pvx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.5f, 1);
        PropertyValuesHolder pvy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.5f, 1);
        ObjectAnimator mAnimator = ObjectAnimator.ofPropertyValuesHolder(tar, pvx, pvy);
        mAnimator.setDuration(450);
        mAnimator.setInterpolator(new OvershootInterpolator());
        mAnimator.start();
    }

    /**
     * A flag of 1 posts to PRAISE_ACTIVE; any other flag posts to the cancel path. On success the
     * icon state and the count text are flipped in place.
     */
    private void rqPraise(final View view, final DynamicEntity entity, final BaseViewHolder helper, final int flag) {

        // Blocks a second tap from sending a duplicate request while one is pending. Both the
        // success callback and the error callback turn clicks back on.
        helper.getView(R.id.praise_layout).setClickable(false);

        Map<String, Object> params = new HashMap<>();
        params.put("targetId", entity.getTargetId());
        params.put("targetType", entity.getType());

        ApiManager.praiseActive(flag == 1 ? HttpUrls.PRAISE_ACTIVE : "wqb/trends/cancelPraise", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {

                        helper.getView(R.id.praise_layout).setClickable(true);

                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            // praiseNum takes its new state from the icon's old state before the
                            // icon is toggled, so both end up the same. For example, a liked icon
                            // with flag -1 leaves both inactive.
                            helper.getView(R.id.praiseNum).setActivated(!view.isActivated());
                            view.setActivated(!view.isActivated() ? true : false);
                            animatePraise(view);
                            // The new count is parsed from the text already on screen, not from
                            // the entity: "12" becomes "13" after a like or "11" after an undo.
                            // The entity's goodCount is not changed.
                            int curNum = Integer.parseInt(((TextView) helper.getView(R.id.praiseNum)).getText().toString());
                            if (flag == 1) {
                                helper.setText(R.id.praiseNum, (++curNum) + "");
                            } else if (flag == -1) {
                                helper.setText(R.id.praiseNum, (--curNum) + "");
                            }

                        } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            // An expired-token response sends the user to login instead of
                            // changing the row.
                            AppManager.startLoninHome(stringBaseEntity.getCode());
                        } else {
                            ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        helper.getView(R.id.praise_layout).setClickable(true);
                        ToastUtils.showShort(mContext, "服务器错误！");
                    }
                });
    }

    /**
     * Posts a comment, or a reply when cmEntity is non-null. On success it appends the returned
     * comment to the post's cList, adds one to the visible count and adds a comment view built the
     * same way as in convert.
     */
    public void rqComment(DynamicEntity dyEntity, CommentEntity cmEntity, String content, BaseViewHolder helper) {

        Map<String, Object> params = new HashMap<>();
        params.put("targetId", dyEntity.getTargetId());
        params.put("activeId", dyEntity.getActiveId());
        // Only a reply sends the parent author's id and name.
        if (cmEntity != null) {
            params.put("puserId", cmEntity.getUserId());
            params.put("pname", cmEntity.getUserName());
        }

        params.put("content", content);
        params.put("type", dyEntity.getType());

        ApiManager.commentActive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<CommentEntity>>() {
                    @Override
                    public void call(BaseEntity<CommentEntity> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            if (cmEntity == null) {
                                ToastUtils.showShort(mContext, "评论成功！");
                            } else {
                                ToastUtils.showShort(mContext, "回复成功！");
                            }

                            CommentEntity entity = stringBaseEntity.getData();
                            // Looks up the post by the holder's position at response time and
                            // creates its cList if it has none, so a later rebind through convert
                            // shows the new comment.
                            List<CommentEntity> cList = adp.getData().get(helper.getLayoutPosition()).getcList();
                            if (cList == null) {
                                cList = new ArrayList<>();
                                adp.getData().get(helper.getLayoutPosition()).setcList(cList);
                            }
                            cList.add(entity);

                            // Same text-based counting as for likes: "4" becomes "5".
                            int curNum = Integer.parseInt(((TextView) helper.getView(R.id.commentNum)).getText().toString());
                            helper.setText(R.id.commentNum, (++curNum) + "");

                            final TextView t = new TextView(mContext);
                            t.setMovementMethod(new LinkSpecMethod());
                            t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
                            t.setTextSize(13);
                            t.setTextColor(mContext.getResources().getColor(R.color.home_details_font));
                            t.setPadding(5, 2, 0, 3);

                            String str;
                            // An empty pname means a top-level comment and uses actionToken[0];
                            // otherwise the reply format actionToken[1] is used.
                            if (TextUtils.isEmpty(entity.getPname())) {
                                str = String.format(actionToken[0], entity.getUserName(),
                                        entity.getContent());
                            } else {
                                str = String.format(actionToken[1], entity.getUserName()
                                        , entity.getPname(), entity.getContent());
                            }

                            // detectPerson marks the $name$ pieces, getEmotionContent builds the
                            // spannable, and linkToSpan attaches the click spans. USER clicks go
                            // to userClick; NORMAL clicks reopen the input bar with the same post
                            // and parent comment that this request used.
                            LinkClickSpan clickSpan = new LinkClickSpan(entity);
                            SpannableString spannableString = SpanStringUtils.getEmotionContent(1,
                                    mContext, t, clickSpan.detectPerson(str));
                            clickSpan.linkToSpan(spannableString);
                            clickSpan.setTextClicker(userClick, LinkClickSpan.TextType.USER);
                            clickSpan.setTextClicker(new LinkClickSpan.OnTextClickListener() {
                                                         @Override
                                                         public void onTextClick(String clicked, Parcelable extra) {
                                                             toogleEditLayout(true, dyEntity, cmEntity, helper);
                                                         }
                                                     }
                                    , LinkClickSpan.TextType.NORMAL);
                            t.setText(spannableString);

                            // The tag is the child count before addView, which is the index this
                            // view takes in the comments layout.
                            t.setTag(((LinearLayout) helper.getView(R.id.comments)).getChildCount());
                            // Only comments written by the logged-in user get the long-press
                            // delete; ids are compared as longs.
                            if (entity.getUserId() == Long.parseLong(UserManager.getInstance().getUserId())) {
                                t.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        CusAlert cusAlert = new CusAlert(mContext);
                                        cusAlert.withTitle("温馨提示")
                                                .withMessage("确定删除该"
                                                        + (TextUtils.isEmpty(entity.getPname()) ? "评论" : "回复") + "?")
                                                .withNegativeButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog2.dismiss();
                                                    }
                                                })
                                                .withPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog2.dismiss();
                                                        // The view's index is looked up when the user
                                                        // confirms, so views removed earlier from the layout
                                                        // do not leave it pointing at the wrong child.
                                                        deleteComment(dyEntity, entity, helper, ((LinearLayout) helper.getView(R.id.comments)).indexOfChild(t));
                                                    }
                                                });
                                        dialog2 = cusAlert.show();
                                        return false;
                                    }
                                });
                            }
                            ((LinearLayout) helper.getView(R.id.comments)).addView(t);
                            // Shows the comment section, which convert hides for posts that had no
                            // comments.
                            helper.setVisible(R.id.commentsly, true);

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
     * The extra is the post given to the LinkClickSpan constructor, so every @ link opens the post
     * author's profile, whichever name was tapped.
     */
    private LinkClickSpan.OnTextClickListener atUserClicker = new LinkClickSpan.OnTextClickListener() {
        @Override
        public void onTextClick(String clicked, Parcelable extra) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", "" + ((DynamicEntity) extra).getUserId());
            Util.startActivity(MyJoinDynamicActivity.this.mContext, UserPersonDetailActivity.class, bundle);
        }
    };

    /**
     * The extra is a CommentEntity. The tapped text is checked against the $-wrapped author name
     * first and then the parent name. For example, with "$Bob$" tapped, userName "Ann" and pname
     * "Bob", the profile of puserId opens; any other text does nothing.
     */
    private LinkClickSpan.OnTextClickListener userClick = new LinkClickSpan.OnTextClickListener() {
        @Override
        public void onTextClick(String clicked, Parcelable extra) {
            CommentEntity entity = (CommentEntity) extra;
            Bundle bundle = new Bundle();
            if (clicked.equals("$" + entity.getUserName() + "$")) {
                bundle.putString("userId", "" + entity.getUserId());
            } else if (clicked.equals("$" + entity.getPname() + "$")) {
                bundle.putString("userId", "" + entity.getPuserId());
            } else {
                return;
            }
            Util.startActivity(MyJoinDynamicActivity.this.mContext, UserPersonDetailActivity.class, bundle);
        }
    };

    /**
     * Routes by post type: 1 opens the post detail, 2 the activity page, and 3 the demand page,
     * which also gets the activeId as publishId. Other types do nothing.
     */
    private LinkClickSpan.OnTextClickListener normalClicker = new LinkClickSpan.OnTextClickListener() {
        @Override
        public void onTextClick(String clicked, Parcelable extra) {
            DynamicEntity entity = (DynamicEntity) extra;
            if (entity.getType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("activeId", "" + ((DynamicEntity) extra).getTargetId());
                Util.startActivity(MyJoinDynamicActivity.this.mContext, DynamicDetailActivity.class, bundle);
            } else if (entity.getType() == 2) {
                Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
                intentActivityDetails.putExtra("ActiveId", Integer.parseInt(entity.getTargetId() + ""));
                mContext.startActivity(intentActivityDetails);
            } else if (entity.getType() == 3) {

                Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
                intentDemandDetail.putExtra("TargetId", Integer.parseInt(entity.getTargetId() + ""));
                intentDemandDetail.putExtra("publishId",Integer.parseInt(entity.getActiveId() + ""));
                mContext.startActivity(intentDemandDetail);
            }
        }
    };

    /**
     * Deletes a comment (type 4) or a reply (type 5, when pname is set). On success it removes the
     * comment from the post's cList and removes the view at pos from the comments layout.
     */
    public void deleteComment(DynamicEntity dyEntity, final CommentEntity entity, final BaseViewHolder helper, final int pos) {

        Map<String, Object> params = new HashMap<>();
        params.put("id", entity.getCommentId());
        params.put("activeId", dyEntity.getActiveId());
        params.put("targetId", dyEntity.getTargetId());
        if (TextUtils.isEmpty(entity.getPname())) {
            params.put("type", 4);
        } else {
            params.put("type", 5);
        }
        params.put("targetType", dyEntity.getType());

        ApiManager.deleteComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            ToastUtils.showShort(mContext, "删除成功！");

                            // List.remove drops the first element equal to entity, which keeps
                            // cList in line with what convert will draw on the next bind.
                            List<CommentEntity> cList = adp.getData().get(helper.getLayoutPosition()).getcList();
                            cList.remove(entity);
                            int curNum = Integer.parseInt(((TextView) helper.getView(R.id.commentNum)).getText().toString());
                            helper.setText(R.id.commentNum, (--curNum) + "");
                            ((LinearLayout) helper.getView(R.id.comments)).removeViewAt(pos);

                            // Hides the whole comment section once its last view has been removed.
                            if (((LinearLayout) helper.getView(R.id.comments)).getChildCount() <= 0) {
                                helper.setVisible(R.id.commentsly, false);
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
     * Deletes the user's own post using its publish id, type and target id with flag "2". On
     * success the row is removed from the adapter.
     */
    private void deleteDynamic(final DynamicEntity entity) {
        Map<String, Object> params = new HashMap<>();
        params.put("publishId", entity.getActiveId());
        params.put("targetType", entity.getType());
        params.put("targetId", entity.getTargetId());
        params.put("flag", "2");
        ApiManager.deleteDynamic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            adp.removeItem(entity);
                            ToastUtils.showShort(mContext, "删除成功！");
                        } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                            AppManager.startLoninHome(stringBaseEntity.getCode());
                        } else {
                            // Unlike the other requests, a failed delete shows a fixed message
                            // instead of the server's message.
                            ToastUtils.showShort(mContext, "删除失败！");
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
     * 初始化表情输入pager
     */
    public void initEmotionDynamicFragment() {
        // Needs the bound views, so it must run inside bindView. The panel fragment's
        // transaction is not on the back stack, so Back leaves the screen.
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reads views from mRootView and uses the bound fields contentLayout and contentEdt, so
        // the content view and the bindings must already be in place.
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(mRootView.findViewById(R.id.emotionview_layout))//绑定表情面板
                .bindToContent(contentLayout)//绑定内容view
                .bindToEditText(contentEdt)//绑定输入框
                .bindToEmotionButton(mRootView.findViewById(R.id.expression)).build();//绑定表情按钮
        // 创建全局监听
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(mContext);
        // Attaches contentEdt to the shared GlobalOnItemClickManagerUtils instance built from
        // mContext.
        globalOnItemClickManager.attachToEditText(contentEdt);
        // Takes fragment 1 from the factory's single shared instance and places it in the emotion
        // panel container.
        EmotiomComplateFragment f1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emotionview_layout, f1);
        transaction.commit();
    }

    /**
     * Any message is treated as a finished share. It hides the emotion panel and the keyboard,
     * then adds one to the shareNum of curHelper's row.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            emotionLayout.setVisibility(View.GONE);
            mInputManager.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);

            // Depends on curHelper having been set by the share click; a shown count of "4"
            // becomes "5".
            int curNum = Integer.parseInt(((TextView) curHelper.getView(R.id.shareNum)).getText().toString());
            curHelper.setText(R.id.shareNum, (curNum + 1) + "");

        }
    };

    /**
     * Builds the screen in this order: title, emotion panel, adapter and list, loading page and
     * first request, text watcher, keyboard layout listener, and refresh listener.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {

        TitleManager.showDefaultTitle(this, "我参与的动态");

        // Runs before the adapter exists because mInputManager, which it sets, is needed by the
        // row actions that call toogleEditLayout.
        initEmotionDynamicFragment();
        mCollapsedStatus = new SparseBooleanArray();

        // Rows that use the adapter's default layout, IMG and unknown view types, are inflated
        // from home_list_item_words_image.
        adp = new RecyclerAdapter<DynamicEntity>(mContext, R.layout.home_list_item_words_image) {
            @Override
            protected void convert(final BaseViewHolder helper, final DynamicEntity item) {

                helper.setImageUrl(R.id.user_avator, item.getHeading());
                helper.setText(R.id.user_name, item.getTrueName());
                helper.setOnClickListener(R.id.user_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
                        intent.putExtra("userId", "" + item.getUserId());
                        mContext.startActivity(intent);
                    }
                });
                helper.setText(R.id.user_tag, item.getCompany());
                // The ver badge is shown only when getAuthStatus() is 3.
                helper.setVisible(R.id.ver, item.getAuthStatus() == 3);
                // 长按他人的动态可屏蔽该用户
                helper.setOnItemLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only other users' posts get the mute menu. A long press on the user's
                        // own post does nothing.
                        if (item.getUserId().longValue() != UserManager.getInstance().getUser().getId().longValue()) {
                            CusAlert cusAlert = new CusAlert(mContext);
                            cusAlert.withItems(new CharSequence[]{"屏蔽该用户",
                                                    "取消"},
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            // Item 0 mutes the post's author and closes the menu;
                                            // item 1 only closes it.
                                            switch (position) {
                                                case 0:
                                                    rqMask(item.getUserId() + "");
                                                    dialog3.dismiss();
                                                    break;
                                                case 1:
                                                    dialog3.dismiss();
                                                    break;
                                                default:
                                            }
                                        }
                                    });
                            dialog3 = cusAlert.show();
                        }
                        return false;
                    }
                });
                // A null source shows the job alone, and sources 1 to 5 add a prefix. Any other
                // value leaves user_job as an earlier bind of this recycled holder set it.
                if (item.getDynamicSource() == null) {
                    helper.setText(R.id.user_job, item.getJob());
                } else if (item.getDynamicSource() == 1) {
                    helper.setText(R.id.user_job, "好友动态 " + item.getJob());
                } else if (item.getDynamicSource() == 2) {
                    helper.setText(R.id.user_job, "关注的行业  " + item.getJob());
                } else if (item.getDynamicSource() == 3) {
                    helper.setText(R.id.user_job, "自己  " + item.getJob());
                } else if (item.getDynamicSource() == 4) {
                    helper.setText(R.id.user_job, "推荐动态  " + item.getJob());
                } else if (item.getDynamicSource() == 5) {
                    helper.setText(R.id.user_job, "关注的人  " + item.getJob());
                }

                // The delete button is shown only on the user's own posts. When userId is null,
                // the visibility is left as an earlier bind set it.
                if (item.getUserId() != null){

                    helper.setVisible(R.id.delete, item.getUserId().longValue() == UserManager.getInstance().getUser().getId().longValue());
                }


                // Both the praise icon and its count are activated when getIsPraise() is 1;
                // rqPraise reads the icon's state to choose between a like and an undo.
                helper.getView(R.id.praise).setActivated(item.getIsPraise() == 1);
                helper.getView(R.id.praiseNum).setActivated(item.getIsPraise() == 1);

                MyClickListener mClicker = new MyClickListener(item, helper);
                // Opens the input bar for a top-level comment on this post (no parent comment).
                helper.setOnClickListener(R.id.comment_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toogleEditLayout(true, item, null, helper);
                    }
                });

                helper.setOnClickListener(R.id.all_comments, mClicker);
                helper.setOnClickListener(R.id.share_layout, mClicker);
                helper.setOnClickListener(R.id.praise_layout, mClicker);
                helper.setOnClickListener(R.id.delete, mClicker);

                ExpandableTextView expandableTextView = (ExpandableTextView) helper.getView(R.id.expand_text_view);
                // Link rows show a fixed phrase for type 2 or type 3; any other type passes null
                // to getEmotionContent.
                if (helper.getItemViewType() == LINK) {

                    String content = null;
                    if (item.getType() == 2) {
                        content = "发起了一个活动";
                    } else if (item.getType() == 3) {
                        content = "发布了一个需求";
                    }

                    helper.setImageUrl(R.id.link_img, item.getImgUrl());
                    helper.setText(R.id.link_title, item.getContent());
                    helper.setOnClickListener(R.id.link, mClicker);

                    TextView contentTv = helper.getView(R.id.expandable_text);
                    // A recycled TextView keeps its movement method, so it is installed only when
                    // it is missing.
                    if (contentTv.getMovementMethod() == null) {
                        contentTv.setMovementMethod(new LinkSpecMethod());
                    }
                    // detectAt and detectLabel find the @ mentions and labels, and linkToSpan
                    // turns them into click spans. ATUSER clicks go to atUserClicker and NORMAL
                    // clicks to normalClicker, both with this post as the extra.
                    LinkClickSpan linkClickSpan = new LinkClickSpan(item);
                    SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, content);
                    linkClickSpan.detectAt(spannableString);
                    linkClickSpan.detectLabel(spannableString);
                    linkClickSpan.linkToSpan(spannableString);
                    linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
                    linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
                    expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
                } else if (helper.getItemViewType() == IMG) {

                    // An empty content clears the text so a recycled holder does not keep the
                    // previous post's text.
                    if (TextUtils.isEmpty(item.getContent())) {
                        expandableTextView.setText("");
                    } else {
                        TextView contentTv = helper.getView(R.id.expandable_text);
                        if (contentTv.getMovementMethod() == null) {
                            contentTv.setMovementMethod(new LinkSpecMethod());
                        }
                        LinkClickSpan linkClickSpan = new LinkClickSpan(item);
                        SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, item.getContent());
                        linkClickSpan.detectAt(spannableString);
                        linkClickSpan.detectLabel(spannableString);
                        linkClickSpan.linkToSpan(spannableString);
                        linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
                        linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);

                        expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
                    }

                    NineGridView nineGridView = helper.getView(R.id.imgs);
                    List<ImageInfo> imageInfos = new ArrayList<>();

                    // minPicture and maxPicture are JSON maps sharing the same keys. Each key in
                    // minPics yields one ImageInfo, whose big image is looked up by that key in
                    // maxPics.
                    if (!TextUtils.isEmpty(item.getMinPicture())) {

                        Map<String, String> minPics = App.getGson().fromJson(item.getMinPicture(), new TypeToken<Map<String, String>>() {
                        }.getType());

                        Map<String, String> maxPics = App.getGson().fromJson(item.getMaxPicture(), new TypeToken<Map<String, String>>() {
                        }.getType());

                        for (String str : minPics.keySet()) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setThumbnailUrl(minPics.get(str));
                            imageInfo.setBigImageUrl(maxPics.get(str));

                            imageInfos.add(imageInfo);
                        }
                    }
                    // The adapter is set even when the list is empty, which replaces any images a
                    // recycled holder still showed.
                    nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));

                } else if (helper.getItemViewType() == LINK_SHARE) {
                    // The forwarded post is parsed from forwardContent JSON. getDefItemViewType
                    // chose this branch because that post's type is not 1.
                    final DynamicEntity sEntity = App.getGson().fromJson(item.getForwardContent(), DynamicEntity.class);

                    if (TextUtils.isEmpty(item.getContent())) {

                        // Without the user's own text, a phrase for the forwarded type (2 to 6) is
                        // shown. For any other type content_tv keeps its earlier text.
                        if (sEntity.getType() == 2) {
                            helper.setText(R.id.content_tv, "转发了一起活动");
                        } else if (sEntity.getType() == 3) {
                            helper.setText(R.id.content_tv, "转发了一个需求");
                        } else if (sEntity.getType() == 4) {
                            helper.setText(R.id.content_tv, "转发了一张名片");
                        }else if (sEntity.getType() == 6) {
                            helper.setText(R.id.content_tv, "转发了一个群聊");
                        }
                        else if (sEntity.getType() == 5) {
                            helper.setText(R.id.content_tv, "转发了一个邀请码");
                        }

                    } else {
                        helper.setText(R.id.content_tv, item.getContent());
                    }

                    // Opens the detail of the forwarding post's target, not the detail of the
                    // forwarded post.
                    helper.setOnClickListener(R.id.content_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("activeId", "" + item.getTargetId());
                            Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
                        }
                    });

                    // The link card shows the forwarded post's heading and content.
                    helper.setImageUrl(R.id.link_img, sEntity.getHeading());
                    helper.setText(R.id.link_title, sEntity.getContent());

                    // Routes by forwarded type: 2 opens the activity page, 3 the demand page, 4
                    // the forwarded author's profile, 6 the group page, and 5 a profile whose id
                    // is the forwarded targetId.
                    helper.setOnClickListener(R.id.link, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sEntity.getType() == 2) {
                                Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
                                intentActivityDetails.putExtra("ActiveId", Integer.parseInt(sEntity.getTargetId() + ""));
                                mContext.startActivity(intentActivityDetails);
                            } else if (sEntity.getType() == 3) {

                                Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
                                intentDemandDetail.putExtra("TargetId", Integer.parseInt(sEntity.getTargetId() + ""));
                                mContext.startActivity(intentDemandDetail);
                            } else if (sEntity.getType() == 4) {
                                Intent intentDemandDetail = new Intent(mContext, UserPersonDetailActivity.class);
                                intentDemandDetail.putExtra("userId", sEntity.getUserId() + "");
                                mContext.startActivity(intentDemandDetail);
                            }
                            else if (sEntity.getType() == 6) {
                                Intent intent = new Intent(mContext, HerdDetailsActivity.class);
                                intent.putExtra("GroupId", sEntity.getTargetId() + "");
                                mContext.startActivity(intent);
                            } else if (sEntity.getType() == 5) {
                                Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
                                intent.putExtra("userId", sEntity.getTargetId() + "");
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    helper.setText(R.id.share_user_name, sEntity.getTrueName());
                    helper.setOnClickListener(R.id.share_user_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
                            intent.putExtra("userId", "" + sEntity.getUserId());
                            mContext.startActivity(intent);

                        }
                    });

                    helper.setText(R.id.share_user_tag, sEntity.getCompany());

                    String str = null;
                    if (sEntity.getType() == 2) {
                        str = "发起了一个活动";
                    } else if (sEntity.getType() == 3) {
                        str = "发布了一个需求";
                    } else if (sEntity.getType() == 4) {
                        str = "分享了一张名片";
                    } else if (sEntity.getType() == 6) {
                        str = "分享了一个群聊";
                    } else if (sEntity.getType() == 5) {
                        str = "分享了一个邀请码";
                    }
                    // For forwarded types without a phrase the expandable text is not set, so it
                    // keeps whatever an earlier bind showed.
                    if (str != null) {
                        TextView contentTv = helper.getView(R.id.expandable_text);
                        if (contentTv.getMovementMethod() == null) {
                            contentTv.setMovementMethod(new LinkSpecMethod());
                        }
                        LinkClickSpan linkClickSpan = new LinkClickSpan(sEntity);
                        SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, str);
                        linkClickSpan.detectAt(spannableString);
                        linkClickSpan.detectLabel(spannableString);
                        linkClickSpan.linkToSpan(spannableString);
                        linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
                        linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
                        expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
                    }

                } else if (helper.getItemViewType() == IMG_SHARE) {

                    // The image-share branch, chosen when the forwarded post's type is 1. The
                    // forwarded post's author and text are shown inside the forwarding row.
                    final DynamicEntity sEntity = App.getGson().fromJson(item.getForwardContent(), DynamicEntity.class);

                    if (TextUtils.isEmpty(item.getContent())) {
                        helper.setText(R.id.content_tv, "转发了一条动态");
                    } else {
                        helper.setText(R.id.content_tv, item.getContent());
                    }
                    // mClicker's content_tv case opens the forwarding post's detail page.
                    helper.setOnClickListener(R.id.content_tv, mClicker);

                    helper.setText(R.id.share_user_name, sEntity.getTrueName());
                    helper.setOnClickListener(R.id.share_user_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
                            intent.putExtra("userId", "" + sEntity.getUserId());
                            mContext.startActivity(intent);

                        }
                    });

                    helper.setText(R.id.share_user_tag, sEntity.getCompany());

                    if (TextUtils.isEmpty(sEntity.getContent())) {
                        expandableTextView.setText("");
                    } else {

                        TextView contentTv = helper.getView(R.id.expandable_text);
                        if (contentTv.getMovementMethod() == null) {
                            contentTv.setMovementMethod(new LinkSpecMethod());
                        }
                        // The spans carry item, the forwarding post, as their extra, so @ and
                        // NORMAL clicks on the forwarded text act on the forwarding post.
                        LinkClickSpan linkClickSpan = new LinkClickSpan(item);
                        linkClickSpan.detectPerson(sEntity.getContent());
                        SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, sEntity.getContent());
                        linkClickSpan.detectAt(spannableString);
                        linkClickSpan.detectLabel(spannableString);
                        linkClickSpan.linkToSpan(spannableString);
                        linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
                        linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
                        expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
                    }

                    NineGridView nineGridView = helper.getView(R.id.imgs);

                    List<ImageInfo> imageInfos = new ArrayList<>();

                    // The images come from the forwarding item's picture maps, built the same way
                    // as in the IMG branch.
                    if (!TextUtils.isEmpty(item.getMinPicture())) {

                        Map<String, String> minPics = App.getGson().fromJson(item.getMinPicture(), new TypeToken<Map<String, String>>() {
                        }.getType());

                        Map<String, String> maxPics = App.getGson().fromJson(item.getMaxPicture(), new TypeToken<Map<String, String>>() {
                        }.getType());

                        for (String key : minPics.keySet()) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setThumbnailUrl(minPics.get(key));
                            imageInfo.setBigImageUrl(maxPics.get(key));

                            imageInfos.add(imageInfo);
                        }
                    }
                    nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
                }

                // The counts come from the entity on every bind, which replaces any text that
                // earlier in-place updates left in a recycled holder.
                helper.setText(R.id.praiseNum, item.getGoodCount() + "");
                helper.setText(R.id.commentNum, item.getCommentCount() + "");
                helper.setText(R.id.shareNum, item.getForwardCount() + "");

                // "All comments" is shown only when there are more than two comments: a count of 3
                // shows it, a count of 2 hides it.
                if (item.getCommentCount() > 2) {
                    helper.setVisible(R.id.all_comments, true);
                } else {
                    helper.setVisible(R.id.all_comments, false);
                }

                LinearLayout cmLayout = helper.getView(R.id.comments);
                // Clears the comment views of the post this holder showed before, so comments are
                // not carried over between rows.
                cmLayout.removeAllViews();
                if (item.getcList() != null && item.getcList().size() > 0) {
                    helper.setVisible(R.id.commentsly, true);
                    for (final CommentEntity entity : item.getcList()) {

                        final TextView t = new TextView(mContext);
                        t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
                        t.setTextSize(13);
                        t.setTextColor(mContext.getResources().getColor(R.color.home_details_font));
                        t.setPadding(5, 2, 0, 3);
                        t.setMovementMethod(new LinkSpecMethod());
                        String str;
                        if (TextUtils.isEmpty(entity.getPname())) {
                            str = String.format(actionToken[0], entity.getUserName(),
                                    entity.getContent());
                        } else {
                            str = String.format(actionToken[1], entity.getUserName()
                                    , entity.getPname(), entity.getContent());
                        }

                        LinkClickSpan clickSpan = new LinkClickSpan(entity);
                        SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, t, clickSpan.detectPerson(str));
                        clickSpan.linkToSpan(spannableString);
                        clickSpan.setTextClicker(userClick, LinkClickSpan.TextType.USER);
                        clickSpan.setTextClicker(new LinkClickSpan.OnTextClickListener() {
                                                     @Override
                                                     public void onTextClick(String clicked, Parcelable extra) {
                                                         // A NORMAL tap on a comment opens the input bar for
                                                         // a reply to that comment.
                                                         toogleEditLayout(true, item, entity, helper);
                                                     }
                                                 }
                                , LinkClickSpan.TextType.NORMAL);

                        t.setText(spannableString);
                        // The tag holds the index this view takes in the comments layout, which is
                        // the child count just before addView. deleteComment is given the view's
                        // current index instead, since earlier removals shift it.
                        t.setTag(((LinearLayout) helper.getView(R.id.comments)).getChildCount());
                        // Only the logged-in user's own comments get the long-press delete dialog.
                        if (entity.getUserId() == Long.parseLong(UserManager.getInstance().getUserId())) {
                            t.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    CusAlert cusAlert = new CusAlert(mContext);
                                    cusAlert.withTitle("温馨提示")
                                            .withMessage("确定删除该"
                                                    + (TextUtils.isEmpty(entity.getPname()) ? "评论" : "回复") + "?")
                                            .withNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog2.dismiss();
                                                }
                                            })
                                            .withPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog2.dismiss();
                                                    // Passes the row's post and the view's current index
                                                    // in the comments layout at the moment of
                                                    // confirmation.
                                                    deleteComment(item, entity, helper, ((LinearLayout) helper.getView(R.id.comments)).indexOfChild(t));
                                                }
                                            });
                                    dialog2 = cusAlert.show();

                                    return false;
                                }
                            });
                        }
                        cmLayout.addView(t);

                    }
                } else {
                    helper.setVisible(R.id.commentsly, false);
                }

            }

            // No forwardContent gives IMG for type 1 and LINK for any other type; otherwise the
            // forwarded JSON is parsed on each call, and its type 1 gives IMG_SHARE while any
            // other type gives LINK_SHARE. For example, a forwarded demand of type 3 gives
            // LINK_SHARE.
            @Override
            protected int getDefItemViewType(int position) {
                int type;
                // 1 仅图片 2 仅链接 3转发图片 4 转发链接
                if (TextUtils.isEmpty(mData.get(position).getForwardContent())) {
                    if (mData.get(position).getType() == 1) {
                        type = IMG;
                    } else {
                        type = LINK;
                    }
                } else {

                    DynamicEntity entity = App.getGson().fromJson(mData.get(position).getForwardContent(), DynamicEntity.class);
                    if (entity.getType() == 1) {
                        type = IMG_SHARE;
                    } else {
                        type = LINK_SHARE;
                    }
                }

                return type;
            }

            // LINK, IMG_SHARE and LINK_SHARE inflate their own layouts. IMG and any unknown type
            // fall back to the default layout given to the adapter.
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder holder;
                if (viewType == IMG) {
                    holder = super.onCreateItemViewHolder(parent, viewType);
                } else if (viewType == LINK) {
                    holder = new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_link, parent, false));
                } else if (viewType == IMG_SHARE) {
                    holder = new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_image_share, parent, false));
                } else if (viewType == LINK_SHARE) {
                    holder = new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_link_share, parent, false));
                } else {
                    holder = super.onCreateItemViewHolder(parent, viewType);
                }

                return holder;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int positions) {
                super.onBindViewHolder(holder, positions);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(Global.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adp);

        // Shows the loading page before requesting page 1; sendRq later swaps it for the content,
        // empty or error page.
        showExceptionPage(mRetryListener, LoadingState.STATE_LOADING);
        sendRq(1);

        // Send starts disabled until text is typed; the watcher keeps it in line with the text.
        contentEdt.addTextChangedListener(mTextWatcher);


        // The first layout pass records the list's visible bottom minus 100 px as the threshold.
        // Later passes show the input bar when the bottom rises above it, as when the keyboard
        // shrinks the window, and hide it otherwise. For example, a first bottom of 1800 gives
        // 1700; a bottom of 1000 shows the bar, and 1800 hides it again.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                refreshLayout.getGlobalVisibleRect(rect);

                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = rect.bottom - 100;
                } else {
                    if (rect.bottom < rootBottom) {
                        editLayout.setVisibility(View.VISIBLE);
                        editLayout.requestFocus();
                    } else {
                        editLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Pull-down reloads page 1. Load-more asks for the page after currPage, and sendRq stores
        // that page back into currPage.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                sendRq(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                sendRq(++currPage);
            }
        });

    }

    /**
     * Always stores the target, even when hiding, so that OnClick and the next send use it.
     * Showing only requests focus and the keyboard; the global layout listener then makes the
     * input bar visible.
     */
    public void toogleEditLayout(boolean isShow, DynamicEntity dyEntity, CommentEntity cmEntity, BaseViewHolder helper) {
        this.dyEntity = dyEntity;
        this.cmEntity = cmEntity;
        this.helper = helper;

        // The hint is cleared first so that a top-level comment does not keep a reply hint from
        // the previous target.
        contentEdt.setHint("");
        if (cmEntity != null) {
            contentEdt.setHint("回复" + cmEntity.getUserName());
        }
        if (isShow) {
            editLayout.requestFocus();
            mInputManager.showSoftInput(contentEdt, 0);
        } else {
            emotionLayout.setVisibility(View.GONE);
            mInputManager.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);
        }

    }

    public void rqMask(String userId) {
        Map<String, Object> data = new HashMap<>();
        // The user id is parsed to an int and, with notSeeHim set to 1, sent as one JSON string
        // under "data".
        data.put("relationId", Integer.parseInt(userId));
        data.put("notSeeHim", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("data", App.getGson().toJson(data));

        ApiManager.maskUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                            ToastUtils.showShort(mContext, "屏蔽成功");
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

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Send is enabled only while the box has text, so clearing it after a send disables
            // the button again.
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

    @OnClick({R.id.send})
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.send:

                // Posts with the stored target, then clears the box and hides the input. The same
                // target is passed back, so the fields stay unchanged until the next
                // toogleEditLayout.
                rqComment(dyEntity, cmEntity, contentEdt.getText().toString(), helper);
                contentEdt.setText("");
                toogleEditLayout(false, dyEntity, cmEntity, helper);
                break;
        }
    }

    private OnRetryListener mRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // Retry shows the loading page again and reloads from page 1.
            showExceptionPage(mRetryListener, LoadingState.STATE_LOADING);
            sendRq(1);
        }
    };

    /**
     * Fetches one page of ten. Without a network it shows the no-network page and leaves currPage
     * unchanged.
     */
    private void sendRq(final int currPage) {

        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            showExceptionPage(mRetryListener, LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> params = new HashMap<>();

            // The field follows the page actually sent, so load-more after a refresh starts again
            // from page 2.
            this.currPage = currPage;
            params.put("pageNo", currPage + "");
            params.put("pageSize", "10");

            ApiManager.queryMineJoinDynamicList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseEntity<List<DynamicEntity>>>() {
                        @Override
                        public void call(BaseEntity<List<DynamicEntity>> dynamicEntityBaseEntity) {
                            if (dynamicEntityBaseEntity.getCode() == Constant.SUCCESS) {
                                // An empty page 1 shows the empty page; an empty later page marks
                                // load-more as having no more data.
                                if (dynamicEntityBaseEntity.getData().size() <= 0) {
                                    if (currPage == 1) {
                                        showExceptionPage(mRetryListener, LoadingState.STATE_EMPTY);
                                    } else {
                                        refreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                                    }

                                } else {
                                    //成功
                                    if (currPage == 1) {
                                        // Page 1 is handed to the adapter with true and also
                                        // finishes the pull-down refresh; later pages are passed
                                        // with false and finish load-more.
                                        adp.onLoadSuccess(dynamicEntityBaseEntity.getData(), true, false);
                                        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                        showContentPage();
                                    } else {
                                        adp.onLoadSuccess(dynamicEntityBaseEntity.getData(), false, false);
                                        refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                    }

                                }
                            } else {
                                // A non-success code shows the error page with the server's
                                // message, whichever page was requested.
                                showExceptionPage(mRetryListener, LoadingState.STATE_ERROR);
                                ToastUtils.showShort(mContext, dynamicEntityBaseEntity.getMessage());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request, for example a network error, also shows the error
                            // page, and its retry listener restarts from page 1.
                            showExceptionPage(mRetryListener, LoadingState.STATE_ERROR);
                        }
                    });

        }

    }
}
