/*
 * Stand-in for the IM kit's per-type conversation behaviour
 * (io.rong.imkit.conversation.messgelist.processor.IConversationBusinessProcessor): what a
 * conversation type does when its screen opens, receives a message or closes.
 */
package io.rong.imkit.conversation.messgelist.processor;

import android.os.Bundle;

import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;

public interface IConversationBusinessProcessor {
    default void init(MessageViewModel viewModel, Bundle bundle) {
    }

    /** True when the processor used the message (the screen does not add it). */
    default boolean onReceived(MessageViewModel viewModel, UiMessage message, int left, boolean hasPackage, boolean offline) {
        return false;
    }

    default boolean onBackPressed(MessageViewModel viewModel) {
        return false;
    }

    default void onDestroy(MessageViewModel viewModel) {
    }
}
