/*
 * Base of the favorite detail providers: each kind inflates and binds its own view, and the shared
 * delete and forward actions live here. Delete asks FavoritesTask to remove the favorite by uid.
 * Only on success does it show a toast, post a FavoritesSingleDeleteEvent on the default EventBus
 * and finish the hosting activity. Forward puts the favorite's single message in a list and starts
 * ForwardSelectNewActivity for a result.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Shows one kind of favorite on the detail screen and does its actions: deleting it (the screen
 * closes and the lists hear of it) and forwarding its message. A kind overrides the view and, where
 * it has one, what a tap does.
 */
public abstract class SimpleFavoritesDetailProvider {
    /**
     * The context given at construction. Toasts, closing the screen and forwarding all go through
     * it, and forwarding casts it to Activity.
     */
    protected final Context context;

    protected SimpleFavoritesDetailProvider(Context context) {
        this.context = context;
    }

    public abstract View newView(Context context, ViewGroup parent);

    public abstract void bindView(View view, UIFavoritesInfo uiFavoritesInfo);

    /**
     * Empty by default; only kinds with a tap action, such as sight and voice, override it.
     */
    public void onItemClick(View view, UIFavoritesInfo uiFavoritesInfo) {
    }

    public void onItemLongClick(View view, UIFavoritesInfo uiFavoritesInfo) {
    }

    /**
     * Empty by default; only providers that play sound override it.
     */
    public void stopAudioPlay(UIFavoritesInfo uiFavoritesInfo) {
    }

    public void onItemDeleteClick(View view, UIFavoritesInfo uiFavoritesInfo) {
        String uid = uiFavoritesInfo.getFavoritesInfo().getUid();
        // Only the success callback is overridden, so a failed delete shows nothing and leaves the
        // screen open.
        FavoritesTask.getInstance().deleteSingleFavorite(uid, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(context, R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                // Carries the deleted uid to EventBus subscribers and is posted before the
                // activity is finished.
                EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(uid));
                // A context that is not an Activity still gets the toast and the event, but no
                // screen is closed.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void onItemForwardClick(View view, UIFavoritesInfo uiFavoritesInfo) {
        // The forward screen takes a list of messages; a favorite contributes exactly one.
        ArrayList<Message> messages = new ArrayList<>();
        messages.add(uiFavoritesInfo.getMessage());
        ForwardSelectNewActivity.startForResult((Activity) context, false, messages, 74);
    }
}
