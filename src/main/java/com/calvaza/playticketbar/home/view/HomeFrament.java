/*
 * Drives the home feed screen. It picks a city, either from a JSON copy kept in shared preferences
 * under the "location" key or from a fresh AMap location fix, then asks the presenter for pages of
 * topics, which come back through firstData and loadData into a TopicAdapter. Pull to refresh
 * reloads page 1 and pull up asks for the next page. A city list screen started for request code 1
 * swaps the city and reloads. A comment bar with an emotion panel is opened through
 * toogleEditLayout, and a layout listener shows it only while the soft keyboard shrinks the
 * screen. A popup from the right title button launches the publish, scan and add-friend screens.
 */
package com.calvaza.playticketbar.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.EmotiomComplateFragment;
import com.calvaza.playticketbar.base.emotionkeybord.fragment.FragmentFactory;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;
import com.calvaza.playticketbar.base.emotionkeybord.utils.SharedPreferencedUtils;
import com.calvaza.playticketbar.base.emotionkeybord.view.EmotionKeyboard;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableRecyclerView;
import com.calvaza.playticketbar.base.utils.ContextUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.CusAlert;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.base.zxing.qr_codescan.MipcaActivityCapture;
import com.calvaza.playticketbar.contact.view.AddFriendsActivity;
import com.calvaza.playticketbar.contact.view.SearchActivity;
import com.calvaza.playticketbar.home.adapter.TopicAdapter;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.bean.PopItem;
import com.calvaza.playticketbar.home.citylist.entity.CityModel;
import com.calvaza.playticketbar.home.citylist.view.CityList;
import com.calvaza.playticketbar.home.presenter.HomeFragPresent;
import com.calvaza.playticketbar.home.view.impl.IHomeFragView;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFrament extends BaseFragment implements IHomeFragView, ActivityCompat.OnRequestPermissionsResultCallback {
    /*定位相关*/
    private AMapLocationClient mLocationClient = null;
    @Bind(R.id.txt_title)
    TextView location;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.recycler)
    PullableRecyclerView recycler;
    /**
     * Built on the first showPopWindow call and reused afterwards; isPopShow tracks whether it is
     * meant to be open, so the right button can toggle it.
     */
    PopupWindow popupWindow = null;
    private boolean isPopShow = false;
    Dialog dialog1;
    ViewFlipper viewFlipper;
    private TopicAdapter adp;
    /**
     * Last page number sent to the presenter; sendRq sets it only when a request actually goes
     * out, so a failed offline load-more leaves it unchanged.
     */
    int currPage = 1;
    View headView;
    private CityModel cityModel;
    /**
     * Target of the comment being typed: the dynamic, the comment being replied to (null for a
     * top-level comment) and the list row. All three are stored by toogleEditLayout and read by
     * the send button.
     */
    private CommentEntity cmEntity;
    private DynamicEntity dyEntity;
    BaseViewHolder helper;
    private EmotionKeyboard mEmotionKeyboard;
    EditText contentEdt;
    Button sendBn;
    private InputMethodManager mInputManager;
    FrameLayout emotionLayout;
    LinearLayout editLayout;
    LinearLayout tabBottom;
    /**
     * Integer.MIN_VALUE marks that the refresh view has not been measured yet; the first layout
     * pass replaces it with a threshold.
     */
    private int rootBottom = Integer.MIN_VALUE;
    /**
     * Mirrors setUserVisibleHint so the keyboard listener opens the comment bar only while this
     * page is on screen.
     */
    boolean isVisibleToUser = false;
    GlobalOnItemClickManagerUtils globalOnItemClickManager;

    @Override
    protected int getTitleId() {
        return R.layout.ly_home_title;
    }

    @Override
    public int getContentId() {
        return R.layout.fistfragment;
    }

    /**
     * Code here casts mPresenter to HomeFragPresent before calling it, so the presenter returned
     * here must stay of that type.
     */
    @Override
    public BasePresenter getPresenter() {
        return new HomeFragPresent();
    }

    /**
     * When the page leaves view, the keyboard and emotion panel are closed. mEmotionKeyboard is
     * set only in bindView, after emotionLayout, so its null check also guards emotionLayout.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser && mEmotionKeyboard != null) {
            mEmotionKeyboard.hideSoftInput();
            emotionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager is fetched once but attached to the content EditText on every resume, so
        // emoji picks keep landing in this screen's input.
        if (globalOnItemClickManager == null) {
            globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(mContext);
        }
        globalOnItemClickManager.attachToEditText((EditText)mRootView.findViewById(R.id.content));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Order matters here: the comment views must be looked up before initEmotionDynamicFragment
     * binds them, and viewFlipper must come from the header before initActivities fills it.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tabBottom = (LinearLayout) getActivity().findViewById(R.id.tab_bottom);
        contentEdt = (EditText) mRootView.findViewById(R.id.content);
        sendBn = (Button) mRootView.findViewById(R.id.send);
        editLayout = (LinearLayout) mRootView.findViewById(R.id.edit_layout);
        emotionLayout = (FrameLayout) mRootView.findViewById(R.id.emotionview_layout);
        // Sends the typed text against the stored targets, then clears the field, which also
        // disables the button through mTextWatcher, and hides the bar.
        mRootView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adp.rqComment(dyEntity, cmEntity, contentEdt.getText().toString(), helper);
                contentEdt.setText("");
                toogleEditLayout(false, dyEntity, cmEntity, helper);

            }
        });
        initEmotionDynamicFragment();
        mRootView.findViewById(R.id.img_left).setVisibility(View.VISIBLE);
        ((ImageButton) mRootView.findViewById(R.id.img_left)).setImageResource(R.mipmap.filter);
        location.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.arrow_down), null);
        // Shows the loading page before any request; firstData replaces it with content, and
        // sendRq swaps it for the no-network page when offline.
        onException(LoadingState.STATE_LOADING);
        // A stored city skips locating: its JSON is parsed back into cityModel and page 1 is
        // requested at once. An empty value instead starts the presenter's location request, whose
        // answer arrives in showLocation or locationError.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getString(mContext, "location", ""))) {
            location.setText("正在定位...");
            mLocationClient = new AMapLocationClient(getActivity());
            ((HomeFragPresent) mPresenter).getLocation(mLocationClient);
        } else {
            String locationStr = SharedPreferencesUtils.getString(mContext, "location", "");
            cityModel = App.getGson().fromJson(locationStr, CityModel.class);
            location.setText(cityModel.getCityName());
            sendRq(1);
        }
        // The header carries the search entry and the activities flipper. It is handed to the
        // adapter as its top view and sized to the full list width.
        headView = ContextUtils.inflate(mContext, R.layout.home_list_header);
        headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        viewFlipper = (ViewFlipper) headView.findViewById(R.id.activities);
        headView.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.startActivity(mContext, SearchActivity.class, null);
            }
        });
        adp = new TopicAdapter(this, null, true);
        adp.setTopView(headView);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adp);

        contentEdt.addTextChangedListener(mTextWatcher);
        // Detects the soft keyboard by how far the refresh view's visible bottom moves. The first
        // pass stores the bottom minus 100 px as the threshold. For example, a bottom of 1800
        // gives 1700, so a later bottom of 1100 with the keyboard up hides the tab bar and shows
        // the comment bar, and a return to 1800 reverses it.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                refreshView.getGlobalVisibleRect(rect);
                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = rect.bottom - 100;
                } else {
                    if (rect.bottom < rootBottom) {
                        tabBottom.setVisibility(View.GONE);
                        // Checking the flag keeps another page's keyboard from opening this page's
                        // comment bar; the tab bar is hidden either way.
                        if (isVisibleToUser) {
                            editLayout.setVisibility(View.VISIBLE);
                            editLayout.requestFocus();
                        }
                    } else {
                        editLayout.setVisibility(View.GONE);
                        tabBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Any change of scroll state, including the start of a drag, closes the keyboard and the
        // emotion panel, which lets the layout listener hide the comment bar again.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mInputManager.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);
                emotionLayout.setVisibility(View.GONE);
            }
        });
        initActivities();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                sendRq(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for the next page, and sendRq stores the page it is given.
                sendRq(currPage + 1);
            }
        });
    }

    /**
     * Fills the flipper with three items from the same layout, sets slide-in-from-bottom and
     * out-through-top animations, and starts auto flipping, which onDestroyView stops.
     */
    private void initActivities() {
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_viewfliper_item, null);
            TextView view1 = (TextView) view.findViewById(R.id.activity_title);
            viewFlipper.addView(view);
        }

        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
        viewFlipper.startFlipping();
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Send is enabled only while the field holds at least one character, so a blank
            // comment cannot be sent; clearing the text after sending turns it off again.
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
     * Handles the title and the left and right title buttons. The title opens the city list for
     * request code 1, which onActivityResult handles; the right button flips isPopShow after
     * dismissing or showing the popup.
     */
    @OnClick({R.id.img_left, R.id.txt_title, R.id.img_right})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.txt_title:
                Util.startActivityForResult(this, CityList.class, null, 1);
                break;
            case R.id.img_left:
                Util.startActivity(mContext, FollowIndustryActivity.class, null);
                break;
            case R.id.img_right:
                if (isPopShow) {
                    popupWindow.dismiss();
                } else {
                    showPopWindow();
                }
                isPopShow = !isPopShow;
                break;
        }
    }

    /**
     * Offline, page 1 swaps the whole screen for the no-network page with retry, while a later
     * page only shows a toast and marks the load-more as failed. Online, the request carries the
     * page number, a fixed size of 20 and a region code: provinceCode for a level 1 city, cityCode
     * for level 2, and none for any other level or with no city. For example, sendRq(3) for a
     * level 2 city sends pageNo 3, pageSize 20 and cityCode.
     */
    public void sendRq(int currPage) {
        if (!checkNet()) {
            if (currPage == 1) {
                onException(LoadingState.STATE_NO_NET);
            } else {
                ToastUtils.showShort(App.context, "暂无网络链接");
                refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            this.currPage = currPage;
            params.put("pageNo", currPage + "");
            params.put("pageSize", "20");
            if (cityModel != null) {
                if (cityModel.getLevel() == 1) {
                    params.put("provinceCode", cityModel.getCityCode());
                } else if (cityModel.getLevel() == 2) {
                    params.put("cityCode", cityModel.getCityCode());
                }
            }
            ((HomeFragPresent) mPresenter).loadTopic(mContext, params);
        }
    }

    /**
     * A first page ends the pull to refresh and hands the list to the adapter with true as its
     * second argument. It then scrolls back to the top and replaces the loading or error page with
     * the content.
     */
    @Override
    public void firstData(List<DynamicEntity> data, boolean hasMore) {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        adp.onLoadSuccess(data, true, false);
        recycler.smoothScrollToPosition(0);
        showContentPage();
    }

    /**
     * An empty or null page ends load-more as NO_MORE rather than SUCCEED; the data and hasMore
     * still go to the adapter, with false as the second argument.
     */
    @Override
    public void loadData(List<DynamicEntity> data, boolean hasMore) {
        if (data != null && data.size() > 0) {
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        } else {
            refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
        }
        adp.onLoadSuccess(data, false, hasMore);
    }

    @Override
    public boolean checkNet() {
        return NetWorkUtil.isNetWorkConnected(mContext);
    }

    /**
     * Retry from the exception page shows loading again and restarts from page 1.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            onException(LoadingState.STATE_LOADING);
            sendRq(1);
        }
    };

    @Override
    public void onException(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * Stops locating after the first fix. Only when no city is set yet is the name looked up into
     * a CityModel, stored as JSON under the location key that bindView reads, and page 1
     * requested; otherwise only the title text changes.
     */
    @Override
    public void showLocation(String locationStr, String cityCode) {
        mLocationClient.stopLocation();
        location.setText(locationStr);
        if (cityModel == null) {
            cityModel = new DataJson().getCityModelByName(mContext, locationStr);
            SharedPreferencedUtils.setString(mContext, "location", App.getGson().toJson(cityModel));
            sendRq(1);
        }
    }

    /**
     * Locating stops on any error; both branches show the same non-cancelable dialog with a
     * different message, and its button leads to the manual city list.
     */
    @Override
    public void locationError(int errCode, String errmsg) {
        mLocationClient.stopLocation();
        if (errCode == 12) {
            //没有权限
            showMissingPermissionDialog(R.string.notifyMsg);
        } else {
            showMissingPermissionDialog(R.string.locationFail);
        }
    }

    /**
     * The popup fills the screen (-1 means match parent both ways) and drops below the right title
     * button; a tap on its background dismisses it and flips isPopShow back.
     */
    @Override
    public void showPopWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ly_popwindow, null);
            view.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    isPopShow = !isPopShow;
                }
            });
            popupWindow = new PopupWindow(view, -1, -1);
            PopItem item1 = new PopItem(R.mipmap.pop_dynamic, "发布动态");
            PopItem item2 = new PopItem(R.mipmap.pop_activity, "发布活动");
            PopItem item3 = new PopItem(R.mipmap.pop_demand, "发布需求");
            PopItem item4 = new PopItem(R.mipmap.pop_scan, "扫一扫");
            PopItem item5 = new PopItem(R.mipmap.pop_friend, "添加好友");
            List<PopItem> items = new ArrayList<>();
            items.add(item1);
            items.add(item2);
            items.add(item3);
            items.add(item4);
            items.add(item5);
            RecyclerAdapter<PopItem> adapter = new RecyclerAdapter<PopItem>(mContext, R.layout.ly_popitem_view, items) {
                @Override
                protected void convert(final BaseViewHolder helper, PopItem item) {
                    helper.setImageResource(R.id.pop_img, item.getImg());
                    helper.setText(R.id.pop_title, item.getTitle());
                    helper.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rows follow the order of items, so the row's layout position picks
                            // the action: 0 dynamic, 1 activity, 2 demand, 3 scanner, 4 add
                            // friend.
                            int position = helper.getLayoutPosition();
                            switch (position) {
                                case 0:
                                    Util.startActivity(mContext, HairDynamicActivity.class, null);
                                    break;
                                case 1:
                                    // Publishing an activity or a demand needs authentication
                                    // status 3; any other value shows a toast and opens the
                                    // real-name identification screen instead.
                                    if (UserManager.getInstance().getUser().getAuthenticationStatus() == 3) {
                                        Util.startActivity(getActivity(), HairActivityActivity.class, null);
                                    } else {
                                        ToastUtils.showShort(mContext, "您还未实名认证，请先完成认证");
                                        Intent intent = new Intent(getActivity(), TrueNameIdentification_Activity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    if (UserManager.getInstance().getUser().getAuthenticationStatus() == 3) {
                                        Util.startActivity(getActivity(), HairNeedActivity.class, null);
                                    } else {
                                        ToastUtils.showShort(mContext, "您还未实名认证，请先完成认证");
                                        Intent intent = new Intent(getActivity(), TrueNameIdentification_Activity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 3:
                                    // The scanner opens only when the camera can be used;
                                    // otherwise a toast asks the user to grant the camera
                                    // permission.
                                    if (Util.cameraIsCanUse())
                                    {
                                        Util.startActivity(getActivity(), MipcaActivityCapture.class, null);
                                    }else
                                    {
                                        ToastUtils.showShort(getActivity(), "您还没有给玩券吧启动相机权限，请到应用管理打开该权限");
                                    }

                                    break;
                                case 4:
                                    Util.startActivity(mContext, AddFriendsActivity.class, null);
                                    break;
                            }
                            // Whichever row was tapped, the popup closes and the flag flips to
                            // match.
                            popupWindow.dismiss();
                            isPopShow = !isPopShow;
                        }
                    });
                }
            };
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            LinearDivider divider = new LinearDivider(mContext, 0, 0);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(llm);
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(adapter);
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        } else {
            popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
        }
    }

    /**
     * Stores the comment target for the send button and sets the hint to reply to the comment's
     * author, or leaves it empty for a comment on the dynamic itself. Showing only focuses the bar
     * and raises the keyboard; the layout listener then reveals the bar once the screen shrinks.
     * Hiding closes both the keyboard and the emotion panel.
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
            editLayout.requestFocus();
            mInputManager.showSoftInput(contentEdt, 0);
        } else {
            mInputManager.hideSoftInputFromWindow(contentEdt.getWindowToken(), 0);
            emotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示一条提示信息
     *
     * @param message
     */

    private void showMissingPermissionDialog(int message) {
        // The dialog cannot be dismissed by back or an outside touch, so its only exit is the
        // button, which opens the city list for request code 1.
        CusAlert cusAlert = new CusAlert(mContext);
        cusAlert.withTitle("温馨提示")
                .withMessage(message)
                .withPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog1.dismiss();
                        Util.startActivityForResult(HomeFrament.this, CityList.class, null, 1);
                    }
                });
        dialog1 = cusAlert.show();
        dialog1.setCancelable(false);
    }


    /**
     * Puts the emotion fragment from the factory into emotionview_layout, then builds an
     * EmotionKeyboard that ties that panel, the content area, contentEdt and the expression button
     * together.
     */
    public void initEmotionDynamicFragment() {
        EmotiomComplateFragment f1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.emotionview_layout, f1);
        transaction.commit();
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(mRootView.findViewById(R.id.emotionview_layout))//绑定表情面板
                .bindToContent(mRootView.findViewById(R.id.content_layout))//绑定内容view
                .bindToEditText(contentEdt)//判断绑定那种EditView
                .bindToEmotionButton(mRootView.findViewById(R.id.expression))//绑定表情按钮
                .build();
    }

    /**
     * Only request code 1 with RESULT_OK is handled. A non-null city from the list is saved as
     * JSON under the location key and shown in the title, and the feed reloads from page 1 behind
     * the loading page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //城市选择回调
                case 1:
                    cityModel = data.getParcelableExtra("city");
                    if (cityModel != null) {
                        SharedPreferencesUtils.saveString(mContext, "location", App.getGson().toJson(cityModel));
                        location.setText(cityModel.getCityName());
                        onException(LoadingState.STATE_LOADING);
                        sendRq(1);
                    }
                    break;
            }
        }
    }

    /**
     * The location client is released only if bindView created one, and the flipper started in
     * initActivities is stopped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        viewFlipper.stopFlipping();
    }
}
