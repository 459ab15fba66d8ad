/*
 * Holds one call-log entry (call type, status, start time, an id, portrait URL, participant ids,
 * initiator and participant phone numbers) and derives display data from it.
 * generateCallLogPortrait builds the composite portrait asynchronously: a staff lookup runs first,
 * then, inside its callback, a phone-contact lookup, and only after both does assembleAvatar hand
 * the collected UserInfo list to PortraitUtils. The result reaches the caller later, as a file Uri
 * through the supplied callback. The counting helpers combine participant ids and phone numbers to
 * tell apart two-party conference kinds.
 */
package cn.rongcloud.rce.lib.calllog;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallLogInfo {
  private static final String TAG = CallLogInfo.class.getSimpleName();

  private CallType type;
  private CallStatus status;
  private long startTime;
  private String uId;
  private String portraitUrl;
  //参与的用户id列表
  private List<String> participantIds;
  // 发起人
  private String initiator;
  // 参会人的手机号
  private List<String> participantPhoneNumbers;

  /**
   * Size in dp; assembleAvatar converts it to pixels with PortraitUtils.dip2px for the device
   * density.
   */
  private final int PORTRAIT_SIZE = 75;
  /**
   * Cap on the composite list: each of the three filling stages stops as soon as the list reaches
   * four entries.
   */
  private final int COMPOSITE_MAX_NUMBER = 4;

  public String getInitiator() {
    return initiator;
  }

  public void setInitiator(String initiator) {
    this.initiator = initiator;
  }

  public List<String> getParticipantIds() {
    return participantIds;
  }

  public void setParticipantIds(List<String> participantIds) {
    this.participantIds = participantIds;
  }

  public List<String> getParticipantPhoneNumbers() {
    return participantPhoneNumbers;
  }

  public void setParticipantPhoneNumbers(List<String> participantPhoneNumbers) {
    this.participantPhoneNumbers = participantPhoneNumbers;
  }

  public CallType getType() {
    return type;
  }

  public void setType(CallType type) {
    this.type = type;
  }

  public CallStatus getStatus() {
    return status;
  }

  public void setStatus(CallStatus status) {
    this.status = status;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public String getUId() {
    return uId;
  }

  public void setUId(String uId) {
    this.uId = uId;
  }

  public String getPortraitUrl() {
    return portraitUrl;
  }

  public void setPortraitUrl(String portraitUrl) {
    this.portraitUrl = portraitUrl;
  }

  /**
   * True only for a non-null, non-empty list; null and empty both mean no phone participants.
   */
  public boolean havePhoneNumber() {
    return participantPhoneNumbers != null && participantPhoneNumbers.size() > 0;
  }

  // 拼接通话头像
  public void generateCallLogPortrait(Context context, SimpleResultCallback<Uri> simpleResultCallback) {
    // Fills at most COMPOSITE_MAX_NUMBER faces: staff first, then phone contacts, then bare
    // numbers, counted in each run's own list.
    // userIds参会人员
    UserTask.getInstance().getStaffInfoList(getParticipantIds(), new SimpleResultCallback<List<StaffInfo>>() {
      @Override
      public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
        // Starts empty, so a null or empty staff result leaves all four slots to the phone-number
        // stages.
        List<UserInfo> userInfoList = new ArrayList<>();
        if (staffInfoList != null && staffInfoList.size() > 0) {
          for (StaffInfo staffInfo : staffInfoList) {
            // A null or empty portrait URL becomes a null Uri instead of being parsed.
            UserInfo userInfo = new UserInfo(
              staffInfo.getId(),
              staffInfo.getName(),
              TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? null :Uri.parse(staffInfo.getPortraitUrl()));
            userInfoList.add(userInfo);
            if (userInfoList.size() >= COMPOSITE_MAX_NUMBER) {
              break;
            }
          }
        }
        // 组合头像还没满时，查询电话号码在通讯录中的头像

        if (userInfoList.size() < COMPOSITE_MAX_NUMBER && getParticipantPhoneNumbers() != null) {
          // A copy, so removing numbers matched to contacts leaves the field untouched; whatever
          // is left in the copy are numbers with no contact.
          List<String> phoneNumbers = new ArrayList<>(getParticipantPhoneNumbers());
          CallLogTask.getInstance().getPhoneContactsByNumbers(getParticipantPhoneNumbers(), new SimpleResultCallback<List<PhoneContact>>() {
            @Override
            public void onSuccessOnUiThread(List<PhoneContact> contactList) {
              for (PhoneContact phoneContact : contactList) {
                String phoneNum = phoneContact.getPhoneNum();
                // Strips the country prefix for display, e.g. "+8612345" becomes "12345";
                // String.replace removes every occurrence of "+86", not only the leading one.
                if (phoneNum.startsWith("+86")) {
                  phoneNum = phoneNum.replace("+86","");
                }
                UserInfo contactInfo = new UserInfo(
                  phoneNum,
                  phoneContact.getDisplayName(),
                  TextUtils.isEmpty(phoneContact.getPhotoUri()) ? null :ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneContact.getContactId()));
                // Removes the number as the contact returns it, before prefix stripping, so it
                // matches the unstripped entries held in the copy.
                phoneNumbers.remove(phoneContact.getPhoneNum());
                userInfoList.add(contactInfo);
                if (userInfoList.size() >= COMPOSITE_MAX_NUMBER) {
                  break;
                }
              }
              // 最后使用手机号显示
              if (userInfoList.size() < COMPOSITE_MAX_NUMBER) {
                // Walks the original list to keep its order, and uses the copy to skip numbers
                // already shown through a contact.
                for (String phoneNumber : getParticipantPhoneNumbers()) {
                  if (phoneNumbers.contains(phoneNumber)) {
                    if (phoneNumber.startsWith("+86")) {
                      phoneNumber = phoneNumber.replace("+86","");
                    }
                    // With no contact, the number itself serves as both id and name, and there is
                    // no portrait.
                    UserInfo phoneInfo = new UserInfo(
                      phoneNumber,
                      phoneNumber,
                      null);
                    userInfoList.add(phoneInfo);
                    if (userInfoList.size() >= COMPOSITE_MAX_NUMBER) {
                      break;
                    }
                  }
                }
              }
              // Called inside the contact callback, so the avatar is built only after that lookup
              // has finished.
              assembleAvatar(context, userInfoList, simpleResultCallback);
            }
          });
        }
        else {
          assembleAvatar(context, userInfoList, simpleResultCallback);
        }

      }
    });


  }

  private void assembleAvatar(Context context, List<UserInfo> userInfoList, SimpleResultCallback<Uri> simpleResultCallback) {
    PortraitUtils.getInstance().assembleAvatar(getUId(),
      PortraitUtils.dip2px(context, PORTRAIT_SIZE),
      new PortraitUtils.CreatePortraitCallback() {
        @Override
        public void onCreated(Bitmap bitmap, File file) {
          // The callback is optional; a null callback still lets the file be generated and logged.
          Uri uri = Uri.fromFile(file);
          if (simpleResultCallback != null) {
            simpleResultCallback.onSuccess(uri);
          }
          RceLog.d(TAG, "assembleAvatar : " + file);
        }

        @Override
        public void onError() {
          // On failure only a log line is written; the callback receives nothing.
          RceLog.e(TAG, "assembleAvatar error");
        }
      }, userInfoList);
  }

  // 获得一对一单呼的id
  public String getSingleCallTargetId(){
    // Returns the first id that differs from the current user's staff id, e.g. [me, A] gives A; an
    // empty list, or one holding only the user's own id, gives null.
    for (String id: participantIds) {
      if (!id.equals(CacheTask.getInstance().getMyStaffInfo().getId())) {
        return id;
      }
    }
    return null;
  }

  // 参会人数
  public int getParticipantCount() {
    // Total participants are user ids plus phone numbers, e.g. one id and one number give 2.
    int count = getParticipantIds().size();
    if (getParticipantPhoneNumbers() != null) {
      count += getParticipantPhoneNumbers().size();
    }
    return count;
  }

  public int getParticipantUserIdCount() {
    return getParticipantIds().size();
  }

  public int getParticipantPhoneNumberCount() {
    // A null list counts as zero here, matching havePhoneNumber.
    return participantPhoneNumbers != null ? participantPhoneNumbers.size() : 0;
  }

  // 是否是单个手机号的电话会议
  public boolean isSinglePhoneNumberConference() {
    // True for one app user plus one phone number, e.g. ids [me] and numbers [n]: the total is 2
    // and the number count is 1.
    return getType().equals(CallType.CONFERENCE)
      && getParticipantCount() == 2
      && havePhoneNumber()
      && getParticipantPhoneNumberCount() == 1;
  }

  // 是否是单人会议
  public boolean isSingleConference() {
    // Since the total must equal 2, two user ids leave room for no phone numbers.
    return getType().equals(CallType.CONFERENCE)
      && getParticipantCount() == 2
      && getParticipantUserIdCount() == 2;
  }

}
