/*
 * Process-wide wrapper over MeetingApiModel for the join-history endpoints: add a meeting number,
 * fetch the list and clear it. Each method subscribes to the model's observable at once and hands
 * results to the caller's consumers.
 */
package com.valnovik.hwmeeting.manager;

import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.bean.meeting.MeetingJoinHistoryBean;
import com.valnovik.http.business.model.MeetingApiModel;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class MeetingJoinHistoryManager {

  private MeetingApiModel meetingApiModel;

  private MeetingJoinHistoryManager() {
    meetingApiModel = new MeetingApiModel();
  }

  public final static MeetingJoinHistoryManager getInstance() {
    return INSTANCE.meetingJoinHistoryManager;
  }

  /**
   * Holder class: the JVM builds the single instance when it first loads this class, which happens
   * on the first getInstance call.
   */
  private static class INSTANCE {
    private static final MeetingJoinHistoryManager meetingJoinHistoryManager = new MeetingJoinHistoryManager();
  }

  /**
   * 添加会议号码到入会历史
   *
   * @param param
   * @param success
   */
  public void addJoinHistory(Map<String, Object> param, Consumer<MpApiResult> success) {
    // No schedulers are applied here. Errors are ignored; only success results reach the caller.
    meetingApiModel.addJoinHistory(param).subscribe(success, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
      }
    });
  }

  /**
   * 获取会议入会记录
   */
  public void getJoinHistory(Consumer<List<MeetingJoinHistoryBean>> success, Consumer<Throwable> error) {
    // Both consumers go straight to subscribe, so failures reach the caller here, unlike in
    // addJoinHistory.
    meetingApiModel.getJoinHistoryList().subscribe(success, error);
  }

  /**
   * 快速删除历史记录
   */
  public void deleteJoinHistory(Consumer<MpApiResult> success, Consumer<Throwable> error) {
    meetingApiModel.deleteJoinHistory().subscribe(success, error);
  }
}
