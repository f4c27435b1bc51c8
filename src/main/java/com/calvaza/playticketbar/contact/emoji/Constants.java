/*
 * Holds two emoticon click-type codes, 1 and 2, as static ints.
 */
package com.calvaza.playticketbar.contact.emoji;

public class Constants
{
    //表情编码
    public static int EMOTICON_CLICK_TEXT = 1;
    //大表情图片
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
}
