/*
 * Declares the HTTP endpoints the app calls, as one Retrofit interface that Retrofit.create turns
 * into an implementation. Each method issues a POST and returns an RxJava 1 Observable that
 * carries the decoded response. Two request styles appear. In the first, a data map becomes a
 * form-encoded body, a head map is appended as URL query parameters, and the reply decodes into
 * MotherModel. In the second, the caller builds a RequestBody that is sent as JSON, and the reply
 * decodes into DDSMotherModel. Every method also passes the caller's cuid as a request header, and
 * the interface itself holds no state.
 */
package com.solrodor.ferryman.network;

import com.solrodor.ferryman.model.AppConfigModel;
import com.solrodor.ferryman.model.AppHelpListModel;
import com.solrodor.ferryman.model.BagCheckModel;
import com.solrodor.ferryman.model.BeaconDeptInfoModel;
import com.solrodor.ferryman.model.CheckUpgradeModel;
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp;
import com.solrodor.ferryman.model.DDSTaskResp;
import com.solrodor.ferryman.model.DeptUncmopBagInfoListModel;
import com.solrodor.ferryman.model.EachBagScanRespModel;
import com.solrodor.ferryman.model.ExamDetailModel;
import com.solrodor.ferryman.model.ExamListModel;
import com.solrodor.ferryman.model.FeedbackClassesModel;
import com.solrodor.ferryman.model.FeedbackDetailModel;
import com.solrodor.ferryman.model.FeedbackListModel;
import com.solrodor.ferryman.model.GrabOrderHallDataItemModel;
import com.solrodor.ferryman.model.HisRouteListItemModel;
import com.solrodor.ferryman.model.HisRouteListModel;
import com.solrodor.ferryman.model.HisRouteListUIModel;
import com.solrodor.ferryman.model.HisRouteTotalModel;
import com.solrodor.ferryman.model.HistoryDDSAllResp;
import com.solrodor.ferryman.model.HistoryDDSTaskResp;
import com.solrodor.ferryman.model.HistoryListByMonthResp;
import com.solrodor.ferryman.model.HistoryStatsResp;
import com.solrodor.ferryman.model.NoticeModel;
import com.solrodor.ferryman.model.NsConfigListModel;
import com.solrodor.ferryman.model.OfflineScanUploadResp;
import com.solrodor.ferryman.model.OpenCageResp;
import com.solrodor.ferryman.model.OtherRiderInfoModel;
import com.solrodor.ferryman.model.RealtimeTrackModel;
import com.solrodor.ferryman.model.RiderInfoModel;
import com.solrodor.ferryman.model.RouteBeyondHandleResp;
import com.solrodor.ferryman.model.RouteDetailResp;
import com.solrodor.ferryman.model.SFCodeModel;
import com.solrodor.ferryman.model.ScheduleResp;
import com.solrodor.ferryman.model.ShunluAccountStatus;
import com.solrodor.ferryman.model.coredata.DynamicCodeModel;
import com.solrodor.ferryman.model.delivery.QureySfInfoModel;
import com.solrodor.ferryman.model.delivery.StoreModel;
import com.solrodor.ferryman.model.delivery.WaybillListModel;
import com.solrodor.ferryman.model.shunlu.ShunluInfoModel;
import com.solrodor.ferryman.model.shunlu.ShunluLoginModel;
import com.solrodor.ferryman.model.shunlu.ShunluOcrResult;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/*
    通用可复用的接口都放在这里
 */
public interface UniversalApiService {

    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it against the base
     * URL's path rather than from the host root. For a base URL whose path is /api/, it reaches
     * /api/rider/uploadposition, whereas /rider/uploadposition would drop the /api segment. The
     * reply payload is a plain String inside MotherModel.
     */
    @POST("rider/uploadposition")
    @FormUrlEncoded
    Observable<MotherModel<String>> uploadLocation(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                   @Header("cuid") String cuid);

    @POST("/rider/getriderinfo")
    @FormUrlEncoded
    Observable<MotherModel<RiderInfoModel>> reqRiderInfo(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                         @Header("cuid") String cuid);


    /**
     * Reads the list under /uilayer, which decodes into HisRouteListUIModel. It is a separate path
     * from the JSON history calls further down, which use other model types.
     */
    @POST("/uilayer/histracklist")
    @FormUrlEncoded
    Observable<MotherModel<HisRouteListUIModel>> reqUiLayerHistoryRouteList(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                                            @Header("cuid") String cuid);

    /**
     * Detail counterpart to the list call above. It decodes a single HisRouteListItemModel rather
     * than the list wrapper.
     */
    @POST("/uilayer/histrackdetail")
    @FormUrlEncoded
    Observable<MotherModel<HisRouteListItemModel>> reqUiLayerHistoryRouteDetail(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                                                @Header("cuid") String cuid);


    /**
     * The exam list, detail and submit calls share the same form pattern and differ only in path
     * and payload type.
     */
    @POST("/rider/getappexamlist")
    @FormUrlEncoded
    Observable<MotherModel<ExamListModel>> examList(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                    @Header("cuid") String cuid);

    @POST("/rider/getappexamdetail")
    @FormUrlEncoded
    Observable<MotherModel<ExamDetailModel>> examDetail(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                        @Header("cuid") String cuid);


    /**
     * The reply payload is a Boolean, so callers read the outcome from the wrapper's data rather
     * than from a model object.
     */
    @POST("/rider/appexamsubmit")
    @FormUrlEncoded
    Observable<MotherModel<Boolean>> examSubmit(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                @Header("cuid") String cuid);


    /**
     * Decodes to MotherModel<String>, the same payload type as the upload call at the top of the
     * interface.
     */
    @POST("/rider/changeworkstatus")
    @FormUrlEncoded
    Observable<MotherModel<String>> changeWorkStatus(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                     @Header("cuid") String cuid);

    /**
     * The reply decodes into RealtimeTrackModel inside the form-style MotherModel wrapper.
     */
    @POST("/route/getrealtimetrackinfo")
    @FormUrlEncoded
    Observable<MotherModel<RealtimeTrackModel>> getRealtimeTrackInfo(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                                     @Header("cuid") String cuid);


    /**
     * Returns AppConfigModel, decoded with the same form request shape as the other MotherModel
     * calls.
     */
    @POST("/rider/getappconfiginfo")
    @FormUrlEncoded
    Observable<MotherModel<AppConfigModel>> reqAppConfigInfo(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                             @Header("cuid") String cuid);

    /**
     * The reply decodes into CheckUpgradeModel, posted to /rider/getupdate with the shared head
     * and data maps.
     */
    @POST("/rider/getupdate")
    @FormUrlEncoded
    Observable<MotherModel<CheckUpgradeModel>> checkUpgrade(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                            @Header("cuid") String cuid);

    /**
     * Posts to /clientlog rather than /rider, but it keeps the form encoding and a Boolean
     * payload.
     */
    @POST("/clientlog/uploadlogininfo")
    @FormUrlEncoded
    Observable<MotherModel<Boolean>> queryUploadloginInfo(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                          @Header("cuid") String cuid);

    /**
     * This is the only account call under /shunlu that uses the form style and MotherModel. The
     * other calls whose names mention shunlu, lower down, send JSON bodies and return
     * DDSMotherModel.
     */
    @POST("/shunlu/accountstatus")
    @FormUrlEncoded
    Observable<MotherModel<ShunluAccountStatus>> queryShunluStatus(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                                   @Header("cuid") String cuid);

    /**
     * The reply decodes into AppHelpListModel with the same head and data maps as the neighbouring
     * calls.
     */
    @POST("/rider/getapphelplist")
    @FormUrlEncoded
    Observable<MotherModel<AppHelpListModel>> reqAppHelpList(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                             @Header("cuid") String cuid);

    /**
     * Both this call and reqMsgList decode into NoticeModel but hit different paths (msgpoll and
     * msglist), so one model class has to fit both replies.
     */
    @POST("/rider/msgpoll")
    @FormUrlEncoded
    Observable<MotherModel<NoticeModel>> reqNotifyMsgList(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                          @Header("cuid") String cuid);

    /**
     * The reply is a Boolean wrapped in MotherModel, like msgRead and msgReadAll below.
     */
    @POST("/rider/msgdelete")
    @FormUrlEncoded
    Observable<MotherModel<Boolean>> msgDelete(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                               @Header("cuid") String cuid);

    /**
     * The path updateriderphone differs from the method name, so search by path when tracing the
     * server side. The reply is a Boolean.
     */
    @POST("/rider/updateriderphone")
    @FormUrlEncoded
    Observable<MotherModel<Boolean>> syncRiderInfo(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                   @Header("cuid") String cuid);

    /**
     * The feedback calls are grouped here: classes, add, reply list and reply detail, each with
     * its own payload type.
     */
    @POST("/rider/getfeedbackclasses")
    @FormUrlEncoded
    Observable<MotherModel<FeedbackClassesModel>> getFeedbackClasses(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                                     @Header("cuid") String cuid);

    /**
     * The payload is declared as Object, so the converter decides what instance, if any, arrives
     * in the wrapper. Callers should not cast it to a concrete model.
     */
    @POST("/rider/addfeedback")
    @FormUrlEncoded
    Observable<MotherModel<Object>> uploadFeedBack(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                   @Header("cuid") String cuid);

    /**
     * The reply decodes into FeedbackListModel, and getFeedbackDetail below uses a separate detail
     * model.
     */
    @POST("/rider/getfeedbackreplylist")
    @FormUrlEncoded
    Observable<MotherModel<FeedbackListModel>> getFeedbackList(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                               @Header("cuid") String cuid);

    @POST("/rider/getfeedbackreplydetail")
    @FormUrlEncoded
    Observable<MotherModel<FeedbackDetailModel>> getFeedbackDetail(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                                   @Header("cuid") String cuid);

    /**
     * Decodes the nested DDSTaskClassifiedByRouteResp.RouteInfoResp type inside MotherModel. The
     * JSON call reqRouteDetailInfo further down returns the same payload type inside
     * DDSMotherModel, so a change to that class affects both paths.
     */
    @POST("/route/routedetail")
    @FormUrlEncoded
    Observable<MotherModel<DDSTaskClassifiedByRouteResp.RouteInfoResp>> routeDetail(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                                                    @Header("cuid") String cuid);

    /**
     * The single-read and read-all calls share the form shape and both return a Boolean.
     */
    @POST("/rider/msgread")
    @FormUrlEncoded
    Observable<MotherModel<Boolean>> msgRead(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                             @Header("cuid") String cuid);

    @POST("/rider/msgreadall")
    @FormUrlEncoded
    Observable<MotherModel<Boolean>> msgReadAll(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                @Header("cuid") String cuid);

    /**
     * Uses the same NoticeModel payload as reqNotifyMsgList, but through the msglist path.
     */
    @POST("/rider/msglist")
    @FormUrlEncoded
    Observable<MotherModel<NoticeModel>> reqMsgList(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                    @Header("cuid") String cuid);


    /**
     * The reply decodes into OtherRiderInfoModel, a different type from RiderInfoModel used by
     * reqRiderInfo.
     */
    @POST("/rider/getriderbyphone")
    @FormUrlEncoded
    Observable<MotherModel<OtherRiderInfoModel>> getRiderByPhone(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                                 @Header("cuid") String cuid);

    /**
     * This is the last form-encoded call. From here on, every method sends a caller-built JSON
     * body and decodes into DDSMotherModel.
     */
    @POST("/rider/uploadvehicleinfo")
    @FormUrlEncoded
    Observable<MotherModel<Boolean>> vehicleSubmit(@QueryMap Map<String, String> head, @FieldMap Map<String, String> data,
                                                   @Header("cuid") String cuid);


    @POST("/dds-kds/ddsAppInfoRestService/getDeptUncmopBagInfo")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<DeptUncmopBagInfoListModel>> getDeptUncmopBagInfo(@Body RequestBody body,@Header("cuid") String cuid);

    /**
     * The reply decodes into BeaconDeptInfoModel, posted to the ddsAppInfoRestService path like
     * the call above.
     */
    @POST("/dds-kds/ddsAppInfoRestService/getBeaconDeptInfo")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<BeaconDeptInfoModel>> getBeaconDeptInfo(@Body RequestBody body, @Header("cuid") String cuid);


    // 获取任务列表
    @POST("/dds-kds/ddsTaskAppRestService/getDDSTasksClassifiedByRoute")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<DDSTaskClassifiedByRouteResp>> reqRouteListInfo(@Body RequestBody body, @Header("cuid") String cuid);

    // 获取一条线路的详情
    @POST("/dds-kds/ddsTaskAppRestService/getSingleRoute")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<DDSTaskClassifiedByRouteResp.RouteInfoResp>> reqRouteDetailInfo(@Body RequestBody body, @Header("cuid") String cuid);

    // 获取一个任务的详情
    @POST("/dds-kds/ddsTaskAppRestService/getDDSTaskDetail")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<DDSTaskResp>> reqMissionDetailInfo(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes the nested DDSTaskResp.DDSContainerResp type, not the whole DDSTaskResp returned by
     * reqMissionDetailInfo.
     */
    @POST("/dds-kds/ddsTaskAppRestService/checkLock")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<DDSTaskResp.DDSContainerResp>> checkLock(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * openCage and openCarLock post to different paths but both decode into OpenCageResp, so that
     * class has to hold either reply.
     */
    @POST("/dds-kds/ddsTaskAppRestService/openCage")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<OpenCageResp>> openCage(@Body RequestBody body, @Header("cuid") String cuid);

    @POST("/dds-kds/ddsTaskAppRestService/openCarLock")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<OpenCageResp>> openCarLock(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The reply is a Boolean wrapped in DDSMotherModel.
     */
    @POST("/dds-kds/ddsAppInfoRestService/uploadResourceLogin")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> uploadResourceLogin(@Body RequestBody body, @Header("cuid") String cuid);

    // 通知服务端开锁失败
    @POST("/dds-kds/ddsTaskAppRestService/noticeOpenLockFail")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> openLockFail(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Posts to ddsTaskAppRestService and decodes a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/pickUpCar")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> pickUpCar(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes into RouteBeyondHandleResp. The next call, on the ddsAppInfoRestService path,
     * returns only a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/routeBeyondHanddle")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<RouteBeyondHandleResp>>  reqOverload(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The path is triggerRoute, so the method name does not match the endpoint; go by the path
     * when tracing it.
     */
    @POST("/dds-kds/ddsAppInfoRestService/triggerRoute")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> requestRouteBeyongHandle(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The path is routeFinished while the method is named closeRoute. The reply is a Boolean.
     */
    @POST("/dds-kds/ddsAppInfoRestService/routeFinished")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> closeRoute(@Body RequestBody body, @Header("cuid") String cuid);

    @POST("/dds-kds/ddsAppInfoRestService/checkEmpReceiveCode")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>> checkEmpReceiveCodeTask(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The method name and the path getResUserInfo differ. The reply decodes into SFCodeModel.
     */
    @POST("/dds-kds/ddsAppInfoRestService/getResUserInfo")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<SFCodeModel>> checkSFCode(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes into QureySfInfoModel from the delivery model package. The name is used as it stands
     * in both the path and the type.
     */
    @POST("/dds-kds/ddsAppInfoRestService/qureySfInfo")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<QureySfInfoModel>> qureySfInfo(@Body RequestBody body, @Header("cuid") String cuid);

    // 新增收件站点接口
    @POST("/dds-kds/ddsAppInfoRestService/addStoreInfo")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<StoreModel>> addStore(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The payload is a List of StoreModel directly, not a wrapper model. It is the same element
     * type returned by addStore and editStoreInfo.
     */
    @POST("/dds-kds/ddsAppInfoRestService/queryNormalStore")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<List<StoreModel>>> queryNormalStore(@Body RequestBody body, @Header("cuid") String cuid);

    // 编辑驿站接口
    @POST("/dds-kds/ddsAppInfoRestService/modifyStoreInfo")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<StoreModel>> editStoreInfo(@Body RequestBody body, @Header("cuid") String cuid);

    // 删除驿站接口
    @POST("/dds-kds/ddsAppInfoRestService/deleteStoreInfo")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>> deleteStore(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The reply decodes into EachBagScanRespModel, while queryBagInfo below uses BagCheckModel.
     */
    @POST("/dds-kds/ddsAppInfoRestService/queryPackageDestination")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<EachBagScanRespModel>> queryPackageDestination(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Posts to queryBagInfo on the ddsAppInfoRestService path and decodes into BagCheckModel.
     */
    @POST("/dds-kds/ddsAppInfoRestService/queryBagInfo")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<BagCheckModel>> queryBagInfo(@Body RequestBody body, @Header("cuid") String cuid);

    // 任务明细——提交扫描的包
    @POST("/dds-kds/ddsTaskAppRestService/commitScanPackage")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> commitScan(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The path is abnormalCommitScan but the method is named uploadOfflineScan. It decodes into
     * OfflineScanUploadResp rather than the Boolean that commitScan returns.
     */
    @POST("/dds-kds/ddsAppInfoRestService/abnormalCommitScan")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<OfflineScanUploadResp>> uploadOfflineScan(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Posts to the ddsTaskAppRestService path and returns a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/commitContainerBags")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> commitContainerBags(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The reply is a Boolean, like the other bag-delivery calls further down.
     */
    @POST("/dds-kds/ddsTaskAppRestService/deliverDeptBag")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> deliverDeptBag(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The method name differs from the path dispatchSubmitBag. The reply is a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/dispatchSubmitBag")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>>  missionListGetPackageTask(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The path is respondToSds. The reply is a Boolean.
     */
    @POST("/dds-kds/ddsAppInfoRestService/respondToSds")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>>  sdsReceiveTask(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The history calls follow here, each decoding a different response type: statistics, month
     * list, tasks of one day and route detail of one day.
     */
    @POST("/dds-kds/ddsAppInfoRestService/getTaskStatistics")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<HistoryStatsResp>>  getTaskStatistics(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Returns HistoryListByMonthResp from the getRiderHisListByMonthNew path.
     */
    @POST("/dds-kds/ddsTaskAppRestService/getRiderHisListByMonthNew")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<HistoryListByMonthResp>>  getHisListByMonth(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes into HistoryDDSTaskResp for the one-day task history.
     */
    @POST("/dds-kds/ddsTaskAppRestService/getHisDDSTasksOfOneDayNew")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<HistoryDDSTaskResp>>  reqTaskHistoryListOfOneDay(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The one-day route history decodes into RouteDetailResp rather than a list type.
     */
    @POST("/dds-kds/ddsTaskAppRestService/getHisRouteDetailOfOneDay")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<RouteDetailResp>>  reqRouteHistoryListOfOneDay(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The method name puts Lat before Lng while the path puts Lng first. The reply payload is a
     * String, not a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/updateNodeLngAndLat")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<String>>  updateNodeLatAndLng(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The path is operateArriveOrLeave. The reply is a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/operateArriveOrLeave")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> reqCarArriveLeave(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes into NsConfigListModel from the queryAllNsCfg path.
     */
    @POST("/dds-kds/ddsAppInfoRestService/queryAllNsCfg")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<NsConfigListModel>> queryAllNsCfg(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * deliverBagToCar, deliverBag and commitDeliverBag are three separate paths, and each returns
     * a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/deliverBagToCar")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> deliverBagToCar(@Body RequestBody body, @Header("cuid") String cuid);

    @POST("/dds-kds/ddsTaskAppRestService/deliverBag")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> deliverBag(@Body RequestBody body, @Header("cuid") String cuid);

    @POST("/dds-kds/ddsTaskAppRestService/commitDeliverBag")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> commitDeliverBag(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The method name and the path findJointPiont are spelled differently. The path string is what
     * reaches the server.
     */
    @POST("/dds-kds/ddsAppInfoRestService/findJointPiont")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>> findJointPoint(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Posts to pickUpNewHubRouteNode. The reply is a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/pickUpNewHubRouteNode")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> pickUpNewhubNode(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Posts to commitPickOrDeliverCar. The reply is a Boolean.
     */
    @POST("/dds-kds/ddsTaskAppRestService/commitPickOrDeliverCar")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> commitPickOrDeliverCar(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * This path sits under /user/auth instead of /dds-kds, but the reply still decodes with the
     * DDSMotherModel wrapper into ShunluLoginModel.
     */
    @POST("/user/auth/login")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<ShunluLoginModel>> shunluLogin(@Body RequestBody body, @Header("cuid") String cuid);

    // OCR识别
    @POST("/tbp-resource-personal/sFKnightService/handlerOcr")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<ShunluOcrResult>> shunluOcr(@Body RequestBody body, @Header("cuid") String cuid);

    // 顺陆车辆信息
    @POST("/tbp-resource-personal/sFKnightService/querysFKnigthDriverAndVehicles")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<ShunluInfoModel>> shunluInfo(@Body RequestBody body, @Header("cuid") String cuid);

    // 顺陆提交司机信息
    @POST("/tbp-resource-personal/sFKnightService/saveDriver")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Object>> commitDriver(@Body RequestBody body, @Header("cuid") String cuid);

    // 顺陆提交车辆信息
    @POST("/tbp-resource-personal/sFKnightService/saveVehicle")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Object>> commitCar(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The path is under /resource and the payload is declared as Object, so no concrete type is
     * promised to callers.
     */
    @POST("/resource/verificationCode/generate")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Object>> shunluSms(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The path is confirmDelivery while the method is named commitMissionVerify. The reply is a
     * Boolean.
     */
    @POST("/dds-kds/ddsAppInfoRestService/confirmDelivery")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>> commitMissionVerify(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes into WaybillListModel. The path spelling queryWaybillnfo is kept as written.
     */
    @POST("/dds-kds/ddsAppInfoRestService/queryWaybillnfo")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<WaybillListModel>> queryWaybillInfo(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Posts to submitHandOver. The reply is a Boolean.
     */
    @POST("/dds-kds/ddsAppInfoRestService/submitHandOver")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>> submitHandOver(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes into ScheduleResp from the getRiderScheduleInfo path.
     */
    @POST("/dds-kds/ddsTaskAppRestService/getRiderScheduleInfo")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<ScheduleResp>> reqRiderScheduleListInfo(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes into DynamicCodeModel from the coredata model package.
     */
    @POST("/dds-kds/ddsAppInfoRestService/queryDynamicCode")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<DynamicCodeModel>> reqDynamicCodeInfo(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The reply decodes into HisRouteTotalModel, and the list companion below decodes into
     * HisRouteListModel.
     */
    @POST("/dds-kds/ddsAppInfoRestService/getHisRouteInfos")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<HisRouteTotalModel>> reqHistoryRouteTotal(@Body RequestBody body, @Header("cuid") String cuid);

    // 历史任务线路列表接口
    @POST("/dds-kds/ddsAppInfoRestService/getHisRouteLists")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<HisRouteListModel>> reqHistoryRouteList(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Decodes into HistoryDDSAllResp from the getRiderHisPageNew path.
     */
    @POST("/dds-kds/ddsTaskAppRestService/getRiderHisPageNew")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<HistoryDDSAllResp>> getGeneralHistoryByDate(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * turnRoute and answerTurnRoute both post to ddsTaskAppRestService. answerTriggerRoute,
     * between them, posts to ddsAppInfoRestService.
     */
    @POST("/dds-kds/ddsTaskAppRestService/turnRoute")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> turnRoute(@Body RequestBody body, @Header("cuid") String cuid);

    @POST("/dds-kds/ddsAppInfoRestService/answerTriggerRoute")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> answerTriggerRoute(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The payload is declared as a concrete ArrayList of GrabOrderHallDataItemModel, unlike the
     * List used by queryNormalStore.
     */
    @POST("/dds-kds/ddsTaskMarketService/queryTranshipOrders")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<ArrayList<GrabOrderHallDataItemModel>>> getGrabOrderHallData(@Body RequestBody body, @Header("cuid") String cuid);

    @POST("/dds-kds/ddsTaskAppRestService/answerTurnRoute")
    @Headers("Content-Type: application/json")
    Observable<DDSMotherModel<Boolean>> answerTurnRoute(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * Submit and reject post to different paths under ddsTaskMarketService, and both return a
     * Boolean.
     */
    @POST("/dds-kds/ddsTaskMarketService/submitTranshipOrder")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>> grabOrderGrabTask(@Body RequestBody body, @Header("cuid") String cuid);


    @POST("/dds-kds/ddsTaskMarketService/rejectTranshipOrder")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<Boolean>> grabOrderQuitTask(@Body RequestBody body, @Header("cuid") String cuid);

    /**
     * The payload is a String, unlike the Boolean returned by most of the JSON calls above.
     */
    @POST("/dds-kds/ddsAppInfoRestService/storeCodeValidate")
    @Headers("Content-Type:application/json")
    Observable<DDSMotherModel<String>> storeCodeValidate(@Body RequestBody body, @Header("cuid") String cuid);
}
