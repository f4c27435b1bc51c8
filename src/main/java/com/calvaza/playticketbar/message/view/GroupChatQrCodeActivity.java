/*
 * Shows a group's QR code screen. bindView reads groupId from the intent, shows a loading page
 * and, if the network is up, asks GroupChatDetailModel.loadShareGroup for the group's share data.
 * On success it fills the avatar and name, builds a BusinessCard from the logged-in user plus the
 * reply, and draws the reply's QR text as a square bitmap half the screen width wide. A failed or
 * rejected request shows an error page whose retry repeats the request. The share button does
 * nothing until the card exists, then builds a share dialog from it.
 */
package com.calvaza.playticketbar.message.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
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
import com.calvaza.playticketbar.message.bean.GroupChatQrCodeBean;
import com.calvaza.playticketbar.message.model.GroupChatDetailModel;
import com.calvaza.playticketbar.personal.bean.BusinessCard;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/***
 * 群二维码
 */
public class GroupChatQrCodeActivity extends BaseActivity {
    @Bind(R.id.image_indicator_GroupChat)
    SimpleDraweeView imageIndicator;
    @Bind(R.id.GroupChat_name)
    TextView name;
    @Bind(R.id.img_show_code)
    ImageView imgShowCode;
    /**
     * businessCard stays null until a successful reply reaches setData; onClick uses that null as
     * its "not loaded yet" guard.
     */
    private GroupChatDetailModel model;
    private String groupId;
    private BusinessCard businessCard;
    /**
     * Kept apart from the card so the share bean can take the group image directly.
     */
    private String groupImage;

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
        return R.layout.activity_group_chat_qr_code;
    }

    public void InitView() {
        TitleManager.showBlueTitle(GroupChatQrCodeActivity.this, "群二维码", null, -1, null, 0);
        model = new GroupChatDetailModel();
        // groupId may be absent; getRequest then sends an empty parameter map instead of a null
        // value.
        groupId = getIntent().getStringExtra("groupId");
        getRequest();
    }

    private void getRequest() {
        // The loading state is shown first and then replaced by the no-network page when there is
        // no connection.
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        } else {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(groupId)) {
                map.put("groupId", groupId);
            }
            model.loadShareGroup(map, new ApiCallBack<GroupChatQrCodeBean>() {
                @Override
                public void onSucc(GroupChatQrCodeBean data) {
                    // A null reply still switches to the content page, leaving the views empty and
                    // businessCard null, so sharing stays disabled.
                    if (data != null)
                        setData(data);
                    showContentPage();
                }

                @Override
                public void onFail() {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    // A server message is treated like a failure, and its text is not shown.
                    showExceptionPage(LoadingState.STATE_ERROR);
                }
            });
        }
    }

    /**
     * Routes every state through the one retry listener, so any exception page reissues the same
     * request.
     */
    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);
    }

    /**
     * Shows loading again and repeats getRequest, which re-checks the network before sending.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            getRequest();
        }
    };

    private void setData(GroupChatQrCodeBean bean) {
        // getGroup() is dereferenced without a check, so the reply must carry a group.
        FrecsoUtils.loadImage(bean.getGroup().getImage(), imageIndicator);
        name.setText(bean.getGroup().getName());
        groupImage = bean.getGroup().getImage();
        businessCard = new BusinessCard();
        businessCard.setCompany(UserManager.getInstance().getUser().getCompany());
        businessCard.setName(UserManager.getInstance().getUser().getTruename());
        // The stored user id must be a decimal integer string, because Integer.parseInt throws on
        // anything else.
        businessCard.setUserId(Integer.parseInt(UserManager.getInstance().getUserId()));
        businessCard.setHeading(bean.getGroup().getImage());
        // The QR text doubles as the share URL, so the shared link and the drawn code match.
        businessCard.setUrl(bean.getQrCode());
        businessCard.setTitle(bean.getTitle());
        businessCard.setContent(bean.getContent());
        // Drawing is done last; encode skips a null or empty QR string and leaves the image view
        // unchanged.
        encode(bean.getQrCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void encode(String Qrcode) {
        if (Qrcode != null && Qrcode.length() > 0) {
            try {
                Qrcode = new String(Qrcode.getBytes("utf8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //获取屏幕信息
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // The code is sized from the screen width, so a 1080-pixel-wide display gives a 540 by
            // 540 bitmap.
            Bitmap qrCodeBitmap = BarcodeCreater.encode2dAsBitmap(Qrcode, width / 2, width / 2, 2);
            imgShowCode.setImageBitmap(qrCodeBitmap);
        }
    }

    //分享
    @OnClick(R.id.btn_shrae_GroupChatQercode)
    public void onClick() {
        // The tap is ignored until setData has built the card from a successful reply.
        if (businessCard == null) {
            return;
        }
        new ShareDiogView(GroupChatQrCodeActivity.this, new ShareBean(businessCard.getTitle(), businessCard.getContent(), groupImage, businessCard.getUrl(), 6, groupId, businessCard.getContent(), businessCard));
    }
}
