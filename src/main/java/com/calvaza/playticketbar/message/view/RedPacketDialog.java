/*
 * Shows a red-packet dialog whose sender details, message and starting state come from the
 * argument Bundle built by getInstance. After ButterKnife binds the views, onViewCreated fills
 * them, and changeState picks which views show for one of four RedPacketState values. Tapping open
 * sends the packet id to ApiManager.getRedPacketMoney on an IO thread. Depending on the response
 * code, it opens RedPacketDetailAc, switches the dialog to the too-late state, sends the user to
 * login, or shows the server's message. The pending request is held in mSubscription so that
 * onDestroyView can cancel it and hide the loading indicator.
 */
package com.calvaza.playticketbar.message.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.utils.ContextUtils;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Build it through getInstance, because onViewCreated reads every value from getArguments(), and a
 * dialog with no arguments would fail there.
 */
public class RedPacketDialog extends DialogFragment {

    /**
     * The views each state shows are set in changeState; STATE_TIMEOUT shows only the timeout
     * text.
     */
    public enum RedPacketState {STATE_SINGLE_NORMAL, STATE_GROUP_NORMAL,STATE_TOOLATE, STATE_TIMEOUT}
    @Bind (R.id.sender_header)
    SimpleDraweeView senderHead;
    @Bind(R.id.sender_name)
    TextView senderName;
    @Bind(R.id.sendaredpacket)
    TextView sendaredpacket;
    @Bind(R.id.packet_message)
    TextView packetMsg;
    @Bind(R.id.toolate)
    TextView toolLate;
    @Bind(R.id.open_packet)
    Button openPacket;
    @Bind(R.id.timeout)
    TextView timeOut;
    @Bind(R.id.see_others)
    TextView seeOthers;
    /**
     * These are response codes compared in the getRedPacketMoney callback.
     */
    final int STATUS_SUCC=1000;
    final int STATUS_HAVED=2008;
    final int STATUS_OUTDATE=2006;
    final int STATUS_TOLATE=2007;
    String redId;
    String message;
    /**
     * Holds the open request while it is in flight; it is set in getRedPacketMoney and cancelled
     * in onDestroyView.
     */
    private Subscription mSubscription;
    /**
     * Static, so every getInstance call replaces it. It holds only the application context.
     */
    static Context mContext;

    public static RedPacketDialog getInstance(Context context, String redId,
                                              String senderName,String senderImg,
                                              String message, RedPacketState state,
                                              String type){
        // Only the application context is stored, so the static field does not keep an Activity
        // alive; a null context leaves the field null.
        mContext=context != null ? context.getApplicationContext() : null;
        RedPacketDialog dialog=new RedPacketDialog();
        Bundle bundle=new Bundle();
        bundle.putString("redId",redId);
        bundle.putString("senderName",senderName);
        bundle.putString("senderImg",senderImg);
        bundle.putString("message",message);
        // The enum is stored as a Serializable and cast back in onViewCreated.
        bundle.putSerializable("state", state);
        bundle.putString("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container,

                                       Bundle savedInstanceState) {
        // A window feature has to be requested before the window's content is set, which is why
        // this runs here and not in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.ly_redpacket_dialog,container);
        // Fills the @Bind fields and routes clicks to OnClick through RedPacketDialog$$ViewBinder.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        redId=getArguments().getString("redId");
        message=getArguments().getString("message");
        FrecsoUtils.loadImage(getArguments().getString("senderImg"), senderHead);
        senderName.setText(getArguments().getString("senderName"));
        packetMsg.setText(message);
        // If the state extra is missing, the cast gives null and the switch in changeState throws
        // a NullPointerException.
        changeState((RedPacketState) getArguments().getSerializable("state"));
    }
    @Override
    public void onStart() {
        super.onStart();
        // Taps outside the dialog are ignored, so it closes through the exit view or other cancel
        // paths.
        getDialog().setCanceledOnTouchOutside(false);
        // The transparent window background lets the layout's own shape show instead of the
        // default frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Width is 95% of the screen width, truncated to int: a width of 1080 gives (int) 1026.0 =
        // 1026. Height follows the content.
        getDialog().getWindow().setLayout((int) (ContextUtils.getSreenWidth(getActivity()) * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        // A cancelled request runs neither callback, so the loader shown by the open click is
        // hidden here instead.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            LoadManager.dismissLoad();
        }
        super.onDestroyView();
    }

    /**
     * Hides every view that depends on state; the sender header and name are left as they are.
     */
    private void initViews(){
        sendaredpacket.setVisibility(View.GONE);
        packetMsg.setVisibility(View.GONE);
        toolLate.setVisibility(View.GONE);
        openPacket.setVisibility(View.GONE);
        timeOut.setVisibility(View.GONE);
        seeOthers.setVisibility(View.GONE);
    }
    public RedPacketDialog changeState(RedPacketState state){
        // Resetting first matters when this is called again from the too-late response, so views
        // from the earlier state do not stay visible.
        initViews();
        switch (state){
            case STATE_SINGLE_NORMAL:
                sendaredpacket.setVisibility(View.VISIBLE);
                packetMsg.setVisibility(View.VISIBLE);
                openPacket.setVisibility(View.VISIBLE);
                // INVISIBLE instead of GONE keeps the space seeOthers takes in the layout, while
                // the link is not shown for single packets.
                seeOthers.setVisibility(View.INVISIBLE);
                break;
            case STATE_GROUP_NORMAL:
                sendaredpacket.setVisibility(View.VISIBLE);
                packetMsg.setVisibility(View.VISIBLE);
                openPacket.setVisibility(View.VISIBLE);
                seeOthers.setVisibility(View.VISIBLE);
                break;
            case STATE_TOOLATE:
                sendaredpacket.setVisibility(View.VISIBLE);
                packetMsg.setVisibility(View.VISIBLE);
                toolLate.setVisibility(View.VISIBLE);
                seeOthers.setVisibility(View.VISIBLE);
                break;
            case STATE_TIMEOUT:
                timeOut.setVisibility(View.VISIBLE);
                break;
        }
        // Returns this so the caller can chain further calls.
        return this;
    }

    @OnClick({R.id.exit,R.id.open_packet,R.id.see_others})
    public void OnClick(View v){
        // The binder wires only exit, open_packet and see_others to this method.
        switch (v.getId()){
            case R.id.exit:
                dismiss();
                break;
            case R.id.open_packet:
                // The loader is hidden in either result callback, or in onDestroyView if the
                // dialog goes away first.
                LoadManager.showLoadNoMsg(getActivity());
                getRedPacketMoney();
                break;
            case R.id.see_others:
                Bundle bundle=new Bundle();
                bundle.putString("redId",redId);

                // Passes the same redId and type extras as the success path, so the detail screen
                // opens the same way from either route.
                bundle.putString("type",getArguments().getString("type"));
                Util.startActivity(getActivity(), RedPacketDetailAc.class,bundle);
                dismiss();
                break;
        }
    }
    public void getRedPacketMoney(){
        Map<String,String> params=new HashMap<String, String>();
        // The request carries only the packet id, under the key id.
        params.put("id",redId);
        // The network call runs on an IO thread and both callbacks run on the main thread, where
        // views can be changed and the dialog dismissed.
        mSubscription = ApiManager.getRedPacketMoney(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        LoadManager.dismissLoad();
                        // Code 1000 opens the detail screen and closes the dialog. Code 2007
                        // switches this dialog to the too-late view. Code 1004 goes to the login
                        // flow with Constant.INVOIDTOKEN. Any other code shows the message from
                        // the response.
                        switch (stringBaseEntity.getCode()){
                            case STATUS_SUCC:
                                Bundle bundle=new Bundle();
                                bundle.putString("redId",redId);
                                bundle.putString("type",getArguments().getString("type"));
                                Util.startActivity(getActivity(), RedPacketDetailAc.class,bundle);
                                dismiss();
                                break;
                            case STATUS_TOLATE:
                                changeState(RedPacketState.STATE_TOOLATE);
                                break;
                            case 1004:
                                AppManager.startLoninHome(Constant.INVOIDTOKEN);
                                break;
                            default:
                                ToastUtils.showShort(App.context,stringBaseEntity.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadManager.dismissLoad();
                        // Any thrown error ends in a fixed toast, and the dialog keeps its current
                        // state, so the open button is still there to tap again.
                        ToastUtils.showShort(App.context,"服务器错误！");
                    }
                });
    }

}
