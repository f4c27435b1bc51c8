/*
 * Shows a user's invite card: avatar, name, company and job, VIP badge, invite-code text and a QR
 * image generated on the device. InitView sets the title bar, reads an optional userId from the
 * intent and starts getRequest. A successful response goes to setData, which fills the views,
 * stores the user and QR string, and renders the QR bitmap. The share button uses the stored user
 * and QR string, so it does nothing until data has arrived. Network errors and server messages
 * show an error page whose retry repeats the request.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.share.View.ShareDiogView;
import com.calvaza.playticketbar.base.share.bean.ShareBean;
import com.calvaza.playticketbar.base.utils.BarcodeCreater;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.message.chat.bean.SingleUser;
import com.calvaza.playticketbar.personal.bean.BusinessCard;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ShareInviteCodeActivity extends BaseActivity {
    @Bind(R.id.image_indicator)
    SimpleDraweeView imageIndicator;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.profession)
    TextView profession;
    @Bind(R.id.vip)
    ImageView vip;
    @Bind(R.id.code)
    TextView code;
    @Bind(R.id.img_show_code)
    ImageView imgShowCode;

    /**
     * Stores the user's QR string from setData. It is reused both as the QR bitmap's content and
     * in the share payload.
     */
    private String Qrcode;
    /**
     * Stays null until a non-null user arrives, which is what keeps onClick from sharing early.
     */
    private SingleUser businessCard;
    private String userId;
    /**
     * Looked up after showBlueTitle sets the title bar. setData later overwrites its text for a
     * user other than the current one.
     */
    private TextView title;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_user_invite_code;
    }


    public void InitView() {
        TitleManager.showBlueTitle(this, "邀请码", null, -1, null, 0);
        title = (TextView) findViewById(R.id.txt_title);
        userId = getIntent().getStringExtra("userId");
        getRequest();
    }

    /**
     * 获取用户信息（含邀请码）
     */
    private void getRequest() {
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> map = new HashMap<>();
            // Without a userId extra, the request carries no userId parameter at all.
            if (!TextUtils.isEmpty(userId)) {
                map.put("userId", userId);
            }
            NoMvpModel.getInstance().getUserInfoById(map, new ApiCallBack<SingleUser>() {
                @Override
                public void onSucc(SingleUser data) {
                    // A null body still leaves the loading state and shows the content page, but
                    // the views keep their layout defaults.
                    if (data != null) {
                        setData(data);
                    }
                    showContentPage();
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
     * 显示异常页面
     */
    private void showExceptionPage(final LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {//重新加载
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getRequest();
        }
    };


    private void setData(final SingleUser bean) {
        businessCard = bean;
        // The title is replaced only when a userId was passed and it differs from the current
        // user's id.
        if (userId != null && !userId.equals(String.valueOf(UserManager.getInstance().getUserId()))) {
            title.setText(bean.getName() + "的邀请码");
        }
        FrecsoUtils.loadImage(bean.getHeading(), imageIndicator);
        name.setText(bean.getName());
        profession.setText(bean.getCompany() + " " + bean.getJob());
        code.setText("邀请码为: " + bean.getInviteCode());
        // Only status 3 shows the VIP badge. Every other status hides it.
        if (bean.getStatus() == 3) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        // The QR string is saved before encoding so that the share action uses the same value
        // shown on screen.
        Qrcode = bean.getQrCode();
        encode(Qrcode);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * 生成二维码
     */
    private void encode(String Qrcode) {
        // An empty or null QR string skips encoding, so the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(Qrcode) && Qrcode.length() > 0) {
            try {
                Qrcode = new String(Qrcode.getBytes("utf8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The bitmap is square at half the screen width. A 1080-pixel-wide display gives
            // 540×540.
            int width = dm.widthPixels;
            Bitmap qrCodeBitmap = BarcodeCreater.encode2dAsBitmap(Qrcode, width / 2, width / 2, 2);
            imgShowCode.setImageBitmap(qrCodeBitmap);
        }
    }


    @OnClick(R.id.btn_shrae_userQercode)
    public void onClick() {
        // Taps before the user data has loaded do nothing.
        if (businessCard == null) {
            return;
        }
        // The user's long id is cut to int with intValue, so ids above Integer.MAX_VALUE wrap
        // around. The two zero arguments are passed as literals.
        BusinessCard businessCard2 = new BusinessCard(new Long(businessCard.getId()).intValue(), businessCard.getName(), businessCard.getHeading(),
                businessCard.getCompany(), businessCard.getJob(), 0, 0, businessCard.getStatus(), Qrcode, businessCard.getTitle(), businessCard.getContent());

        // The dialog is built from the loaded user's title, content and avatar thumbnail URL, the
        // QR string, the current user's id and the BusinessCard above.
        new ShareDiogView(this, new ShareBean(businessCard.getTitle(),
                businessCard.getContent(), HttpUrls.shareThumbnailImg(businessCard.getHeading()), Qrcode, 5,
                UserManager.getInstance().getUserId(), businessCard.getContent(), businessCard2));

    }
}
