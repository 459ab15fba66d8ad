/*
 * Adds a video-call plugin to the conversation extension. onClick checks the microphone and camera
 * permissions and starts the call at once when the check passes. Otherwise it asks the extension
 * to request them, naming this object as the callback. onRequestPermissionResult then checks again
 * and starts the call only if that check passes. startVideoActivity opens member selection for
 * groups, starts a one-to-one video call through CallContext for private chats, and ignores other
 * types.
 */
package cn.rongcloud.rce.kit.ui.plugin;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.CallContext;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallSelectMemberActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

/**
 * 视频通话
 */
public class RceVideoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Log tag, the simple class name, used when permission is denied.
     */
    private static final String TAG = RceVideoPlugin.class.getSimpleName();

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_video_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title string is read from the tracked foreground activity when one exists, and from
        // the given context otherwise.
        Context currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        return (currentActivity != null ? currentActivity : context).getString(R.string.rc_voip_video);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension, int index) {
        // Only RECORD_AUDIO and CAMERA are requested on every API level. No Bluetooth or phone-state
        // permission is asked for here.
        String[] permissions = new String[]{RECORD_AUDIO, CAMERA};

        // When the check passes, the call starts directly and no request or callback is involved.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            startVideoActivity(currentFragment, extension);
        } else {
            // 255 is the request code. Passing this plugin makes the extension deliver the outcome
            // to onRequestPermissionResult below.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }


    private void startVideoActivity(Fragment currentFragment, RongExtension extension) {
        Context context = currentFragment.getContext();
        Conversation.ConversationType conversationType = extension.getConversationType();
        final String targetId = extension.getTargetId();
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            // FROM_PLUGIN_VIDEO marks this plugin as the origin. It differs from the markers
            // HwAudioVideoPlugin sends.
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_VIDEO);
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            // A private chat bypasses member selection and calls the single target directly.
            CallContext.startSingleVideoCall(context, extension.getTargetId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             String[] permissions, int[] grantResults) {
        // The requested permission names are checked again against the fragment's context.
        // grantResults and requestCode are not read.
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            startVideoActivity(fragment, extension);
        } else {
            RceLog.d(TAG, "Permission denied!");
        }
        // Returns true in both branches. A denial only writes a debug log, and the user sees
        // nothing.
        return true;
    }
}
