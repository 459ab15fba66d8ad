/*
 * Stand-in for the IM kit's multi-select action (io.rong.imkit.conversation.extension.component.moreaction.IClickActions):
 * a button of the bar shown while messages are being selected.
 */
package io.rong.imkit.conversation.extension.component.moreaction;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.model.UiMessage;

public interface IClickActions {
    Drawable obtainDrawable(Context context);

    /** The fragment is the one holding the selection (its MessageViewModel). */
    void onClick(Fragment fragment);

    /** True hides the action for a selection containing this message. */
    default boolean filter(UiMessage message) {
        return false;
    }

    default String obtainName(Context context) {
        return null;
    }
}
