/*
 * Shared constants: integer codes, string keys, label strings named after result codes, and one
 * view code.
 */
package com.calvaza.playticketbar.base.constant;

public class Constant {

    /**
     * Has the same value, 1020, as PERMISSION_ERROR, so one switch cannot list both as cases, and
     * a comparison that matches one also matches the other.
     */
    public static final int ISAUTHENTICATION = 1020;
    /**
     * Same text as the preference key HttpUrls reads and writes for the server address, so the two
     * must change together.
     */
    public static final String SERVEURL = "SERVEURL";

    public static final String SERVEURLNUMBER = "SERVEURLNUMBER";

    public static final String LOGINTRUE = "LOGINTRUE";





    public static final int SUCCESS = 1000;


    public static final int INVOIDTOKEN = 1004 ;



    public static final String ADNROID = "android" ;

    /**
     * 摇一摇
     **/
    public static final String SHAKE = "SHAKE" ;

    /**
     * 声音
     **/
    public static final String VOICE = "VOICE";

    /**
     * 新消息通知
     **/
    public static final String NEWMESSAGER = "NEWMESSAGER";



    /**
     * Every CODE_ string from here to CODE_1013 holds identical text, so that text alone cannot
     * tell which code it came from.
     */
    public static final String CODE_1001 = "请求结果";

    public static final String CODE_1002 = "请求结果";



    public static final String CODE_1003 = "请求结果";

    public static final String CODE_1004 = "请求结果";



    public static final String CODE_1005 = "请求结果";

    public static final String CODE_1006 = "请求结果";

    public static final String CODE_1007 = "请求结果";

    public static final String CODE_1008 = "请求结果";
    public static final String CODE_1009 = "请求结果";




    public static final String CODE_1010 = "请求结果";

    public static final String CODE_1011 = "请求结果";

    public static final String CODE_1012 = "请求结果";


    public static final String CODE_1013 = "请求结果";



    public static final int LOCKUSER = 1021;

    public static final int PERMISSION_ERROR = 1020;

    public static final int PASSNEWANDOLD = 1015;



    public static final int SHOW_PHOTO = 2001;


}
