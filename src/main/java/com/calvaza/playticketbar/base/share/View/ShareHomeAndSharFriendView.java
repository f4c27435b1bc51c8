/*
 * Shows a dialog that previews content to be posted to the app's activity feed and, on
 * confirmation, sends it to the server. getInstance stores the application context and puts the
 * share data into the fragment arguments. onCreateView inflates and binds the views, and
 * onViewCreated reads the arguments back and fills the views through shareShow, which also keeps
 * the business card in user. Tapping ok calls sendRq, which builds the request from the same
 * arguments, user and the typed remark, then dismisses without waiting for the reply.
 */
package com.calvaza.playticketbar.base.share.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.share.bean.ShareBean;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.personal.bean.BusinessCard;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *
 * 分享到主页流程
 */
public class ShareHomeAndSharFriendView extends DialogFragment {


    /**
     * Type codes read from ShareBean.getType. All three take the same shareShow path, and the
     * value is also sent to the server as targetType.
     */
    public static  final  int SHARCAR=4;
    public static  final  int SHARINVITATUION=5;
    public static  final  int SHARFLOCK=6;


    @Bind(R.id.dialog_title)
    TextView dialogTitle;
    @Bind(R.id.image)
    SimpleDraweeView image;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.cancel)
    Button cancel;
    @Bind(R.id.ok)
    Button ok;
    @Bind(R.id.profession)
    TextView profession;
    @Bind(R.id.vip)
    ImageView vip;
    @Bind(R.id.context)
    TextView context;


    /**
     * Static, so the last getInstance call sets it for every instance. It holds the application
     * context, which lets the response callbacks show toasts after this dialog has been dismissed.
     */
    private static Context mcontext;
    private BusinessCard user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the dialog's title bar; the window feature has to be requested before the content
        // view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.shardialoghomeview,container);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // sendRq runs before dismiss, so it still reads the arguments and the remark typed
                // into the EditText.
                sendRq();
                dismiss();
                break;

        }
    }
    /**
     * The parcel has to be a ShareBean, because onViewCreated and sendRq cast it to one; any other
     * Parcelable type fails there with a ClassCastException.
     */
    public static ShareHomeAndSharFriendView getInstance(Context Acontext, Parcelable parcel){
        mcontext=Acontext.getApplicationContext();
        ShareHomeAndSharFriendView mydialog=new ShareHomeAndSharFriendView();
        Bundle bundle=new Bundle();
        bundle.putParcelable("parcel", parcel);
        mydialog.setArguments(bundle);
        return mydialog;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShareBean shareBean= (ShareBean) getArguments().getParcelable("parcel");
        // A type outside the three codes skips shareShow. The views then keep their layout
        // contents, and user stays null, which leaves the user fields out of the request.
        switch (shareBean.getType()){
            case SHARCAR:
                shareShow(shareBean);

                break;
            case SHARINVITATUION:
                shareShow(shareBean);
                break;
            case SHARFLOCK:
                shareShow(shareBean);
                break;


        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    ///发送分享动态
    private  void sendRq(){
        Map<String,Object> params=new HashMap<>();
        ShareBean shareBean= (ShareBean) getArguments().getParcelable("parcel");
        // publishId is always sent as an empty string; targetId comes from the bean's userId.
        params.put("publishId","");
        params.put("targetId",shareBean.getUserId());
        params.put("targetType",shareBean.getType());
        params.put("content",shareBean.getQrCodeContent());
        params.put("shareTitle",shareBean.getSharetitle());
        // user is set only by shareShow, so these four fields are sent only when the bean carried
        // a business card and its type matched a case.
        if(user!=null){
            params.put("userId",""+user.getUserId());
            params.put("heading",user.getHeading());
            params.put("trueName",user.getName());
            params.put("company",user.getCompany());
        }
        params.put("remark",content.getText().toString());


        // The call runs on an IO thread and its result is delivered on the main thread, where the
        // toasts are shown.
        ApiManager.shareActive(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> stringBaseEntity) {
                // Constant.SUCCESS shows the success toast, Constant.INVOIDTOKEN hands the code to
                // AppManager.startLoninHome, and any other code shows the failure toast.
                if (stringBaseEntity.getCode()== Constant.SUCCESS){
                    ToastUtils.showShort(mcontext,"分享成功");
                }else if (stringBaseEntity.getCode()==Constant.INVOIDTOKEN){
                    AppManager.startLoninHome(stringBaseEntity.getCode());
                }else {
                    ToastUtils.showShort(mcontext,"分享失败");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the request observable show the generic request failure string.
                ToastUtils.showShort(mcontext,mcontext.getResources().getString(R.string.requestFault));

            }
        });


    }
    //分享的信息
    private  void shareShow(ShareBean shareBean){
        dialogTitle.setText("分享到玩券吧动态");
        //分享图片
        FrecsoUtils.loadImage(shareBean.getShareImg(), image);
        // Kept in the field so sendRq can add the card owner's details to the request later.
        user=shareBean.getBusinessCard();
        if(user!=null){
            name.setText(user.getName());
            profession.setText(user.getCompany());
            context.setText(shareBean.getBusinessCard().getContent());
            // An auth status of 3 shows the vip badge; any other value hides it.
            if (user.getAuthStatus()==3){
                vip.setVisibility(View.VISIBLE);
            }else {
                vip.setVisibility(View.GONE);
            }
        }
    }


}
