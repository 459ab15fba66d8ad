/*
 * Adds a video-call entry to the chat input extension, gated on the microphone permission set.
 * When the permissions are already held, onClick goes straight to startVideoActivity. Otherwise
 * RongExtension requests them with this object as the callback, and onRequestPermissionResult
 * re-checks and continues the same path. In a group, startVideoActivity opens the member-selection
 * screen tagged as a video call from this plugin. In a private chat, it asks a MeetingService
 * obtained through ARouter to start a video call, then sends a call-start notice with mediaType
 * "1" or shows the service's error as a toast.
 */
package cn.rongcloud.rce.kit.ui.plugin;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallSelectMemberActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.custommessage.call.EasyCallStartNotice;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

/**
 * 视频通话
 */
public class HwVideoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Tag for the log line written when the permissions are still missing after the request.
     */
    private static final String TAG = HwVideoPlugin.class.getSimpleName();

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_video_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is resolved through the foreground activity tracked by the lifecycle manager,
        // and through the passed context when that lookup returns null.
        Context currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        return (currentActivity != null ? currentActivity : context).getString(R.string.rc_voip_video);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension, int index) {
        // 针对12以上
        String[] permissions;
        // BLUETOOTH_CONNECT only exists at runtime from API 31 (S), so phone state and Bluetooth
        // connect are added only there. The camera is not part of the checked set at any level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{RECORD_AUDIO, READ_PHONE_STATE, BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{RECORD_AUDIO};
        }

        // When the set is already granted, the call starts at once. Otherwise the outcome of the
        // prompt comes back through onRequestPermissionResult.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            startVideoActivity(currentFragment, extension);
        } else {
            // 255 is passed inline as the request code, and the result handler below does not read
            // it back.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }


    private void startVideoActivity(Fragment currentFragment, RongExtension extension) {
        Context context = currentFragment.getContext();
        Conversation.ConversationType conversationType = extension.getConversationType();
        final String targetId = extension.getTargetId();
        // Group chats start no call here. They pass the group id and the video source tag to the
        // member-selection screen, without a conversationType extra.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_HW_VIDEO);
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            // Looked up by route path on every tap. A null service means no module answered, and
            // the tap does nothing.
            MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
            if (service != null) {
                // True selects video, where the audio plugins pass false. The result arrives
                // asynchronously in the callback.
                service.startCall(currentFragment.getActivity().getApplication(), true, extension.getTargetId(), "", new RouterCallback<String>() {
                    @Override
                    public void callback(RouterResult<String> result) {
                        XLog.i("视频通话：targetId " + targetId + " " + result.toString());
                        // On success, a notice with mediaType "1" and a fixed push text is sent to
                        // the same private target, with no push data or send callback.
                        if (result.status) {
                            EasyCallStartNotice easyCallStartNotice = new EasyCallStartNotice();
                            easyCallStartNotice.mediaType = "1";
                            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                                    targetId, easyCallStartNotice, "你有一条视频通话",
                                    null, null);
                        } else {
                            // On failure, the service's message is shown as a short toast and no
                            // notice is sent.
                            ToastUtils.showShort(result.message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Left empty because this plugin launches nothing for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             String[] permissions, int[] grantResults) {
        // Re-checks the permissions named in the result rather than reading grantResults, then
        // resumes the same path a direct tap takes.
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            startVideoActivity(fragment, extension);
        } else {
            RceLog.d(TAG, "Permission denied!");
        }
        // Returns true whether the permissions were granted or denied.
        return true;
    }
}
