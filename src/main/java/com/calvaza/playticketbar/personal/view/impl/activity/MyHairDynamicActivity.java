/*
 * Shows the current user's own posts in a paged, pull-to-refresh list with inline praise, comment
 * or reply, delete, share and mask-user actions. bindView builds a RecyclerAdapter in which
 * getDefItemViewType picks one of four row layouts from the post's type and any forwarded content,
 * and convert fills each row, attaching a MyClickListener and one text line per comment. sendRq
 * fetches pages from the server and stores currPage only on success. Comments pass through shared
 * fields: toogleEditLayout records the target post, the replied-to comment and the row holder, and
 * the send button's OnClick hands them to rqComment. Each request runs on the io scheduler and
 * handles its result on the main thread, updating the row's views and the backing entities in
 * place.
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
import com.calvaza.playticketbar.home.bean.MineDynamicEntity;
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
 * 我发布的动态
 */
public class MyHairDynamicActivity extends BaseActivity {
	/**
	 * Values compared with DynamicEntity.getType(). For a post and for forwarded content, DYNAMIC
	 * selects an image-style row and every other value selects a link-style row.
	 */
	public static final int DYNAMIC = 1;
	public static final int ACTIVITY = 2;
	public static final int DEMAND = 3;
	public static final int CARD = 4;
	public static final int GROUPCHAT = 6;
	public static final int INVITECODE = 5;

	/**
	 * Row view types returned by getDefItemViewType. onCreateItemViewHolder inflates a dedicated
	 * layout for LINK, IMG_SHARE and LINK_SHARE, and IMG or any other value falls back to
	 * super.onCreateItemViewHolder.
	 */
	public static final int IMG = 1;
	public static final int LINK = 2;
	public static final int IMG_SHARE = 3;
	public static final int LINK_SHARE = 4;

	@Bind(R.id.recycler)
	PullableRecyclerView recyclerView;
	@Bind(R.id.content_layout)
	LinearLayout contentLayout;
	@Bind(R.id.content)
	EditText contentEdt;
	@Bind(R.id.send)
	Button sendBn;
	@Bind(R.id.edit_layout)
	LinearLayout editLayout;
	@Bind(R.id.emotionview_layout)
	FrameLayout emotionLayout;
	@Bind(R.id.refresh_view)
	PullToRefreshLayout refreshLayout;

	/**
	 * These hold the dialogs currently shown so their button handlers can dismiss them: dialog1
	 * for deleting a post, dialog2 for deleting a comment and dialog3 for the mask-user menu.
	 */
	Dialog dialog1;
	Dialog dialog2;
	Dialog dialog3;
	/**
	 * Backs the list. rqComment and deleteComment find a row's entity through adapter.getData() at
	 * the holder's layout position.
	 */
	RecyclerAdapter<DynamicEntity> adapter;


	/**
	 * helper is the row the next sent comment belongs to and is set by toogleEditLayout. curHelper
	 * is the row whose share count shareHandler raises and is set when share_layout is tapped.
	 */
	BaseViewHolder helper;
	BaseViewHolder curHelper;
	/**
	 * Expand state for post text, passed to each ExpandableTextView.setText together with the
	 * row's layout position.
	 */
	SparseBooleanArray mCollapsedStatus;
	@Override
	public BasePresenter getPresenter() {
		// No presenter is used; this screen calls ApiManager itself.
		return null;
	}

	@Override
	public int getContentId() {
		return R.layout.ly_my_dynamic;
	}

	// 表情菜单
	private EmotionKeyboard mEmotionKeyboard;

	/**
	 * Created in initEmotionDynamicFragment, which bindView runs before any row can call
	 * toogleEditLayout or the share handler can use it.
	 */
	private InputMethodManager mInputManager;

	/**
	 * Post and optional replied-to comment for the next send, written by toogleEditLayout. A null
	 * cmEntity means a top-level comment.
	 */
	private DynamicEntity dyEntity;
	private CommentEntity cmEntity;
	/**
	 * Patterns for comment lines: index 0 takes name and text, and index 1 takes name, replied-to
	 * name and text. Names sit between $ marks, which userClick matches; for example A replying
	 * "hi" to B gives "$A$回复$B$：hi".
	 */
	private String[] actionToken = {"$%1s$：%2s", "$%1s$回复$%2s$：%3s", "$%1s$ | $%2s$ %3s"};

	/**
	 * Baseline for detecting the soft keyboard. MIN_VALUE means not yet measured, and the first
	 * global layout pass replaces it.
	 */
	private int rootBottom = Integer.MIN_VALUE;

	/**
	 * Last loaded page, 1-based. onLoadMore requests the page after it.
	 */
	int currPage = 1;

	/**
	 * 点亮动画
	 *
	 * @param tar
	 */
	private void animatePraise(View tar) {
		// Both axes scale from 1 to 1.5 and back to 1, so the icon pulses once and ends at its
		// normal size.
		final PropertyValuesHolder pvx = PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1f, 1.5f, 1f});
		final PropertyValuesHolder pvy = PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1f, 1.5f, 1f});
		ObjectAnimator mAnimator = ObjectAnimator.ofPropertyValuesHolder(tar, pvx, pvy);
		mAnimator.setDuration(450);
		// The overshoot interpolator briefly passes each keyframe before settling, all within 450
		// ms.
		mAnimator.setInterpolator(new OvershootInterpolator());
		mAnimator.start();
	}

	/**
	 * 点赞/取消点赞
	 * [flag]：1为点赞，-1为取消点赞
	 *
	 * @param entity
	 */
	private void rqPraise(final View view, final DynamicEntity entity, final BaseViewHolder helper, final int flag) {
		// Sends a praise when flag is 1 and cancels it otherwise, then syncs the row's icon, count
		// and entity on success. The whole praise area is made unclickable until a result arrives
		// so a second tap cannot send a parallel request, and both the success and error paths
		// make it clickable again.
		helper.getView(R.id.praise_layout).setClickable(false);
		final Map<String, Object> params = new HashMap<>();
		params.put("targetId", entity.getTargetId());
		params.put("targetType", entity.getType());

		// Flag 1 uses HttpUrls.PRAISE_ACTIVE; any other flag goes to the cancel path.
		String url = flag == 1 ? HttpUrls.PRAISE_ACTIVE : "wqb/trends/cancelPraise";

		ApiManager.praiseActive(url, params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<BaseEntity<String>>() {
					@Override
					public void call(BaseEntity<String> stringBaseEntity) {
						helper.getView(R.id.praise_layout).setClickable(true);
						if (stringBaseEntity.getCode() == Constant.SUCCESS) {
							// The count's state is set from the icon's old state before the icon
							// flips, so both end on the same new state.
							helper.getView(R.id.praiseNum).setActivated(!view.isActivated());
							view.setActivated(!view.isActivated() ? true : false);
							animatePraise(view);
							// The new count is derived from the displayed text, not the entity:
							// "7" becomes "8" on praise or "6" on cancel. goodCount also moves by
							// flag, so a later rebind in convert shows the same number.
							int curNum = Integer.parseInt(((TextView) helper.getView(R.id.praiseNum)).getText().toString());
							if (flag == 1) {
								helper.setText(R.id.praiseNum, curNum + 1 + "");
							} else if (flag == -1) {
								helper.setText(R.id.praiseNum, curNum - 1 + "");
							}
							entity.setIsPraise(flag == 1 ? 1 : 0);
							entity.setGoodCount(entity.getGoodCount() + flag);
						} else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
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
	 * Posts a comment on dyEntity, or a reply when cmEntity is given, sending the replied-to
	 * user's id and name as puserId and pname. On success it appends the returned comment to the
	 * row's list, raises the shown comment count by one and adds one comment line directly to the
	 * row, without rebinding it.
	 */
	public void rqComment(final DynamicEntity dyEntity, final CommentEntity cmEntity, final String content, final BaseViewHolder helper) {
		final Map<String, Object> params = new HashMap<>();
		params.put("targetId", dyEntity.getTargetId());
		params.put("activeId", dyEntity.getActiveId());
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
							final CommentEntity entity = stringBaseEntity.getData();
							// Takes the comment list from the adapter item at the holder's current
							// position. When that list is null, a new list is created and set on
							// dyEntity.
							List<CommentEntity> cList = adapter.getData().get(helper.getLayoutPosition()).getcList();
							if (cList == null) {
								cList = new ArrayList<CommentEntity>();
								dyEntity.setcList(cList);
							}
							cList.add(entity);
							int curNum = Integer.parseInt(((TextView) helper.getView(R.id.commentNum)).getText().toString());
							helper.setText(R.id.commentNum, curNum + 1 + "");
							// The line gets the same size, color, padding and movement method as
							// the lines convert builds, so a new comment matches existing ones.
							final TextView t = new TextView(mContext);
							t.setMovementMethod(new LinkSpecMethod());
							t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
							t.setTextSize(13);
							t.setTextColor(mContext.getResources().getColor(R.color.home_details_font));
							t.setPadding(5, 2, 0, 3);
							String text;
							// A returned comment with an empty pname is top-level and uses
							// actionToken[0]; otherwise the reply pattern with both names is used.
							if (TextUtils.isEmpty(entity.getPname())) {
								text = String.format(actionToken[0], entity.getUserName(), entity.getContent());
							} else {
								text = String.format(actionToken[1], entity.getUserName(), entity.getPname(), entity.getContent());
							}
							LinkClickSpan clickSpan = new LinkClickSpan(entity);
							// detectPerson runs on the plain formatted text, its result is
							// rendered with emoji spans, and linkToSpan then attaches the detected
							// name links.
							SpannableString spannableString = SpanStringUtils.getEmotionContent(
									1, mContext, t, clickSpan.detectPerson(text));
							clickSpan.linkToSpan(spannableString);
							clickSpan.setTextClicker(userClick, LinkClickSpan.TextType.USER);
							// Tapping outside the names reopens the editor as a reply to this
							// comment on the same post and row.
							clickSpan.setTextClicker(new LinkClickSpan.OnTextClickListener() {
								@Override
								public void onTextClick(String clicked, Parcelable extra) {
									toogleEditLayout(true, dyEntity, entity, helper);
								}
							}, LinkClickSpan.TextType.NORMAL);
							t.setText(spannableString);
							// The tag is the index this view will take in the comments layout;
							// deleteComment is given the view's current index when it is deleted.
							t.setTag(((LinearLayout) helper.getView(R.id.comments)).getChildCount());
							// The long-press delete dialog is attached only to comments whose user
							// id equals the current user's id.
							if (entity.getUserId() == Long.parseLong(UserManager.getInstance().getUserId())) {
								t.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View v) {
										final CusAlert cusAlert = new CusAlert(mContext);
										cusAlert.withTitle("温馨提示")
												.withMessage("确定删除该" + (TextUtils.isEmpty(entity.getPname()) ? "评论" : "回复") + "?")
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
														// The index is looked up when the delete is
														// confirmed, so it accounts for lines added or
														// removed since this line was created.
														deleteComment(dyEntity, entity, helper, ((LinearLayout) helper.getView(R.id.comments)).indexOfChild(t));
													}
												});
										dialog2 = cusAlert.show();

										// Returning false leaves the long press unconsumed.
										return false;
									}
								});
							}
							((LinearLayout) helper.getView(R.id.comments)).addView(t);
							System.out.println(((LinearLayout) helper.getView(R.id.comments)).getChildCount());
							// Shows the comment block, which convert hides for rows with no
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
						System.out.println(throwable);
						ToastUtils.showShort(mContext, "服务器错误！");
					}
				});

	}

	/**
	 * Deletes one comment, sending type 4 when entity has no pname and type 5 for a reply. On
	 * success it removes entity from the row's list, lowers the shown count by one and removes the
	 * child at pos, so pos must be the line's current index in the comments layout.
	 */
	public void deleteComment(final DynamicEntity dyEntity, final CommentEntity entity, final BaseViewHolder helper, final int pos) {
		final Map<String, Object> params = new HashMap<>();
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
							List<CommentEntity> cList = adapter.getData().get(helper.getLayoutPosition()).getcList();
							cList.remove(entity);

							int curNum = Integer.parseInt(((TextView) helper.getView(R.id.commentNum)).getText().toString());
							helper.setText(R.id.commentNum, curNum - 1 + "");
							((LinearLayout) helper.getView(R.id.comments)).removeViewAt(pos);
							// Once the last line is gone the whole comment block is hidden,
							// matching what convert does for an empty list.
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
	 * Deletes a whole post, with publishId taken from activeId and flag "2". On success the entity
	 * is removed from the adapter. A failure code other than the invalid-token code shows a fixed
	 * failure toast instead of the server message.
	 */
	private void deleteDynamic(final DynamicEntity entity) {
		final Map<String, Object> params = new HashMap<>();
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
							adapter.removeItem(entity);
							ToastUtils.showShort(mContext, "删除成功！");
						} else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
							AppManager.startLoninHome(stringBaseEntity.getCode());
						} else {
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
	 * Creates mInputManager and the emoji keyboard, tying the emoji panel to the content layout,
	 * the input field and the expression button. Taps on the emoji grid are routed into
	 * contentEdt.
	 */
	public void initEmotionDynamicFragment() {

		// 获取InputMethodManager，隐藏软键盘
		mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 创建表情键盘
		mEmotionKeyboard = EmotionKeyboard.with(this)
				.setEmotionView(mRootView.findViewById(R.id.emotionview_layout))
				.bindToContent(contentLayout)
				.bindToEditText(contentEdt)
				.bindToEmotionButton(mRootView.findViewById(R.id.expression))
				.build();
		// 设置全局点击事件监听
		GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(mContext);
		globalOnItemClickManager.attachToEditText(contentEdt);
		// 表情
		EmotiomComplateFragment f1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace keeps a single emoji fragment in the panel. It is not on the back stack, so Back
		// leaves the screen.
		transaction.replace(R.id.emotionview_layout, f1);
		transaction.commit();
	}

	/**
	 * Records which post, replied-to comment and row the next send applies to, then shows the soft
	 * keyboard or hides both the keyboard and the emoji panel. The hint is cleared first so a
	 * top-level comment does not keep an earlier reply hint; replying to user B's comment sets it
	 * to "回复B".
	 */
	public void toogleEditLayout(boolean isShow, DynamicEntity dyEntity, CommentEntity cmEntity, BaseViewHolder helper) {
		this.dyEntity = dyEntity;
		this.cmEntity = cmEntity;
		this.helper = helper;
		contentEdt.setHint("");
		if (cmEntity != null) {
			contentEdt.setHint("回复" + cmEntity.getUserName());
		}
		if (isShow) {
			// editLayout itself becomes visible through the global layout listener in bindView
			// once the keyboard shrinks the visible area.
			editLayout.requestFocus();
			mInputManager.showSoftInput(contentEdt, 0);
		} else {
			emotionLayout.setVisibility(View.GONE);
			mInputManager.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);
		}
	}

	/**
	 * 分享回调
	 */
	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs when the share dialog messages this handler: it closes the keyboard and emoji
			// panel and raises the displayed share count on curHelper's row by one.
			emotionLayout.setVisibility(View.GONE);
			mInputManager.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);
			int curNum = Integer.parseInt(((TextView) curHelper.getView(R.id.shareNum)).getText().toString());
			curHelper.setText(R.id.shareNum, curNum + 1 + "");
		}
	};

	/**
	 * 根据输入内容启用发送按钮
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Send is enabled only while the field holds at least one character, spaces included.
			if (s.length() > 0) {
				sendBn.setEnabled(true);
			} else {
				sendBn.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Asks the server to hide this user's posts from the current user. relationId and notSeeHim
	 * are serialized with Gson into one JSON string under "data". userId must be an integer
	 * string, because Integer.parseInt throws on anything else.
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
	 * 点击@用户
	 */
	private LinkClickSpan.OnTextClickListener atUserClicker = new LinkClickSpan.OnTextClickListener() {
		@Override
		public void onTextClick(String clicked, Parcelable extra) {
			// extra is the DynamicEntity this span was built with; its userId opens the profile
			// screen.
			Bundle bundle = new Bundle();
			bundle.putString("userId", ((DynamicEntity) extra).getUserId() + "");
			Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
		}
	};

	private LinkClickSpan.OnTextClickListener userClick = new LinkClickSpan.OnTextClickListener() {
		@Override
		public void onTextClick(String clicked, Parcelable extra) {
			// extra is the CommentEntity. The clicked text, including its $ marks, is matched
			// first against the commenter's name and then the replied-to name; in "$A$回复$B$：hi",
			// tapping "$B$" opens puserId. Text matching neither name does nothing.
			CommentEntity entity = (CommentEntity) extra;
			Bundle bundle = new Bundle();
			if (clicked.equals("$" + entity.getUserName() + "$")) {
				bundle.putString("userId", entity.getUserId() + "");
			} else if (clicked.equals("$" + entity.getPname() + "$")) {
				bundle.putString("userId", entity.getPuserId() + "");
			} else {
				return;
			}
			Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
		}
	};

	private LinkClickSpan.OnTextClickListener normalClicker = new LinkClickSpan.OnTextClickListener() {
		@Override
		public void onTextClick(String clicked, Parcelable extra) {
			// Opens the screen for the post's type: DYNAMIC by targetId as activeId, ACTIVITY by
			// targetId, and DEMAND by targetId plus activeId as publishId. Other types do nothing.
			DynamicEntity entity = (DynamicEntity) extra;
			if (entity.getType() == DYNAMIC) {
				Bundle bundle = new Bundle();
				bundle.putString("activeId", ((DynamicEntity) extra).getTargetId() + "");
				Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
			} else if (entity.getType() == ACTIVITY) {
				Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
				intentActivityDetails.putExtra("ActiveId", Integer.parseInt(entity.getTargetId() + ""));
				mContext.startActivity(intentActivityDetails);
			} else if (entity.getType() == DEMAND) {
				Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
				intentDemandDetail.putExtra("TargetId", Integer.parseInt(entity.getTargetId() + ""));
				intentDemandDetail.putExtra("publishId", Integer.parseInt(entity.getActiveId() + ""));
				mContext.startActivity(intentDemandDetail);
			}
		}
	};

	/**
	 * 加载异常页点击重试回调
	 */
	private OnRetryListener mRetryListener = new OnRetryListener() {
		@Override
		public void onRetry() {
			// Retry shows the loading state again and restarts from page 1.
			showExceptionPage(mRetryListener, LoadingState.STATE_LOADING);
			sendRq(1);
		}
	};

	@Override
	public void bindView(Bundle savedInstanceState) {
		TitleManager.showDefaultTitle(this, "我发布的动态");
		// Runs first because it creates mInputManager, which toogleEditLayout and shareHandler
		// use.
		initEmotionDynamicFragment();
		mCollapsedStatus = new SparseBooleanArray();
		// The constructor's layout is the adapter's own default. convert fills whichever of the
		// four layouts onCreateItemViewHolder chose for the row's view type.
		adapter = new RecyclerAdapter<DynamicEntity>(mContext, R.layout.home_list_item_words_image) {
			@Override
			protected void convert(final BaseViewHolder helper, final DynamicEntity item) {
				helper.setImageUrl(R.id.user_avator, item.getHeading());

				helper.setText(R.id.user_name, item.getTrueName());
				helper.setOnClickListener(R.id.user_name, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
						intent.putExtra("userId", item.getUserId() + "");
						mContext.startActivity(intent);
					}
				});

				helper.setText(R.id.user_tag, item.getCompany());
				// The verified badge shows only when authStatus is 3.
				helper.setVisible(R.id.ver, item.getAuthStatus() == 3);
				// Long-pressing another user's post offers a menu to mask that user; on the
				// current user's own posts nothing happens. Returning false leaves the press
				// unconsumed.
				helper.setOnItemLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (item.getUserId().longValue() != UserManager.getInstance().getUser().getId().longValue()) {
							final CusAlert cusAlert = new CusAlert(mContext);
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
				// dynamicSource chooses a label before the job text, and null shows the job alone.
				// A value outside 1 to 5 leaves user_job with whatever text the recycled holder
				// last had.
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
				// The delete button shows only on the current user's own posts.
				helper.setVisible(R.id.delete, item.getUserId().longValue() == UserManager.getInstance().getUser().getId().longValue());
				// Icon and count start activated when isPraise is 1, which MyClickListener later
				// reads to choose praise or cancel.
				helper.getView(R.id.praise).setActivated(item.getIsPraise() == 1);
				helper.getView(R.id.praiseNum).setActivated(item.getIsPraise() == 1);
				// One listener per bind handles the all-comments, share, praise, delete, link and
				// forwarded-text taps for this item, capturing the item and its holder.
				MyClickListener mClicker = new MyClickListener(item, helper);
				helper.setOnClickListener(R.id.comment_layout, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						toogleEditLayout(true, item, null, helper);
					}
				});
				helper.setOnClickListener(R.id.all_comments, mClicker);
				helper.setOnClickListener(R.id.share_layout, mClicker);
				helper.setOnClickListener(R.id.praise_layout, mClicker);
				helper.setOnClickListener(R.id.delete, mClicker);

				final ExpandableTextView expandableTextView = (ExpandableTextView) helper.getView(R.id.expand_text_view);

				// Link rows show a fixed action line instead of the post text: type 2 says an
				// activity was started and type 3 says a demand was published. content stays null
				// for other types.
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

					final TextView contentTv = helper.getView(R.id.expandable_text);
					// The movement method is set only once per recycled TextView, so its spans can
					// be tapped without being replaced on every bind.
					if (contentTv.getMovementMethod() == null) {
						contentTv.setMovementMethod(new LinkSpecMethod());
					}

					final LinkClickSpan linkClickSpan = new LinkClickSpan(item);
					final SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, content);
					// Mentions and labels are found on the span string before linkToSpan applies
					// them. ATUSER taps go to atUserClicker and the remaining text to
					// normalClicker.
					linkClickSpan.detectAt(spannableString);
					linkClickSpan.detectLabel(spannableString);
					linkClickSpan.linkToSpan(spannableString);
					linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
					linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
					// The layout position is the key this view uses in mCollapsedStatus.
					expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
				} else if (helper.getItemViewType() == IMG) {
					if (TextUtils.isEmpty(item.getContent())) {
						expandableTextView.setText("");
					} else {
						final TextView contentTv = helper.getView(R.id.expandable_text);
						if (contentTv.getMovementMethod() == null) {
							contentTv.setMovementMethod(new LinkSpecMethod());
						}
						final LinkClickSpan linkClickSpan = new LinkClickSpan(item);
						final SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, item.getContent());
						linkClickSpan.detectAt(spannableString);
						linkClickSpan.detectLabel(spannableString);
						linkClickSpan.linkToSpan(spannableString);
						linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
						linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
						expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
					}
					// Thumbnails and full-size images come from two JSON maps with matching keys.
					// Each thumbnail key yields one ImageInfo paired with the full-size URL under
					// the same key; {"a":t1} and {"a":b1} give one image t1/b1. No thumbnail JSON
					// leaves the grid empty.
					NineGridView nineGridView = (NineGridView) helper.getView(R.id.imgs);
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
					// A new grid adapter on every bind replaces whatever the recycled grid showed.
					// This local adapter hides the list's adapter field inside convert.
					NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfos);
					nineGridView.setAdapter(adapter);
				} else if (helper.getItemViewType() == LINK_SHARE) {
					// Forwarded content is a JSON DynamicEntity. Its type picks the caption when
					// the forwarder wrote nothing, and the screen opened by link taps.
					final DynamicEntity sEntity = App.getGson().fromJson(item.getForwardContent(), DynamicEntity.class);
					if (TextUtils.isEmpty(item.getContent())) {
						if (sEntity.getType() == ACTIVITY) {
							helper.setText(R.id.content_tv, "转发了一起活动");
						} else if (sEntity.getType() == DEMAND) {
							helper.setText(R.id.content_tv, "转发了一个需求");
						} else if (sEntity.getType() == CARD) {
							helper.setText(R.id.content_tv, "转发了一张名片");
						} else if (sEntity.getType() == GROUPCHAT) {
							helper.setText(R.id.content_tv, "转发了一个群聊");
						} else if (sEntity.getType() == INVITECODE) {
							helper.setText(R.id.content_tv, "转发了一个邀请码");
						}
					} else {
						helper.setText(R.id.content_tv, item.getContent());
					}
					// Tapping the forwarder's text opens this post's detail by targetId.
					helper.setOnClickListener(R.id.content_tv, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Bundle bundle = new Bundle();
							bundle.putString("activeId", item.getTargetId() + "");
							Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
						}
					});
					helper.setImageUrl(R.id.link_img, sEntity.getHeading());
					helper.setText(R.id.link_title, sEntity.getContent());
					// Taps on the forwarded card open by type: activity, demand and group by
					// targetId, card by userId, and invite code as a profile by targetId.
					helper.setOnClickListener(R.id.link, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (sEntity.getType() == ACTIVITY) {
								Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
								intentActivityDetails.putExtra("ActiveId", Integer.parseInt(sEntity.getTargetId() + ""));
								mContext.startActivity(intentActivityDetails);
							} else if (sEntity.getType() == DEMAND) {
								Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
								intentDemandDetail.putExtra("TargetId", Integer.parseInt(sEntity.getTargetId() + ""));
								mContext.startActivity(intentDemandDetail);
							} else if (sEntity.getType() == CARD) {
								Intent intentDemandDetail = new Intent(mContext, UserPersonDetailActivity.class);
								intentDemandDetail.putExtra("userId", sEntity.getUserId() + "");
								mContext.startActivity(intentDemandDetail);
							} else if (sEntity.getType() == GROUPCHAT) {
								Intent intent = new Intent(mContext, HerdDetailsActivity.class);
								intent.putExtra("GroupId", sEntity.getTargetId() + "");
								mContext.startActivity(intent);
							} else if (sEntity.getType() == INVITECODE) {
								Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
								intent.putExtra("userId", sEntity.getTargetId() + "");
								mContext.startActivity(intent);
							}
						}
					});
					helper.setText(R.id.share_user_name, sEntity.getTrueName());
					helper.setOnClickListener(R.id.share_user_name, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
							intent.putExtra("userId", sEntity.getUserId() + "");
							mContext.startActivity(intent);
						}
					});
					helper.setText(R.id.share_user_tag, sEntity.getCompany());
					// The body line describes the forwarded item's action and is only rendered for
					// the five known forwarded types.
					String text = null;
					if (sEntity.getType() == ACTIVITY) {
						text = "发起了一个活动";
					} else if (sEntity.getType() == DEMAND) {
						text = "发布了一个需求";
					} else if (sEntity.getType() == CARD) {
						text = "分享了一张名片";
					} else if (sEntity.getType() == GROUPCHAT) {
						text = "分享了一个群聊";
					} else if (sEntity.getType() == INVITECODE) {
						text = "分享了一个邀请码";
					}
					if (text != null) {
						final TextView contentTv = helper.getView(R.id.expandable_text);
						if (contentTv.getMovementMethod() == null) {
							contentTv.setMovementMethod(new LinkSpecMethod());
						}

						final LinkClickSpan linkClickSpan = new LinkClickSpan(sEntity);
						final SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, text);
						linkClickSpan.detectAt(spannableString);
						linkClickSpan.detectLabel(spannableString);
						linkClickSpan.linkToSpan(spannableString);
						linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
						linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
						expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
					}
				} else if (helper.getItemViewType() == IMG_SHARE) {
					// An image forward parses the forwarded post for its author and text, and
					// falls back to a fixed caption when the forwarder wrote nothing.
					final DynamicEntity sEntity = App.getGson().fromJson(item.getForwardContent(), DynamicEntity.class);
					if (TextUtils.isEmpty(item.getContent())) {
						helper.setText(R.id.content_tv, "转发了一条动态");
					} else {
						helper.setText(R.id.content_tv, item.getContent());
					}
					helper.setOnClickListener(R.id.content_tv, mClicker);
					helper.setText(R.id.share_user_name, sEntity.getTrueName());
					helper.setOnClickListener(R.id.share_user_name, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
							intent.putExtra("userId", sEntity.getUserId() + "");
							mContext.startActivity(intent);
						}
					});
					helper.setText(R.id.share_user_tag, sEntity.getCompany());
					if (TextUtils.isEmpty(sEntity.getContent())) {
						expandableTextView.setText("");
					} else {
						final TextView contentTv = helper.getView(R.id.expandable_text);
						if (contentTv.getMovementMethod() == null) {
							contentTv.setMovementMethod(new LinkSpecMethod());
						}

						// The span is built on item, the forwarding post, so taps on the forwarded
						// text act on that post's data.
						final LinkClickSpan linkClickSpan = new LinkClickSpan(item);
						linkClickSpan.detectPerson(sEntity.getContent());
						final SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, sEntity.getContent());
						linkClickSpan.detectAt(spannableString);
						linkClickSpan.detectLabel(spannableString);
						linkClickSpan.linkToSpan(spannableString);
						linkClickSpan.setTextClicker(atUserClicker, LinkClickSpan.TextType.ATUSER);
						linkClickSpan.setTextClicker(normalClicker, LinkClickSpan.TextType.NORMAL);
						expandableTextView.setText(spannableString, mCollapsedStatus, helper.getLayoutPosition());
					}
					NineGridView nineGridView = (NineGridView) helper.getView(R.id.imgs);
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
					NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfos);
					nineGridView.setAdapter(adapter);
				}


				// Counts are reset from the entity on every bind. For this reason rqPraise also
				// updates goodCount rather than only the text.
				helper.setText(R.id.praiseNum, item.getGoodCount() + "");
				helper.setText(R.id.commentNum, item.getCommentCount() + "");
				helper.setText(R.id.shareNum, item.getForwardCount() + "");

				// The all-comments link appears only when commentCount exceeds 2, for example 3 or
				// more.
				if (item.getCommentCount() > 2) {
					helper.setVisible(R.id.all_comments, true);
				} else {
					helper.setVisible(R.id.all_comments, false);
				}
				final LinearLayout cmLayout = (LinearLayout) helper.getView(R.id.comments);
				// Clears lines left by the item this recycled holder showed before, then adds one
				// line per comment in list order.
				cmLayout.removeAllViews();
				if (item.getcList() != null && item.getcList().size() > 0) {
					helper.setVisible(R.id.commentsly, true);
					for (final CommentEntity entity : item.getcList()) {
						final TextView t = new TextView(mContext);
						t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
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
						LinkClickSpan clickSpan = new LinkClickSpan(entity);
						SpannableString spannableString = SpanStringUtils.getEmotionContent(
								1, mContext, t, clickSpan.detectPerson(text));
						clickSpan.linkToSpan(spannableString);
						clickSpan.setTextClicker(userClick, LinkClickSpan.TextType.USER);
						clickSpan.setTextClicker(new LinkClickSpan.OnTextClickListener() {
							@Override
							public void onTextClick(String clicked, Parcelable extra) {
								toogleEditLayout(true, item, entity, helper);
							}
						}, LinkClickSpan.TextType.NORMAL);
						t.setText(spannableString);
						// The tag is this line's index within cmLayout at the moment it is added;
						// deleteComment is given the line's current index instead.
						t.setTag(((LinearLayout) helper.getView(R.id.comments)).getChildCount());
						if (entity.getUserId() == Long.parseLong(UserManager.getInstance().getUserId())) {
							t.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									final CusAlert cusAlert = new CusAlert(mContext);
									cusAlert.withTitle("温馨提示")
											.withMessage("确定删除该" + (TextUtils.isEmpty(entity.getPname()) ? "评论" : "回复") + "?")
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
													deleteComment(item, entity, helper, cmLayout.indexOfChild(t));
												}
											});
									dialog2=cusAlert.show();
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

			@Override
			protected int getDefItemViewType(int position) {
				int type;
				// A post without forwarded content maps to IMG for DYNAMIC and to LINK otherwise.
				// A forward is parsed and maps to IMG_SHARE or LINK_SHARE by the forwarded post's
				// type. convert parses the same JSON again.
				if (TextUtils.isEmpty(mData.get(position).getForwardContent())) {
					type = mData.get(position).getType() == DYNAMIC ? IMG : LINK;
				} else {
					DynamicEntity entity = App.getGson().fromJson(mData.get(position).getForwardContent(), DynamicEntity.class);
					type = entity.getType() == DYNAMIC ? IMG_SHARE : LINK_SHARE;
				}
				return type;
			}

			@Override
			public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
				// The view type picks the layout to inflate, with parent passed but not attached.
				// IMG and any other type fall back to the adapter's own creation.
				return viewType == IMG ? super.onCreateItemViewHolder(parent, viewType)
						: viewType == LINK ? new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_link, parent, false))
						: viewType == IMG_SHARE ? new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_image_share, parent, false))
						: viewType == LINK_SHARE ? new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.home_list_item_words_link_share, parent, false))
						: super.onCreateItemViewHolder(parent, viewType);
			}

			@Override
			public void onBindViewHolder(BaseViewHolder holder, int positions) {
				super.onBindViewHolder(holder, positions);

			}
		};
		// Vertical, non-reversed list.
		recyclerView.setLayoutManager(new LinearLayoutManager(Global.getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
		// 默认状态
		showExceptionPage(mRetryListener, LoadingState.STATE_LOADING);
		// Shows the loading page and requests page 1. sendRq then replaces it with the content,
		// empty, error or no-network state.
		sendRq(1);
		contentEdt.addTextChangedListener(mTextWatcher);
		// 软键盘挤压刷新UI
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The first pass records the refresh area's visible bottom minus 100 px as a
				// baseline. Later passes show and focus the edit bar when the bottom moves above
				// that line, as when the keyboard shrinks the window, and hide it otherwise. A
				// first bottom of 1800 gives 1700, so 1100 shows the bar and 1750 hides it.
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
		// 下拉刷新与上拉加载
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			// A pull-down always reloads page 1, which replaces the list on success.
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 刷新
				sendRq(1);
			}

			// The next page is requested; sendRq stores it once the server answers with success.
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载
				sendRq(currPage + 1);
			}
		});

	}

	/**
	 * Click handler shared by one row's buttons, switching on the clicked view's id. It keeps the
	 * row's entity and holder so each action updates the right row.
	 */
	private class MyClickListener implements View.OnClickListener {
		private DynamicEntity entity;
		private int pos;
		private BaseViewHolder helper;

		public MyClickListener(DynamicEntity entity, BaseViewHolder helper) {
			this.entity = entity;
			this.helper = helper;
			pos = helper.getLayoutPosition();
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				// 头像
				case R.id.user_avator:
					Intent intent = new Intent(mContext, UserPersonDetailActivity.class);
					intent.putExtra("userId", entity.getUserId() + "");
					mContext.startActivity(intent);
					break;
				// 删除
				case R.id.delete:
					final CusAlert cusAlert = new CusAlert(mContext);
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
					dialog1 = cusAlert.show();
					break;
				// curHelper is set before the dialog opens so shareHandler updates this row's
				// share count.
				case R.id.share_layout:
					curHelper = helper;
					new ShareDiogView(MyHairDynamicActivity.this, entity, shareHandler, 1);
					break;
				// 点赞
				case R.id.praise_layout:
					// The icon's activated state decides direction: activated sends -1 to cancel,
					// and otherwise 1 to praise.
					View v = helper.getView(R.id.praise);
					if (v.isActivated()) {
						rqPraise(v, entity, helper, -1);
					} else {
						rqPraise(v, entity, helper, 1);
					}
					break;
				// 查看全部评论
				case R.id.all_comments:
					// type is 1, 2 or 3 for DYNAMIC, ACTIVITY or DEMAND; other types send only
					// activeId.
					Bundle bundle2 = new Bundle();
					bundle2.putString("activeId", entity.getTargetId() + "");
					if (entity.getType() == DYNAMIC) {
						bundle2.putInt("type", 1);
					} else if (entity.getType() == ACTIVITY) {
						bundle2.putInt("type", 2);
					} else if (entity.getType() == DEMAND) {
						bundle2.putInt("type", 3);
					}
					Util.startActivity(mContext, DynamicDetailActivity.class, bundle2);
					break;
				case R.id.content_tv:
					Bundle bundle = new Bundle();
					bundle.putString("activeId", entity.getTargetId() + "");
					Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
					break;
				case R.id.link:
					if (entity.getType() == ACTIVITY) {
						Intent intentActivityDetails = new Intent(mContext, ActivityDetailsActivity.class);
						intentActivityDetails.putExtra("ActiveId", Integer.parseInt(entity.getTargetId() + ""));
						mContext.startActivity(intentActivityDetails);
					} else if (entity.getType() == DEMAND) {
						Intent intentDemandDetail = new Intent(mContext, DemandDetailActivity.class);
						intentDemandDetail.putExtra("TargetId", Integer.parseInt(entity.getTargetId() + ""));
						mContext.startActivity(intentDemandDetail);
					}
					break;
			}
		}
	}

	@OnClick({R.id.send})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.send:
				// The text is read before the field is cleared, and clearing also disables send
				// through mTextWatcher. The recorded post, comment and row from toogleEditLayout
				// go with it.
				rqComment(dyEntity, cmEntity, contentEdt.getText().toString(), helper);
				contentEdt.setText("");
				toogleEditLayout(false, dyEntity, cmEntity, helper);
				break;
		}
	}

	/**
	 * 分页请求我发布的动态
	 *
	 * @param currPage
	 */
	private void sendRq(final int currPage) {
		// Loads one page of 20 of the user's posts. Page 1 replaces the list and ends a pull
		// refresh, and later pages are appended and end a load-more. Without a network, a
		// load-more is ended as failed and the no-network page is shown. currPage changes only on
		// success, so if page 2 is loaded and the request for 3 fails, the next load-more asks for
		// 3 again.
		if (!NetWorkUtil.isNetWorkConnected(mContext)) {
			if (currPage != 1) {
				refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
			}
			showExceptionPage(mRetryListener, LoadingState.STATE_NO_NET);
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("pageNo", currPage + "");
			params.put("pageSize", "20");
			ApiManager.queryMineHairDynamicList(params)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<BaseEntity<MineDynamicEntity>>() {
						@Override
						public void call(BaseEntity<MineDynamicEntity> dynamicEntityBaseEntity) {
							if (dynamicEntityBaseEntity.getCode() == Constant.SUCCESS) {
								MyHairDynamicActivity.this.currPage = currPage;
								List<DynamicEntity> results = dynamicEntityBaseEntity.getData().getResultList();
								// An empty page 1 shows the empty state, while an empty later page
								// ends load-more with NO_MORE.
								if (results != null && results.size() > 0) {
									if (currPage == 1) {
										// The second argument is true for page 1 and false for
										// later pages, which the adapter receives to choose
										// between replacing and adding.
										adapter.onLoadSuccess(results, true, false);
										refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
										showContentPage();
									} else {
										refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
										adapter.onLoadSuccess(results, false, false);
									}

								} else {
									if (currPage == 1) {
										showExceptionPage(mRetryListener, LoadingState.STATE_EMPTY);
									} else {
										refreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
									}
								}
							} else {
								// Any non-success code shows the error page and the server
								// message, whatever the page.
								showExceptionPage(mRetryListener, LoadingState.STATE_ERROR);
								ToastUtils.showShort(mContext, dynamicEntityBaseEntity.getMessage());
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// On a request error, a failed page 1 keeps existing rows with a toast
							// and shows the error page only when the list is empty. A failed later
							// page ends load-more as failed.
							if (currPage == 1) {
								refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
								if (adapter.getData().isEmpty()) {
									showExceptionPage(mRetryListener, LoadingState.STATE_ERROR);
								} else {
									ToastUtils.showShort(mContext, "服务器错误！");
								}
							} else {
								refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
								ToastUtils.showShort(mContext, "服务器错误！");
							}
						}
					});
		}
	}

}
