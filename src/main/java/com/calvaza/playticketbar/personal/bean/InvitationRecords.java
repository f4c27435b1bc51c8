/*
 * Carries an invitation page's data: the invitation code, the text for the QR code, an
 * introduction, and a title and content used for sharing, all as read-only strings.
 */
package com.calvaza.playticketbar.personal.bean;

/**
 * Invitation page data: code, QR content and share texts.
 */
public class InvitationRecords {
    private String qrCode;
    private String invitedCode;
    private String introduce;
    private String title;
    private String content;

    public String getQrCode() {
        return qrCode;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
