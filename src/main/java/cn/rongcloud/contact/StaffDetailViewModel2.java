/*
 * Backs a staff detail screen by loading one staff record from the server and publishing it, along
 * with state derived from it, as LiveData. getStaffInfo fills _staffInfo, and that value drives
 * both the vCard QR bitmap and every click handler. Each click handler reads the last loaded
 * record and does nothing while it is still null, so the record must arrive before sharing,
 * saving, messaging, calling or emailing has any effect. Star state and portrait changes go
 * through MpContactsModel and UserTask. Their Rx subscriptions are registered with addDisposable,
 * and some of them toggle mLoadingStatus while running. A portrait upload runs in two stages,
 * uploadFile and then updateStaffPortrait, and the loading flag is cleared on whichever path ends
 * it.
 */
package cn.rongcloud.contact;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.util.QRCodeUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.event.Event;
import com.valnovik.base.util.BaseMobileUtils;
import com.valnovik.base.util.ContactUtils;
import com.valnovik.base.util.EmailUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.router.contacts.ContactsService;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.custommessage.call.EasyCallStartNotice;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.wechat.WechatShare;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class StaffDetailViewModel2 extends BaseViewModel {

    /**
     * Guards the recent-contact bookkeeping in getStaffInfo so it runs at most once per ViewModel
     * instance, even when the record is fetched again. It is set on the first successful load,
     * including when the viewed staff member is the current user.
     */
    private boolean markLatelyContact = false;
    private final MutableLiveData<StaffInfo> _staffInfo;
    private final MpContactsModel mpContactsModel;

    /**
     * staffInfo and staffInfo2 both refer to _staffInfo itself, so they are two read-only names
     * for the same stream of values.
     */
    public final LiveData<StaffInfo> staffInfo;
    public final LiveData<StaffInfo> staffInfo2;
    /**
     * Transformations.map runs its function on the main thread each time staffInfo2 emits while
     * the result is observed, so every reload of the record rebuilds the QR bitmap.
     */
    public final LiveData<Bitmap> qrCodeBitmap;

    private final MutableLiveData<String> _portraitUrl;
    public final LiveData<String> portraitUrl;

    private final MutableLiveData<Boolean> _isStarContact;
    public final LiveData<Boolean> isStarContact;

    private final MutableLiveData<Boolean> _isCurrentUser;
    public final LiveData<Boolean> isCurrentUser;

    private final MutableLiveData<Boolean> _isShowQrCode;
    public final LiveData<Boolean> isShowQrCode;

    private final ContactsService contactsService;

    public StaffDetailViewModel2(@NonNull Application application) {
        super(application);
        mpContactsModel = new MpContactsModel();
        _staffInfo = new MutableLiveData<>();
        staffInfo = _staffInfo;
        staffInfo2 = staffInfo;

        // QR code holds the staff's contact card in vCard format
        qrCodeBitmap = Transformations.map(staffInfo2, staffInfo -> {
            // The QR image is square, with 224 dp converted to pixels for both width and height.
            int bitmapSize = SizeUtils.dp2px(224);
            StringBuilder sb = new StringBuilder();
            sb.append("BEGIN:VCARD").append('\n');
            sb.append("VERSION:3.0").append('\n');
            sb.append("N:").append(staffInfo.getName()).append('\n');
            // ORG joins the company name (vchar_p3, which getStaffInfo may replace) with the
            // department name, using "-" as the separator.
            sb.append("ORG:").append(StringUtils.join("-", staffInfo.getVchar_p3(), staffInfo.getDepart_name())).append('\n');
            sb.append("TITLE:").append(staffInfo.getDuty_name()).append('\n');
            // Each non-empty landline entry becomes a work TEL line without any format check.
            // Mobile entries, by contrast, are kept only if RegexUtils.isMobileSimple accepts
            // them.
            List<String> tels = BaseMobileUtils.replaceToList(staffInfo.getTel());
            if (tels != null) {
                for (String t : tels) {
                    if (!TextUtils.isEmpty(t)) {
                        sb.append("TEL;TYPE=WORK:").append(t).append('\n');
                    }
                }
            }
            List<String> mobiles = BaseMobileUtils.replaceToList(staffInfo.getMobile());
            if (mobiles != null) {
                for (String m : mobiles) {
                    if (RegexUtils.isMobileSimple(m)) {
                        sb.append("TEL;TYPE=WORK,VOICE,CELL:").append(m).append('\n');
                    }
                }
            }
            // The email line is written only when the staff member has an email.
            if (!TextUtils.isEmpty(staffInfo.getEmail())) {
                sb.append("EMAIL;TYPE=PREF,INTERNET:").append(staffInfo.getEmail()).append('\n');
            }
            sb.append("END:VCARD");
            String vcard = sb.toString();
            return QRCodeUtils.generateImage(vcard, bitmapSize, bitmapSize, null);
        });

        _portraitUrl = new MutableLiveData<>();
        portraitUrl = _portraitUrl;
        _isStarContact = new MutableLiveData<>();
        isStarContact = _isStarContact;
        // The current-user and QR-visibility flags start as false, so observers get a value before
        // anything is set. Star state and portrait URL have no value until a request completes.
        _isCurrentUser = new MutableLiveData<>(false);
        isCurrentUser = _isCurrentUser;
        _isShowQrCode = new MutableLiveData<>(false);
        isShowQrCode = _isShowQrCode;
        // The contacts service is looked up by its ARouter path and can be null if nothing is
        // registered there. For that reason it is initialised only when found, and toPictureView
        // checks it again.
        contactsService = (ContactsService) ARouter.getInstance().build("/contacts/ContactsService").navigation();
        if (contactsService != null) {
            contactsService.init(application);
        }
    }

    public void isCurrentUser(String staffId) {
        String currentAccount = LocalStoreUtils.getCurrentAccount();
        // staffId must be non-null, because equals is called on it. The result is true only when
        // it matches the stored current account exactly.
        _isCurrentUser.setValue(staffId.equals(currentAccount));
    }

    /**
     * Fetches the record, narrows its department fields in map on the thread the upstream emits
     * on, and then delivers the result on the main thread. The departId argument selects which
     * department the extra data is read for, and it may be empty.
     */
    public void getStaffInfo(String staffId, String departId) {
        Disposable disposable = UserTask.getInstance()
                .refreshStaffInfoFromServer(staffId)
                .map(staffInfo -> {
                    // Take department, duty and company of the given department from the extra data
                    if (!TextUtils.isEmpty(departId) && !TextUtils.isEmpty(staffInfo.getExtra())) {
                        // extra holds a JSON array of department objects, each with id, name,
                        // duty_name and path. The first object whose id matches wins. If none
                        // matches, the department, duty and company fields stay as the server sent
                        // them.
                        JSONArray departmentsArray = JSON.parseArray(staffInfo.getExtra());
                        for (int i = 0; i < departmentsArray.size(); i++) {
                            JSONObject departmentsObject = departmentsArray.getJSONObject(i);
                            String id = departmentsObject.getString("id");
                            if (departId.equals(id)) {
                                String depart_name = departmentsObject.getString("name");
                                String duty_name = departmentsObject.getString("duty_name");
                                staffInfo.setDepart_name(depart_name);
                                staffInfo.setDuty_name(duty_name);
                                JSONArray pathObjects = departmentsObject.getJSONArray("path");
                                if (pathObjects != null && pathObjects.size() > 0) {
                                    // The path is scanned from its end, so the company closest to
                                    // the department is used. For example, with path [company A,
                                    // company B, department], the loop skips index 2 and stops at
                                    // B.
                                    for (int j = pathObjects.size() - 1; j >= 0; j--) {
                                        JSONObject jsonObject = pathObjects.getJSONObject(j);
                                        String type = jsonObject.getString("type");
                                        if ("company".equals(type)) {
                                            String name = jsonObject.getString("name");
                                            if (!TextUtils.isEmpty(name)) {
                                                staffInfo.setVchar_p3(name);
                                            }
                                            // The search stops at the first company entry even
                                            // when its name is empty, in which case vchar_p3 keeps
                                            // the server value.
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    return staffInfo;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staffInfo -> {
                    // Setting the value on the main thread makes qrCodeBitmap recompute for active
                    // observers.
                    _staffInfo.setValue(staffInfo);
                    if (!markLatelyContact) {
                        markLatelyContact = true;
                        // Viewing one's own profile marks the flag but does not save a recent
                        // contact or post the update event.
                        if (!staffId.equals(LocalStoreUtils.getCurrentAccount())) {
                            UserTask.getInstance().saveLatelyContact(LocalStoreUtils.getCurrentAccount(), staffInfo);
                            EventBus.getDefault().post(new Event.OnContactLatelyUpdateEvent());
                        }
                    }
                }, throwable -> {
                    // On failure, _staffInfo keeps its previous value, so the screen shows either
                    // the old record or nothing.
                    XLog.e("StaffDetailViewModel2 getStaffInfo", throwable);
                    ToastUtils.showShort(R.string.base_api_error);
                });

        addDisposable(disposable);
    }

    /**
     * Runs a silent query: no loading indicator is shown, and a failure is only logged, leaving
     * the star state unchanged.
     */
    public void isStarContact(String staffId) {
        addDisposable(mpContactsModel
                .isContactsStarMember(staffId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsStarStateBean -> _isStarContact.setValue(contactsStarStateBean.in_favorites), throwable ->
                        XLog.e("StaffDetailViewModel2 isStarContact", throwable)
                ));
    }

    public void addStarContact(String staffId) {
        Disposable disposable = mpContactsModel
                .addContactsStarMember(staffId)
                .doOnSubscribe(disposable1 -> mLoadingStatus.postValue(true))
                .doFinally(() -> mLoadingStatus.postValue(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsStarStateBean -> {
                    // The star state comes from the server's in_favorites flag instead of being
                    // assumed true. A failure sets it to false.
                    _isStarContact.setValue(contactsStarStateBean.in_favorites);
                    EventBus.getDefault().post(new Event.OnContactStarUpdateEvent());
                }, throwable -> {
                    _isStarContact.setValue(false);
                    XLog.e("StaffDetailViewModel2 isStarContact", throwable);
                    ToastUtils.showShort(R.string.base_api_error);
                });
        addDisposable(disposable);
    }

    public void deleteStarContact(String staffId) {
        Disposable disposable = mpContactsModel
                .delContactsStarMember(staffId)
                .doOnSubscribe(disposable1 -> mLoadingStatus.postValue(true))
                .doFinally(() -> mLoadingStatus.postValue(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsStarStateBean -> {
                    // Success shows the contact as no longer starred.
                    _isStarContact.setValue(false);
                    EventBus.getDefault().post(new Event.OnContactStarUpdateEvent());
                }, throwable -> {
                    // A failed delete puts the star state back to true, because the contact is
                    // assumed to still be starred.
                    _isStarContact.setValue(true);
                    XLog.e("StaffDetailViewModel2 deleteStarContact", throwable);
                    ToastUtils.showShort(R.string.base_api_error);
                });
        addDisposable(disposable);
    }

    public void onShareChatClick() {
        StaffInfo staffInfoValue = _staffInfo.getValue();
        if (staffInfoValue != null) {
            // Hands the staff member's id, name and portrait URL to the IM forward provider, which
            // sends them as a contact card into a chosen chat.
            RongConfigCenter.conversationConfig().getForwardProvider().onForwardContactCard(staffInfoValue.getId(), staffInfoValue.getName(), staffInfoValue.getPortraitUrl());
        }
    }

    public void onShareWechatClick() {
        StaffInfo staffInfo = _staffInfo.getValue();
        if (staffInfo != null) {
            StringBuilder sb = new StringBuilder();
            // Builds plain text with Chinese labels for name, company, department, title, email,
            // mobile and landline. The name line is always present, and each other line is added
            // only when its field is non-empty. Mobile and landline go in as their raw strings,
            // without being split into separate numbers.
            sb.append("姓名：").append(staffInfo.getName());
            if (!TextUtils.isEmpty(staffInfo.getVchar_p3())) {
                sb.append("\n").append("公司：").append(staffInfo.getVchar_p3());
            }
            if (!TextUtils.isEmpty(staffInfo.getDepart_name())) {
                sb.append("\n").append("部门：").append(staffInfo.getDepart_name());
            }
            if (!TextUtils.isEmpty(staffInfo.getDuty_name())) {
                sb.append("\n").append("职务：").append(staffInfo.getDuty_name());
            }
            if (!TextUtils.isEmpty(staffInfo.getEmail())) {
                sb.append("\n").append("邮箱：").append(staffInfo.getEmail());
            }
            if (!TextUtils.isEmpty(staffInfo.getMobile())) {
                sb.append("\n").append("手机：").append(staffInfo.getMobile());
            }
            if (!TextUtils.isEmpty(staffInfo.getTel())) {
                sb.append("\n").append("座机：").append(staffInfo.getTel());
            }

            WechatShare.sendTextReq(sb.toString(), 0);
        }
    }

    public void onSaveContactClick() {
        StaffInfo staffInfo = _staffInfo.getValue();
        // Saving requires a non-empty mobile field, even though landline numbers are saved too.
        // Both read and write contacts permissions are requested. If not all of them are granted,
        // the callback does nothing.
        if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getMobile())) {
            CompatPermissionUtils.permission(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)
                    .callback((isAllGranted, isAlwaysDeniedPermission, isSomeDeniedPermission, isForeverDeniedPermission) -> {
                        if (isAllGranted) {
                            // Landline entries come first, then mobile entries. Neither list is
                            // validated or deduplicated here, unlike the mobile filtering used for
                            // the QR vCard.
                            List<String> phones = new ArrayList<>();
                            List<String> tels = BaseMobileUtils.replaceToList(staffInfo.getTel());
                            if (tels != null) {
                                phones.addAll(tels);
                            }
                            List<String> mobiles = BaseMobileUtils.replaceToList(staffInfo.getMobile());
                            if (mobiles != null) {
                                phones.addAll(mobiles);
                            }
                            String companyName = StringUtils.join("-", staffInfo.getVchar_p3(), staffInfo.getDepart_name());
                            ContactUtils.insertContact(getApplication(), staffInfo.getName(), phones, staffInfo.getEmail(), companyName, staffInfo.getDuty_name());
                            ToastUtils.showShort("保存联系人成功");
                        }
                    })
                    .request();

        }
    }

    public void onSendMsgClick(View v) {
        StaffInfo staffInfoValue = _staffInfo.getValue();
        if (staffInfoValue != null) {
            // Opens a private conversation keyed by the staff id, with the name as its title,
            // using the clicked view's context.
            RongIM.getInstance().startConversation(v.getContext(), Conversation.ConversationType.PRIVATE, staffInfoValue.getId(), staffInfoValue.getName());
        }
    }

    public void sendHuaWeiCall(boolean isVideo) {
        StaffInfo staffInfoValue = _staffInfo.getValue();
        if (staffInfoValue != null) {
            // If no meeting service is registered at this ARouter path, the call is skipped
            // silently.
            MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
            if (meetingService != null) {
                meetingService.startCall(getApplication(), isVideo, staffInfoValue.getId(), staffInfoValue.getName(), result -> {
                    // On success, a call-start notice goes into the private chat with mediaType
                    // "1" for video or "0" for audio. Its push text comes from the matching
                    // localized string, and a statistics event is recorded. On failure, the
                    // service's message is shown as a toast.
                    if (result.status) {
                        EasyCallStartNotice startNotice = new EasyCallStartNotice();
                        String contentTips;
                        if (isVideo) {
                            startNotice.mediaType = "1";
                            contentTips = getApplication().getString(com.valnovik.custommessage.R.string.rc_voip_message_video);
                            EasyStatisticsManager.onEvent("meeting##user_video_call");
                        } else {
                            startNotice.mediaType = "0";
                            contentTips = getApplication().getString(com.valnovik.custommessage.R.string.rc_voip_message_audio);
                            EasyStatisticsManager.onEvent("meeting##user_audio_call");
                        }
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, staffInfoValue.getId(), startNotice, contentTips, null, null);
                    } else {
                        ToastUtils.showShort(result.message);
                    }
                });
            }
        }
    }

    public void onSendShortMsgClick() {
        StaffInfo staffInfoValue = _staffInfo.getValue();
        if (staffInfoValue != null && !TextUtils.isEmpty(staffInfoValue.getMobile())) {
            // Opens the SMS composer for the raw mobile field with an empty body, and only when
            // that field is non-empty.
            PhoneUtils.sendSms(staffInfoValue.getMobile(), "");
        }
    }

    public void onSendEmailClick(View v) {
        StaffInfo staffInfoValue = _staffInfo.getValue();
        if (staffInfoValue != null && !TextUtils.isEmpty(staffInfoValue.getEmail())) {
            EmailUtils.sendEmail(v.getContext(), staffInfoValue.getEmail());
        }
    }

    public void setShowQrCode(boolean showQrCode) {
        // postValue lets this be called from any thread. The new value reaches observers later, on
        // the main thread.
        _isShowQrCode.postValue(showQrCode);
    }


    public void uploadFile(Uri uri, String staffId) {
        // Returns early when there is no URI or its path is empty. The path is used directly as a
        // file system path.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        File uploadFile = new File(uri.getPath());
        // The file is sent as a multipart part named "file", using the file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("file", uploadFile.getName(), fileBody);
        Disposable disposable = mpContactsModel
                .uploadPortrait(builder.build().parts())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> mLoadingStatus.postValue(true))
                .subscribe(uploadPortraitBean -> updateStaffPortrait(staffId, uploadPortraitBean.portrait_url, uploadPortraitBean.portrait_big_url),
                        throwable -> {
                    mLoadingStatus.postValue(false);
                    XLog.e("uploadFile", throwable);
                    ToastUtils.showShort(R.string.base_api_error);
                });

        addDisposable(disposable);

    }

    /**
     * Stores the uploaded portrait URLs through UserTask, using the small and big URLs returned by
     * the upload. A failure clears loading without showing any message.
     */
    private void updateStaffPortrait(String staffId, String portraitUrl, String broadPortraitUrl) {
        UserTask.getInstance().updateStaffPortrait(staffId, portraitUrl, broadPortraitUrl, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                EventBus.getDefault().post(new Event.OnCurrentStaffInfoUpdate());
                // Only the small URL is published, through _portraitUrl. The record held in
                // _staffInfo keeps the portrait URLs it was loaded with.
                _portraitUrl.postValue(portraitUrl);
                mLoadingStatus.postValue(false);
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                mLoadingStatus.postValue(false);
            }
        });
    }

    /**
     * Opens the picture viewer with the loaded record's small and big portrait URLs, plus the
     * default portrait drawable resource. It does nothing until both the service and the record
     * are available.
     */
    public void toPictureView() {
        if(contactsService != null && _staffInfo.getValue() != null){
            StaffInfo staffInfo = _staffInfo.getValue();
            contactsService.toPictureView(staffInfo.getPortraitUrl(),staffInfo.getPortraitBigUrl(),R.drawable.rce_default_portrait);
        }
    }
}
