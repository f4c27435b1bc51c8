/*
 * Binds a feed of DynamicEntity posts to a RecyclerView, choosing one of four row layouts per post
 * and filling in author details, post text with clickable spans, image grids, forwarded content,
 * counters and an inline list of comments. getDefItemViewType picks the layout from the post's
 * type and from whether it carries forwarded JSON, onCreateItemViewHolder inflates that layout,
 * and convert fills it. Taps reach MyClickListener or the span listeners, which open detail
 * screens or call ApiManager to praise, comment, delete or mask. Each request runs on the IO
 * scheduler and its reply is handled on the main thread, where row views and entities are updated.
 * The host fragment, chosen by fromHome, owns the comment edit bar that this adapter opens and
 * closes.
 */
package com.calvaza.playticketbar.home.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.emotionkeybord.utils.SpanStringUtils;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.share.View.ShareDiogView;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.widget.CusAlert;
import com.calvaza.playticketbar.base.widget.ExpandableTextView;
import com.calvaza.playticketbar.base.widget.LinkClickSpan;
import com.calvaza.playticketbar.base.widget.LinkSpecMethod;
import com.calvaza.playticketbar.base.widget.NineGridView;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.GridDivider;
import com.calvaza.playticketbar.find.view.ActivityDetailsActivity;
import com.calvaza.playticketbar.find.view.DemandDetailActivity;
import com.calvaza.playticketbar.find.view.HerdDetailsActivity;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.view.DynamicDetailActivity;
import com.calvaza.playticketbar.home.view.HomeFrament;
import com.calvaza.playticketbar.home.view.PersonDetailDynamicFragment;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TopicAdapter extends RecyclerAdapter<DynamicEntity> {
	/**
	 * Each of the three dialog fields holds the most recently shown alert of one kind: post
	 * delete, comment delete and the mask menu. The button listeners read the field when clicked,
	 * so they dismiss whatever dialog was last stored there.
	 */
	Dialog dialog1;
	Dialog dialog2;
	Dialog dialog3;
	/**
	 * Format patterns for comment lines. Each name is wrapped in dollar signs so the span code can
	 * find it and userClick can match it. With user Ann replying "ok!" to Bob, the second pattern
	 * gives "$Ann$回复$Bob$：ok!". With no reply target, the first pattern gives "$Ann$：ok!".
	 */
	private String[] actionToken = new String[]
			{"$%1s$：%2s", "$%1s$回复$%2s$：%3s", "$%1s$ | $%2s$ %3s"};
	/**
	 * Collapsed/expanded flags shared by every row's ExpandableTextView, passed together with the
	 * row's layout position in convert.
	 */
	SparseBooleanArray mCollapsedStatus;
	/**
	 * Host fragment. The listeners cast it to HomeFrament when fromHome is true and to
	 * PersonDetailDynamicFragment otherwise, so the constructor's flag must match the fragment
	 * passed in.
	 */
	Fragment fragment;
	private LayoutInflater lay;
	/**
	 * Row whose share button was tapped last. MyClickListener sets it before the share dialog
	 * opens, and shareHandler reads it to bump that row's share count.
	 */
	BaseViewHolder curHelper;
	/**
	 * Optional outside handler. deleteDynamic sends it DEL_SUCC after a post is removed, and
	 * nothing is sent while it is null.
	 */
	private Handler mHandler;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * The layout given to the base class is the one used for the IMG view type. lay and
	 * gridDivider are built from mContext, which is read only after the base constructor has run.
	 */
	public TopicAdapter(Fragment fragment, List<DynamicEntity> data, boolean fromHome) {
		super(fragment.getContext(), R.layout.home_list_item_words_image, data);
		this.fromHome = fromHome;
		this.fragment = fragment;
		lay = LayoutInflater.from(mContext);
		mCollapsedStatus = new SparseBooleanArray();
		gridDivider = new GridDivider(mContext);
	}

	// 点赞动画
	private void animatePraise(View tar) {
		// Scales the target up to 1.5 times and back over 450 ms; the overshoot interpolator makes
		// it swing slightly past the end before settling.
		PropertyValuesHolder pvx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f, 1f);
		PropertyValuesHolder pvy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f, 1f);
		ObjectAnimator mAnimator = ObjectAnimator.ofPropertyValuesHolder(tar, pvx, pvy);
		mAnimator.setDuration(450);
		mAnimator.setInterpolator(new OvershootInterpolator());
		mAnimator.start();
	}

	// 点赞  flag=1  点赞  flag=-1 取消点赞
	private void rqPraise(final View view, final DynamicEntity entity, final BaseViewHolder helper, final int flag) {
		// Tapping is disabled until a reply or an error arrives, so a second tap cannot resend the
		// request while the icon is still unflipped. Both callbacks turn it back on.
		helper.getView(R.id.praise_layout).setClickable(false);
		Map<String, Object> params = new HashMap<>();
		params.put("targetId", entity.getTargetId());
		params.put("targetType", entity.getType());
		// Flag 1 posts to the praise URL and any other flag to the cancel path; the body is the
		// same targetId/targetType pair either way.
		ApiManager.praiseActive(flag == 1 ? HttpUrls.PRAISE_ACTIVE : "wqb/trends/cancelPraise", params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<BaseEntity<String>>() {
					@Override
					public void call(BaseEntity<String> stringBaseEntity) {
						helper.getView(R.id.praise_layout).setClickable(true);
						// On success the icon and the count flip together, and the entity is
						// updated so a later rebind shows the same state. The count is taken from
						// the text on screen: with "5" shown, a like writes 6 and sets isPraise to
						// 1, while an unlike writes 4 and sets it to 0.
						if (stringBaseEntity.getCode() == Constant.SUCCESS) {
							helper.getView(R.id.praiseNum).setActivated(!view.isActivated());
							view.setActivated(!view.isActivated());
							animatePraise(view);
							int curNum = Integer.parseInt(((TextView) helper.getView(R.id.praiseNum)).getText().toString());
							if (flag == 1) {
								helper.setText(R.id.praiseNum, "" + (++curNum));
								entity.setIsPraise(1);
								entity.setGoodCount(curNum);
							} else if (flag == -1) {
								helper.setText(R.id.praiseNum, "" + (--curNum));
								entity.setIsPraise(0);
								entity.setGoodCount(curNum);
							}
						} else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
							AppManager.startLoninHome(stringBaseEntity.getCode());
						} else ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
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
	 * Posts a new comment on dyEntity, or a reply when cmEntity is given, in which case the
	 * replied user's id and name are sent too. On success the returned comment is appended both to
	 * the post's cList and, as a new TextView, to the row's comments layout, so the row updates
	 * without a rebind.
	 */
	public void rqComment(final DynamicEntity dyEntity, final CommentEntity cmEntity
			, final String content, final BaseViewHolder helper) {
		Map<String, Object> params = new HashMap<>();
		params.put("targetId", dyEntity.getTargetId());
		params.put("activeId", dyEntity.getActiveId());
		if (cmEntity != null) {
			params.put("puserId", cmEntity.getUserId());
			params.put("pname", cmEntity.getUserName());
		}
		params.put("content", content);
		params.put("type", dyEntity.getType());
		ApiManager.commentActive(params).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<BaseEntity<CommentEntity>>() {
					@Override
					public void call(BaseEntity<CommentEntity> stringBaseEntity) {
						if (stringBaseEntity.getCode() == Constant.SUCCESS) {
							if (cmEntity == null)
								ToastUtils.showShort(mContext, "评论成功！");
							else
								ToastUtils.showShort(mContext, "回复成功！");
							CommentEntity entity = stringBaseEntity.getData();
							// The item is found at the holder's layout position minus one, the
							// same offset deleteComment uses. A missing list is created and
							// attached to the entity before the add.
							List<CommentEntity> cList = mData.get(helper.getLayoutPosition() - 1).getcList();
							if (cList == null) {
								cList = new ArrayList<>();
								mData.get(helper.getLayoutPosition() - 1).setcList(cList);
							}
							cList.add(entity);
							// The comment counter is incremented from its on-screen text, so "3"
							// becomes "4".
							int curNum = Integer.parseInt(((TextView) helper.getView(R.id.commentNum)).getText().toString());
							helper.setText(R.id.commentNum, "" + (++curNum));
							// Builds the line the same way convert builds existing comments, so
							// new and old lines look and behave alike.
							TextView t = new TextView(mContext);
							t.setMovementMethod(new LinkSpecMethod());
							t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT)));
							t.setTextSize(13);
							t.setTextColor(mContext.getResources().getColor(R.color.home_details_font));
							t.setPadding(5, 2, 0, 3);
							String text;
							// An empty pname means a top-level comment, which uses the
							// two-argument pattern; otherwise the reply pattern names both users.
							if (TextUtils.isEmpty(entity.getPname())) {
								text = String.format(actionToken[0], entity.getUserName(), entity.getContent());
							} else {
								text = String.format(actionToken[1], entity.getUserName(), entity.getPname(), entity.getContent());
							}
							final LinkClickSpan clickSpan = new LinkClickSpan(entity);
							// detectPerson marks the dollar-wrapped names and linkToSpan applies
							// the spans. Name taps then go to userClick, and taps elsewhere open
							// the edit bar to reply to this comment.
							SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, t, clickSpan.detectPerson(text));
							clickSpan.linkToSpan(spannableString);
							clickSpan.setTextClicker(userClick, LinkClickSpan.TextType.USER);// 点击用户名的点击回调
							clickSpan.setTextClicker(new LinkClickSpan.OnTextClickListener() {
								@Override
								public void onTextClick(String clicked, Parcelable extra) {
									if (fromHome) {
										((HomeFrament) fragment).toogleEditLayout(true, dyEntity, entity, helper);
									} else {
										((PersonDetailDynamicFragment) fragment).toogleEditLayout(true, dyEntity, entity, helper);
									}
								}
							}, LinkClickSpan.TextType.NORMAL);
							t.setText(spannableString);
							// The tag records the line's index among the comment views.
							// deleteComment uses it to remove the right view and renumbers the
							// lines after it.
							t.setTag(Integer.valueOf(((LinearLayout) helper.getView(R.id.comments)).getChildCount()));
							// Only the current user's own comments get the long-press delete
							// prompt; the Long user id is unboxed for comparison with the parsed
							// id.
							if (entity.getUserId() == Long.parseLong(UserManager.getInstance().getUserId())) {
								t.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View v) {
										CusAlert cusAlert = new CusAlert(mContext);
										cusAlert.withTitle("温馨提示")
												.withMessage("确定删除该" + (TextUtils.isEmpty(entity.getPname()) ? "评论" : "回复") + "?")
												.withNegativeButton("取消", new View.OnClickListener() {
													@Override
													public void onClick(View view) {
														dialog2.dismiss();
													}
												}).withPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												dialog2.dismiss();
												deleteComment(dyEntity, entity, helper, (Integer) t.getTag());
											}
										});
										dialog2 = cusAlert.show();
										return false;
									}
								});
							}
							((LinearLayout) helper.getView(R.id.comments)).addView(t);
							// The comments area is made visible in case this is the post's first
							// comment.
							helper.setVisible(R.id.commentsly, true);
						} else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
							AppManager.startLoninHome(stringBaseEntity.getCode());
						} else ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ToastUtils.showShort(mContext, "服务器错误！");
					}
				});

	}

	/**
	 * Deletes one comment or reply, sending type 4 for a comment without pname and 5 for a reply.
	 * pos is the index of the comment's view in the row's comments layout, read from the view's
	 * tag when the delete is confirmed.
	 */
	public void deleteComment(final DynamicEntity dyEntity, CommentEntity entity, final BaseViewHolder helper, final int pos) {
		Map<String, Object> params = new HashMap<>();
		params.put("id", entity.getCommentId());
		params.put("activeId", dyEntity.getActiveId());
		params.put("targetId", dyEntity.getTargetId());
		if (TextUtils.isEmpty(entity.getPname())) params.put("type", 4);
		else params.put("type", 5);
		params.put("targetType", dyEntity.getType());
		ApiManager.deleteComment(params).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<BaseEntity<String>>() {
					@Override
					public void call(BaseEntity<String> stringBaseEntity) {
						if (stringBaseEntity.getCode() == Constant.SUCCESS) {
							ToastUtils.showShort(mContext, "删除成功！");
							// The entity is dropped from the post's list (found at layout position
							// minus one), and the counter is decremented from its text.
							List<CommentEntity> cList = mData.get(helper.getLayoutPosition() - 1).getcList();
							cList.remove(entity);
							int curNum = Integer.parseInt(((TextView) helper.getView(R.id.commentNum)).getText().toString());
							helper.setText(R.id.commentNum, "" + (--curNum));
							LinearLayout comments = (LinearLayout) helper.getView(R.id.comments);
							// With lines tagged 0, 1 and 2 and pos 1, the middle view is removed
							// and the former third line is retagged 1, so a later delete of that
							// line removes index 1.
							comments.removeViewAt(pos);
							// Later lines shift down by one, so their stored indexes follow.
							for (int i = pos; i < comments.getChildCount(); i++)
								comments.getChildAt(i).setTag(Integer.valueOf(i));
							// When the last line is gone, the whole comments area is hidden,
							// matching convert, which hides it for an empty list.
							if (((LinearLayout) helper.getView(R.id.comments)).getChildCount() <= 0)
								helper.setVisible(R.id.commentsly, false);
						} else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
							AppManager.startLoninHome(stringBaseEntity.getCode());
						} else ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ToastUtils.showShort(mContext, "服务器错误！");
					}
				});

	}


	/**
	 * Deletes the whole post, sending its ids and type plus a fixed flag value. On success the
	 * entity is removed from the adapter and, if a handler was set, DEL_SUCC is sent so the host
	 * can react. Failure codes other than an invalid token show a generic message rather than the
	 * server's.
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
							removeItem(entity);
							ToastUtils.showShort(mContext, "删除成功！");
							if (mHandler != null)
								mHandler.sendEmptyMessage(DEL_SUCC);
						} else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
							AppManager.startLoninHome(stringBaseEntity.getCode());
						} else ToastUtils.showShort(mContext, "删除失败！");
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ToastUtils.showShort(mContext, "服务器错误！");
					}
				});
	}

	boolean fromHome = true;
	/**
	 * Listener for @-mention spans in post text. extra is the DynamicEntity given to
	 * LinkClickSpan, and the profile opened is the one for that entity's userId.
	 */
	private LinkClickSpan.OnTextClickListener atUserClicker = new LinkClickSpan.OnTextClickListener() {
		@Override
		public void onTextClick(String clicked, Parcelable extra) { // extra=DynamicEntity
			Bundle bundle = new Bundle();
			bundle.putString("userId", "" + ((DynamicEntity) extra).getUserId());
			Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
		}
	};

	/**
	 * Listener for names in a comment line; clicked is the span text including its dollar signs.
	 * For "$Ann$回复$Bob$：ok!", a tap on "$Ann$" opens the commenter's profile and a tap on "$Bob$"
	 * opens the replied user's profile through puserId. Any other text does nothing.
	 */
	private LinkClickSpan.OnTextClickListener userClick = new LinkClickSpan.OnTextClickListener() {
		@Override
		public void onTextClick(String clicked, Parcelable extra) {
			CommentEntity entity = (CommentEntity) extra;
			Bundle bundle = new Bundle();
			if (clicked.equals("$" + entity.getUserName() + "$")) {
				bundle.putString("userId", "" + entity.getUserId());
			} else {
				if (clicked.equals("$" + entity.getPname() + "$")) {
					bundle.putString("userId", "" + entity.getPuserId());
				} else return;
			}
			Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
		}
	};

	/**
	 * Taps on plain span text of a post open the screen for its type. Type 1 opens the dynamic
	 * detail with targetId as a string. Type 2 opens activity details and type 3 opens demand
	 * details, with ids parsed to int; the demand screen also gets activeId as publishId. Other
	 * types are ignored.
	 */
	private LinkClickSpan.OnTextClickListener normalClicker = new LinkClickSpan.OnTextClickListener() {
		@Override
		public void onTextClick(String clicked, Parcelable extra) {
			DynamicEntity entity = (DynamicEntity) extra;
			if (entity.getType() == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("activeId", "" + ((DynamicEntity) extra).getTargetId());
				Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
			} else if (entity.getType() == 2) {
				//活动
				Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
				// The id passes through a string and Integer.parseInt so the extra is stored as an
				// int; a value outside int range makes parseInt throw.
				intentActivityDetails.putExtra("ActiveId", Integer.parseInt("" + entity.getTargetId()));
				mContext.startActivity(intentActivityDetails);
			} else if (entity.getType() == 3) {
				//需求
				Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
				intentDemandDetail.putExtra("TargetId", Integer.parseInt("" + entity.getTargetId()));
				intentDemandDetail.putExtra("publishId", Integer.parseInt("" + entity.getActiveId()));
				mContext.startActivity(intentDemandDetail);
			}
		}
	};

	/**
	 * Called back by the share dialog. Any message closes the host's edit bar and bumps the share
	 * count on curHelper, which is the row set when the share button was pressed.
	 */
	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (fromHome)
				((HomeFrament) fragment).toogleEditLayout(false, null, null, null);
			else
				((PersonDetailDynamicFragment) fragment).toogleEditLayout(false, null, null, null);
			// The count is read from the row's text, so "7" becomes "8"; the entity's forward
			// count is not changed here.
			int curNum = Integer.parseInt(((TextView) curHelper.getView(R.id.shareNum)).getText().toString());
			curHelper.setText(R.id.shareNum, "" + (++curNum));
		}
	};


	/**
	 * Asks the server to hide a user's posts. The user id must be numeric because it is parsed to
	 * int. The request body is the map of relationId and notSeeHim 1, serialized with the app's
	 * Gson and sent under the single key "data".
	 */
	public void rqMask(String userId) {
		Map<String, Object> data = new HashMap<>();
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
						} else ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ToastUtils.showShort(mContext, "服务器错误！");
					}
				});
	}


	/**
	 * Fills one row. Parts shared by every layout are set first, then the branch on view type
	 * fills the type-specific views, and finally the counters and inline comment list are rebuilt.
	 * Every listener is set again on each call because holders are reused for other items.
	 */
	@Override
	protected void convert(BaseViewHolder helper, final DynamicEntity item) {
		//基本信息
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
		helper.setVisible(R.id.ver, item.getAuthStatus() == 3);
		// A long press on another user's post offers a menu to mask that user or cancel; on the
		// user's own posts nothing is shown. The listener returns false either way.
		helper.setOnItemLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (item.getUserId().longValue() != UserManager.getInstance().getUser().getId().longValue()) {
					CusAlert cusAlert = new CusAlert(mContext);
					cusAlert.withItems(new CharSequence[]{"屏蔽该用户", "取消"}, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									rqMask(item.getUserId() + "");
									dialog3.dismiss();
									break;
								case 1:
									dialog3.dismiss();
									break;
							}
						}
					});
					dialog3 = cusAlert.show();
				}
				return false;
			}
		});
		// dynamicSource picks a prefix for the job line. null shows the job alone, while 1 to 5
		// prepend a label for a friend's post, a followed industry, the user's own post, a
		// recommended post and a followed person. Other values do not set the line.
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
		// The delete button shows only on the current user's own posts. The praise icon and count
		// are activated from isPraise, so rqPraise can later read the state back from the icon.
		helper.setVisible(R.id.delete, item.getUserId().longValue() == UserManager.getInstance().getUser().getId().longValue());
		helper.getView(R.id.praise).setActivated(item.getIsPraise() == 1);
		helper.getView(R.id.praiseNum).setActivated(item.getIsPraise() == 1);
		// One MyClickListener per bind serves the view-all, share, praise, delete, link, content
		// and avatar taps, dispatching on the clicked view's id.
		final MyClickListener mClicker = new MyClickListener(item, helper);
		//评论
		helper.setOnClickListener(R.id.comment_layout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fromHome)
					((HomeFrament) fragment).toogleEditLayout(true, item, null, helper);
				else
					((PersonDetailDynamicFragment) fragment).toogleEditLayout(true, item, null, helper);
			}
		});
		helper.setOnClickListener(R.id.all_comments, mClicker);
		helper.setOnClickListener(R.id.share_layout, mClicker);
		helper.setOnClickListener(R.id.praise_layout, mClicker);
		helper.setOnClickListener(R.id.delete, mClicker);
		final ExpandableTextView expandableTextView = (ExpandableTextView)
				helper.getView(R.id.expand_text_view);
		//链接类型
		if (helper.getItemViewType() == LINK) {
			//文字内容链接
			String content = null;
			// A link row shows a short fixed sentence for activity (2) or demand (3) posts as its
			// text, while the link card shows the post's image and uses its content as the title.
			if (item.getType() == 2)
				content = "发起了一个活动";
			else if (item.getType() == 3) {
				content = "发布了一个需求";
			}
			helper.setImageUrl(R.id.link_img, item.getImgUrl());
			helper.setText(R.id.link_title, item.getContent());
			helper.setOnClickListener(R.id.link, mClicker);
			final TextView contentTv = (TextView) helper.getView(R.id.expandable_text);
			// A LinkSpecMethod is installed only when none is set, so a recycled TextView keeps
			// the one it already has.
			if (contentTv.getMovementMethod() == null)
				contentTv.setMovementMethod(new LinkSpecMethod());
			LinkClickSpan linkClickSpan = new LinkClickSpan(item);
			// Span setup runs in order: build the spannable, mark @-mentions and labels, apply the
			// spans, then attach the listeners for mention and plain-text taps.
			SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, content);
			linkClickSpan.detectAt(spannableString);
			linkClickSpan.detectLabel(spannableString);
			linkClickSpan.linkToSpan(spannableString);
			// at人的点击回调
			linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
			linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
			// The row's layout position is passed along with mCollapsedStatus, so the expandable
			// text's state is looked up per row.
			expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
		} else if (helper.getItemViewType() == IMG) {
			//图片内容
			if (TextUtils.isEmpty(item.getContent())) {
				// Empty post text still resets the view, so a recycled row does not keep its
				// previous text.
				expandableTextView.setText("");
			} else {
				final TextView contentTv = (TextView) helper.getView(R.id.expandable_text);
				if (contentTv.getMovementMethod() == null)
					contentTv.setMovementMethod(new LinkSpecMethod());
				LinkClickSpan linkClickSpan = new LinkClickSpan(item);
				SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, item.getContent());
				linkClickSpan.detectAt(spannableString);
				linkClickSpan.detectLabel(spannableString);
				linkClickSpan.linkToSpan(spannableString);
				// at人的点击回调
				linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
				linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
				expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
			}
			// minPicture and maxPicture are JSON objects with matching keys. Each thumbnail key
			// yields one ImageInfo whose big URL is looked up under the same key. For example,
			// {"a":"t1","b":"t2"} with {"a":"b1","b":"b2"} gives two images, t1/b1 and t2/b2. With
			// no minPicture the grid gets an empty list.
			final NineGridView pb = (NineGridView) helper.getView(R.id.imgs);
			List<ImageInfo> imageInfos = new ArrayList<>();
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
			// A new adapter is set on each bind, so the grid only shows this item's images.
			pb.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
		} else if (helper.getItemViewType() == LINK_SHARE) {
			//转发链接分享
			DynamicEntity sEntity = App.getGson().fromJson(item.getForwardContent(), DynamicEntity.class);
			// When the forwarder added no text, a stock sentence for the forwarded type is shown
			// instead (2 activity, 3 demand, 4 card, 6 group chat, 5 invite code).
			if (TextUtils.isEmpty(item.getContent())) {
				if (sEntity.getType() == 2)
					helper.setText(R.id.content_tv, "转发了一起活动");
				else if (sEntity.getType() == 3) {
					helper.setText(R.id.content_tv, "转发了一个需求");
				} else if (sEntity.getType() == 4) {
					helper.setText(R.id.content_tv, "转发了一张名片");
				} else if (sEntity.getType() == 6) {
					helper.setText(R.id.content_tv, "转发了一个群聊");
				} else if (sEntity.getType() == 5) {
					helper.setText(R.id.content_tv, "转发了一个邀请码");
				}
			} else {
				helper.setText(R.id.content_tv, item.getContent());
			}
			// Tapping the forwarder's text opens the dynamic detail for this item's targetId.
			helper.setOnClickListener(R.id.content_tv, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("activeId", "" + item.getTargetId());
					Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
				}
			});
			helper.setImageUrl(R.id.link_img, sEntity.getHeading());
			helper.setText(R.id.link_title, sEntity.getContent());
			helper.setOnClickListener(R.id.link, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The link card opens by forwarded type. Activity and demand details take an
					// int id. A card and an invite code both open a user profile, the card by the
					// forwarded userId and the invite code by its targetId. A group chat opens its
					// detail with targetId as a string.
					if (sEntity.getType() == 2) {
						//活动
						Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
						intentActivityDetails.putExtra("ActiveId", Integer.parseInt("" + sEntity.getTargetId()));
						mContext.startActivity(intentActivityDetails);
					} else if (sEntity.getType() == 3) {
						//需求
						Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
						intentDemandDetail.putExtra("TargetId", Integer.parseInt("" + sEntity.getTargetId()));
						mContext.startActivity(intentDemandDetail);
					} else if (sEntity.getType() == 4) {
						//名片
						Intent intentDemandDetail = new Intent(mContext, UserPersonDetailActivity.class);
						intentDemandDetail.putExtra("userId", "" + sEntity.getUserId());
						mContext.startActivity(intentDemandDetail);
					} else if (sEntity.getType() == 6) {
						//群聊
						Intent intent = new Intent(mContext, HerdDetailsActivity.class);
						intent.putExtra("GroupId", "" + sEntity.getTargetId());
						mContext.startActivity(intent);
					} else if (sEntity.getType() == 5) {
						//邀请码
						Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
						intent.putExtra("userId", "" + sEntity.getTargetId());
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
			// shareText is set only for the five known forwarded types; for any other type the
			// expandable text is not set.
			String shareText = null;
			if (sEntity.getType() == 2)
				shareText = "发起了一个活动";
			else if (sEntity.getType() == 3) {
				shareText = "发布了一个需求";
			} else if (sEntity.getType() == 4) {
				shareText = "分享了一张名片";
			} else if (sEntity.getType() == 6) {
				shareText = "分享了一个群聊";
			} else if (sEntity.getType() == 5) {
				shareText = "分享了一个邀请码";
			}
			if (shareText != null) {
				final TextView contentTv = (TextView) helper.getView(R.id.expandable_text);
				if (contentTv.getMovementMethod() == null)
					contentTv.setMovementMethod(new LinkSpecMethod());
				// These spans carry sEntity, so normalClicker and atUserClicker receive the
				// forwarded post rather than the forwarding one.
				LinkClickSpan linkClickSpan = new LinkClickSpan(sEntity);
				SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, shareText);
				linkClickSpan.detectAt(spannableString);
				linkClickSpan.detectLabel(spannableString);
				linkClickSpan.linkToSpan(spannableString);
				// at人的点击回调
				linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
				linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
				expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
			}
		} else if (helper.getItemViewType() == IMG_SHARE) {
			//图文分享
			DynamicEntity sEntity = App.getGson().fromJson(item.getForwardContent(), DynamicEntity.class);
			if (TextUtils.isEmpty(item.getContent())) {
				helper.setText(R.id.content_tv, "转发了一条动态");
			} else {
				helper.setText(R.id.content_tv, item.getContent());
			}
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
			// The expandable text shows the forwarded post's own content, and empty content resets
			// it to blank.
			if (TextUtils.isEmpty(sEntity.getContent())) expandableTextView.setText("");
			else {
				final TextView contentTv = (TextView) helper.getView(R.id.expandable_text);
				if (contentTv.getMovementMethod() == null)
					contentTv.setMovementMethod(new LinkSpecMethod());
				LinkClickSpan linkClickSpan = new LinkClickSpan(item);
				linkClickSpan.detectPerson(sEntity.getContent());
				SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, sEntity.getContent());
				linkClickSpan.detectAt(spannableString);
				linkClickSpan.detectLabel(spannableString);
				linkClickSpan.linkToSpan(spannableString);
				// at人的点击回调
				linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
				linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
				expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
			}
			// As in the IMG branch, images are read from this item's minPicture and maxPicture,
			// not from the forwarded entity.
			final NineGridView pb = (NineGridView) helper.getView(R.id.imgs);
			List<ImageInfo> imageInfos = new ArrayList<>();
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
			pb.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
		}


		// Avatar taps open the profile only on the home feed; elsewhere no listener is set here.
		if (fromHome)
			helper.setOnClickListener(R.id.user_avator, mClicker);
		// The counters come straight from the entity; rqPraise, rqComment, deleteComment and
		// shareHandler later edit this text in place.
		helper.setText(R.id.praiseNum, "" + item.getGoodCount());
		helper.setText(R.id.commentNum, "" + item.getCommentCount());
		helper.setText(R.id.shareNum, "" + item.getForwardCount());
		// The view-all link appears when the post has more than two comments: a count of 3 shows
		// it and 2 hides it.
		if (item.getCommentCount() > 2)
			helper.setVisible(R.id.all_comments, true);
		else
			helper.setVisible(R.id.all_comments, false);
		final LinearLayout cmLayout = (LinearLayout) helper.getView(R.id.comments);
		// Views left by a previous item are cleared first because holders are reused. Each comment
		// then gets a line built as in rqComment and tagged with its index, 0, 1, 2 and so on.
		cmLayout.removeAllViews();
		if (item.getcList() != null && item.getcList().size() > 0) {
			helper.setVisible(R.id.commentsly, true);
			for (final CommentEntity entity : item.getcList()) {
				final TextView t = new TextView(mContext);
				t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT)));
				t.setTextSize(13);
				t.setTextColor(mContext.getResources().getColor(R.color.home_details_font));
				t.setPadding(5, 2, 0, 3);
				t.setMovementMethod(new LinkSpecMethod());
				String text;
				if (TextUtils.isEmpty(entity.getPname())) {
					text = String.format(actionToken[0], entity.getUserName(), entity.getContent());
				} else {
					text = String.format(actionToken[1], entity.getUserName(), entity.getPname(), entity.getContent());
				}
				final LinkClickSpan clickSpan = new LinkClickSpan(entity);
				SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, t, clickSpan.detectPerson(text));
				clickSpan.linkToSpan(spannableString);
				clickSpan.setTextClicker(userClick, LinkClickSpan.TextType.USER);// 点击用户名的点击回调
				clickSpan.setTextClicker(new LinkClickSpan.OnTextClickListener() {
					@Override
					public void onTextClick(String clicked, Parcelable extra) {
						// Tapping a comment's plain text opens the edit bar to reply to that
						// comment on this post.
						if (fromHome)
							((HomeFrament) fragment).toogleEditLayout(true, item, entity, helper);
						else
							((PersonDetailDynamicFragment) fragment).toogleEditLayout(true, item, entity, helper);
					}
				}, LinkClickSpan.TextType.NORMAL);
				t.setText(spannableString);
				t.setTag(Integer.valueOf(cmLayout.getChildCount()));
				// Own comments get a long-press delete prompt. The tag is read only when the
				// delete is confirmed, so any renumbering done by deleteComment is picked up.
				if (entity.getUserId() == Long.parseLong(UserManager.getInstance().getUserId())) {
					t.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							CusAlert cusAlert = new CusAlert(mContext);
							cusAlert.withTitle("温馨提示")
									.withMessage("确定删除该" + (TextUtils.isEmpty(entity.getPname()) ? "评论" : "回复") + "?")
									.withNegativeButton("取消", new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											dialog2.dismiss();
										}
									}).withPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog2.dismiss();
									deleteComment(item, entity, helper, (Integer) t.getTag());
								}
							});
							dialog2 = cusAlert.show();
							return false;
						}
					});
				}
				cmLayout.addView(t);
			}
		} else
			helper.setVisible(R.id.commentsly, false);

	}

	/**
	 * Click handler tied to one item and holder for a single bind; it branches on the clicked
	 * view's id.
	 */
	private class MyClickListener implements View.OnClickListener {
		private DynamicEntity entity;
		private int pos;
		private BaseViewHolder helper;

		public MyClickListener(DynamicEntity entity, BaseViewHolder helper) {
			this.entity = entity;
			this.helper = helper;
			this.pos = helper.getLayoutPosition();
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.user_avator:  // 头像
					Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
					intent.putExtra("userId", "" + entity.getUserId());
					mContext.startActivity(intent);
					break;
				case R.id.delete:
					CusAlert cusAlert = new CusAlert(mContext);
					cusAlert.withTitle("温馨提示")
							.withMessage("确定删除该动态？")
							.withNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog1.dismiss();
								}
							}).withPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog1.dismiss();
							deleteDynamic(entity);
						}
					});
					dialog1 = cusAlert.show();
					break;
				case R.id.share_layout:
					// curHelper must be stored before the share dialog is created, because
					// shareHandler reads it when the share completes.
					curHelper = helper;
					new ShareDiogView(fragment.getActivity(), entity, shareHandler, 1);
					break;
				case R.id.praise_layout: {
					// The praise icon's activated state decides the request: an active icon sends
					// -1 to cancel, an inactive one sends 1 to like.
					final View v = helper.getView(R.id.praise);
					if (v.isActivated())
						rqPraise(v, entity, helper, -1);
					else
						rqPraise(v, entity, helper, 1);
					break;
				}
				case R.id.all_comments:
					Bundle bundle2 = new Bundle();
					bundle2.putString("activeId", "" + entity.getTargetId());
					// The detail screen gets the post's targetId and, for types 1 to 3, the type;
					// other types send no type.
					if (entity.getType() == 1)
						bundle2.putInt("type", 1);//普通动态
					else if (entity.getType() == 2)
						bundle2.putInt("type", 2);// 活动
					else if (entity.getType() == 3)
						bundle2.putInt("type", 3);// 需求
					Util.startActivity(mContext, DynamicDetailActivity.class, bundle2);
					break;
				case R.id.content_tv:
					Bundle bundle = new Bundle();
					bundle.putString("activeId", "" + entity.getTargetId());
					Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
					break;
				case R.id.link:
					// Only activity (2) and demand (3) posts open from the link card, and the
					// demand screen gets only TargetId here.
					if (entity.getType() == 2) {
						//活动
						Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
						intentActivityDetails.putExtra("ActiveId", Integer.parseInt("" + entity.getTargetId()));
						mContext.startActivity(intentActivityDetails);
					} else if (entity.getType() == 3) {
						//需求
						Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
						intentDemandDetail.putExtra("TargetId", Integer.parseInt("" + entity.getTargetId()));
						mContext.startActivity(intentDemandDetail);
					}
					break;
			}
		}
	}


	/**
	 * Post type codes, compared against DynamicEntity.getType throughout the adapter.
	 */
	public static final int DYNAMIC = 1;// 动态
	public static final int ACTIVITY = 2; // 活动
	public static final int DEMAND = 3;   // 需求
	public static final int CARD = 4;   // 名片
	public static final int INVITECODE = 5;   // 邀请码
	public static final int GROUPCHAT = 6;   // 群聊

	/**
	 * View-type codes returned by getDefItemViewType. They share values with the post type codes
	 * but form a separate set.
	 */
	public static final int IMG = 1; // 图文
	public static final int LINK = 2; // 连接
	public static final int IMG_SHARE = 3; // 图文分享
	public static final int LINK_SHARE = 4; // 连接分享
	/**
	 * Message code sent to mHandler after a post is deleted successfully.
	 */
	public static final int DEL_SUCC = 17;// 删除成功

	GridDivider gridDivider;

	// 根据动态的类型 和 分享类型转换 itemType
	@Override
	protected int getDefItemViewType(int position) {
		int itemType;
		// A post without forwarded content maps to IMG when its type is DYNAMIC and to LINK
		// otherwise. A forward is parsed and mapped by the forwarded post's type in the same way,
		// so a type 2 post forwarding a type 1 post gives IMG_SHARE; the outer type does not
		// matter for forwards.
		if (TextUtils.isEmpty(mData.get(position).getForwardContent())) {
			itemType = mData.get(position).getType() == DYNAMIC ? IMG : LINK;
		} else {
			DynamicEntity entity = App.getGson().fromJson(mData.get(position).getForwardContent(), DynamicEntity.class);
			itemType = entity.getType() == DYNAMIC ? IMG_SHARE : LINK_SHARE;
		}
		return itemType;
	}

	// 根据 itemType 创建ViewHolder
	@Override
	public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		// IMG uses the base class's default layout from the constructor, the other three inflate
		// their own layouts, and unknown types fall back to the base class.
		if (viewType == IMG) {
			return super.onCreateItemViewHolder(parent, viewType);
		} else if (viewType == LINK) {
			return new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_link, parent, false));
		} else if (viewType == IMG_SHARE) {
			return new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_image_share, parent, false));
		} else if (viewType == LINK_SHARE) {
			return new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_link_share, parent, false));
		} else return super.onCreateItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int positions) {
		super.onBindViewHolder(holder, positions);
	}
}
