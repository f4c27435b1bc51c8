/*
 * Holds the server base address and the request paths used across the app. ENDPOINT is read once
 * from shared preferences when the class first loads, with a built-in fallback. Most constants are
 * bare paths with no host, while a few are complete addresses, either fixed text or made by
 * prefixing ENDPOINT or HBENDPOINT. Loading the class calls getPackageName on App.context for the
 * loading-image address, so App.context must already be set. Two helpers substitute a default
 * address when the one given is empty.
 */
package com.calvaza.playticketbar.base.constant;

import android.content.Context;
import android.text.TextUtils;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;

public class HttpUrls{

    /**
     * Evaluated once at class load under the key "SERVEURL". The field is not final, so code may
     * reassign it, but PRAISE_ACTIVE is a final copy built from the value held at load time and
     * keeps that host even if ENDPOINT is later reassigned.
     */
    public static String ENDPOINT = SharedPreferencesUtils.getString(App.context,"SERVEURL","http://api.sample-app.example/");



    /**
     * Writes the built-in default back under the same key. ENDPOINT is not reassigned here, so the
     * running process keeps the value it already loaded, and the saved default is read only when
     * the class is loaded again.
     */
    public static void fistServe(Context mContext){
        SharedPreferencesUtils.saveString(mContext,"SERVEURL","http://api.sample-app.example/");
    }

    /*头像或者分享图片*/
    public static String shareThumbnailImg(String img){

        // Falls back to the fixed logo address when img is null or empty, since TextUtils.isEmpty
        // treats both alike: shareThumbnailImg(null) and shareThumbnailImg("") give the default,
        // while "a.png" is returned unchanged. A string of spaces is not empty and passes through
        // as is.
        String defaultImg = "http://files-test.sample-app.example/wqb/logo/512.png";
        if (!TextUtils.isEmpty(img)){
            defaultImg = img;
        }
        return defaultImg;
    }

    /*网页地址*/

    public static String webViewUrl(String url){
        // Same fallback rule as shareThumbnailImg: a null or empty url yields the fixed default
        // page, and any other string, even whitespace, is returned unchanged.
        String defaultImg = "https://www.baidu.com/";
        if (!TextUtils.isEmpty(url)){
            defaultImg = url;
        }
        return defaultImg;
    }



    /**
     * A compile-time constant, so every red-packet address built from it below is a fixed complete
     * address that does not follow ENDPOINT when the stored server address changes.
     */
    public static final String HBENDPOINT = "http://hb.sample-app.example/";

    public static final String JIAJIA = "http://192.168.2.11:8080/";

    public static final String JIAJIAB = "http://192.168.0.174:8080/";


    //分享
    public static final String SHAREURL = "http://www.sample-site.example/site/website/index.html";

    //直接登录
    public static final String LOGINURL = "wqb/users/login";

    //注册提交信息
    public static final String REGISTERCOMMIT = "wqb/users/register";

    /*loading加载动画*/
    public final static String LOADINGGIF = "res://" + App.context.getPackageName() + "/2130837504";

    /*恢复初始密码*/
    public final static String FORGETPASS = "wqb/users/updatePwd";
    //获取验证码
    public final static String TESTGETCODE = "wqb/users/pollCode";

    /*产业*/
    public static final String INDUSTRY = "wqb/industry/menus";

    //提交修改后的信息
    public final static String INFORMATIONSUSER = "wqb/users/editSet";


    /*置顶图片的轮播接口*/
    public final static String TOP_PICTURE = "wqb/system/getSysAdvertiseList";


    /*普通用户信息查询*/

    public static final String GETINFORMATIONSUSER = "wqb/users/userDetail";
    /*服务   发起编辑接口*/
    public static final String INFORMATIONS = "wqb/users/edit";
    /*修改手机号*/
    public static final String EDITPHONE = "wqb/users/changePhone";

    /*添加邀请码*/
    public final static String ADDINVITATIONCODE = "wqb/mine/addInvitationCode";
    /**
     * Uses the wqb/user segment, which is a different path from the wqb/users segment used by the
     * login and account paths above, so the two are not interchangeable.
     */
    public final static String GETMESRECEIVE = "wqb/user/getMesReceive";
    //个人主页
    public final static String USERHOME = "wqb/mine/mineMainPage";
    //隐私页/对外公开的朋友圈
    public final static String QUERYPRIVACY = "wqb/user/queryPrivacy";

    //提交修改信息
    public final static String UPDATEPRIVACY = "wqb/user/updatePrivacy";

    //拒绝对方的对外公开接口
    public final static String UPDATEMESRECEIVE = "wqb/user/updateMesReceive";

    /*我的动态*/
    public final static String MYDYNAMIC = "wqb/mine/queryMineDynamic";

    /*个人中心顶部  */
    public final static String MYDETAILS = "wqb/mine/detail";

    /*账户明细*/
    public final static String RETRIEVEACCOUNTDETAILBYLD = "wqb/mine/retrieveAccountDetailById";


    /*退出接口*/
    public static final String LOGINOUT = "wqb/users/exit";
    /*添加设置支付密码*/
    public static final String SECRETPWD = "wqb/users/setUserSecretPwd";

    /*第一次设置支付密码接口*/
    public static final String FISTBINDPLAYPASSWORD = "wqb/users/indentityCardInfo";

    /*关注*/
    public static final String FOLLOW = "wqb/users/follow";
    /*访客列表*/
    public static final String RETRIEVEGUESTLIST = "wqb/mine/retrieveGuestList";

    /*编辑个人介绍接口*/
    public static final String EDITMYINTRODUCE = "wqb/users/editMyIntroduce";

    /*获取后台关注的行业信息接口*/
    public static final String AREA = "account/followerlist";

    public static final String UPLOADAUTH = "wqb/mine/retrieveAccountDetails";
    /*上传认证图片*/

    public static final String UPLOADAUTHIMG = "wqb/mine/uploadAuthImg";

    /*用户认证*/
    public static final String GETAUTHIMG = "wqb/mine/getAuthImgWithUserInfo";

    //举报原因列表接口

    public static final String REPORTREASONSLIST = "wqb/system/reportReason";

    //提交举报

    public static final String SUBMITTHEREPORT = "wqb/system/userReport";

    //意见反馈

    public static final String FEEDBACK = "wqb/system/feedBack";

    //版本介绍

    public static final String VERSIONINTRO = "wqb/system/versionIntro";

    //版本检查

    public static final String VERSIONCHECK = "wqb/users/versionCheck";

    /*版本下载地址*/
    public static final String VERSIONUPDATR = "http://qiniu-app-cdn.pgyer.com/62f61ec6f3a971bde920d52a05075f96.apk?e=1477654881&attname=wqb-1.0.1-beta-20161028.apk&token=YOUR_DOWNLOAD_TOKEN/";


    /*活动-上新*/
    public static final String HAIR_ACTIVE = "wqb/trends/addActive";

    /*活动-查询活动列表*/

    public static final String QUERY_ACTIVE = "wqb/trends/queryActive";

    /*活动-删除动态*/
    public static final String DELETE_ACTIVE = "wqb/trends/updateActive";

    //活动-活动转发

    public static final String SHARE_ACTIVE = "wqb/trends/activeShare";

    /*活动-发表活动评论*/
    public static final String COMMENT_ACTIVE = "wqb/trends/addComment";


    /*活动取消赞*/
    public static final String CANCELPRAISE_ACTIVE = "wqb/trends/cancelPraise";


    /*活动-查询活动评论列表*/
    public static final String QUERY_COMMENT = "wqb/trends/queryComment";

    /*活动-查询活动点赞列表*/
    public static final String QUERY_PRAISE = "wqb/trends/queryPraise";

    /*活动-查询活动转发列表*/
    public static final String QUERY_SHARE = "wqb/trends/queryShare";

    //活动-点赞活动
    public static final String PRAISE_ACTIVE = ENDPOINT + "wqb/trends/praise";

    /*活动-删除评论*/
    public static final String DELETE_COMMENT = "wqb/trends/updateComment";

    //查询群信息

    public static final String GROUP_CHAT_DETAIL = "wqb/group/groupDetail";

    //查询群功能入口信息

    public static final String GROUP_GROUPMENU = "wqb/group/groupMenu";

    //群公告编辑

    public static final String GROUP_EDIT = "wqb/group/edit";

    //上传文件

    public static final String GROUP_UPLOADfILE = "wqb/group/uploadChatFile";

    //群分享功能

    public static final String GROUP_SHAREGROUP = "wqb/group/shareGroup";

    //群管理列表

    public static final String GROUP_MANAGER = "wqb/group/manageGroup";

    //群主转让

    public static final String TRANSFER_GROUP_MANAGER = "wqb/group/chanagGroupManager";

    //群添加成员

    public static final String GROUP_ADD_MEMBER = "wqb/group/addGroupMembers";

    //群踢出成员

    public static final String GROUP_DELETE_MEMBER = "wqb/group/deleteGroupUser";

    //退群

    public static final String GROUP_EXIT = "wqb/group/quitGroup";

    //初始化群管理

    public static final String GROUP_MANAGER_INIT = "wqb/group/initManageGroup";

    //向服务器注册用户

    public static final String INIT_GROUP_USER = "wqb/group/initGroupUser";
    /*同步好友*/
    public static final String MASK_FRIENDS = "wqb/friends/update";
    /*通过id获取用户信息*/
    public static final String GET_USERINFO_BY_ID = "wqb/user/profile";

    /*发送红包*/
    public static final String SEND_RED_PACKET = HBENDPOINT + "wqb/red_packets/send";
    /*红包领取*/
    public static final String GET_RED_PACKET = HBENDPOINT + "wqb/red_packets/receive";

    /*我的邀请列表*/
    public static final String MYINVITATION = "wqb/mine/retrieveMyInvitationList";

    //活动列表

    public static final String MYACTIVELIST = "wqb/mine/retrieveMyActivitiesList";

    //需求列表

    public static final String MYDEMAND = "wqb/mine/retrieveMyDemandsList";

    //收藏列表

    public final static String MYCOLLECTIONLIST = "wqb/mine/retrieveMyCollectionList";

    /**
     * Like the other bare paths, none of the wqb/mine paths here starts with a slash, which
     * matches ENDPOINT's default value ending in one; the host joined to them needs that trailing
     * slash or the two parts run together.
     */
    public final static String MYJOINDYNAMIC = "wqb/mine/queryMineJoin";

    public final static String DELETEMYCOLLECTIONLIST = "wqb/mine/collection/remove";

    public final static String BUSINESSCARD = "wqb/mine/retrieveBusinessCard";

    /**
     * The add, delete and edit paths for exper differ only in their last segment under
     * wqb/mine/exper.
     */
    public final static String EXPERADD = "wqb/mine/exper/add";

    public final static String EXPERDEL = "wqb/mine/exper/del";

    public final static String EXPEREDIT = "wqb/mine/exper/edit";


    /*邀请好友*/
    public final static String INVITEFRIENDS = "wqb/mine/retrieveMyInvitationRewards";

    /*参加活动动态*/

    public final static String QUERY_MINE_ACTIVE = "wqb/trends/queryUserActive";

    /**
     * Sits under wqb/system with the advertise, report and feedback paths above.
     */
    public final static String QUERYHOMEADVER = "wqb/system/queryhomeAdvertise";

    /**
     * The five search paths from here share the wqb/search prefix and differ only in the last
     * segment; ALL_HOMEPAGE_SEARCH further down uses the same prefix.
     */
    public final static String FIND_SEARCH_USER = "wqb/search/searchUser";

    public final static String FIND_SEARCH_MORE_DYNAMIC = "wqb/search/searchDynamic";

    public final static String FIND_SEARCH_HERD = "wqb/search/searchGroup";

    public final static String FIND_SEARCH_EVENT = "wqb/search/searchEvent";

    public final static String FIND_SEARCH_DEMAND = "wqb/search/searchDemand";

    /**
     * The update, apply and detail paths under wqb/trends share the prefix of the activity paths
     * above but are separate constants, so changing one does not change the others.
     */
    public final static String FIND_UPDATAEVENT = "wqb/trends/updateEvent";

    public final static String FIND_UPDATADEMAND = "wqb/trends/updateDemand";

    /**
     * The wqb/group paths here sit next to the group-chat paths above but are separate constants.
     */
    public final static String FIND_HERD_GRID = "wqb/group/classList";

    public final static String FIND_ADDGROUPAPPLY = "wqb/group/addGroupApply";

    public final static String FIND_GROUPDETAIL = "wqb/group/groupInfo";

    public final static String FIND_ADDEVENTAPPLY = "wqb/trends/addEventApply";

    public final static String FIND_EVENTAPPLYLIST = "wqb/trends/queryEventApply";

    public final static String FIND_DETAIL = "wqb/trends/queryDetail";


    /**
     * The three detail-list paths differ only in their last segment under wqb/trends.
     */
    public final static String FIND_EVENTDETAIL_SHARELIST = "wqb/trends/queryAllShare";

    public final static String FIND_EVENTDETAIL_PRAISELIST = "wqb/trends/queryAllPraise";

    public final static String FIND_EVENTDETAIL_COMMENTLIST = "wqb/trends/queryAllComment";

    /**
     * Both follow-list paths use the wqb/userFollow prefix, a different segment from wqb/users.
     */
    public final static String QUERY_FOLLOW_INDUSTRY = "wqb/userFollow/userFollowList";
    public final static String CANCEL_FOLLOW_INDUSTRY = "wqb/userFollow/updateUserFollow";

    //访问websocket前请求地址
    public final static String GET_CHAT_SERVER = "wqb/users/wsPrepareUrl";

    /**
     * A bare path under wqb/users, unlike the red-packet addresses below, which carry their own
     * host.
     */
    public final static String GET_MY_BALANCE = "wqb/users/searchCharge";

    /**
     * The order and pay paths sit under the separate wqb/order and wqb/pay prefixes.
     */
    public final static String CREATEORDER = "wqb/order/createOrder";


    public final static String PLAYALIPAY = "wqb/pay/alipay";


    //充值申请

    public final static String CREATERECHSARGEORDEWR = "wqb/order/createRechargeOrder";

    //提现申请初始化表单

    public final static String INITADDUSERWITHDRAW = "wqb/userWithdraw/initAddUserWithdraw";

    //提现申请

    public final static String ADDWITHDRAW = "wqb/userWithdraw/add";

    //银行卡列表

    public final static String BANKLIST = "wqb/bankCard/bankList";

    //解绑银行卡

    public final static String DELBANKVCARD = "wqb/bankCard/delBankCard";

    //保存银行卡

    public final static String SAVEBANKCARD = "wqb/bankCard/saveBankCard";

    //绑定接口

    public final static String BINDINGBANKCARD = "wqb/bankCard/bindingBankCard";

    //查询已经绑定的银行卡

    public final static String QUERYBANKCARD = "wqb/bankCard/queryBankCard";

    //修改卡号
    public final static String MODIFIYCARDNO = "wqb/bankCard/modifiyCardNo";

    /**
     * The last bare path in this class; every constant after it is a complete address built from
     * HBENDPOINT.
     */
    public final static String ALL_HOMEPAGE_SEARCH = "wqb/search/homePageSearch";

//红包

    public final static String RED_PACKET_SEND = HBENDPOINT + "wqb/red_packets/sendRedAll";

    /**
     * Built from HBENDPOINT at compile time, like RED_PACKET_SEND, so it is a complete address on
     * that host.
     */
    public final static String RED_PACKET_RECEIVED = HBENDPOINT + "wqb/red_packets/selfRevicedatil";

    public final static String RED_PACKET_DETAIl = HBENDPOINT + "wqb/red_packets/recivedatil";

    public final static String REDDTAIL = HBENDPOINT + "wqb/red_packets/reddtail";

    /**
     * Like the other red-packet addresses, this points at HBENDPOINT's host rather than at
     * ENDPOINT.
     */
    public final static String RED_PACKET_STATUS = HBENDPOINT + "wqb/red_packets/getStatus";

}
