/*
 * Adds a chat-extension plugin that starts a voice or video call from a conversation. A click
 * requests the microphone permission, plus phone-state and Bluetooth-connect on Android 12 and
 * later. Only when the microphone is granted does it show a SendCallDialog with voice and video
 * choices. Each choice goes to startAudioActivity or startVideoActivity. A group conversation
 * opens ConferenceCallSelectMemberActivity with the group id and an origin marker. A private one
 * starts a call through the MeetingService found via ARouter, sends the peer a call-start notice
 * on success and toasts the result message on failure.
 */
package cn.rongcloud.rce.kit.ui.plugin;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import cn.rongcloud.dialog.SendCallDialog;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallSelectMemberActivity;
import cn.rongcloud.rce.kit.ui.util.Const;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.custommessage.call.EasyCallStartNotice;
import com.valnovik.custommessage.task.EasyTaskMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

/**
 * 语音/视频 通话
 */
public class HwAudioVideoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Set once in the constructor. It picks the title wording and is handed to SendCallDialog. The
     * start methods ignore it and read the type from the extension instead.
     */
    private final Conversation.ConversationType conversationType;

    public HwAudioVideoPlugin(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // AppCompatResources resolves vector drawables on older API levels as well.
        return AppCompatResources.getDrawable(context, R.drawable.rce_audio_video_plugin_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        // Only PRIVATE gets the call wording. GROUP and every other type get the meeting wording.
        return conversationType.equals(Conversation.ConversationType.PRIVATE)
                ? context.getString(R.string.rce_audio_video_call)
                : context.getString(R.string.rce_audio_video_meeting);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension, int index) {
        conversationType.equals(Conversation.ConversationType.PRIVATE);

        // 针对12以上
        String[] permissions;
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31) on. So on API 33
        // three permissions are requested, and on API 30 only RECORD_AUDIO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{RECORD_AUDIO, READ_PHONE_STATE, BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{RECORD_AUDIO};
        }

        // isAllGranted is not consulted. The callback checks grantedPermissions alone, so denying
        // only Bluetooth or phone state still opens the dialog.
        CompatPermissionUtils.permission(permissions)
                .callback((isAllGranted, grantedPermissions, deniedPermissions, rationalePermissions) -> {
                    // A call needs the microphone; the phone-state and Bluetooth permissions are
                    // optional.
                    if (!grantedPermissions.contains(RECORD_AUDIO)) {
                        // No dialog, toast or message follows, and the click simply ends.
                        return;
                    }
                    SendCallDialog sendCallDialog = new SendCallDialog(conversationType);
                    // The plain-call entry is hidden, so only the voice and video buttons reach a
                    // listener, and onNormalCallClick stays empty.
                    sendCallDialog.setShowNormalCall(false);
                    sendCallDialog.setOnSendCallListener(new SendCallDialog.OnSendCallListener() {
                        @Override
                        public void onNormalCallClick() {
                        }

                        @Override
                        public void onVoiceCallClick() {
                            startAudioActivity(currentFragment, extension);
                        }

                        @Override
                        public void onVideoCallClick() {
                            startVideoActivity(currentFragment, extension);
                        }
                    });
                    // The parent fragment manager of the conversation fragment hosts the dialog
                    // under the tag "SendCallDialog".
                    sendCallDialog.show(currentFragment.getParentFragmentManager(), "SendCallDialog");
                })
                .request();
    }

    private void testEasyWorkMsg(RongExtension extension) {
        String targetId = extension.getTargetId();
        EasyTaskMessage easyTaskMessage = new EasyTaskMessage();
        easyTaskMessage.title = "你发起的「请休假申请」已审批通过";
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                targetId, easyTaskMessage, null, null, null);
    }

    /**
     * The type comes from the extension, not from the field. GROUP goes to member selection,
     * PRIVATE starts a one-to-one audio call, and any other type does nothing.
     */
    final void startAudioActivity(Fragment currentFragment, RongExtension extension) {
        Context context = currentFragment.getContext();
        Conversation.ConversationType conversationType = extension.getConversationType();
        final String targetId = extension.getTargetId();
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_HW_AUDIO);
            // Only the audio path adds this extra: the type's name in lower case under the key
            // "conversationType".
            intent.putExtra("conversationType", conversationType.getName().toLowerCase());
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            // The service is looked up by route path. When navigation returns null, the method
            // ends silently without starting a call.
            MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
            if (service != null) {
                // false selects audio, where startVideoActivity passes true. The callback reports
                // whether the call started.
                service.startCall(currentFragment.getActivity().getApplication(), false, extension.getTargetId(), "", new RouterCallback<String>() {
                    @Override
                    public void callback(RouterResult<String> result) {
                        // The audio statistic is recorded before status is checked, so failed
                        // attempts count too. The video path records only on success.
                        EasyStatisticsManager.onEvent("meeting##chat_audio_call");
                        XLog.i("音频通话：targetId " + targetId + " " + result.toString());
                        // On success a notice with mediaType "0" is sent to the same targetId. The
                        // localized audio-call string is passed as the push content.
                        if (result.status) {
                            EasyCallStartNotice easyCallStartNotice = new EasyCallStartNotice();
                            easyCallStartNotice.mediaType = "0";
                            String content = context.getString(com.valnovik.custommessage.R.string.rc_voip_message_audio);
                            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                                    targetId, easyCallStartNotice, content,
                                    null, null);
                        } else {
                            // On failure no notice is sent, and the service's message is shown as
                            // a short toast.
                            ToastUtils.showShort(result.message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Mirrors startAudioActivity with video markers. The group intent here carries no
     * conversationType extra.
     */
    final void startVideoActivity(Fragment currentFragment, RongExtension extension) {
        Context context = currentFragment.getContext();
        Conversation.ConversationType conversationType = extension.getConversationType();
        final String targetId = extension.getTargetId();
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_HW_VIDEO);
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
            if (service != null) {
                // true selects video for the same one-to-one call route.
                service.startCall(currentFragment.getActivity().getApplication(), true, targetId, "", new RouterCallback<String>() {
                    @Override
                    public void callback(RouterResult<String> result) {
                        XLog.i("视频通话：targetId " + targetId + " " + result.toString());
                        if (result.status) {
                            // Unlike the audio path, the statistic is recorded only once the call
                            // has started.
                            EasyStatisticsManager.onEvent("meeting##chat_video_call");
                            EasyCallStartNotice easyCallStartNotice = new EasyCallStartNotice();
                            // mediaType "1" tells the receiver this notice is for a video call,
                            // where audio uses "0".
                            easyCallStartNotice.mediaType = "1";
                            String content = context.getString(com.valnovik.custommessage.R.string.rc_voip_message_video);
                            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                                    targetId, easyCallStartNotice, content,
                                    null, null);
                        } else {
                            ToastUtils.showShort(result.message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Intentionally empty: no activity result is expected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        // Returns false. The permission flow in onClick runs through CompatPermissionUtils' own
        // callback, not through the extension's request route.
        return false;
    }
}
