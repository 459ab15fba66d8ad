/*
 * Adds a favorite action to the multi-select menu of the chat message list. filter hides the
 * action for messages that allowCollect rejects. onClick leaves edit mode, converts the selected
 * messages that pass allowCollect into FavoritesInfo records through FavoritesUtils, and sends
 * them to the server in one batch call. Results are reported to the user only as toasts.
 */
package cn.rongcloud.rce.kit.ui.favorites.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's multi-select "favorite": the selected messages are kept as favorites on the
 * server. Only kinds the favorites list shows can be kept, and only messages that went out.
 */
public class FavoritesClickActions implements IClickActions {

    /**
     * Rejects null messages or content, burn-after-reading content, and messages whose send
     * failed, was canceled or is still in progress. A remaining message qualifies only if it is a
     * public-service rich message (single or multi) or its object name is one that
     * FavoritesMessageType defines. The same check filters the menu and re-checks each selection
     * in onClick.
     */
    public static boolean allowCollect(Message message) {
        if (message == null || message.getContent() == null) {
            return false;
        }
        MessageContent content = message.getContent();
        if (content.isDestruct()
                || message.getSentStatus() == Message.SentStatus.FAILED
                || message.getSentStatus() == Message.SentStatus.CANCELED
                || message.getSentStatus() == Message.SentStatus.SENDING) {
            return false;
        }
        return content instanceof PublicServiceRichContentMessage
                || content instanceof PublicServiceMultiRichContentMessage
                || FavoritesTask.FavoritesMessageType.isDefined(message.getObjectName());
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_msg_menu_favorites);
    }

    @Override
    public String obtainName(Context context) {
        return context.getString(R.string.rce_favorites);
    }

    @Override
    public boolean filter(UiMessage message) {
        // The check is negated, so this returns true exactly for messages that cannot be
        // collected.
        return !allowCollect(message.getMessage());
    }

    @Override
    public void onClick(Fragment fragment) {
        MessageViewModel model = new ViewModelProvider(fragment).get(MessageViewModel.class);
        List<FavoritesInfo> favorites = new ArrayList<>();
        for (UiMessage uiMessage : model.getSelectedUiMessages()) {
            // Each selection is checked again because the selected set can mix collectable and
            // non-collectable messages. Rejected ones are dropped without notice.
            if (allowCollect(uiMessage.getMessage())) {
                favorites.add(FavoritesUtils.renderFavoritesInfoFromMessage(fragment.getContext(), uiMessage.getMessage()));
            }
        }
        // Edit mode is left before any request, so the selection UI closes even when nothing is
        // sent or the request later fails.
        model.quitEditMode();
        // When no message qualified, a hint toast is shown and no request is made.
        if (favorites.isEmpty()) {
            ToastUtil.showToast(R.string.rce_favorites_forbid_hint);
            return;
        }
        FavoritesTask.getInstance().addBatchFavorite(favorites, new SimpleResultCallback<InternalFavoritesListInfo>() {
            @Override
            public void onSuccessOnUiThread(InternalFavoritesListInfo list) {
                ToastUtil.showToast(R.string.rce_favorites_message_success);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                ToastUtil.showToast(R.string.rce_favorites_message_fail);
            }
        });
    }
}
