/*
 * Shows a dialog that previews a dynamic post or a business item passed in as a parcel, and on
 * confirm posts a forward request built from that item plus the user's remark. getInstance must
 * create the dialog so the type and parcel arguments exist. onCreateView then binds the views,
 * onViewCreated fills them from the parcel, and onStart sizes the window. The ok click calls
 * sendRq and dismisses at once, so the network result is reported through the shared application
 * context and the handler the caller supplied.
 */
package com.calvaza.playticketbar.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.emotionkeybord.utils.SpanStringUtils;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.utils.ContextUtils;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.home.bean.DynamicEntity;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 转发信息框
 */
public class ShareDialog extends DialogFragment {
    @Bind(R.id.img)
    SimpleDraweeView img;
    @Bind(R.id.content)
    TextView contentTv;
    @Bind(R.id.message)
    EditText messageEdt;
    /**
     * Set by getInstance. The context is the application context and is shared by every instance;
     * the handler belongs to this instance. The response callbacks still read them after the
     * dialog has been dismissed.
     */
    static Context mContext;
    Handler mHandler;
    /**
     * Values of the "type" argument, which choose the parcel class in both the preview and the
     * request.
     */
    public static final int DYNAMIC = 1;
    public static final int DEMAND = 2;

    /**
     * Only the application context is kept in the static field, so the callbacks never hold the
     * calling activity. Type and parcel go into the arguments bundle that the later lifecycle
     * methods read, while the handler is set directly on the instance.
     */
    public static ShareDialog getInstance(Context context, Parcelable parcel, Handler handler, int type) {
        mContext = context.getApplicationContext();
        ShareDialog dialog = new ShareDialog();
        dialog.mHandler = handler;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("parcel", parcel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView, so this call cannot move to onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.ly_share_dialog, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int type = getArguments().getInt("type");
        String content;
        SpannableString spannableString;
        // Only the two known types fill the views; any other type leaves the image and text empty.
        switch (type) {
            case DYNAMIC://获取分享动态
                // For this type the parcel must be a DynamicEntity, or the assignment fails with a
                // cast exception.
                DynamicEntity dynamicEntity = getArguments().getParcelable("parcel");
                FrecsoUtils.loadImage(dynamicEntity.getHeading(), img);
                // The preview reads as name|company 说:content, for example "A|B 说:hi".
                content = dynamicEntity.getTrueName() + "|" + dynamicEntity.getCompany() + " 说:" + dynamicEntity.getContent();
                // Only this branch passes the text through SpanStringUtils.getEmotionContent;
                // business items are shown as plain text.
                spannableString = SpanStringUtils.getEmotionContent(1, mContext, contentTv, content);
                contentTv.setText(spannableString);
                break;
            case DEMAND://获取分享活动
                FindActiveListResult result = getArguments().getParcelable("parcel");
                FrecsoUtils.loadImage(result.getHeading(), img);
                content = result.getTrueName() + "|" + result.getCompany() + " 说:" + result.getContent();
                contentTv.setText(content);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        // The fully transparent background removes the default window frame, so only the layout
        // itself is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The width is 90% of the screen width truncated to int, e.g. 1080 px gives 972. The
        // height follows the content.
        getDialog().getWindow().setLayout((int) (ContextUtils.getSreenWidth(getActivity()) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // The request is only started here, and the dialog closes without waiting for the
                // answer.
                sendRq();
                dismiss();
                break;
        }
    }

    private void sendRq() {
        // For a type other than the two constants the map stays empty and the request is still
        // sent.
        Map<String, Object> params = new HashMap<String, Object>();
        int type = getArguments().getInt("type");
        switch (type) {
            case DYNAMIC://转发动态
                DynamicEntity entity = getArguments().getParcelable("parcel");
                DynamicEntity sEntity;
                // When the entity is itself a forward, forwardContent holds the original as JSON,
                // and the original's fields are sent, so the target describes that original rather
                // than the forwarding post.
                if (!TextUtils.isEmpty(entity.getForwardContent())) {
                    sEntity = App.getGson().fromJson(entity.getForwardContent(), DynamicEntity.class);
                } else {
                    sEntity = entity;
                }
                // For type 4 the target id is the author's user id instead of targetId; e.g. an
                // original with type 4 and userId 7 gives targetId 7 and targetType 4.
                if (sEntity.getType() == 4) {
                    params.put("targetId", sEntity.getUserId());
                } else {
                    params.put("targetId", sEntity.getTargetId());
                }
                params.put("targetType", sEntity.getType());
                params.put("content", sEntity.getContent());
                params.put("userId", sEntity.getUserId());
                params.put("heading", sEntity.getHeading());
                params.put("trueName", sEntity.getTrueName());
                params.put("remark", messageEdt.getText().toString());
                params.put("company", sEntity.getCompany());
                // Pictures come from the outer entity even when the other fields come from the
                // parsed original.
                params.put("minPicture", entity.getMinPicture());
                params.put("maxPicture", entity.getMaxPicture());
                break;
            case DEMAND://转发商机
                FindActiveListResult result = getArguments().getParcelable("parcel");
                // Target type 1 is handled like a dynamic, including the forwardContent unwrapping
                // and the type-4 rule. Other types use the item's own fields.
                if (result.getTargetType() == 1) {
                    if (!TextUtils.isEmpty(result.getForwardContent())) {
                        DynamicEntity sEntity2 = App.getGson().fromJson(result.getForwardContent(), DynamicEntity.class);
                        if (sEntity2.getType() == 4) {
                            params.put("targetId", sEntity2.getUserId());
                        } else {
                            params.put("targetId", sEntity2.getTargetId());
                        }
                        params.put("content", sEntity2.getContent());
                        params.put("targetType", sEntity2.getType());
                        params.put("userId", sEntity2.getUserId());
                        params.put("heading", sEntity2.getHeading());
                        params.put("trueName", sEntity2.getTrueName());
                        params.put("company", sEntity2.getCompany());
                    } else {
                        params.put("targetId", result.getTargetId());
                        params.put("content", result.getContent());
                        params.put("targetType", result.getTargetType());
                        params.put("userId", result.getUserId());
                        params.put("heading", result.getHeading());
                        params.put("trueName", result.getTrueName());
                        params.put("company", result.getCompany());
                    }
                } else {
                    if (result.getTargetType() == 2) {
                        // The content depends on the type: the activity name for 2, the title for
                        // 3, and no content key at all for any other value.
                        params.put("content", result.getActivityName());
                    } else if (result.getTargetType() == 3) {
                        params.put("content", result.getTitle());
                    }
                    params.put("targetId", result.getTargetId());
                    params.put("targetType", result.getTargetType());
                    params.put("userId", result.getUserId());
                    params.put("heading", result.getHeading());
                    params.put("trueName", result.getTrueName());
                    params.put("company", result.getCompany());
                }
                // These three keys are added for every business item, whichever branch filled the
                // rest.
                params.put("remark", messageEdt.getText().toString());
                params.put("minPicture", result.getMinPicture());
                params.put("maxPicture", result.getMaxPicture());
                break;
        }
        // The call runs on an io thread and its result arrives on the main thread, where the
        // toasts and the handler are used.
        ApiManager.shareActive(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> stringBaseEntity) {
                if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                    ToastUtils.showShort(mContext, "转发成功！");
                    if (mHandler != null) {
                        // After a success the caller's handler receives an empty message with what
                        // 17; nothing is sent when no handler was given.
                        mHandler.sendEmptyMessage(17);
                    }
                } else if (stringBaseEntity.getCode() == Constant.INVOIDTOKEN) {
                    // A Constant.INVOIDTOKEN code is passed to AppManager.startLoninHome instead
                    // of being shown as a message.
                    AppManager.startLoninHome(stringBaseEntity.getCode());
                } else {
                    ToastUtils.showShort(mContext, stringBaseEntity.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error from the request stream shows the same fixed server-error text.
                ToastUtils.showShort(mContext, "服务器错误");
            }
        });
    }
}
