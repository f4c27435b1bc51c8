/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds an
 * implementation whose methods turn their map arguments into request headers, query strings, form
 * fields or multipart parts. Most methods return an RxJava 1 Observable, which sends its request
 * only when subscribed; the multipart uploads return a Call, which the caller runs with execute or
 * enqueue. Each response is decoded into a BaseEntity around the type declared for that endpoint.
 * Paths resolve against the base URL of the Retrofit instance, except where they come from
 * HttpUrls constants or from a caller-supplied @Url.
 */
package com.calvaza.playticketbar.base.api;

import com.calvaza.playticketbar.base.constant.HttpUrls;

import com.google.gson.JsonObject;
import com.calvaza.playticketbar.advertisement.bean.AdvertisementBean;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.bean.VersionResult;
import com.calvaza.playticketbar.contact.bean.CreateGroupEntity;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.bean.FestivalBean;
import com.calvaza.playticketbar.contact.bean.GroupBean;
import com.calvaza.playticketbar.contact.bean.GroupMemberBean;
import com.calvaza.playticketbar.contact.bean.HandAddCmDetailsBean;
import com.calvaza.playticketbar.contact.bean.ImportContactBean;
import com.calvaza.playticketbar.contact.bean.MainRecordBean;
import com.calvaza.playticketbar.contact.bean.MyCardBean;
import com.calvaza.playticketbar.contact.bean.NewFriendBean;
import com.calvaza.playticketbar.contact.bean.ShieldBean;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.find.bean.EventApplyBean;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;
import com.calvaza.playticketbar.find.bean.GroupInfoBean;
import com.calvaza.playticketbar.find.bean.HerdTypeBeban;
import com.calvaza.playticketbar.find.bean.Imager;
import com.calvaza.playticketbar.find.bean.MyActiveBean;
import com.calvaza.playticketbar.find.bean.SearchAllResutl;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.bean.IndustryEntity;
import com.calvaza.playticketbar.home.bean.MineDynamicEntity;
import com.calvaza.playticketbar.home.bean.PraiseEntity;
import com.calvaza.playticketbar.home.bean.ShareEntity;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.message.bean.GroupChatDetailEntity;
import com.calvaza.playticketbar.message.bean.GroupChatQrCodeBean;
import com.calvaza.playticketbar.message.bean.GroupDetail;
import com.calvaza.playticketbar.message.bean.GroupManagerEntity;
import com.calvaza.playticketbar.message.bean.GroupMenu;
import com.calvaza.playticketbar.message.bean.GroupUser;
import com.calvaza.playticketbar.message.bean.ImageBean;
import com.calvaza.playticketbar.message.bean.RedDetailsBean;
import com.calvaza.playticketbar.message.bean.RedRecordsBean;
import com.calvaza.playticketbar.message.bean.RedRecordsBean2;
import com.calvaza.playticketbar.message.bean.SendRedPacketResult;
import com.calvaza.playticketbar.message.chat.bean.SingleUser;
import com.calvaza.playticketbar.personal.bean.AccountDetailVO;
import com.calvaza.playticketbar.personal.bean.AddUserWithdrawBean;
import com.calvaza.playticketbar.personal.bean.AuthImg;
import com.calvaza.playticketbar.personal.bean.BankCard;
import com.calvaza.playticketbar.personal.bean.BankFistBind;
import com.calvaza.playticketbar.personal.bean.BankListSelectBean;
import com.calvaza.playticketbar.personal.bean.BankTypeBean;
import com.calvaza.playticketbar.personal.bean.BusinessCard;
import com.calvaza.playticketbar.personal.bean.CallerBean;
import com.calvaza.playticketbar.personal.bean.CardNo;
import com.calvaza.playticketbar.personal.bean.EducationExperience;
import com.calvaza.playticketbar.personal.bean.GetMesReceiveBean;
import com.calvaza.playticketbar.personal.bean.InvitationRecords;
import com.calvaza.playticketbar.personal.bean.InvitationVO;
import com.calvaza.playticketbar.personal.bean.MyCollectionBean;
import com.calvaza.playticketbar.personal.bean.MydemandBean;
import com.calvaza.playticketbar.personal.bean.OrderDetailVO;
import com.calvaza.playticketbar.personal.bean.PlayYeanMoneyBean;
import com.calvaza.playticketbar.personal.bean.UserDetailBean;
import com.calvaza.playticketbar.personal.bean.UserHomeBean;
import com.calvaza.playticketbar.personal.bean.WorkExperience;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiManagerService {

    /**
     * Headers and query parameters arrive as separate maps. Retrofit throws
     * IllegalArgumentException when it builds the request if either map is null or holds a null
     * key or value, so callers leave absent entries out rather than store null. An empty map
     * simply adds nothing.
     */
    @GET("wqb/users/versionCheck")
    Observable<BaseEntity<VersionResult>> VersionCheck(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);

    /**
     * Shares the version-check header and query shape but decodes the body as a bare string inside
     * BaseEntity, so any formatting is left to the caller.
     */
    @GET("wqb/system/versionIntro")
    Observable<BaseEntity<String>> versionIntro(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);

    /**
     * This is the only method with no header map. Its path lacks the wqb/ prefix, so it resolves
     * directly under the base URL. The body decodes to a plain list of strings.
     */
    @GET("account/followerlist")
    Observable<BaseEntity<List<String>>> AreaRequest(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("wqb/users/register")
    Observable<BaseEntity<UserLoginBean>> registerRequest(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> map2);

    @FormUrlEncoded
    @POST("wqb/users/edit")
    Observable<BaseEntity<UserLoginBean>> InformationCommitRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/users/login")
    Observable<BaseEntity<UserLoginBean>> loginRequest(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> map2);

    /**
     * Logout returns only a string payload, so any local session data has to be cleared by the
     * caller after the Observable completes.
     */
    @FormUrlEncoded
    @POST("wqb/users/exit")
    Observable<BaseEntity<String>> loginOutRequest(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> map2);

    @FormUrlEncoded
    @POST("wqb/users/updatePwd")
    Observable<BaseEntity<String>> forgetPasswordRequest(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> map2);

    /**
     * Takes no query or form data, so the server can tell whose details to return only from what
     * the header map carries.
     */
    @GET("wqb/users/userDetail")
    Observable<BaseEntity<UserLoginBean>> getInformationRequest(@HeaderMap Map<String, String> headerMap);

    /**
     * Sent as a GET, so the query map values appear in the URL itself rather than in a body.
     */
    @GET("wqb/users/pollCode")
    Observable<BaseEntity<String>> authCodeRequest(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("wqb/users/setUserSecretPwd")
    Observable<BaseEntity<UserLoginBean>> secretPwdRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/users/editSet")
    Observable<BaseEntity<UserLoginBean>> editInformationRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @Multipart
    @POST
    Call<BaseEntity<UserLoginBean>> uploadFileeditInformationRequest(@Url String url, @HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> fileParams, @Part List<MultipartBody.Part> files);

    /**
     * Posts identity card data as form fields and decodes only a string reply.
     */
    @FormUrlEncoded
    @POST("wqb/users/indentityCardInfo")
    Observable<BaseEntity<String>> payToResetThePassword(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/users/changePhone")
    Observable<BaseEntity<UserLoginBean>> editPhoneRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/users/follow")
    Observable<BaseEntity<String>> followRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/invite/update")
    Observable<BaseEntity<String>> inviteFriends(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Unlike the other invite and friend posts, this one decodes a list of ImportContactBean, so
     * the reply carries one entry per imported contact.
     */
    @FormUrlEncoded
    @POST("wqb/invite/add")
    Observable<BaseEntity<List<ImportContactBean>>> importContact(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/mine/detail")
    Observable<BaseEntity<UserDetailBean>> userDetailsDataRequest(@HeaderMap Map<String, String> headerMap2, @QueryMap Map<String, String> queryMap);

    @GET("wqb/user/getMesReceive")
    Observable<BaseEntity<GetMesReceiveBean>> getMesReceive(@HeaderMap Map<String, String> headerMap2);

    @FormUrlEncoded
    @POST("wqb/user/updateMesReceive")
    Observable<BaseEntity<String>> updateMesReceive(@HeaderMap Map<String, String> headerMap2, @FieldMap Map<String, String> fieldMap);

    /**
     * Privacy settings are read with a query map and decode into a SortContactBean list, the same
     * element type as the friend list at 283.
     */
    @GET("wqb/user/queryPrivacy")
    Observable<BaseEntity<List<SortContactBean>>> queryPrivacy(@HeaderMap Map<String, String> headerMap2, @QueryMap Map<String, String> queryMap);

    @GET("wqb/mine/retrieveMyDemandsList")
    Observable<BaseEntity<MydemandBean>> retrieveMyDemandList(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/mine/retrieveMyInvitationList")
    Observable<BaseEntity<InvitationVO>> retrieveMyInvitationListRequest(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/mine/retrieveMyCollectionList")
    Observable<BaseEntity<List<MyCollectionBean>>> retrieveMyCollectionList(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/mine/retrieveMyActivitiesList")
    Observable<BaseEntity<MyActiveBean>> retrieveMyActivitiesList(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/mine/retrieveGuestList")
    Observable<BaseEntity<CallerBean>> retrieveGuestListRequest(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/mine/retrieveBusinessCard")
    Observable<BaseEntity<BusinessCard>> retrieveBusinessCardRequest(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/mine/retrieveAccountDetails")
    Observable<BaseEntity<AccountDetailVO>> retrieveAccountDetailsRequest(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/mine/retrieveAccountDetailById")
    Observable<BaseEntity<OrderDetailVO>> retrieveAccountDetailById(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * The field map values are Objects, which Retrofit turns into strings with toString before
     * form-encoding. The result is typed as org.json's JSONObject, not the Gson JsonObject used by
     * the feedback and report calls below, so callers read it through org.json methods.
     */
    @FormUrlEncoded
    @POST("wqb/mine/uploadAuthImg")
    Observable<BaseEntity<JSONObject>> uploadAuthImgRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Takes headers only and decodes both the auth image data and user info into one AuthImg.
     */
    @GET("wqb/mine/getAuthImgWithUserInfo")
    Observable<BaseEntity<AuthImg>> getAuthImgWithUserInfoRequest(@HeaderMap Map<String, String> headerMap2);

    /**
     * Feedback, reporting and the report reason list all decode into Gson's JsonObject. The caller
     * reads the fields by name instead of receiving a typed bean.
     */
    @FormUrlEncoded
    @POST("wqb/system/feedBack")
    Observable<BaseEntity<JsonObject>> feedBackRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/system/userReport")
    Observable<BaseEntity<JsonObject>> subitmReportRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/system/reportReason")
    Observable<BaseEntity<JsonObject>> reportListRequest(@HeaderMap Map<String, String> headerMap);

    /**
     * The education and job add/edit/delete methods at 241–249 post to the same wqb/mine/exper
     * paths. Only the fields sent tell the server which kind of experience is meant. The declared
     * result type, EducationExperience or WorkExperience, affects only how the reply is decoded.
     */
    @FormUrlEncoded
    @POST("wqb/mine/exper/add")
    Observable<BaseEntity<EducationExperience>> edutionAddRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/mine/exper/edit")
    Observable<BaseEntity<EducationExperience>> edutionEditRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/mine/exper/del")
    Observable<BaseEntity<String>> edutionDeleteRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/mine/collection/add")
    Observable<BaseEntity<String>> addCollection(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Adding a collection decodes to a string, while removal decodes to Object, so the converter
     * hands back whatever untyped structure it builds from the payload.
     */
    @FormUrlEncoded
    @POST("wqb/mine/collection/remove")
    Observable<BaseEntity<Object>> deleteMyCollectionList(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Posts to the same path as edutionAddRequest at 221, but decodes the reply as WorkExperience.
     */
    @FormUrlEncoded
    @POST("wqb/mine/exper/add")
    Observable<BaseEntity<WorkExperience>> jobAddRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/mine/exper/edit")
    Observable<BaseEntity<WorkExperience>> jobEditTRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/mine/exper/del")
    Observable<BaseEntity<String>> jobDeleteRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/users/editMyIntroduce")
    Observable<BaseEntity<UserLoginBean>> editMyIntroduceRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * The home page summary is fetched with headers only and decodes into a single UserHomeBean.
     */
    @GET("wqb/mine/mineMainPage")
    Observable<BaseEntity<UserHomeBean>> userHomeRequest(@HeaderMap Map<String, String> headerMap);

    /**
     * The system advertise list decodes into a list of Imager. The home advertisement at 617 is a
     * separate endpoint that yields one AdvertisementBean.
     */
    @GET("wqb/system/getSysAdvertiseList")
    Observable<BaseEntity<List<Imager>>> getLBimage(@HeaderMap Map<String, String> headerMap);

    /**
     * Dynamic queries take paging or filter values through the query map. The user-specific
     * variants at 378 and 620 decode into MineDynamicEntity instead of a list.
     */
    @GET("wqb/trends/queryActive")
    Observable<BaseEntity<List<DynamicEntity>>> queryDynamicRequest(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);

    @GET("wqb/userFollow/userFollowList")
    Observable<BaseEntity<List<IndustryEntity>>> queryFollowIndustry(@HeaderMap Map<String, String> headerMap);

    /**
     * Both userFollow posts return a string status, so any change to the followed-industry list
     * must be fetched again through queryFollowIndustry.
     */
    @FormUrlEncoded
    @POST("wqb/userFollow/updateUserFollow")
    Observable<BaseEntity<String>> cancelFolllowIndustry(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/userFollow/operate")
    Observable<BaseEntity<String>> setFans(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Friend applications and the invite list come from different paths but decode into the same
     * NewFriendBean list type.
     */
    @GET("wqb/friends/applyList")
    Observable<BaseEntity<List<NewFriendBean>>> getNewFriend(@HeaderMap Map<String, String> map);

    @GET("wqb/invite/list")
    Observable<BaseEntity<List<NewFriendBean>>> getContactInfo(@HeaderMap Map<String, String> map);

    @GET("wqb/friends/list")
    Observable<BaseEntity<List<SortContactBean>>> getFriends(@HeaderMap Map<String, String> headerMap);

    /**
     * Accepting, deleting and adding friend applications are three separate form posts, each
     * answered with a plain string.
     */
    @FormUrlEncoded
    @POST("wqb/friends/applyUpdate")
    Observable<BaseEntity<String>> dealFriends(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/friends/applyDelete")
    Observable<BaseEntity<String>> deleteAppply(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/friends/applyAdd")
    Observable<BaseEntity<String>> addFriends(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/mine/addInvitationCode")
    Observable<BaseEntity<String>> addInvitationCode(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    /**
     * Recharge orders and regular orders use different paths but both decode into
     * PlayYeanMoneyBean. The Alipay call at 310 returns its payload as a single string.
     */
    @FormUrlEncoded
    @POST("wqb/order/createRechargeOrder")
    Observable<BaseEntity<PlayYeanMoneyBean>> createRechargeOrder(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/order/createOrder")
    Observable<BaseEntity<PlayYeanMoneyBean>> getYeanPlayRequest(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/pay/alipay")
    Observable<BaseEntity<String>> playAlipayRequest(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    /**
     * Submitting a withdrawal decodes into AddUserWithdrawBean. The GET at 318 takes headers only
     * and returns the bank choices as BankListSelectBean.
     */
    @FormUrlEncoded
    @POST("wqb/userWithdraw/add")
    Observable<BaseEntity<AddUserWithdrawBean>> addUserWithdraw(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/userWithdraw/initAddUserWithdraw")
    Observable<BaseEntity<BankListSelectBean>> initAddUserWithdraw(@HeaderMap Map<String, String> map);

    /**
     * The customer add, update, batch add and delete calls are all form posts that return only a
     * string. The detail, list, birthday and holiday data come back through the GETs that follow.
     */
    @FormUrlEncoded
    @POST("wqb/customer/update")
    Observable<BaseEntity<String>> updateHandAddCustomer(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/customer/add")
    Observable<BaseEntity<String>> handAddCustomer(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/customer/batchAdd")
    Observable<BaseEntity<String>> importCustomer(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/customer/detail")
    Observable<BaseEntity<HandAddCmDetailsBean>> getHandAddCmDetalis(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("wqb/customer/delete")
    Observable<BaseEntity<String>> deleteCustomer(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/customer/list")
    Observable<BaseEntity<List<CustomerBean>>> customerList(@HeaderMap Map<String, String> headerMap2);

    @GET("wqb/customer/listByTime")
    Observable<BaseEntity<List<CustomerBean>>> getBirthdayCm(@HeaderMap Map<String, String> headerMap);

    @GET("wqb/customer/holiday")
    Observable<BaseEntity<List<FestivalBean>>> getFes(@HeaderMap Map<String, String> headerMap);

    /**
     * This is the only method whose header map holds Object values. Retrofit converts each header
     * and query value to a string with toString, so a numeric page of 2 is sent as "2"; null
     * values are still rejected.
     */
    @GET("wqb/customer/carelist")
    Observable<BaseEntity<List<MainRecordBean>>> getMainRecord(@HeaderMap Map<String, Object> map, @QueryMap Map<String, Object> queryMap);

    @FormUrlEncoded
    @POST("wqb/customer/careDelete")
    Observable<BaseEntity<String>> deleteRecord(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/customer/careAdd")
    Observable<BaseEntity<String>> addCmCare(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    /**
     * Reads the friend auth or shield state into ShieldBean. setShield at 367 and maskUser at 491
     * both write through the same wqb/friends/update path.
     */
    @GET("wqb/friends/queryAuth")
    Observable<BaseEntity<ShieldBean>> getShield(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("wqb/friends/delete")
    Observable<BaseEntity<String>> deleteFriend(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/friends/update")
    Observable<BaseEntity<String>> setShield(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    /**
     * The balance comes back as a Gson JsonObject, so the amount is read from the object by field
     * name.
     */
    @GET("wqb/users/searchCharge")
    Observable<BaseEntity<JsonObject>> getMyBalance(@HeaderMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("wqb/user/updatePrivacy")
    Observable<BaseEntity<String>> updatePrivacy(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/trends/queryUserActive")
    Observable<BaseEntity<MineDynamicEntity>> queryMineDynamicReequest(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);

    /**
     * The bank list, bank cards and invitation rewards are fetched with headers only. The bank
     * card calls then read, save, bind or delete single cards.
     */
    @GET("wqb/bankCard/bankList")
    Observable<BaseEntity<List<BankTypeBean>>> bankListRequest(@HeaderMap Map<String, String> headerMap);

    @GET("wqb/mine/retrieveMyInvitationRewards")
    Observable<BaseEntity<InvitationRecords>> inviteFriendReportRequest(@HeaderMap Map<String, String> headerMap);

    @GET("wqb/bankCard/queryBankCard")
    Observable<BaseEntity<List<BankCard>>> queryBankCardRequest(@HeaderMap Map<String, String> headerMap);

    @FormUrlEncoded
    @POST("wqb/bankCard/delBankCard")
    Observable<BaseEntity<String>> delteRequest(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Sent as a GET, so the card data in the query map travels in the URL instead of a form body.
     */
    @GET("wqb/bankCard/modifiyCardNo")
    Observable<BaseEntity<CardNo>> modifiyCardNo(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("wqb/bankCard/saveBankCard")
    Observable<BaseEntity<BankCard>> saveBankCard(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Card add, update and delete are form posts returning a string. getCardRList at 413 reads the
     * cards back as MyCardBean entries.
     */
    @FormUrlEncoded
    @POST("wqb/card/add")
    Observable<BaseEntity<String>> addCard(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/card/update")
    Observable<BaseEntity<String>> modifyCard(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/card/delete")
    Observable<BaseEntity<String>> deleteCard(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/card/list")
    Observable<BaseEntity<List<MyCardBean>>> getCardRList(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * Binding posts form fields and decodes into BankFistBind. Saving a card at 397 decodes into a
     * BankCard.
     */
    @FormUrlEncoded
    @POST("wqb/bankCard/bindingBankCard")
    Observable<BaseEntity<BankFistBind>> bindingBankCard(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @Multipart
    @POST
    Call<BaseEntity<String>> uploadFile(@Url String url, @HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> fileParams, @Part List<MultipartBody.Part> files);

    /**
     * Identical in signature and result type to uploadFile, so either can be used where a string
     * reply is expected.
     */
    @Multipart
    @POST
    Call<BaseEntity<String>> uploadFile3(@Url String url, @HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> fileParams, @Part List<MultipartBody.Part> files);

    /**
     * Decodes the upload reply as a list of ImageBean, one element per entry the server returns.
     */
    @Multipart
    @POST
    Call<BaseEntity<List<ImageBean>>> chatUploadFile(@Url String url, @HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> fileParams, @Part List<MultipartBody.Part> files);

    @Multipart
    @POST
    Call<BaseEntity<List<String>>> uploadFile2(@Url String url, @HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> fileParams, @Part List<MultipartBody.Part> files);

    /**
     * Group edits go through multipart so that images can be sent as parts alongside the text
     * fields. The reply decodes into GroupDetail.
     */
    @Multipart
    @POST
    Call<BaseEntity<GroupDetail>> editGroupChat(@Url String url, @HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> fileParams, @Part List<MultipartBody.Part> files);

    @FormUrlEncoded
    @POST("wqb/group/manageGroup")
    Observable<BaseEntity<String>> groupManager(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Group management is read as a GET with a query map into GroupManagerEntity, and written
     * through the form post at 440.
     */
    @GET("wqb/group/initManageGroup")
    Observable<BaseEntity<GroupManagerEntity>> initGroupManager(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * Posted as form fields even though it only initializes the group user view. The reply decodes
     * into GroupUser.
     */
    @FormUrlEncoded
    @POST("wqb/group/initGroupUser")
    Observable<BaseEntity<GroupUser>> initGroupUser(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/group/groupMenu")
    Observable<BaseEntity<GroupMenu>> getGroupMenu(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/group/list")
    Observable<BaseEntity<List<GroupBean>>> getGroups(@HeaderMap Map<String, String> headerMap);

    /**
     * Removing a member, transferring management, creating a group, adding members, applying and
     * quitting are separate form posts. Only group creation decodes into something richer than a
     * string, namely CreateGroupEntity.
     */
    @FormUrlEncoded
    @POST("wqb/group/deleteGroupUser")
    Observable<BaseEntity<String>> deleteGroupMember(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/group/chanagGroupManager")
    Observable<BaseEntity<String>> transferGroupser(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/group/add")
    Observable<BaseEntity<CreateGroupEntity>> createGChat(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/group/addGroupMembers")
    Observable<BaseEntity<String>> addGroupMember(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/group/addGroupApply")
    Observable<BaseEntity<String>> addGroupCommit(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("wqb/group/quitGroup")
    Observable<BaseEntity<String>> exitGroupChat(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    @GET("wqb/group/groupDetail")
    Observable<BaseEntity<GroupChatDetailEntity>> getGroupChatDetail(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * A POST whose reply decodes into GroupChatQrCodeBean, the data behind a group share code.
     */
    @FormUrlEncoded
    @POST("wqb/group/shareGroup")
    Observable<BaseEntity<GroupChatQrCodeBean>> getShareGroup(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * The chat server details come back as a Gson JsonObject, and the caller reads the fields from
     * it by name.
     */
    @GET("wqb/users/wsPrepareUrl")
    Observable<BaseEntity<JsonObject>> getChatServer(@HeaderMap Map<String, String> headerMap);

    /**
     * Shares the wqb/friends/update path with setShield at 367, but takes Object field values,
     * which are turned into strings with toString.
     */
    @FormUrlEncoded
    @POST("wqb/friends/update")
    Observable<BaseEntity<String>> maskUser(@HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    /**
     * Group categories decode into a list of HerdTypeBeban for display in the grid.
     */
    @GET("wqb/group/classList")
    Observable<BaseEntity<List<HerdTypeBeban>>> findHerdGrid(@HeaderMap Map<String, String> headerMap);

    @GET("wqb/user/profile")
    Observable<BaseEntity<SingleUser>> getUserInfoById(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/group/initAddGroupMembers")
    Observable<BaseEntity<GroupMemberBean>> getGroupMember(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * The path is an HttpUrls constant, which must be a compile-time constant to appear in an
     * annotation. Changing the constant moves every endpoint that uses it.
     */
    @GET(HttpUrls.RED_PACKET_STATUS)
    Observable<BaseEntity<String>> redPacketStatus(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * Red packet detail, status and claim are GETs whose parameters travel in the query map. Only
     * the detail call decodes into a structured bean.
     */
    @GET(HttpUrls.RED_PACKET_DETAIl)
    Observable<BaseEntity<RedDetailsBean>> loadRedPacketDetail(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET(HttpUrls.GET_RED_PACKET)
    Observable<BaseEntity<String>> getRedPacketMoney(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(HttpUrls.SEND_RED_PACKET)
    Observable<BaseEntity<SendRedPacketResult>> sendRedPacket(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * The sent-packet list decodes into RedRecordsBean, and the received list at 529 into
     * RedRecordsBean2. Both take their paging or filter values as form fields.
     */
    @FormUrlEncoded
    @POST(HttpUrls.RED_PACKET_SEND)
    Observable<BaseEntity<RedRecordsBean>> loadRedPacketSendList(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Publishing a dynamic is a form post answered with only a string, so the new entry has to be
     * fetched again to be shown.
     */
    @FormUrlEncoded
    @POST("wqb/trends/addActive")
    Observable<BaseEntity<String>> hairActiveRequest(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    /**
     * Like sendRedPacket, this call sends a ready-made JSON RequestBody with fixed JSON headers.
     * The reply decodes into OrderDetailVO, the same type as retrieveAccountDetailById.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(HttpUrls.REDDTAIL)
    Observable<BaseEntity<OrderDetailVO>> reddtail(@HeaderMap Map<String, String> map, @Body RequestBody body);

    @FormUrlEncoded
    @POST(HttpUrls.RED_PACKET_RECEIVED)
    Observable<BaseEntity<RedRecordsBean2>> loadRedPacketReceivedList(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

    /**
     * The share, praise and comment lists take Object query values, which are sent as their
     * toString form. Their element types match the queryAll variants at 608–614, which use
     * different paths.
     */
    @GET("wqb/trends/queryShare")
    Observable<BaseEntity<List<ShareEntity>>> queryShareReequest(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> map2);

    @GET("wqb/trends/queryPraise")
    Observable<BaseEntity<List<PraiseEntity>>> queryPraiseRequest(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> map2);

    @GET("wqb/trends/queryComment")
    Observable<BaseEntity<List<CommentEntity>>> queryCommentRequest(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> map2);

    /**
     * Adding a comment decodes the created CommentEntity. The update at 546 returns only a string,
     * and what it changes depends entirely on the fields sent.
     */
    @FormUrlEncoded
    @POST("wqb/trends/addComment")
    Observable<BaseEntity<CommentEntity>> commentActive(@HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("wqb/trends/updateComment")
    Observable<BaseEntity<String>> deleteComment(@HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("wqb/trends/activeShare")
    Observable<BaseEntity<String>> shareActive(@HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    /**
     * The praise path comes from the url argument rather than a fixed path, so the caller chooses
     * the endpoint. Cancelling a praise at 558 always uses wqb/trends/cancelPraise.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseEntity<String>> praiseActive(@Url String url, @HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("wqb/trends/cancelPraise")
    Observable<BaseEntity<String>> CancelpraiseActive(@HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    /**
     * Posts to wqb/trends/updateActive, so the deletion is carried out through an update whose
     * effect is decided by the fields sent.
     */
    @FormUrlEncoded
    @POST("wqb/trends/updateActive")
    Observable<BaseEntity<String>> deleteActive(@HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    /**
     * The people and group searches each decode into a single result bean.
     */
    @GET("wqb/search/searchUser")
    Observable<BaseEntity<FindSearchPeopleResult>> FindSearchUser(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/search/searchGroup")
    Observable<BaseEntity<FindSearchHerdResult>> FindSearchHerd(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * Event and demand searches decode into a Java array of FindActiveListResult rather than a
     * List. The converter builds the array directly from the JSON array.
     */
    @GET("wqb/search/searchEvent")
    Observable<BaseEntity<FindActiveListResult[]>> FindSearchActive(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/search/searchDemand")
    Observable<BaseEntity<FindActiveListResult[]>> FindSearchDemand(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/search/searchDynamic")
    Observable<BaseEntity<DynamicEntity[]>> FindSearchMoreDynamic(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * The combined home page search returns one SearchAllResutl instead of separate per-category
     * arrays.
     */
    @GET("wqb/search/homePageSearch")
    Observable<BaseEntity<SearchAllResutl>> Search_All(@HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("wqb/group/groupInfo")
    Observable<BaseEntity<GroupInfoBean>> FindGroupDetail(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> queryMap);

    /**
     * Demand and event updates take Object field values, form-encoded through toString, and return
     * only a string.
     */
    @FormUrlEncoded
    @POST("wqb/trends/updateDemand")
    Observable<BaseEntity<String>> UpdateDemand(@HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    @FormUrlEncoded
    @POST("wqb/trends/updateEvent")
    Observable<BaseEntity<String>> UpdateEvent(@HeaderMap Map<String, String> map, @FieldMap Map<String, Object> fieldMap);

    /**
     * Event applications decode into an array, while adding an application at 598 returns only a
     * string.
     */
    @GET("wqb/trends/queryEventApply")
    Observable<BaseEntity<EventApplyBean[]>> EventApplyList(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("wqb/trends/addEventApply")
    Observable<BaseEntity<String>> addEventApply(@HeaderMap Map<String, String> map, @FieldMap Map<String, String> fieldMap);

    /**
     * The detail of one item decodes into a single FindActiveListResult, the element type used by
     * the search arrays.
     */
    @GET("wqb/trends/queryDetail")
    Observable<BaseEntity<FindActiveListResult>> FindDetail(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> queryMap);

    /**
     * The industry menu decodes into a list of IndustryBean from login.bean, a different type from
     * the IndustryEntity list used for followed industries at 266.
     */
    @GET("wqb/industry/menus")
    Observable<BaseEntity<List<IndustryBean>>> IndustryRequest(@HeaderMap Map<String, String> headerMap);

    @GET("wqb/trends/queryAllPraise")
    Observable<BaseEntity<List<PraiseEntity>>> queryEventPraiseList(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> map2);

    @GET("wqb/trends/queryAllComment")
    Observable<BaseEntity<List<CommentEntity>>> queryEventCommentList(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> map2);

    @GET("wqb/trends/queryAllShare")
    Observable<BaseEntity<List<ShareEntity>>> queryEventShareList(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> map2);

    /**
     * Headers only; the home advertisement is a single AdvertisementBean rather than a list.
     */
    @GET("wqb/system/queryhomeAdvertise")
    Observable<BaseEntity<AdvertisementBean>> queryhomeAdvertise(@HeaderMap Map<String, String> map);

    /**
     * The user's own dynamics decode into MineDynamicEntity, like queryMineDynamicReequest at 378,
     * but come from the wqb/mine path.
     */
    @GET("wqb/mine/queryMineDynamic")
    Observable<BaseEntity<MineDynamicEntity>> queryMyDynamicList(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);

    /**
     * Dynamics the user joined come back as a plain DynamicEntity list, the same element type as
     * the general dynamic query at 263.
     */
    @GET("wqb/mine/queryMineJoin")
    Observable<BaseEntity<List<DynamicEntity>>> queryMyJoinDynamicList(@HeaderMap Map<String, String> map, @QueryMap Map<String, String> map2);
}
