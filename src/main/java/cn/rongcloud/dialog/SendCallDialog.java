/*
 * Builds a list dialog of call kinds from flags set before it is shown, and forwards the chosen
 * kind to the listener. Labels and their actions are added to two parallel lists in the same
 * order, so the tapped index selects the matching action. The conversation type is only stored for
 * the caller to read back.
 */
package cn.rongcloud.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * The ways to call a contact: a phone call, a voice call or a video call (each shown when asked
 * for; the phone call can be shown disabled); the listener hears the choice.
 */
public class SendCallDialog extends DialogFragment {

    /** Hears the choice. */
    public interface OnSendCallListener {
        void onNormalCallClick();

        void onVoiceCallClick();

        void onVideoCallClick();
    }

    private final Conversation.ConversationType conversationType;
    /**
     * All three kinds start shown. The flags are read only when the dialog is built, so the
     * setters must run before that.
     */
    private boolean showNormalCall = true;
    private boolean enableNormalCall = true;
    private boolean showVoiceCall = true;
    private boolean showVideoCall = true;
    private OnSendCallListener listener;

    public SendCallDialog() {
        this(Conversation.ConversationType.PRIVATE);
    }

    public SendCallDialog(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setShowNormalCall(boolean show) {
        showNormalCall = show;
    }

    public void setEnableNormalCall(boolean enable) {
        enableNormalCall = enable;
    }

    public void setShowVoiceCall(boolean show) {
        showVoiceCall = show;
    }

    public void setShowVideoCall(boolean show) {
        showVideoCall = show;
    }

    public void setOnSendCallListener(OnSendCallListener listener) {
        this.listener = listener;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // The phone entry is listed only when it is both shown and enabled; e.g. shown but not
        // enabled leaves just the voice and video entries, at indexes 0 and 1.
        if (showNormalCall && enableNormalCall) {
            items.add("电话");
            actions.add(() -> listener.onNormalCallClick());
        }
        if (showVoiceCall) {
            items.add("语音通话");
            actions.add(() -> listener.onVoiceCallClick());
        }
        if (showVideoCall) {
            items.add("视频通话");
            actions.add(() -> listener.onVideoCallClick());
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // This check guards all of the actions, because their lambdas call the
                    // listener directly.
                    if (listener != null) {
                        actions.get(which).run();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
