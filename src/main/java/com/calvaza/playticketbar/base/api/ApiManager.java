/*
 * Builds one shared Retrofit service on top of an OkHttp client with a 50 MB disk cache and basic
 * logging, then exposes static methods that each forward to one ApiManagerService method. Most
 * methods pass the same parameter map to Sign.headerMap, or Sign.headerMap2 for Object-valued
 * maps, to build the headers, and send that map as the request parameters. Others forward a header
 * map the caller has already built. Results come back as RxJava Observables of BaseEntity, except
 * the multipart uploads, which return a Retrofit Call that the caller must execute or enqueue. All
 * static fields are created once when the class loads, and that step dereferences App.context, so
 * App.context must be set before this class is first touched.
 */
package com.calvaza.playticketbar.base.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.advertisement.bean.AdvertisementBean;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.bean.VersionResult;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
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

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 主要是用于请求网络
 */
public class ApiManager {
    /**
     * Base URL that Retrofit resolves every relative service path against;
     * Retrofit.Builder.baseUrl rejects a URL whose path does not end with a slash, so that rule
     * applies to HttpUrls.ENDPOINT.
     */
    private static final String ENDPOINT = HttpUrls.ENDPOINT;
    /**
     * Cache folder named WQBCache under the app's external cache dir; getExternalCacheDir() can
     * return null when external storage is unavailable, and File(null, name) then behaves like new
     * File(name), a path relative to the process working directory.
     */
    static File cacheFile = new File(App.context.getExternalCacheDir(), "WQBCache");
    /**
     * Disk cache capped at 1024 * 1024 * 50 = 52,428,800 bytes; OkHttp's cache evicts least
     * recently used entries once the stored size passes this limit.
     */
    static Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
    /**
     * Rewrites caching around connectivity: when offline, the request is forced to the cache, and
     * every response is restamped with a Cache-Control header chosen by the connection state at
     * the moment the response returns.
     */
    static Interceptor mInterceptor = new Interceptor() {


        // Connectivity is checked twice, before and after proceeding, so a network change during
        // the call can put the request and the response on different branches.
        @Override
        public Response intercept(Chain chain) throws IOException {

            // Start from the request exactly as built by Retrofit; it is replaced only in the
            // offline case.
            Request request = chain.request();

            // FORCE_CACHE means only-if-cached with an unlimited max-stale, so OkHttp answers from
            // the cache alone; when nothing usable is stored it returns a 504 response instead of
            // reaching the network.
            if (!NetWorkUtil.isNetWorkConnected(App.context)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            // Hands the request, rewritten or not, to the rest of the chain and blocks until a
            // response or an IOException comes back.
            Response response = chain.proceed(request);

            if (NetWorkUtil.isNetWorkConnected(App.context)) {
                //有网的时候统一配置
                int maxAge = 0;
                // max-age=0 marks a fresh online response as already stale, so a later online
                // request revalidates or refetches instead of reusing the stored copy.
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                //无网的时候统一配置
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }

            // The returned response carries the rewritten headers, and the cache and the caller
            // see those headers rather than the server's originals.
            return response;
        }
    };


    /**
     * Shared client for every call: logs request and response lines at BASIC level, retries failed
     * connections, allows 30 * 1000 = 30,000 ms (30 s) per read, and writes responses to the disk
     * cache above.
     */
    static OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .retryOnConnectionFailure(true)
            .readTimeout(30 * 1000, TimeUnit.MILLISECONDS).cache(cache)
            .build();

    /**
     * Gson turns JSON bodies into the BaseEntity types, and RxJavaCallAdapterFactory lets the
     * service methods return rx.Observable; with the plain create() factory the request runs on
     * whichever thread subscribes, so callers choose the schedulers.
     */
    private static final Retrofit sRetrofit = new Retrofit.Builder()
            .baseUrl(ENDPOINT)
            .client(mClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    /**
     * Proxy generated once by Retrofit from the annotations on ApiManagerService; every static
     * method below forwards to this one instance.
     */
    private static final ApiManagerService apiManager = sRetrofit.create(ApiManagerService.class);

    /**
     * 获取Imei
     *
     * @return imei
     */
    public static String getUid() {
        String DEVICE_ID;
        // Any exception falls through to the catch, for example a SecurityException when
        // READ_PHONE_STATE has not been granted, so the method never throws.
        try {
            // getSystemService returns Object, so the cast is needed before getDeviceId can be
            // called.
            TelephonyManager tm = (TelephonyManager) App.context.getSystemService(Context.TELEPHONY_SERVICE);
            DEVICE_ID = tm.getDeviceId();
            // A null or empty id becomes the literal four-letter string "null", so callers always
            // get a non-null value but cannot tell a missing id from a failed lookup.
            if (DEVICE_ID == null || DEVICE_ID.equals("")) {
                DEVICE_ID = "null";
            }
        } catch (Exception e) {
            // The fallback is the same text used for an empty id, keeping one sentinel value for
            // every failure.
            DEVICE_ID = "null";
        }
        return DEVICE_ID;
    }

    /**
     * 登录
     *
     * @param headerMap 请求头
     * @param params    请求参数
     * @return
     */

    public static Observable<BaseEntity<UserLoginBean>> loginRequest(Map<String, String> headerMap, Map<String, String> params) {
        // The header map is forwarded untouched, so the caller must have built and signed it
        // already; the same applies to every method in this class that takes its own header map.
        return apiManager.loginRequest(headerMap, params);
    }

    /**
     * Pass-through like loginRequest, with a plain String as the data payload instead of a user
     * bean.
     */
    public static Observable<BaseEntity<String>> authCodeRequest(Map<String, String> HeaderMap, Map<String, String> params) {
        return apiManager.authCodeRequest(HeaderMap, params);
    }

    /**
     * 注册接口
     *
     * @param headerMap
     * @param params
     * @return
     */
    public static Observable<BaseEntity<UserLoginBean>> registerRequest(Map<String, String> headerMap, Map<String, String> params) {
        return apiManager.registerRequest(headerMap, params);
    }

    /**
     * 忘记密码
     *
     * @param headerMap
     * @param params
     * @return
     */
    public static Observable<BaseEntity<String>> forgetPasswordRequest(Map<String, String> headerMap, Map<String, String> params) {
        return apiManager.forgetPasswordRequest(headerMap, params);
    }

    public static Observable<BaseEntity<String>> loginOutRequest() {
        // Nothing is sent as parameters: the signature is computed over one empty map, and a
        // separate empty map is passed as the fields.
        HashMap<String, String> map1 = new HashMap<>();
        HashMap<String, String> map2 = new HashMap<>();
        return apiManager.loginOutRequest(Sign.headerMap(map1), map2);
    }

    /**
     * 获取行业标签
     *
     * @return
     */
    public static Observable<BaseEntity<List<IndustryBean>>> IndustryRequest(Map<String, String> headerMap) {
        // Sends only the caller's headers and no parameters.
        return apiManager.IndustryRequest(headerMap);
    }


    public static Observable<BaseEntity<String>> followRequest(Map<String, String> headerMap, Map<String, String> params) {
        return apiManager.followRequest(headerMap, params);
    }

    public static Observable<BaseEntity<List<String>>> AreaRequest(Map<String, String> params) {
        // Only the parameter map is forwarded and no header map is passed, so this class adds no
        // signature to the request.
        return apiManager.AreaRequest(params);
    }

    public static Observable<BaseEntity<UserLoginBean>> InformationCommitRequest(Map<String, String> headerMap, Map<String, String> params) {
        return apiManager.InformationCommitRequest(headerMap, params);
    }

    public static Observable<BaseEntity<UserLoginBean>> editPhoneRequest(Map<String, String> headerMap, Map<String, String> params) {
        return apiManager.editPhoneRequest(headerMap, params);
    }

    public static Observable<BaseEntity<UserLoginBean>> getInformationRequest() {
        // No-argument calls sign an empty HashMap, so the signature covers no fields; the other
        // no-argument methods that build map1 follow the same pattern.
        HashMap<String, String> map1 = new HashMap<>();
        return apiManager.getInformationRequest(Sign.headerMap(map1));
    }


    public static Call<BaseEntity<UserLoginBean>> uploadFileeditInformationRequest(String url, Map<String, String> headMap,
                                                                                   Map<String, RequestBody> params,
                                                                                   List<MultipartBody.Part> parts) {
        // Multipart upload to the full url given by the caller; a Retrofit Call sends nothing
        // until execute() or enqueue() is called, and one Call can run only once.
        return apiManager.uploadFileeditInformationRequest(url, headMap, params, parts);
    }

    public static Observable<BaseEntity<UserLoginBean>> editInformationRequest(Map<String, String> params) {
        // Sign.headerMap runs now, but Retrofit reads the field map only when the request is built
        // at subscription, so a caller that changes params after this call would send fields that
        // no longer match the signed headers.
        return apiManager.editInformationRequest(Sign.headerMap(params), params);

    }

    public static Observable<BaseEntity<UserHomeBean>> userHomeRequest(@HeaderMap Map<String, String> params) {
        // The single map is forwarded as the header map and is not signed here, so it must already
        // hold whatever headers the server expects.
        return apiManager.userHomeRequest(params);
    }

    public static Observable<BaseEntity<UserDetailBean>> userDetailsDataRequest(Map<String, String> params) {
        // Same sign-then-send pattern as editInformationRequest; the result is a UserDetailBean
        // rather than the login bean.
        return apiManager.userDetailsDataRequest(Sign.headerMap(params), params);
    }


    public static Observable<BaseEntity<WorkExperience>> jobAddRequest(Map<String, String> headMap, Map<String, String> params) {
        // Caller-built headers again; the work-experience add and edit calls take a header map,
        // while edutionEditRequest below signs its own.
        return apiManager.jobAddRequest(headMap, params);
    }

    public static Observable<BaseEntity<EducationExperience>> edutionAddRequest(Map<String, String> headMap, Map<String, String> params) {
        return apiManager.edutionAddRequest(headMap, params);
    }

    public static Observable<BaseEntity<WorkExperience>> jobEditRequest(Map<String, String> headMap, Map<String, String> params) {
        // Forwards to the service method named jobEditTRequest, whose name differs from this
        // wrapper's.
        return apiManager.jobEditTRequest(headMap, params);
    }

    public static Observable<BaseEntity<EducationExperience>> edutionEditRequest(Map<String, String> params) {
        // Unlike jobEditRequest, this method builds the headers from params itself, so callers
        // pass only the field map.
        return apiManager.edutionEditRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<String>> jobDeleteRequest(Map<String, String> params) {
        return apiManager.jobDeleteRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<String>> edutionDeleteRequest(Map<String, String> params) {
        return apiManager.edutionDeleteRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<UserLoginBean>> editMyIntroduceRequest(Map<String, String> params) {
        return apiManager.editMyIntroduceRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<JsonObject>> feedBackRequest(Map<String, String> params) {
        return apiManager.feedBackRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<JsonObject>> reportListRequest() {
        HashMap<String, String> map1 = new HashMap<>();
        return apiManager.reportListRequest(Sign.headerMap(map1));
    }


    public static Observable<BaseEntity<JsonObject>> subitmReportRequest(Map<String, String> params) {
        return apiManager.subitmReportRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<InvitationRecords>> inviteFriendReportRequest() {
        HashMap<String, String> map1 = new HashMap<>();
        return apiManager.inviteFriendReportRequest(Sign.headerMap(map1));
    }


    public static Observable<BaseEntity<CallerBean>> retrieveGuestListReportRequest(Map<String, String> params) {
        // Forwards to the service method retrieveGuestListRequest; the wrapper's name adds
        // "Report".
        return apiManager.retrieveGuestListRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<BusinessCard>> retrieveBusinessCardRequest(Map<String, String> params) {
        return apiManager.retrieveBusinessCardRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<InvitationVO>> retrieveMyInvitationListRequest(Map<String, String> params) {
        return apiManager.retrieveMyInvitationListRequest(Sign.headerMap(params), params);
    }


    public static Observable<BaseEntity<MyActiveBean>> retrieveMyActivitiesList(Map<String, String> params) {
        return apiManager.retrieveMyActivitiesList(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<MydemandBean>> retrieveMyDemandList(Map<String, String> params) {
        return apiManager.retrieveMyDemandList(Sign.headerMap(params), params);
    }


    public static Observable<BaseEntity<MineDynamicEntity>> queryMineHairDynamicList(Map<String, String> params) {
        // Forwards to queryMyDynamicList and yields one MineDynamicEntity, whereas
        // queryMineJoinDynamicList below yields a List<DynamicEntity>.
        return apiManager.queryMyDynamicList(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<List<DynamicEntity>>> queryMineJoinDynamicList(Map<String, String> params) {
        return apiManager.queryMyJoinDynamicList(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<List<BankCard>>> queryBankCardRequest() {
        HashMap<String, String> map1 = new HashMap<>();
        return apiManager.queryBankCardRequest(Sign.headerMap(map1));
    }

    public static Observable<BaseEntity<String>> addInvitationCode(Map<String, String> params) {
        return apiManager.addInvitationCode(Sign.headerMap(params), params);
    }


    public static Observable<BaseEntity<AccountDetailVO>> retrieveAccountDetailsRequest(Map<String, String> params) {
        return apiManager.retrieveAccountDetailsRequest(Sign.headerMap(params), params);
    }


    public static Observable<BaseEntity<AuthImg>> getAuthImgWithUserInfoRequest() {
        HashMap<String, String> map1 = new HashMap<>();

        return apiManager.getAuthImgWithUserInfoRequest(Sign.headerMap(map1));
    }

    public static Observable<BaseEntity<JSONObject>> uploadAuthImgRequest(Map<String, String> params, Map<String, Object> params1) {
        // The signature is computed from params, but the body sent is params1, an Object-valued
        // map; the two maps are independent, so what is signed is not taken from what is sent.
        return apiManager.uploadAuthImgRequest(Sign.headerMap(params), params1);
    }

    public static Observable<BaseEntity<PlayYeanMoneyBean>> getYeanPlayRequest(Map<String, String> params) {
        return apiManager.getYeanPlayRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<String>> playAlipayRequest(Map<String, String> params) {
        return apiManager.playAlipayRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<List<MyCollectionBean>>> retrieveMyCollectionList(Map<String, String> params) {
        return apiManager.retrieveMyCollectionList(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<Object>> deleteMyCollectionList(Map<String, String> params) {
        // The data type is Object, so Gson builds generic values (maps, lists, strings or numbers)
        // and callers must cast or inspect the result themselves.
        return apiManager.deleteMyCollectionList(Sign.headerMap(params), params);
    }


    public static Observable<BaseEntity<PlayYeanMoneyBean>> createRechargeOrder(Map<String, String> params) {
        // Shares its result type, PlayYeanMoneyBean, with getYeanPlayRequest.
        return apiManager.createRechargeOrder(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<List<BankTypeBean>>> bankListRequest() {
        HashMap<String, String> map1 = new HashMap<>();
        return apiManager.bankListRequest(Sign.headerMap(map1));

    }

    public static Observable<BaseEntity<CardNo>> modifiyCardNo(Map<String, String> params) {
        return apiManager.modifiyCardNo(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<BankCard>> saveBankCard(Map<String, String> params) {
        return apiManager.saveBankCard(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<BankFistBind>> bindingBankCard(Map<String, String> params) {
        return apiManager.bindingBankCard(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<UserLoginBean>> secretPwdRequest(Map<String, String> params) {
        return apiManager.secretPwdRequest(Sign.headerMap(params), params);
    }


    public static Observable<BaseEntity<String>> delteRequest(Map<String, String> params) {
        return apiManager.delteRequest(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<List<SortContactBean>>> queryPrivacy(Map<String, String> params) {
        return apiManager.queryPrivacy(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<String>> updatePrivacy(Map<String, String> params) {
        return apiManager.updatePrivacy(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<GetMesReceiveBean>> getMesReceive() {
        HashMap<String, String> map1 = new HashMap<>();

        return apiManager.getMesReceive(Sign.headerMap(map1));
    }


    public static Observable<BaseEntity<String>> updateMesReceive(Map<String, String> params) {
        return apiManager.updateMesReceive(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<BankListSelectBean>> initAddUserWithdraw() {
        HashMap<String, String> map1 = new HashMap<>();
        return apiManager.initAddUserWithdraw(Sign.headerMap(map1));
    }

    public static Observable<BaseEntity<AddUserWithdrawBean>> addUserWithdraw(Map<String, String> params) {
        return apiManager.addUserWithdraw(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<OrderDetailVO>> retrieveAccountDetailById(Map<String, String> params) {

        return apiManager.retrieveAccountDetailById(Sign.headerMap(params), params);
    }

    public static Observable<BaseEntity<OrderDetailVO>> reddtail(Map<String, String> params) {

        // Unlike the form-style calls, params is serialized by App.getGson() into a JSON body sent
        // as application/json; charset=utf-8, and the headers come from Sign.headerMapNoType(null)
        // rather than from params; a map holding id=5 is sent as the body {"id":"5"}, since all
        // values are Strings.
        return apiManager.reddtail(Sign.headerMapNoType(null),
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        App.getGson().toJson(params)));
    }

    public static Observable<BaseEntity<AdvertisementBean>> queryhomeAdvertise() {
        HashMap<String, String> map1 = new HashMap<>();

        return apiManager.queryhomeAdvertise(Sign.headerMap(map1));
    }

    public static Observable<BaseEntity<String>> versionIntro(Map<String, String> map) {
        return apiManager.versionIntro(Sign.headerMap(map), map);
    }


    public static Observable<BaseEntity<String>> payToResetThePassword(Map<String, String> map) {
        return apiManager.payToResetThePassword(Sign.headerMap(map), map);
    }

    //获取轮播图图片
    public static Observable<BaseEntity<List<Imager>>> getLBimage() {
        HashMap<String, String> map1 = new HashMap<>();
        // Empty-map signing as in the other no-argument methods; the result is a list of Imager
        // beans.
        return apiManager.getLBimage(Sign.headerMap(map1));
    }

    //发现频道板块
    public static Observable<BaseEntity<List<HerdTypeBeban>>> findHerdrid() {
        HashMap<String, String> map1 = new HashMap<>();
        // Forwards to the service method findHerdGrid, whose name differs from this wrapper's.
        return apiManager.findHerdGrid(Sign.headerMap(map1));
    }

    //搜索 发现频道结果搜索
    public static Observable<BaseEntity<FindSearchPeopleResult>> SearchPeople(Map<String, String> map) {
        // Forwards to the service method FindSearchUser; the people results come back as one
        // FindSearchPeopleResult object.
        return apiManager.FindSearchUser(Sign.headerMap(map), map);
    }

    //搜索 发现群结果
    public static Observable<BaseEntity<FindSearchHerdResult>> SearchHerd(Map<String, String> map) {
        return apiManager.FindSearchHerd(Sign.headerMap(map), map);
    }

    //搜索 发现活动结果
    public static Observable<BaseEntity<FindActiveListResult[]>> FindSearchActive(Map<String, String> map) {
        // Gson fills a FindActiveListResult[] directly from a JSON array; this method and
        // FindSearchDemand return arrays rather than Lists of the same type.
        return apiManager.FindSearchActive(Sign.headerMap(map), map);
    }

    //搜索 发现需求结果
    public static Observable<BaseEntity<FindActiveListResult[]>> FindSearchDemand(Map<String, String> map) {
        return apiManager.FindSearchDemand(Sign.headerMap(map), map);
    }

    //获取群的信息
    public static Observable<BaseEntity<GroupInfoBean>> FindGroupDetail(Map<String, String> map) {
        return apiManager.FindGroupDetail(Sign.headerMap(map), map);
    }

    //获取活动详情信息
    public static Observable<BaseEntity<FindActiveListResult>> FindDetail(Map<String, String> map) {
        return apiManager.FindDetail(Sign.headerMap(map), map);
    }


    //发送申请入群
    public static Observable<BaseEntity<String>> addGroupApply(@HeaderMap Map<String, String> map
    ) {
        // The map is both signed and sent as the parameters, and the call goes to the service
        // method addGroupCommit.
        return apiManager.addGroupCommit(Sign.headerMap(map), map);
    }

    //发送活动申请
    public static Observable<BaseEntity<String>> addEventApply(@HeaderMap Map<String, String> map
    ) {
        return apiManager.addEventApply(Sign.headerMap(map), map);
    }

    //活动申请列表
    public static Observable<BaseEntity<EventApplyBean[]>> EventApplyList(@HeaderMap Map<String, String> map
    ) {
        // Result is an EventApplyBean[] array rather than a List, filled by Gson from the JSON
        // array in the data field.
        return apiManager.EventApplyList(Sign.headerMap(map), map);
    }

    public static Observable<BaseEntity<VersionResult>> VersionCheck(Map<String, String> map) {
        return apiManager.VersionCheck(Sign.headerMap(map), map);
    }

    //修改需求
    public static Observable<BaseEntity<String>> UpdateDemand(@HeaderMap Map<String, Object> map) {
        // Sign.headerMap2 is the Object-valued counterpart of headerMap; each Map<String, Object>
        // method here that signs its own request uses it, while getMainRecord takes headers from
        // the caller.
        return apiManager.UpdateDemand(Sign.headerMap2(map), map);
    }

    //修改活动
    public static Observable<BaseEntity<String>> UpdateEvent(@HeaderMap Map<String, Object> map) {
        return apiManager.UpdateEvent(Sign.headerMap2(map), map);
    }

    //搜索所有
    public static Observable<BaseEntity<SearchAllResutl>> SearchAll(@HeaderMap Map<String, String> map
    ) {
        // Forwards to the service method Search_All; one SearchAllResutl object carries the
        // combined results.
        return apiManager.Search_All(Sign.headerMap(map), map);
    }

    //发现界面更多动态。
    public static Observable<BaseEntity<DynamicEntity[]>> FindSearchDynamic(Map<String, String> map) {
        // Forwards to FindSearchMoreDynamic and returns a DynamicEntity[] array, unlike
        // queryDynamicRquest below, which returns a List.
        return apiManager.FindSearchMoreDynamic(Sign.headerMap(map), map);
    }

    //查询点赞列表
    public static Observable<BaseEntity<List<PraiseEntity>>> queryEventPraiseListRequst(Map<String, Object> params) {
        // The three event list queries here hit different service methods from queryPraiseRequst,
        // queryCommentRequst and queryShareRequest further down, but return the same entity types.
        return apiManager.queryEventPraiseList(Sign.headerMap2(params), params);
    }

    //查询评论列表
    public static Observable<BaseEntity<List<CommentEntity>>> queryEventCommentListRequst(Map<String, Object> params) {
        return apiManager.queryEventCommentList(Sign.headerMap2(params), params);
    }

    //查询转发列表
    public static Observable<BaseEntity<List<ShareEntity>>> queryEventShareListRequst(Map<String, Object> params) {
        return apiManager.queryEventShareList(Sign.headerMap2(params), params);
    }
    /******end 查询评论 点赞 转发列表******/




    /******begin 通讯录******/
    /**
     * 导入通讯录
     *
     * @param header
     * @param params
     * @return
     */
    //用户导入通讯录
    public static Observable<BaseEntity<List<ImportContactBean>>> importContact(@HeaderMap Map<String, String> header,
                                                                                @FieldMap Map<String, String> params) {
        // From here through getGroupMember, every method takes headers already built by the caller
        // and forwards both maps unchanged.
        return apiManager.importContact(header, params);
    }

    //邀请通讯录
    public static Observable<BaseEntity<String>> inviteFriends(@HeaderMap Map<String, String> header,
                                                               @FieldMap Map<String, String> params) {
        return apiManager.inviteFriends(header, params);
    }

    //添加好友
    public static Observable<BaseEntity<String>> addFriends(@HeaderMap Map<String, String> header,
                                                            @FieldMap Map<String, String> params) {
        return apiManager.addFriends(header, params);
    }

    //处理加好友申请
    public static Observable<BaseEntity<String>> dealFriends(@HeaderMap Map<String, String> header,
                                                             @FieldMap Map<String, String> params) {
        return apiManager.dealFriends(header, params);
    }

    //删除申请列表
    public static Observable<BaseEntity<String>> deleteAppply(@HeaderMap Map<String, String> header,
                                                              @FieldMap Map<String, String> params) {
        return apiManager.deleteAppply(header, params);
    }

    //获取申请列表
    public static Observable<BaseEntity<List<NewFriendBean>>> getNewFriend(@HeaderMap Map<String, String> header) {
        // Header-only request; the header map is the only input.
        return apiManager.getNewFriend(header);
    }

    //获取好友列表
    public static Observable<BaseEntity<List<SortContactBean>>> getFriends(@HeaderMap Map<String, String> header) {
        return apiManager.getFriends(header);
    }

    //删除好友
    public static Observable<BaseEntity<String>> deleteFriend(@HeaderMap Map<String, String> header,
                                                              @FieldMap Map<String, String> params) {
        return apiManager.deleteFriend(header, params);
    }

    //创建群聊
    public static Observable<BaseEntity<CreateGroupEntity>> createGChat(@HeaderMap Map<String, String> header,
                                                                        @FieldMap Map<String, String> params) {
        return apiManager.createGChat(header, params);
    }
    /******end 通讯录******/

    /******begin 客户******/
    //获取所有客户
    public static Observable<BaseEntity<List<CustomerBean>>> customerList(@HeaderMap Map<String, String> header) {
        // Header-only like getNewFriend; the customer list comes back as a List<CustomerBean>, the
        // same type getBirthdayCm returns.
        return apiManager.customerList(header);
    }

    //获取所有客户群
    public static Observable<BaseEntity<List<GroupBean>>> getGroups(@HeaderMap Map<String, String> header) {
        return apiManager.getGroups(header);
    }

    //添加客户
    public static Observable<BaseEntity<String>> importCustomer(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.importCustomer(header, params);
    }

    //删除客户
    public static Observable<BaseEntity<String>> deleteCustomer(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.deleteCustomer(header, params);
    }

    //手动添加客户
    public static Observable<BaseEntity<String>> handAddCustomer(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.handAddCustomer(header, params);
    }

    //获取客户详细信息
    public static Observable<BaseEntity<HandAddCmDetailsBean>> getHandAddCmDetalis(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> params) {
        return apiManager.getHandAddCmDetalis(header, params);
    }

    //修改手动添加客户
    public static Observable<BaseEntity<String>> updateHandAddCustomer(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.updateHandAddCustomer(header, params);
    }

    //屏蔽客户朋友圈、动态
    public static Observable<BaseEntity<String>> setShield(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.setShield(header, params);
    }

    //获取屏蔽信息
    public static Observable<BaseEntity<ShieldBean>> getShield(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        // The caller's map is forwarded as the second argument, and a single ShieldBean comes back
        // rather than a status string.
        return apiManager.getShield(header, params);
    }

    //关注客户
    public static Observable<BaseEntity<String>> setFans(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.setFans(header, params);
    }

    //收藏客户
    public static Observable<BaseEntity<String>> addCollection(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.addCollection(header, params);
    }

    //获取生日客户
    public static Observable<BaseEntity<List<CustomerBean>>> getBirthdayCm(@HeaderMap Map<String, String> header) {
        return apiManager.getBirthdayCm(header);
    }

    //获取节日
    public static Observable<BaseEntity<List<FestivalBean>>> getFes(@HeaderMap Map<String, String> header) {
        return apiManager.getFes(header);
    }

    //发送祝福
    public static Observable<BaseEntity<String>> addCmCare(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.addCmCare(header, params);
    }

    //获取主页记录
    public static Observable<BaseEntity<List<MainRecordBean>>> getMainRecord(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> params) {
        // Both maps here are Object-valued, unlike the String maps used by the rest of this group.
        return apiManager.getMainRecord(header, params);
    }

    //删除主页记录
    public static Observable<BaseEntity<String>> deleteRecord(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.deleteRecord(header, params);
    }

    //查询名片
    public static Observable<BaseEntity<List<MyCardBean>>> getCardRList(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> params) {
        return apiManager.getCardRList(header, params);
    }

    //删除名片
    public static Observable<BaseEntity<String>> deleteCard(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.deleteCard(header, params);
    }

    //添加名片
    public static Observable<BaseEntity<String>> addCard(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.addCard(header, params);
    }

    //修改名片
    public static Observable<BaseEntity<String>> modifyCard(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> params) {
        return apiManager.modifyCard(header, params);
    }

    //获取群员列表
    public static Observable<BaseEntity<GroupMemberBean>> getGroupMember(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> params) {
        // Returns a single GroupMemberBean holding the member data rather than a List.
        return apiManager.getGroupMember(header, params);
    }

    /******end 客户******/

    /**
     * 查询用户动态
     *
     * @param params 参数
     * @return 所有动态
     */
    public static Observable<BaseEntity<List<DynamicEntity>>> queryDynamicRquest(Map<String, String> params) {
        // Forwards to the service method queryDynamicRequest, whose spelling differs from this
        // wrapper's.
        return apiManager.queryDynamicRequest(Sign.headerMap(params), params);
    }

    /**
     * 查询我的动态
     */
    public static Observable<BaseEntity<MineDynamicEntity>> queryMineDynamicRequest(Map<String, String> params) {
        // Forwards to queryMineDynamicReequest, with the same result type as
        // queryMineHairDynamicList above but a different service method.
        return apiManager.queryMineDynamicReequest(Sign.headerMap(params), params);
    }

    /**
     * 发布活动
     *
     * @param params
     * @return
     */
    public static Observable<BaseEntity<String>> hairActiveRequest(Map<String, String> params) {
        return apiManager.hairActiveRequest(Sign.headerMap(params), params);
    }

    /**
     * 查询动态点赞列表
     *
     * @param params
     * @return
     */

    public static Observable<BaseEntity<List<PraiseEntity>>> queryPraiseRequst(Map<String, Object> params) {
        // Object-valued params are signed with headerMap2 and sent as they are; the result is a
        // List<PraiseEntity>.
        return apiManager.queryPraiseRequest(Sign.headerMap2(params), params);
    }

    /**
     * 查询动态评论列表
     *
     * @param params
     * @return
     */

    public static Observable<BaseEntity<List<CommentEntity>>> queryCommentRequst(Map<String, Object> params) {
        return apiManager.queryCommentRequest(Sign.headerMap2(params), params);
    }

    /**
     * 查询动态转发列表
     *
     * @param params
     * @return
     */

    public static Observable<BaseEntity<List<ShareEntity>>> queryShareRequest(Map<String, Object> params) {
        return apiManager.queryShareReequest(Sign.headerMap2(params), params);
    }

    /**
     * 点赞
     *
     * @param params
     * @return
     */
    public static Observable<BaseEntity<String>> praiseActive(String url, Map<String, Object> params) {
        // The endpoint comes from the caller's url argument instead of a fixed path, while the
        // headers are still signed from params.
        return apiManager.praiseActive(url, Sign.headerMap2(params), params);
    }

    public static Observable<BaseEntity<String>> CancelpraiseActive(Map<String, Object> params) {
        // Fixed service path, unlike praiseActive, which takes its url from the caller.
        return apiManager.CancelpraiseActive(Sign.headerMap2(params), params);
    }

    /**
     * 屏蔽用户
     *
     * @param params
     * @return
     */
    public static Observable<BaseEntity<String>> maskUser(Map<String, Object> params) {
        return apiManager.maskUser(Sign.headerMap2(params), params);
    }

    /**
     * 评论
     *
     * @param params
     * @return
     */
    public static Observable<BaseEntity<CommentEntity>> commentActive(Map<String, Object> params) {
        // Returns a CommentEntity in the data field instead of the plain status String returned by
        // the neighbouring calls.
        return apiManager.commentActive(Sign.headerMap2(params), params);
    }

    /**
     * 删除评论
     *
     * @param params
     * @return
     */
    public static Observable<BaseEntity<String>> deleteComment(Map<String, Object> params) {

        return apiManager.deleteComment(Sign.headerMap2(params), params);
    }

    /**
     * 转发动态
     *
     * @param params
     * @return
     */
    public static Observable<BaseEntity<String>> shareActive(Map<String, Object> params) {

        return apiManager.shareActive(Sign.headerMap2(params), params);
    }

    public static Observable<BaseEntity<String>> deleteDynamic(Map<String, Object> params) {
        // Forwards to the service method deleteActive.
        return apiManager.deleteActive(Sign.headerMap2(params), params);
    }

    /**
     * 查询已关注的行业标签
     *
     * @return
     */
    public static Observable<BaseEntity<List<IndustryEntity>>> queryFollowIndustry() {
        HashMap<String, String> map1 = new HashMap<>();

        // Signs an empty map; the followed industry tags come back as a List<IndustryEntity>.
        return apiManager.queryFollowIndustry(Sign.headerMap(map1));
    }

    /**
     * 取消关注行业标签
     *
     * @param params
     * @return
     */
    public static Observable<BaseEntity<String>> cancelFollowIndustry(Map<String, String> params) {
        // Forwards to the service method cancelFolllowIndustry, whose spelling differs from this
        // wrapper's.
        return apiManager.cancelFolllowIndustry(Sign.headerMap(params), params);
    }

    /**
     * 上传文件
     *
     * @param url
     * @param headMap
     * @param params
     * @param parts
     * @return
     */
    public static Call<BaseEntity<String>> uploadFile(String url, Map<String, String> headMap,
                                                      Map<String, RequestBody> params,
                                                      List<MultipartBody.Part> parts) {
        // Same one-shot Call shape as uploadFileeditInformationRequest; this method and the next
        // four uploads differ only in the data type Gson parses: String, List<ImageBean>,
        // GroupDetail, List<String>, then String again.
        return apiManager.uploadFile(url, headMap, params, parts);
    }

    public static Call<BaseEntity<List<ImageBean>>> chatUploadFile(String url, Map<String, String> headMap,
                                                                   Map<String, RequestBody> params,
                                                                   List<MultipartBody.Part> parts) {
        return apiManager.chatUploadFile(url, headMap, params, parts);
    }

    public static Call<BaseEntity<GroupDetail>> editGroupChat(String url, Map<String, String> headMap,
                                                              Map<String, RequestBody> params,
                                                              List<MultipartBody.Part> parts) {
        return apiManager.editGroupChat(url, headMap, params, parts);
    }


    public static Call<BaseEntity<List<String>>> uploadFile2(String url, Map<String, String> headMap,
                                                             Map<String, RequestBody> params,
                                                             List<MultipartBody.Part> parts) {
        return apiManager.uploadFile2(url, headMap, params, parts);
    }

    public static Call<BaseEntity<String>> uploadFile3(String url, Map<String, String> headMap,
                                                        Map<String, RequestBody> params,
                                                        List<MultipartBody.Part> parts) {
        return apiManager.uploadFile3(url, headMap, params, parts);
    }

    /**
     * 获取用户信息
     *
     * @param params 参数
     * @return 用户信息
     */
    public static Observable<BaseEntity<SingleUser>> getUserInfoById(Map<String, String> params) {
        return apiManager.getUserInfoById(Sign.headerMap(params), params);
    }

    /**
     * 获取群详情
     */
    public static Observable<BaseEntity<GroupChatDetailEntity>> loadGroupChatDetail(Map<String, String> params) {
        // Forwards to the service method getGroupChatDetail; the wrapper's name begins with load.
        return apiManager.getGroupChatDetail(Sign.headerMap(params), params);
    }

    /**
     * 获取群菜单
     *
     * @param params 参数
     * @return 群菜单
     */
    public static Observable<BaseEntity<GroupMenu>> loadGroupMenu(Map<String, String> params) {
        return apiManager.getGroupMenu(Sign.headerMap(params), params);
    }

    /**
     * 获取群二维码
     *
     * @param params 参数
     * @return 群二维码
     */
    public static Observable<BaseEntity<GroupChatQrCodeBean>> GetShareGroup(Map<String, String> params) {
        return apiManager.getShareGroup(Sign.headerMap(params), params);
    }

    /**
     * 退群
     */
    public static Observable<BaseEntity<String>> exitGroupChat(Map<String, String> params) {
        return apiManager.exitGroupChat(Sign.headerMap(params), params);
    }

    /**
     * 添加群成员
     */
    public static Observable<BaseEntity<String>> addGroupMember(Map<String, String> params) {
        return apiManager.addGroupMember(Sign.headerMap(params), params);
    }

    /**
     * 删除群成员
     */
    public static Observable<BaseEntity<String>> deleteGroupMember(Map<String, String> params) {
        return apiManager.deleteGroupMember(Sign.headerMap(params), params);
    }

    /**
     * 初始化群转让
     */
    public static Observable<BaseEntity<GroupUser>> initGroupUser(Map<String, String> params) {
        return apiManager.initGroupUser(Sign.headerMap(params), params);
    }

    /**
     * 施行群转让
     *
     * @param params 参数
     * @return
     */
    public static Observable<BaseEntity<String>> transferGroupUser(Map<String, String> params) {
        // Forwards to the service method transferGroupser.
        return apiManager.transferGroupser(Sign.headerMap(params), params);
    }


    /**
     * 初始化管理员列表
     *
     * @param params 参数
     * @return
     */
    public static Observable<BaseEntity<GroupManagerEntity>> initGroupManager(Map<String, String> params) {
        return apiManager.initGroupManager(Sign.headerMap(params), params);
    }

    /**
     * 为群成员设置管理员
     *
     * @param params 参数
     * @return
     */
    public static Observable<BaseEntity<String>> groupManager(Map<String, String> params) {
        return apiManager.groupManager(Sign.headerMap(params), params);
    }

    /**
     * 发红包
     *
     * @param params 参数
     * @return
     */
    public static Observable<BaseEntity<SendRedPacketResult>> sendRedPacket(Map<String, String> params) {
        // Built the same way as reddtail: params is serialized into a JSON body, and the headers
        // come from Sign.headerMapNoType(null); the data comes back as a SendRedPacketResult.
        return apiManager.sendRedPacket(Sign.headerMapNoType(null),
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        App.getGson().toJson(params)));
    }

    /**
     * 根据Id获取红包是否领取
     *
     * @param params 参数
     * @return
     */
    public static Observable<BaseEntity<String>> redPacketStatus(Map<String, String> params) {
        // Form-style signed call; the status comes back as a String in the data field.
        return apiManager.redPacketStatus(Sign.headerMap(params), params);
    }

    /**
     * 抢红包
     *
     * @param params 参数
     * @return
     */
    public static Observable<BaseEntity<String>> getRedPacketMoney(Map<String, String> params) {
        return apiManager.getRedPacketMoney(Sign.headerMap(params), params);
    }

    /**
     * 获取红包详情
     *
     * @param params 参数
     * @return
     */
    public static Observable<BaseEntity<RedDetailsBean>> loadRedPacketDtail(Map<String, String> params) {
        return apiManager.loadRedPacketDetail(Sign.headerMap(params), params);
    }

    /**
     * 获取已发送的红包列表
     *
     * @return
     */
    public static Observable<BaseEntity<RedRecordsBean>> redPacketSendList() {
        Map<String, String> map = new HashMap<>();
        // Unlike most no-argument methods, the empty map is both signed and sent as the
        // parameters, because this service method takes two maps.
        return apiManager.loadRedPacketSendList(Sign.headerMap(map), map);
    }


    /**
     * 获取已接收的红包列表
     *
     * @return
     */
    public static Observable<BaseEntity<RedRecordsBean2>> redPacketReceivedList() {
        Map<String, String> map = new HashMap<>();
        // Same two-map, empty-parameter call as redPacketSendList; the received list parses into
        // RedRecordsBean2.
        return apiManager.loadRedPacketReceivedList(Sign.headerMap(map), map);
    }

    /**
     * 我的钱包之余额
     *
     * @return
     */
    public static Observable<BaseEntity<JsonObject>> getMyBalance() {
        // Signs a null map rather than an empty HashMap and sends no parameters; the data arrives
        // as a raw Gson JsonObject, so callers read fields by name.
        return apiManager.getMyBalance(Sign.headerMap(null));
    }
    /**
     * 获取聊天服务器地址
     * @return
     */
    public static Observable<BaseEntity<JsonObject>> getChatServer() {
        // Same shape as getMyBalance: headers from Sign.headerMap(null), no parameters, and a raw
        // JsonObject result.
        return apiManager.getChatServer(Sign.headerMap(null));
    }

}
