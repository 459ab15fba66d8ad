/*
 * Handles conference calls between app code and ConferenceCallManager. init builds the single
 * client, registers the three conference message types and adds a router. The router claims every
 * conference message and forwards those sent within the last minute to the manager as
 * android.os.Message objects. Each public action is also packed into an android.os.Message with
 * its own what code and arguments, then handed to the manager through sendMessage. Listeners and
 * state queries are passed straight to the manager.
 */
package cn.rongcloud.rce.lib.conference;

import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.conference.message.ConferenceCallParticipantUpdateMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallPingMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallUpdateMessage;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imlib.ModuleManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConferenceCallClient {

  // 只处理1分钟内发送的会议消息
  private static final int CONFERENCE_TIMEOUT_INTERVAL = 60 * 1000;
  private static final String TAG = ConferenceCallClient.class.getSimpleName();

  private ConferenceCallManager conferenceCallManager;

  /**
   * Null until init runs, so getInstance must not be used before init.
   */
  private static ConferenceCallClient client;

  public static ConferenceCallClient getInstance() {
    return client;
  }

  public static void init(HttpClientHelper httpClientHelper) {
    client = new ConferenceCallClient(httpClientHelper);
  }

  /**
   * The message types are registered before the router is added, so incoming conference contents
   * can already be decoded when the router sees them.
   */
  private ConferenceCallClient(HttpClientHelper httpClientHelper) {
    conferenceCallManager = new ConferenceCallManager(httpClientHelper);

    RongIMClient.registerMessageType(ConferenceCallUpdateMessage.class);
    RongIMClient.registerMessageType(ConferenceCallParticipantUpdateMessage.class);
    RongIMClient.registerMessageType(ConferenceCallPingMessage.class);

    ModuleManager.addMessageRouter(new ModuleManager.MessageRouter() {
      @Override
      public boolean onReceived(Message message, int left, boolean offline, int hasPackage) {
        boolean isOurMessage = isConferenceCallMessage(message);
        // Only messages younger than CONFERENCE_TIMEOUT_INTERVAL by the corrected clock are acted
        // on; older ones are still claimed but dropped.
        if (isOurMessage && getDeltaTime(message.getSentTime()) < CONFERENCE_TIMEOUT_INTERVAL) {
          // Recent offline messages are claimed but not forwarded.
          if (offline) {
            return true;
          }
          RceLog.d(TAG, "conference call msg onReceived left = " + left);
          transferMessage(message);
        }
        // True for every conference message, whether or not it was forwarded, and false for all
        // other messages.
        return isOurMessage;
      }
    });
  }

  /**
   * Maps each content class to its own what code; the original IM message travels in obj.
   */
  private void transferMessage(Message message) {
    if (message.getContent() instanceof ConferenceCallParticipantUpdateMessage) {
      android.os.Message msg = android.os.Message.obtain();
      msg.what = 31;
      msg.obj = message;
      conferenceCallManager.sendMessage(msg);
    }
    else if (message.getContent() instanceof ConferenceCallUpdateMessage) {
      android.os.Message msg = android.os.Message.obtain();
      msg.what = 30;
      msg.obj = message;
      conferenceCallManager.sendMessage(msg);
    }
    else if (message.getContent() instanceof ConferenceCallPingMessage) {
      android.os.Message msg = android.os.Message.obtain();
      msg.what = 32;
      msg.obj = message;
      conferenceCallManager.sendMessage(msg);
    }
  }

  public void setConferenceCallReceivedListener(
      IConferenceCallReceivedListener conferenceCallReceivedListener) {
    conferenceCallManager.setReceivedConferenceCallListener(conferenceCallReceivedListener);
  }

  public void setConferenceCallListener(IConferenceCallListener conferenceCallListener) {
    conferenceCallManager.setConferenceCallListener(conferenceCallListener);
  }

  // 创建会议
  public void createConference(List<String> selectedIds, List<String> selectedPhoneNumbers) {
    // Rejected only when both lists are null; if one of them is null it is still passed to the
    // session initialisers.
    if (selectedIds == null && selectedPhoneNumbers == null) {
      return;
    }

    android.os.Message msg = android.os.Message.obtain();
    // The session and its initial participant states are built here, and the whole object is
    // carried in obj.
    msg.what = 10;
    ConferenceCallSession conference = new ConferenceCallSession();
    conference.initParticipantsStatus(selectedIds);
    conference.initExternalParticipantsStatus(selectedPhoneNumbers);
    msg.obj = conference;
    conferenceCallManager.sendMessage(msg);
  }

  // 解散会议
  public void destroy() {
    android.os.Message msg = android.os.Message.obtain();
    msg.what = 11;
    conferenceCallManager.sendMessage(msg);
  }

  // 退出会议
  public void quit() {
    android.os.Message msg = android.os.Message.obtain();
    msg.what = 12;
    conferenceCallManager.sendMessage(msg);
  }

  // 将用户加入会议
  public void inviteParticipants(ArrayList<String> staffIds, ArrayList<String> phoneNumbers) {
    // As with creation, only both lists null is rejected; an empty list is forwarded as given.
    if (staffIds == null && phoneNumbers == null) {
      return;
    }
    android.os.Message msg = android.os.Message.obtain();
    msg.what = 13;
    // The lists go in a Bundle under the keys ids and numbers, while obj stays unset.
    Bundle data = new Bundle();
    data.putStringArrayList("ids", staffIds);
    data.putStringArrayList("numbers", phoneNumbers);
    msg.setData(data);
    conferenceCallManager.sendMessage(msg);
  }

  // 将用户踢出会议
  public void removeParticipant(String staffId, String phoneNumber) {
    // Either a staff id or a phone number is enough; the missing one is stored as given under its
    // key.
    if (TextUtils.isEmpty(staffId) && TextUtils.isEmpty(phoneNumber)) {
      return;
    }
    android.os.Message msg = android.os.Message.obtain();
    msg.what = 14;
    Bundle data = new Bundle();
    data.putString("id", staffId);
    data.putString("number", phoneNumber);
    msg.setData(data);
    conferenceCallManager.sendMessage(msg);
  }

  // 再次呼叫人
  public void redialUser(String staffId, String phoneNumber) {
    // No argument checks are made here; both values are forwarded unchanged.
    android.os.Message msg = android.os.Message.obtain();
    msg.what = 15;
    Bundle data = new Bundle();
    data.putString("id", staffId);
    data.putString("number", phoneNumber);
    msg.setData(data);
    conferenceCallManager.sendMessage(msg);
  }

  // 设置参会人静音
  public void setMute(boolean isMuted, String staffId, String phoneNumber) {
    android.os.Message msg = android.os.Message.obtain();
    msg.what = 16;
    Bundle data = new Bundle();
    data.putBoolean("muted", isMuted);
    data.putString("id", staffId);
    data.putString("number", phoneNumber);
    msg.setData(data);
    conferenceCallManager.sendMessage(msg);
  }

  /**
   * Answered directly by the manager, synchronously, without going through sendMessage.
   */
  public ConferenceCallInfo getConferenceCallInfo() {
    return conferenceCallManager.getConferenceCallInfo();
  }

  public boolean isConferenceCallActive() {
    return conferenceCallManager.isConferenceCallActive();
  }

  /**
   * Corrects local time by the offset RongIMClient reports, then subtracts the send time: now
   * 1,000,000, delta 2,000 and sentTime 950,000 give 48,000 ms, which is under 60,000 and so is
   * handled.
   */
  private long getDeltaTime(long sentTime) {
    long delta = RongIMClient.getInstance().getDeltaTime();
    long normal = System.currentTimeMillis() - delta;
    return normal - sentTime;
  }

  /**
   * Must list the same three classes as transferMessage, or a claimed message would be silently
   * ignored.
   */
  private boolean isConferenceCallMessage(Message message) {
    return message.getContent() instanceof ConferenceCallParticipantUpdateMessage ||
        message.getContent() instanceof ConferenceCallUpdateMessage ||
        message.getContent() instanceof ConferenceCallPingMessage;
  }
}
