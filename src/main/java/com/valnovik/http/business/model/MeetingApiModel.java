/*
 * Gives the meeting screens a single entry point to MeetingApiService, whose proxy comes from the
 * MeetingApiServiceFactory singleton rather than from an API config class. Every method subscribes
 * on the IO scheduler and observes on the Android main thread, so subscribers may update views
 * directly. Data queries map through PreOpenApiFunction and emit only the payload, while the other
 * calls emit the whole MpApiResult and leave the caller to inspect it. Each subscription sends its
 * own request.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MeetingApiServiceFactory;
import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.bean.meeting.MeetingBean;
import com.valnovik.http.business.bean.meeting.MeetingBookRequestBean;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.http.business.bean.meeting.MeetingHistroyBean;
import com.valnovik.http.business.bean.meeting.MeetingJoinHistoryBean;
import com.valnovik.http.business.bean.meeting.MeetingQuickRequestBean;
import com.valnovik.http.business.bean.meeting.MeetingSignatureBean;
import com.valnovik.http.business.bean.meeting.UserSipBean;
import com.valnovik.http.business.response.PreOpenApiFunction;
import com.valnovik.xhttp.base.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MeetingApiModel implements BaseModel {
    /**
     * Despite its name, this field holds the MeetingApiService proxy, which is built once for each
     * model and shared by all methods.
     */
    private final MeetingApiService meetingApiModel;

    public MeetingApiModel() {
        meetingApiModel = MeetingApiServiceFactory.getInstance().create(MeetingApiService.class);
    }

    /**
     * 获取鉴权信息
     */
    public Observable<MeetingSignatureBean> getMeetingSignature() {
        // PreOpenApiFunction strips the response wrapper, so subscribers receive the
        // MeetingSignatureBean itself. Anything it throws reaches onError, also on the main
        // thread.
        return meetingApiModel.getMeetingSignature()
                .map(new PreOpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取会议详情
     *
     * @param map 参数
     * @return 会议详情
     */
    public Observable<MeetingDetailBean> getMeetingDetail(Map<String, Object> map) {
        // Uses the same pipeline as getMeetingSignature and hands the map to the service
        // unchanged.
        return meetingApiModel.getMeetingDetail(map)
                .map(new PreOpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取会议历史记录
     *
     * @param map 参数
     * @return 会议历史记录列表
     */
    public Observable<List<MeetingHistroyBean>> getMeetingHistory(Map<String, Object> map) {
        // Emits the whole history list as one item, not one item per entry.
        return meetingApiModel.getMeetingHistory(map)
                .map(new PreOpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取会议历史详情
     *
     * @param map 参数
     * @return 会议详情
     */
    public Observable<MeetingDetailBean> getMeetingHistoryDetail(Map<String, Object> map) {
        // Produces the same MeetingDetailBean type as getMeetingDetail but reads it through the
        // history-detail service call.
        return meetingApiModel.getMeetingHistoryDetail(map)
                .map(new PreOpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会议创建
     */
    public Observable<MpApiResult> createMeeting(RequestBody id) {
        // The caller supplies a ready OkHttp RequestBody, so its content and media type are fixed
        // before this call, and the MpApiResult comes back with no unwrapping.
        return meetingApiModel.createMeeting(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会议管理员详情
     *
     * @param map 参数
     * @return 会议管理员详情
     */
    public Observable<MpApiResult<MeetingDetailBean>> getAdminDetail(Map<String, Object> map) {
        // Calls getAdminMeetingDetail and, unlike the other detail methods, keeps the MpApiResult
        // wrapper, so the caller must read the MeetingDetailBean out of it.
        return meetingApiModel.getAdminMeetingDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会议取消
     */
    public Observable<MpApiResult> cancelMeeting(Map<String, Object> map) {
        // No unwrapping step runs, so the envelope arrives in onNext exactly as the service emits
        // it.
        return meetingApiModel.cancelMeeting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会议重新邀请与会人
     */
    public Observable<MpApiResult> meetingInviter(String confId, Map<String, Object> map) {
        // confId and the map are forwarded to the service as two separate arguments, and the
        // result is not unwrapped.
        return meetingApiModel.meetingInviter(confId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取会议列表
     */
    public Observable<List<MeetingBean>> getMeetingList(Map<String, Object> map) {
        // Unwraps to a List of MeetingBean and emits it as a single item.
        return meetingApiModel.getMeetingList(map)
                .map(new PreOpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取会议详情
     */
    public Observable<MeetingDetailBean> getMeetingNewDetail(Map<String, Object> map) {
        // A third detail query, separate from getMeetingDetail and getMeetingHistoryDetail, that
        // uses the same unwrapping and threading.
        return meetingApiModel.getMeetingNewDetail(map)
                .map(new PreOpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会议快速通知
     */
    public Observable<MpApiResult> meetingQuickNotify(MeetingQuickRequestBean map) {
        // Despite the parameter name map, it takes a MeetingQuickRequestBean and returns the
        // envelope without unwrapping.
        return meetingApiModel.meetingQuickNotify(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 新建会议
     */
    public Observable<MpApiResult> newBookMeeting(MeetingBookRequestBean bean) {
        // Booking and editing both take a MeetingBookRequestBean and differ only in the service
        // method they call.
        return meetingApiModel.newBookMeeting(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 编辑会议
     */
    public Observable<MpApiResult> newEditMeeting(MeetingBookRequestBean bean) {
        // Like newBookMeeting, it returns the raw MpApiResult, so the caller must check it to know
        // whether the edit succeeded.
        return meetingApiModel.newEditMeeting(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户sip
     */
    public Observable<List<UserSipBean>> getUserSip(Map<String, Object> map) {
        // Unwraps to a List of UserSipBean, which is emitted whole as one item.
        return meetingApiModel.getUserSip(map)
                .map(new PreOpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加加入会议历史
     */
    public Observable<MpApiResult> addJoinHistory(Map<String, Object> map) {
        // Of the three join-history calls, only getJoinHistoryList unwraps its result, so this one
        // emits the envelope.
        return meetingApiModel.addJoinHistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取加入会议历史列表
     */
    public Observable<List<MeetingJoinHistoryBean>> getJoinHistoryList() {
        // Takes no arguments and emits the unwrapped list as one item.
        return meetingApiModel.getJoinHistoryList()
                .map(new PreOpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除会议历史
     */
    public Observable<MpApiResult> deleteJoinHistory() {
        // Takes no arguments, so it names no single entry, and only the returned MpApiResult
        // reports the outcome.
        return meetingApiModel.deleteJoinHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
