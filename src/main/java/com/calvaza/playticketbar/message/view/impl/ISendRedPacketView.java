/*
 * Callbacks for a red-packet send view: success with its result, a bare failure, or a coded
 * message.
 */
package com.calvaza.playticketbar.message.view.impl;

import com.calvaza.playticketbar.base.view.impl.IBaseView;
import com.calvaza.playticketbar.message.bean.SendRedPacketResult;

public interface ISendRedPacketView extends IBaseView {
    void onSendSucc(SendRedPacketResult data);

    void onSendFail();

    void onSendMessage(int code, String message);
}
