/*
 * Replaces the web view's options dialog with forward and delete actions for the favorite passed
 * in the "item_data" extra. Forward opens the picker with that favorite's message and request code
 * 74. Delete removes the favorite on the server; on success it shows a toast, posts a
 * FavoritesSingleDeleteEvent with the uid and closes the screen.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * A favorite link ("item_data") opened in the in-app web view; its options forward or delete the
 * favorite.
 */
public class FavoritesWebViewActivity extends RceWebViewActivity {

    @Override
    protected void showOptionsDialog() {
        // The extra is read each time the dialog opens and must hold a UIFavoritesInfo, because
        // both branches dereference it.
        UIFavoritesInfo uiFavoritesInfo = getIntent().getParcelableExtra("item_data");
        OptionsPopupDialog.newInstance(this, new String[]{getString(R.string.rce_transfer_picture), getString(R.string.rce_remove)})
                .setOptionsPopupDialogListener(which -> {
                    if (which == 0) {
                        ArrayList<Message> messages = new ArrayList<>();
                        messages.add(uiFavoritesInfo.getMessage());
                        ForwardSelectNewActivity.startForResult(this, false, messages, 74);
                    } else {
                        String uid = uiFavoritesInfo.getFavoritesInfo().getUid();
                        // Only the success path is handled here, and the screen closes only after
                        // the server confirms the delete.
                        FavoritesTask.getInstance().deleteSingleFavorite(uid, new BooleanResultCallback() {
                            @Override
                            public void onTrueOnUiThread() {
                                Toast.makeText(FavoritesWebViewActivity.this, R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                                // The event carries the deleted uid so subscribers can tell which
                                // favorite went.
                                EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(uid));
                                finish();
                            }
                        });
                    }
                }).show();
    }
}
