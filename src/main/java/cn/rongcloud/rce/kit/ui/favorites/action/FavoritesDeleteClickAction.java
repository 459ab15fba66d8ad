/*
 * Deletes the favorites checked in a FavoritesListFragment, with one server call per favorite, and
 * posts a single FavoritesBatchDeleteEvent once every call has answered. The fragment passed in
 * must be a FavoritesListFragment, or the cast throws ClassCastException.
 */
package cn.rongcloud.rce.kit.ui.favorites.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesListFragment;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The favorites list's multi-select "delete": every checked favorite is deleted on the server;
 * when the last answer is in, the list hears of it (FavoritesBatchDeleteEvent).
 */
public class FavoritesDeleteClickAction implements IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_msg_menu_delete);
    }

    @Override
    public String obtainName(Context context) {
        return context.getString(R.string.rce_remove);
    }

    @Override
    public void onClick(Fragment fragment) {
        List<UIFavoritesInfo> checked = ((FavoritesListFragment) fragment).getCheckedFavorites();
        if (checked == null || checked.isEmpty()) {
            return;
        }
        // The application context is kept so the toast can still be shown after the fragment is
        // gone.
        Context context = fragment.requireContext().getApplicationContext();
        // A one-element array serves as a mutable counter that all the anonymous callbacks share,
        // because captured locals must be effectively final. With three checked items it goes 3,
        // 2, 1, 0, and only the callback that brings it to 0 shows the toast and posts the event.
        int[] left = {checked.size()};
        for (UIFavoritesInfo info : checked) {
            FavoritesTask.getInstance().deleteSingleFavorite(info.getFavoritesInfo().getUid(), new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    done();
                }

                @Override
                public void onFalseOnUiThread(cn.rongcloud.rce.lib.RceErrorCode errorCode) {
                    // Failures count down as well, so the event and the same success toast still
                    // come when some deletes fail.
                    done();
                }

                private void done() {
                    if (--left[0] == 0) {
                        Toast.makeText(context, R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new FavoritesEvent.FavoritesBatchDeleteEvent());
                    }
                }
            });
        }
    }
}
