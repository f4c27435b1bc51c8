/*
 * Sends a red packet through SendRedPacketModel and maps its three callback outcomes one to one
 * onto ISendRedPacketView: success to onSendSucc, request failure to onSendFail, and a server code
 * with message to onSendMessage. No network check is made before the request.
 */
package com.calvaza.playticketbar.message.presenter;

import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.message.bean.SendRedPacketResult;
import com.calvaza.playticketbar.message.model.SendRedPacketModel;
import com.calvaza.playticketbar.message.view.impl.ISendRedPacketView;

import java.util.Map;

/**
 * Title:SendRedPacketPresent
 * 功能：发送红包的逻辑层
 */
public class SendRedPacketPresent extends BasePresenter<ISendRedPacketView> {
    private SendRedPacketModel iModel=new SendRedPacketModel();
    public void sendRedPacket(Map<String,String> params){
        iModel.sendRedPacket(params, new ApiCallBack<SendRedPacketResult>() {
            @Override
            public void onSucc(SendRedPacketResult data) {
                mView.onSendSucc(data);
            }

            @Override
            public void onFail() {
                mView.onSendFail();
            }

            @Override
            public void onMessage(int code, String msg) {
                // The server's code and message are passed through unchanged, so the view decides
                // what to show.
                mView.onSendMessage(code,msg);
            }
        });
    }
}
