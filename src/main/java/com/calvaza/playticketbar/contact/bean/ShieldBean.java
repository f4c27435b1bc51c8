/*
 * Write-only request body: every field has a setter and none has a getter, so values leave only
 * through code that reads the fields directly. All fields are Strings, so ids and flags keep
 * whatever text the caller passes, with no check.
 */
package com.calvaza.playticketbar.contact.bean;

/**
 * Shield/remark flags sent as JSON; flags are "1" or "0".
 */
public class ShieldBean {
    private String relationId;
    private String remark;
    private String notSeeHim;
    private String notSeeMine;
    private String isBlack;

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNotSeeHim(String notSeeHim) {
        this.notSeeHim = notSeeHim;
    }

    public void setNotSeeMine(String notSeeMine) {
        this.notSeeMine = notSeeMine;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }
}
