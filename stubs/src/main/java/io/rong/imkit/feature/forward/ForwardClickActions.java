/*
 * Stand-in for the IM kit's "forward" multi-select action (io.rong.imkit.feature.forward.ForwardClickActions):
 * forwards the selected messages one by one to the conversations picked in the app's forward
 * screen (see ForwardManager).
 */
package io.rong.imkit.feature.forward;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;

import java.util.ArrayList;
import java.util.List;

public class ForwardClickActions implements IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_msg_menu_forward);
    }

    @Override
    public String obtainName(Context context) {
        return context.getString(R.string.rc_forward);
    }

    @Override
    public void onClick(Fragment fragment) {
        MessageViewModel model = new ViewModelProvider(fragment).get(MessageViewModel.class);
        List<UiMessage> selected = model.getSelectedUiMessages();
        List<io.rong.imlib.model.Message> messages = new ArrayList<>();
        for (UiMessage m : selected) messages.add(m.getMessage());
        // This stub always forwards one by one, while the real kit's action first lets the user
        // choose between one-by-one and combined forwarding.
        ForwardManager.setPendingMessages(messages, false);
        model.quitEditMode();
    }
}
