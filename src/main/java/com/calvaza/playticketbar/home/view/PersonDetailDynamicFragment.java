/*
 * Shows one user's dynamic posts in a paged pull-to-refresh list, headed by a total count, with a
 * comment box and an emoji panel underneath. getInstance stores the user id, and bindView reads it
 * back, wires up the emoji keyboard, builds the count header and loads page 1. Pages come from
 * sendRqRefreshView, fetched on the io scheduler and delivered on the main thread into the
 * adapter. The field index tracks the last page asked for and is rolled back when a later page
 * fails. The adapter opens the comment box through toogleEditLayout, and a global layout listener
 * swaps the activity's bottom tabs and the edit bar as the keyboard shows or hides. onDestroyView
 * unsubscribes the pending request before unbinding views.
 */
package com.calvaza.playticketbar.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableRecyclerView;
import com.calvaza.playticketbar.base.utils.ContextUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.home.adapter.TopicAdapter;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.bean.MineDynamicEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonDetailDynamicFragment extends BaseFragment {
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.recycler)
    PullableRecyclerView recyclerView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Created in bindView with no initial data, and given tv as its top view and mHandler as its
     * handler.
     */
    TopicAdapter adp;
    //底部按钮布局
    RelativeLayout tabBottom;
    /**
     * A header row built in code. It shows the total count, set from each successful response and
     * lowered by mHandler.
     */
    TextView       tv;
    @Bind(R.id.content)
    EditText       contentEdt;
    @Bind(R.id.send)
    Button         sendBn;
    @Bind(R.id.edit_layout)
    LinearLayout   editLayout;
    @Bind(R.id.emotionview_layout)
    FrameLayout    emotionLayout;
    //表情
    private EmotionKeyboard mEmotionKeyboard;
    private InputMethodManager mInputManager; //软键盘管理类
    //动态,评论,viewHolder 对象
    private DynamicEntity dyEntity;
    /**
     * The comment being replied to. When it is null, the comment goes to dyEntity itself and the
     * input keeps an empty hint.
     */
    private CommentEntity cmEntity;
    BaseViewHolder helper;
    String userId ;
    /**
     * Integer.MIN_VALUE means not yet measured. The first layout pass replaces it with a fixed
     * threshold.
     */
    private int rootBottom = Integer.MIN_VALUE;
    //动态总条数
    private int count;
    //页参数
    private int index = 1;
    // The page request in flight, dropped when the view goes so its answer touches no unbound view.
    private Subscription subscription;
    /**
     * Only what == 17 is handled. Because of the prefix decrement, count drops before the text is
     * built: a count of 5 displays 4, and the lowered value stays for the next message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==17){
                tv.setText("全部动态（"+ --count+"条）");
            }
        }
    };

    /**
     * bindView reads "userId" back from the arguments. A fragment made without these arguments
     * gets null from getArguments() there.
     */
    public static PersonDetailDynamicFragment getInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        PersonDetailDynamicFragment personDetailDynamicFragment = new PersonDetailDynamicFragment();
        personDetailDynamicFragment.setArguments(bundle);
        return personDetailDynamicFragment;
    }

    @Override
    public int getContentId() {
        return R.layout.ly_userdynamic;
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        userId = getArguments().getString("userId");
        //表情部分
        initEmotionDynamicFragment();
        //底部按钮布局,从activity中获取
        tabBottom = (RelativeLayout) getActivity().findViewById(R.id.bottom_layout);

        // The null second argument means the list starts empty and is filled by onLoadSuccess.
        adp = new TopicAdapter(this, null, false);
        tv = new TextView(mContext);
        tv.setWidth(ContextUtils.getSreenWidth(mContext));
        tv.setBackgroundResource(R.color.bg2);
        // The padding is x20 on the left, top and bottom, with none on the right.
        tv.setPadding((int) getResources().getDimension(R.dimen.x20), (int) getResources().getDimension(R.dimen.x20), 0, (int) getResources().getDimension(R.dimen.x20));
        tv.setTextColor(getResources().getColor(R.color.txt3));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(14);
        adp.setTopView(tv);
        // The handler goes to the adapter, which lets the header count be changed from outside
        // this class.
        adp.setHandler(mHandler);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adp);
        // This loads the first page directly. index already starts at 1, so later pull-ups
        // continue from page 2.
        sendRqRefreshView(1);
        // The watcher turns the send button on and off with the text length.
        contentEdt.addTextChangedListener(mTextWatcher);
        //监听键盘收起和弹起
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // Only the bottom edge of the list's visible rectangle is used. It moves up when
                // the window is resized for the keyboard.
                refreshView.getGlobalVisibleRect(rect);
                //第一次监听
                if (rootBottom == Integer.MIN_VALUE) {
                    // The first measurement fixes the threshold 50 px above the starting bottom.
                    // For example, a bottom of 1800 gives 1750, so a later bottom of 1000 counts
                    // as keyboard shown, while 1760 counts as hidden.
                    rootBottom = rect.bottom - 50;
                    //键盘弹起
                } else if (rect.bottom < rootBottom) {
                    // tabBottom belongs to the host activity. It is hidden while the edit bar is
                    // up and restored when the keyboard goes.
                    tabBottom.setVisibility(View.GONE);

                    editLayout.setVisibility(View.VISIBLE);
                    editLayout.requestFocus();

                } else {  //键盘收起
                    editLayout.setVisibility(View.GONE);
                    tabBottom.setVisibility(View.VISIBLE);

                }
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down always starts over from page 1.
                index = 1;
                sendRqRefreshView(index);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page number rises before the request is sent. Both failure paths decrement
                // it, so a failed page is asked for again.
                ++index;
                sendRqRefreshView(index);
            }
        });
    }

    @OnClick({R.id.send})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // The comment goes to the dynamic, reply target and view holder that the last
                // toogleEditLayout call stored. After sending, the text is cleared and the input
                // is hidden.
                adp.rqComment(dyEntity, cmEntity, contentEdt.getText().toString(), helper);
                contentEdt.setText("");
                // This passes back the stored fields, so the targets stay unchanged; the call only
                // closes the emoji panel or the keyboard.
                toogleEditLayout(false,dyEntity,cmEntity,helper);
                break;
        }
    }




    /**
     * 评论功能
     */
    public void toogleEditLayout(boolean isShow,DynamicEntity dyEntity,CommentEntity cmEntity,BaseViewHolder helper) {
        // The targets are stored here so that OnClick can send to them later.
        this.dyEntity = dyEntity;
        this.cmEntity = cmEntity;
        this.helper = helper;
        // The hint is reset first so that an earlier reply hint does not stay when the next target
        // has no comment.
        contentEdt.setHint("");
        if (cmEntity != null) {
            contentEdt.setHint("回复" + cmEntity.getUserName());
        }
        if (isShow) {
            editLayout.requestFocus();
            // Showing the keyboard resizes the layout. The global layout listener in bindView then
            // makes the edit bar visible.
            mInputManager.showSoftInput(contentEdt, 0);
        } else {
            //表情布局可见时隐藏表情布局,否则隐藏软键盘
            if (emotionLayout.getVisibility() != View.GONE) {
                // When the emoji panel is open, only the panel is closed and the keyboard is left
                // alone.
                emotionLayout.setVisibility(View.GONE);
            } else {
                // Hiding the keyboard restores the layout height, so the layout listener hides the
                // edit bar again.
                mInputManager.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);
            }
        }

    }

    /**
     * This watcher only drives the send button's enabled state.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // The button is enabled while the input has at least one character. Clearing the text
            // after a send disables it again.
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



    //表情部分初始化
    public void initEmotionDynamicFragment() {
        // Kept in a field because toogleEditLayout uses it to show and hide the keyboard.
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //构造EmotionKeyboard,使用建造器模式，只是外形封装一下而已，去除复杂构造
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(mRootView.findViewById(R.id.emotionview_layout))
                .bindToContent(contentLayout)//绑定内容布局
                .bindToEditText(contentEdt)//绑定输入框
                .bindToEmotionButton(mRootView.findViewById(R.id.expression))//绑定表情按钮
                .build();

        //第一部分，构建GlobalOnItemClickManagerUtils，并attachToEditText
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(mContext);
        // Emoji picks from the panel are delivered into contentEdt.
        globalOnItemClickManager.attachToEditText(contentEdt);

        //第二部分，通过FragmentFactory获取表情fragment
        EmotiomComplateFragment f1 = ((EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1));

        // 第三部分，把得到的emotionFragment添加到fragment事务中.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The emoji fragment fills the emotionview_layout container, which the keyboard helper
        // above shows and hides.
        transaction.replace(R.id.emotionview_layout, f1);
        transaction.commit();
    }


    /**
     * Requests one page of ten posts for userId. Page 1 refreshes the list; any other page is
     * appended through the load-more path.
     */
    public void sendRqRefreshView(final int curPage) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("pageNo", curPage + "");
        params.put("pageSize", "10");

        // Each call overwrites the field, so onDestroyView can only cancel the most recent
        // request.
        subscription = ApiManager.queryMineDynamicRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<BaseEntity<MineDynamicEntity>>(){
                            @Override
                            public void call(BaseEntity<MineDynamicEntity> mineDynamicEntityBaseEntity) {
                                if (mineDynamicEntityBaseEntity.getCode() == Constant.SUCCESS) {
                                    // The total is taken again from every successful page,
                                    // including later ones, which overwrites any decrements made
                                    // by mHandler.
                                    count = mineDynamicEntityBaseEntity.getData().getTotalCount();
                                    tv.setText("全部动态（" +count + "条）");
                                    List<DynamicEntity> resultLists = mineDynamicEntityBaseEntity.getData().getResultList();
                                    // A non-empty page 1 finishes the refresh, hands the rows to
                                    // the adapter with the true flag and shows the content page.
                                    // Later pages use the false flag and finish the load-more.
                                    if (resultLists.size() > 0) {
                                        if (curPage == 1) {
                                            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                                            adp.onLoadSuccess(resultLists, true, false);
                                            showContentPage();
                                        } else {
                                            adp.onLoadSuccess(resultLists, false, false);
                                            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                        }
                                    } else {
                                        // An empty page 1 shows the empty state with a retry
                                        // action. An empty later page reports no more data and
                                        // keeps index, so from index 3 the next pull-up asks for
                                        // page 4.
                                        if (curPage == 1) {
                                            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                                            //无数据
                                            showExceptionPage(mRetryListener, LoadingState.STATE_EMPTY);
                                        } else {
                                            //没有更多数据了
                                            refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                                        }
                                    }

                                } else if (mineDynamicEntityBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                                    // The response code is passed on to AppManager.startLoninHome.
                                    AppManager.startLoninHome(mineDynamicEntityBaseEntity.getCode());
                                } else {
                                    // A page-1 error replaces the list with the retryable error
                                    // page. The message the server returned is shown as a toast.
                                    if (curPage == 1) {
                                        //重试
                                        showExceptionPage(mRetryListener, LoadingState.STATE_ERROR);
                                        ToastUtils.showShort(mContext, mineDynamicEntityBaseEntity.getMessage());
                                    } else {
                                        // The failed page is asked for again on the next pull-up.
                                        index--;
                                        // The pull-up indicator ends in its failed state while the
                                        // rows already loaded stay in place.
                                        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                                        ToastUtils.showShort(mContext, mineDynamicEntityBaseEntity.getMessage());
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure, page 1 shows the retryable error page without a
                                // toast. Later pages keep the list, toast, and are asked for
                                // again on the next pull-up.
                                if (curPage == 1) {
                                    // The refresh indicator is closed before the error page is
                                    // shown.
                                    refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                                    showExceptionPage(mRetryListener, LoadingState.STATE_ERROR);
                                } else {
                                    index--;
                                    refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                                    ToastUtils.showShort(mContext, "服务器错误！");
                                }
                            }
                        }
                );

    }

    /**
     * Shared by the empty page and the error page. It resets index so that paging restarts from
     * page 1.
     */
    private OnRetryListener mRetryListener = new OnRetryListener(){

        @Override
        public void onRetry() {
            index = 1;
            sendRqRefreshView(index);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from this root view through the generated ViewBinder. Everything
        // that touches contentEdt, refreshView and the other bound fields depends on this having
        // run.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled first so that no late callback writes into fields that unbind
        // is about to null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }
}
