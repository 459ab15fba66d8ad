/*
 * Supplies the icon, label and click handling of a delete action for the IM kit's message
 * multi-select bar. On click it takes the selected messages from the fragment's MessageViewModel
 * and asks for confirmation in a bottom dialog. Only on confirm does it delete them locally by id
 * and on the server by message, then leaves edit mode.
 */
package cn.rongcloud.rce.kit.ui.delete;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;

import com.valnovik.base.dialog.BottomConfirmDialog;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * The "delete" button of the multi-select bar: after a confirmation, deletes the selected
 * messages here and on the server, as the long-press delete does for one, and leaves
 * multi-select.
 */
public class RceDeleteClickActions implements IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_msg_menu_delete);
    }

    @Override
    public String obtainName(Context context) {
        return context.getString(R.string.rce_button_delete);
    }

    @Override
    public void onClick(Fragment fragment) {
        // Scoped to the given fragment, so it returns that fragment's model, which holds the
        // current selection.
        MessageViewModel model = new ViewModelProvider(fragment).get(MessageViewModel.class);
        List<UiMessage> selected = model.getSelectedUiMessages();
        // Nothing selected: no dialog is shown.
        if (selected.isEmpty()) {
            return;
        }
        BottomConfirmDialog dialog = new BottomConfirmDialog();
        dialog.setTip(R.string.msg_delete_confirm_tip);
        dialog.setCancelText(R.string.rce_cancel);
        dialog.setConfirmText(R.string.rce_button_delete);
        dialog.setOnConfirmClickListener(() -> {
            // Two parallel arrays in the same order: the local delete takes message ids, the
            // remote delete takes Message objects.
            int[] ids = new int[selected.size()];
            Message[] messages = new Message[selected.size()];
            for (int i = 0; i < selected.size(); i++) {
                ids[i] = selected.get(i).getMessageId();
                messages[i] = selected.get(i).getMessage();
            }
            // Both deletes get a null callback, so their outcome is not reported here.
            IMCenter.getInstance().deleteMessages(model.getConversationType(), model.getTargetId(), ids, null);
            IMCenter.getInstance().deleteRemoteMessages(model.getConversationType(), model.getTargetId(), messages, null);
            // Leaves multi-select as soon as both deletes are issued, without waiting for them to
            // finish.
            model.quitEditMode();
        });
        dialog.show(fragment.getChildFragmentManager(), "BottomConfirmDialog");
    }
}
