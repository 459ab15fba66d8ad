/*
 * Declares the HTTP endpoints for meetings. These cover creating, editing and cancelling meetings,
 * listing and reading current and past ones, inviting members, re-sending notices, looking up
 * users' SIP data, fetching a meeting signature and keeping a join history. Each method returns an
 * RxJava Observable of an MpApiResult, so the request runs only when a caller subscribes, and the
 * payload is read out of that wrapper. Paths are relative, so the base URL comes from whatever
 * builds the implementation of this interface.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.bean.meeting.MeetingBean;
import com.valnovik.http.business.bean.meeting.MeetingBookRequestBean;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.http.business.bean.meeting.MeetingHistroyBean;
import com.valnovik.http.business.bean.meeting.MeetingJoinHistoryBean;
import com.valnovik.http.business.bean.meeting.MeetingQuickRequestBean;
import com.valnovik.http.business.bean.meeting.MeetingSignatureBean;
import com.valnovik.http.business.bean.meeting.UserSipBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Two methods post to v2/meeting/create. createMeeting sends a prebuilt RequestBody unchanged,
 * with its JSON Content-Type and Accept headers declared here, while newBookMeeting hands a
 * MeetingBookRequestBean to the converter for serialisation. Methods that return a bare
 * MpApiResult leave the payload type open. Read methods pass filters through a QueryMap, where
 * each map entry becomes one query parameter and an empty map adds none.
 */
public interface MeetingApiService {

    //创建
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v2/meeting/create")
    Observable<MpApiResult> createMeeting(@Body RequestBody body);

    //会议列表
    @GET("v2/meeting/conferences")
    Observable<MpApiResult<List<MeetingBean>>> getMeetingList(@QueryMap Map<String, Object> params);

    //会议历史列表
    @GET("v2/meeting/getHistory")
    Observable<MpApiResult<List<MeetingHistroyBean>>> getMeetingHistory(@QueryMap Map<String, Object> params);

    //会议详情
    @GET("v2/meeting/conferencesDetail")
    Observable<MpApiResult<MeetingDetailBean>> getMeetingDetail(@QueryMap Map<String, Object> params);

    //会议历史详情
    @GET("v2/meeting/getHistoryDetail")
    Observable<MpApiResult<MeetingDetailBean>> getMeetingHistoryDetail(@QueryMap Map<String, Object> params);

    //取消会议
    @POST("v2/meeting/del")
    Observable<MpApiResult> cancelMeeting(@Body Map<String, Object> params);

    //邀请成员
    @POST("v2/meeting/confParticipants/{conferenceID}")
    Observable<MpApiResult> meetingInviter(@Path("conferenceID") String conferenceID, @Body Map<String, Object> body);

    //会议再通知
    @POST("v2/meeting/pushNotify")
    Observable<MpApiResult> meetingQuickNotify(@Body MeetingQuickRequestBean requestBean);

    //获取用户SIP
    @POST("v2/meeting/users/sip")
    Observable<MpApiResult<List<UserSipBean>>> getUserSip(@Body Map<String, Object> param);

    //获取会议签名
    @POST("v2/meeting/signature")
    Observable<MpApiResult<MeetingSignatureBean>> getMeetingSignature();

    //创建会议
    @POST("v2/meeting/create")
    Observable<MpApiResult> newBookMeeting(@Body MeetingBookRequestBean requestBean);

    //编辑会议
    @POST("v2/meeting/update")
    Observable<MpApiResult> newEditMeeting(@Body MeetingBookRequestBean requestBean);

    //会议新详情
    @GET("v2/meeting/confDetail")
    Observable<MpApiResult<MeetingDetailBean>> getMeetingNewDetail(@QueryMap Map<String, Object> params);

    //管理员查询会议详情
    @GET("v2/meeting/admin/detail")
    Observable<MpApiResult<MeetingDetailBean>> getAdminMeetingDetail(@QueryMap Map<String, Object> params);

    //添加入会记录
    @POST("v2/meeting/addMeetingHis")
    Observable<MpApiResult> addJoinHistory(@Body Map<String, Object> param);

    //查询入会记录
    @GET("v2/meeting/meetingRuHisList")
    Observable<MpApiResult<List<MeetingJoinHistoryBean>>> getJoinHistoryList();

    //删除入会记录
    @POST("v2/meeting/removeRuHis")
    Observable<MpApiResult> deleteJoinHistory();

}
