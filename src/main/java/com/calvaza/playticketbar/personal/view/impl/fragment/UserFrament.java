/*
 * Shows the current user's profile page from a UserHomeBean: heading image, name, company and job,
 * numeric values, balance, authentication state, and menu entries that open other screens. During
 * setup it renders cached profile JSON if there is any. Otherwise it runs a first-load request
 * that drives the loading, no-network, empty and error pages, each with retry. Every onResume runs
 * a quieter request that only touches the views on success. Both requests store the response JSON
 * in ACache under a per-user key, copy the authentication status onto the stored login user, and
 * render through initData.
 */
package com.calvaza.playticketbar.personal.view.impl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.simplecache.ACache;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.utils.tiansiqiangcustom.view.MyWheel;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.view.ImagePreviewActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.bean.UserHomeBean;
import com.calvaza.playticketbar.personal.model.NoMvpModel;
import com.calvaza.playticketbar.personal.view.impl.activity.BalanceActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.DynamicActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.Invitation_CodeActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.InviteFriends_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.MyCallerActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.MyCollection_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.MyInvitation_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.System_StupActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.WalletActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.Wq_CurrencyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人主页
 */

public class UserFrament extends BaseFragment {
    /**
     * Returns null, so this fragment has no presenter and makes its own requests through
     * NoMvpModel.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Sets the shared title bar text and its right icon. It then creates mCache and model before
     * getCache, because getCache, the requests it may start and the refresh in onResume all use
     * both.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        ((TextView) mRootView.findViewById(R.id.txt_title)).setText("我的");
        ((ImageView) mRootView.findViewById(R.id.img_right)).setImageResource(R.mipmap.err);
        mCache = ACache.get(getActivity());
        model = new NoMvpModel();
        getCache();
    }

    @Bind(R.id.myCollect)
    LinearLayout myCollect;
    @Bind(R.id.myDynamicCondition)
    LinearLayout myDynamicCondition;
    @Bind(R.id.mySet)
    LinearLayout mySet;
    @Bind(R.id.authentication)
    Button authentication;
    @Bind(R.id.OnlineShop)
    LinearLayout OnlineShop;
    @Bind(R.id.OfflineStore)
    LinearLayout OfflineStore;
    @Bind(R.id.myWallet)
    LinearLayout myWallet;
    private NoMvpModel model;
    private boolean fistInto;
    private MyWheel myWheel;
    @Bind(R.id.InviteFriends)
    LinearLayout InviteFriends;
    @Bind(R.id.renzhengOk)
    RelativeLayout renzhengOk;
    @Bind(R.id.myVisitor)
    LinearLayout myVisitor;
    @Bind(R.id.wanquanMoney)
    LinearLayout wanquanMoney;
    @Bind(R.id.gaoyu)
    TextView gaoyu;
    @Bind(R.id.invite)
    LinearLayout invite;
    @Bind(R.id.visitorsCount)
    TextView visitorsCount;
    @Bind(R.id.friendNumber)
    TextView friendNumber;
    @Bind(R.id.image_indicator)
    SimpleDraweeView imageIndicator;
    @Bind(R.id.yingxiangli)
    TextView yingxiangli;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.wqMoney)
    TextView wqMoney;
    @Bind(R.id.profession)
    TextView profession;
    @Bind(R.id.personalData)
    RelativeLayout personalData;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.balanceHome)
    LinearLayout balanceHome;

    /**
     * Per-user store of the last profile response, read by getCache and written by both requests.
     */
    private ACache mCache;
    /**
     * The bean last rendered, whether it came from the cache or from the network.
     */
    private UserHomeBean u;
    @Bind(R.id.vip)
    ImageView vip;

    /**
     * Fills the bound views from u; a null u leaves every view untouched. Numbers become text by
     * appending "", so an influence of 120 shows "120" and a delta of 5 shows "5%".
     */
    private void initData(final UserHomeBean u) {
        if (u != null) {
            FrecsoUtils.loadImage(u.getHeading(), imageIndicator);
            // The listener captures this call's u, so a tap previews the heading URL of the render
            // that installed it. Each later render replaces the listener.
            imageIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    purviewImg(view, u.getHeading(), u.getHeading());
                }
            });
            name.setText(u.getName());
            // Company and job are joined by two spaces, so company "A" and job "B" show as "A  B".
            profession.setText(u.getCompany() + "  " + u.getJob());
            yingxiangli.setText(u.getInfluence() + "");
            gaoyu.setText(u.getDelta() + "%");
            // Four status strings are handled. AUTHORIZATION_SUCCESS shows vip and hides
            // renzhengOk. UNAUTHORIED and AUTHORIZATION_FAILED show an enabled button for a new
            // attempt. AUTHORIZATION shows a disabled button, so no click reaches onClick while
            // review is pending. Any other non-null value leaves these views as they were.
            if (u.getAuthentication_status() != null) {
                if (u.getAuthentication_status().equals("AUTHORIZATION_SUCCESS")) {
                    vip.setVisibility(View.VISIBLE);
                    renzhengOk.setVisibility(View.GONE);
                } else if (u.getAuthentication_status().equals("UNAUTHORIED")) {
                    authentication.setText("立即认证");
                    authentication.setBackgroundResource(R.drawable.rzb);
                    authentication.setEnabled(true);
                    vip.setVisibility(View.GONE);
                    renzhengOk.setVisibility(View.VISIBLE);
                } else if (u.getAuthentication_status().equals("AUTHORIZATION")) {
                    authentication.setText("正在审核中...");
                    authentication.setBackgroundResource(R.drawable.rzbz);
                    authentication.setEnabled(false);
                    vip.setVisibility(View.GONE);
                    renzhengOk.setVisibility(View.VISIBLE);
                } else if (u.getAuthentication_status().equals("AUTHORIZATION_FAILED")) {
                    vip.setVisibility(View.GONE);
                    authentication.setText("重新认证");
                    authentication.setBackgroundResource(R.drawable.rzb);
                    authentication.setEnabled(true);
                    renzhengOk.setVisibility(View.VISIBLE);
                }
            }else {
                // With no status at all, both the vip badge and the renzhengOk block are hidden.
                vip.setVisibility(View.GONE);
                renzhengOk.setVisibility(View.GONE);
            }
            // When getHasInvitationCode() is 1 the invite entry is hidden; any other value shows
            // it.
            if (u.getHasInvitationCode()==1){
                invite.setVisibility(View.GONE);
            }else {
                invite.setVisibility(View.VISIBLE);
            }

            wqMoney.setText(u.getWq_money() + "");
            // The balance is also written as text under "wanquanbi" in shared preferences. This
            // happens on every render, including renders from the cache.
            SharedPreferencesUtils.saveString(getActivity(), "wanquanbi", u.getWq_money() + "");
            friendNumber.setText(u.getInvitedFriendsCounts()+"");
        }
    }

    @Override
    protected int getTitleId() {
        return R.layout.ly_home_title;
    }

    @Override
    public int getContentId() {
        return R.layout.userfragment;
    }


    /**
     * Each id listed here is also wired in the binder, and the switch opens one activity per
     * handled id. Returning from any opened screen resumes this fragment, and onResume then
     * refreshes the profile, so changes made there appear.
     */
    @OnClick({R.id.wanquanMoney, R.id.img_right, R.id.personalData, R.id.balanceHome, R.id.InviteFriends, R.id.authentication,
            R.id.invite, R.id.myInvitation, R.id.myDynamicCondition, R.id.myWallet, R.id.myVisitor, R.id.myCollect,
            R.id.OnlineShop, R.id.OfflineStore, R.id.mySet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right://邀请好友
                startActivity(new Intent(getActivity(), InviteFriends_Activity.class));
                break;
            case R.id.personalData://个人资料
                Intent personalDataIntent=new Intent(getActivity(),UserPersonDetailActivity.class);
                // The detail screen receives the current user's id under "userId".
                personalDataIntent.putExtra("userId",UserManager.getInstance().getUserId());
                startActivity(personalDataIntent);
                break;
            case R.id.balanceHome://我的资产
                startActivity(new Intent(getActivity(), BalanceActivity.class));
                break;
            case R.id.InviteFriends://邀请好友
                startActivity(new Intent(getActivity(), InviteFriends_Activity.class));
                break;
            case R.id.authentication://认证
                //实名认证
                Intent intent = new Intent(getActivity(), TrueNameIdentification_Activity.class);
                startActivity(intent);
                break;
            case R.id.wanquanMoney://玩券币
                startActivity(new Intent(getActivity(), Wq_CurrencyActivity.class));
                break;
            case R.id.invite://填写邀请码
                // Started with request code 1002 so a result can come back. Either way, the
                // refresh in onResume runs when the user returns.
                startActivityForResult(new Intent(getActivity(), Invitation_CodeActivity.class), 1002);
                break;
            case R.id.myInvitation://我的邀请
                startActivity(new Intent(getActivity(), MyInvitation_Activity.class));
                break;
            case R.id.myDynamicCondition://我的动态
                startActivity(new Intent(getActivity(), DynamicActivity.class));
                break;
            case R.id.myWallet://我的钱包
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.myVisitor://我的访客
                startActivity(new Intent(getActivity(), MyCallerActivity.class));
                break;
            case R.id.myCollect://我的收藏
                startActivity(new Intent(getActivity(), MyCollection_Activity.class));
                break;
            case R.id.mySet://设置
                startActivity(new Intent(getActivity(), System_StupActivity.class));
                break;
        }
    }

    /**
     * Passed with every exception page by showExceptionPage. A retry goes back to the loading page
     * and repeats the first-load request.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            userHomeRequestFist();
        }
    };

    /**
     * 获取个人主页信息
     */
    private void userHomeRequestFist() {
        // First-load request. It shows the loading page, then either the no-network page or the
        // page for the outcome: content for a non-null bean, empty for null, and error for a
        // failure or a server message.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtils.showShort(getActivity(), getActivity().getResources()
                    .getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // Sign.headerMap returns the map to send, and its result replaces the empty params.
            params = Sign.headerMap(params);
            model.userHomeRequest(params, new ApiCallBack<UserHomeBean>() {
                @Override
                public void onSucc(UserHomeBean user) {
                    if (user != null) {
                        // The key is the user id followed by the page path; for example, id 42
                        // gives "42wqb/mine/mineMainPage". Each user therefore has a separate
                        // cached page, and getCache reads the same key.
                        mCache.put(UserManager.getInstance().getUserId()+"wqb/mine/mineMainPage", new Gson().toJson(user));
                        UserLoginBean userlogin = UserManager.getInstance().getUser();
                        // The server status string becomes a number on the stored login user:
                        // UNAUTHORIED 0, AUTHORIZATION 1, AUTHORIZATION_FAILED 2,
                        // AUTHORIZATION_SUCCESS 3. An unknown string saves nothing.
                        if ("AUTHORIZATION_SUCCESS".equals(user.getAuthentication_status())) {
                            userlogin.setAuthenticationStatus(3);
                            UserManager.getInstance().saveUser(userlogin);
                        }else if ("AUTHORIZATION".equals(user.getAuthentication_status())) {
                            userlogin.setAuthenticationStatus(1);
                            UserManager.getInstance().saveUser(userlogin);
                        }else if ("UNAUTHORIED".equals(user.getAuthentication_status())) {
                            userlogin.setAuthenticationStatus(0);
                            UserManager.getInstance().saveUser(userlogin);
                        }
                        else if ("AUTHORIZATION_FAILED".equals(user.getAuthentication_status())) {
                            userlogin.setAuthenticationStatus(2);
                            UserManager.getInstance().saveUser(userlogin);
                        }

                        // u and the views are updated before showContentPage, so the page appears
                        // already filled.
                        u=user;
                        initData(user);

                        showContentPage();

                    } else {
                        showExceptionPage(LoadingState.STATE_EMPTY);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }

    }

    /**
     * 获取个人主页信息
     */
    private void userHomeRequest() {

        // Refresh that runs on every onResume. With no network it only shows a toast, and failures
        // or server messages change nothing, so earlier content stays on screen without loading or
        // error pages.
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtils.showShort(getActivity(), getActivity().getResources()
                    .getString(R.string.networkNo));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params = Sign.headerMap(params);
            model.userHomeRequest(params, new ApiCallBack<UserHomeBean>() {
                @Override
                public void onSucc(UserHomeBean user) {
                    if (user != null) {
                        mCache.put(UserManager.getInstance().getUserId()+"wqb/mine/mineMainPage", new Gson().toJson(user));
                        UserLoginBean userlogin = UserManager.getInstance().getUser();
                        // Unlike the first-load request, only the success status is copied to the
                        // login user here. Other statuses are still shown by initData but not
                        // saved.
                        if ("AUTHORIZATION_SUCCESS".equals(user.getAuthentication_status())) {
                            userlogin.setAuthenticationStatus(3);
                            UserManager.getInstance().saveUser(userlogin);
                        }

                        u=user;
                        initData(user);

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

    }

    /**
     * Gives every exception page this fragment shows the same mOnRetryListener.
     */
    public void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes and needs model and mCache from bindView. When the
        // page came from the cache, this is the only request that reaches the server.
        userHomeRequest();
    }

    /**
     * 获取缓存
     */
    private void getCache() {
        // A cache hit renders at once and makes no request here. A miss falls back to the
        // first-load request and its loading page.
        String user = mCache.getAsString(UserManager.getInstance().getUserId()+"wqb/mine/mineMainPage");
        if (user != null) {
            UserHomeBean userHomeBean = new Gson().fromJson(user, UserHomeBean.class);
            u=userHomeBean;
            initData(userHomeBean);

        } else {
            userHomeRequestFist();
        }
    }

    /**
     * Opens ImagePreviewActivity with one ImageInfo holding the image URLs and the on-screen size
     * and position of the tapped view.
     */
    private void purviewImg(View imageview, String MaxThumb, String img) {

        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setThumbnailUrl(MaxThumb);
        imageInfo.setBigImageUrl(img);
        imageInfo.imageViewWidth = imageview.getWidth();
        imageInfo.imageViewHeight = imageview.getHeight();
        int[] location = new int[2];
        imageview.getLocationInWindow(location);
        imageInfo.imageViewX = location[0];
        // Y is measured from below the status bar: a view at window y 300 with a 75 px status bar
        // gives 225.
        imageInfo.imageViewY = location[1] - Util.getStatusHeight(getActivity());

        imageInfos.add(imageInfo);
        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", imageInfos);
        // CURRENT_ITEM is 0 because the list holds exactly one entry.
        bundle.putInt("CURRENT_ITEM", 0);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        // Passing 0 for both animations turns off the default activity transition.
        getActivity().overridePendingTransition(0, 0);
    }

}
