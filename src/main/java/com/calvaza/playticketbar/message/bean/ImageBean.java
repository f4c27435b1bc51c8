/*
 * Holds one uploaded image's address, with a getter and a setter for it.
 */
package com.calvaza.playticketbar.message.bean;

/**
 * 聊天上传后的一张图片（chatUploadFile 的 data 列表项）。
 */
public class ImageBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
