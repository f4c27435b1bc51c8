/*
 * Shows a user's business card. It reads an optional "userId" extra, asks NoMvpModel for the card,
 * and fills in the avatar, name, company and job, a verification badge, two counts and a QR code
 * image drawn from the card's URL. While the request runs, BaseActivity's loading, no-network and
 * error pages are shown through showExceptionPage, and mOnRetryListener re-runs the request. The
 * card from the last successful response is kept in businessCard, and the share button needs it.
 * Long pressing the card area opens a bottom popup.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calvaza.playticketbar.base.utils.ShowButtompopWindow;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.bean.BusinessCard;
import com.calvaza.playticketbar.personal.model.NoMvpModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class UserQrCodeActivity extends BaseActivity {

    @Bind(R.id.image_indicator)
    SimpleDraweeView imageIndicator;

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.profession)
    TextView profession;
    @Bind(R.id.vip)
    ImageView vip;
    @Bind(R.id.yingxiangli)
    TextView yingxiangli;
    @Bind(R.id.gaoyu)
    TextView gaoyu;
    @Bind(R.id.img_show_code)
    ImageView imgShowCode;
    @Bind(R.id.linear)
    LinearLayout linear;

    /**
     * Null when the intent has no "userId" extra; in that case the request is sent without that
     * key and sharing falls back to the logged-in user's id.
     */
    private String userId;
    /**
     * 二维码的连接地址
     */
    private String Qrcode;

    private TextView title;
    /**
     * Stays null until a request returns a non-null card; onClick returns early while it is null,
     * so sharing does nothing before then.
     */
    private BusinessCard businessCard;

    /**
     * Attached to every exception page by showExceptionPage, so tapping retry on the no-network or
     * error page re-runs getRequest.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getRequest();
        }
    };
    private NoMvpModel model;

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; the activity calls NoMvpModel directly.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        InitView();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_user_qr_code;
    }

    public void InitView() {
        TitleManager.showBlueTitle(this, "名片", null, -1, null, 0);
        title = (TextView) findViewById(R.id.txt_title);

        userId = getIntent().getStringExtra("userId");
        // The model must exist before getRequest runs, and the retry listener reuses this same
        // instance later.
        model = new NoMvpModel();
        getRequest();
        // 长按事件
        linear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //调用pop 提示
                ShowButtompopWindow buttompopWindow = new ShowButtompopWindow(UserQrCodeActivity.this);
                buttompopWindow.ShowWindow();

                // Returning false leaves the long press unconsumed, so the framework may still
                // deliver a click to the view on release.
                return false;
            }
        });

    }

    private void getRequest() {
        // The loading page shows first; it is then replaced by the no-network page, the content
        // page or the error page, depending on the outcome.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // An empty userId is left out of the map entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        model.retrieveBusinessCardRequest(map, new  ApiCallBack<BusinessCard>() {
            @Override
            public void onSucc(BusinessCard data) {

                // A null card still leads to the content page, but the views and businessCard keep
                // whatever they held before.
                if (data != null) {
                    setData(data);
                }
                showContentPage();

            }

            @Override
            public void onFail() {
                // A transport failure and a server message both end on the same error page with
                // retry; the code and message text are never shown.
                showExceptionPage(LoadingState.STATE_ERROR);

            }

            @Override
            public void onMessage(int code, String message) {
                showExceptionPage(LoadingState.STATE_ERROR);

            }
        });
    }

    private void showExceptionPage(LoadingState state) {
        // Every state goes through the one retry listener, so any exception page can restart the
        // request.
        showExceptionPage(mOnRetryListener, state);
    }

    private void setData(BusinessCard data) {
        businessCard = data;
        FrecsoUtils.loadImage(data.getHeading(), imageIndicator);
        name.setText(data.getName());
        // String concatenation turns a null company or job into the text "null"; for example,
        // company null and job "CEO" shows "null CEO".
        profession.setText(data.getCompany() + " " + data.getJob());
        // Only an auth status of 3 shows the badge; any other value hides it with GONE, so it
        // takes no space in the layout.
        if (data.getAuthStatus() == 3)
            vip.setVisibility(View.VISIBLE);
        else
            vip.setVisibility(View.GONE);
        // Adding "" turns the int into text; passing the bare int to setText would make Android
        // treat it as a string resource id.
        yingxiangli.setText(data.getFriendsCnt() + "");
        gaoyu.setText(data.getRelationShipCnt() + "");
        // A null or empty URL makes encode return at once, leaving the previous QR image in place.
        encode(data.getUrl());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the views up in the activity, so it runs after super.onCreate rather than
        // before it.
        ButterKnife.bind(this);
    }


    /**
     * 输入的参数Qrcode为二维码扫描后的链接
     *
     * @param Qrcode 传入的二维码扫描地址
     */
    private void encode(String Qrcode) {
        if (TextUtils.isEmpty(Qrcode)) return;
        if (Qrcode.length() > 0) {
            try {
                // Round-trips the text through UTF-8 bytes and the platform default charset; if
                // the charset lookup throws, the original string is kept.
                Qrcode = new String(Qrcode.getBytes("utf8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            DisplayMetrics dm = new DisplayMetrics();
            //取得窗口属性
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            //窗口的宽度
            int widthPixels = dm.widthPixels;
            // The QR code is a square half the screen width on each side; for example, a 1080 px
            // wide screen gives a 540×540 bitmap.
            Bitmap qrCodeBitmap = BarcodeCreater.encode2dAsBitmap(Qrcode, widthPixels / 2, widthPixels / 2, 2);
            imgShowCode.setImageBitmap(qrCodeBitmap);
        }
    }

    @OnClick(R.id.btn_shrae_userQercode)
    public void onClick() {
        // Defaults to the logged-in user's id and switches to the viewed user's id when one was
        // passed in.
        String shareMemberId = UserManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId))
            shareMemberId = userId;
        if (businessCard == null) return;
        // The share data comes from the card: its title, content, a thumbnail URL built from the
        // avatar, the card URL, the member id and a label of the card owner's name followed by
        // "的名片".
        ShareDiogView shareDiogView = new ShareDiogView(UserQrCodeActivity.this, new ShareBean(businessCard.getTitle(), businessCard.getContent(), HttpUrls.shareThumbnailImg(businessCard.getHeading()), businessCard.getUrl(), 4, shareMemberId, businessCard.getName() + "的名片", businessCard));


    }


}
