package com.calvaza.playticketbar.personal.bean;

/**
 * Message-receive setting (wqb/user/getMesReceive): mesReceive 1 receives messages from
 * strangers, 0 does not.
 */
public class GetMesReceiveBean {
    private int mesReceive;

    public int getMesReceive() {
        return mesReceive;
    }
}
