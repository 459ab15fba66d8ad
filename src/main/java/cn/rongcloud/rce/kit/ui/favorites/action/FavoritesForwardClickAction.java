/*
 * Collects the messages of the favorites checked in a FavoritesListFragment, keeping list order,
 * and opens the forward picker for them from the fragment's activity.
 */
package cn.rongcloud.rce.kit.ui.favorites.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesListFragment;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites list's multi-select "forward": the checked favorites' messages go to the forward
 * picker, one by one (request 0x35; a forward answers 0x52).
 */
public class FavoritesForwardClickAction implements IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_msg_menu_forward);
    }

    @Override
    public String obtainName(Context context) {
        return context.getString(R.string.rce_transfer_picture);
    }

    @Override
    public void onClick(Fragment fragment) {
        // The fragment must be a FavoritesListFragment. Nothing happens when no favorite is
        // checked.
        List<UIFavoritesInfo> checked = ((FavoritesListFragment) fragment).getCheckedFavorites();
        if (checked == null || checked.isEmpty()) {
            return;
        }
        ArrayList<Message> messages = new ArrayList<>();
        for (UIFavoritesInfo info : checked) {
            // Uses the message already held by each UIFavoritesInfo instead of rebuilding it from
            // the server record.
            messages.add(info.getMessage());
        }
        // The picker is started from the activity, so the activity, not the fragment, receives the
        // result for this request code.
        ForwardSelectNewActivity.startForResult(fragment.getActivity(), false, messages, 0x35);
    }
}
