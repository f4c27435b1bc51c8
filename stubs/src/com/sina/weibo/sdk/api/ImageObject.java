// Stand-in for the Weibo SDK's ImageObject (com.sina.weibo.sdk.api): the picture of a Weibo post.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
}
