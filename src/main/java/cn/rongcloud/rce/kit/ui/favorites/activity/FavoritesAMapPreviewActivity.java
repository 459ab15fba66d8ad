/*
 * Shows a favorited location message on the inherited map preview screen and adds a title bar menu
 * for it. onCreate reads the UIFavoritesInfo from the "item_data" extra into a field, wires the
 * right icon to showDialog and wires the back button to finish. showDialog offers two options: the
 * first forwards the stored message through ForwardSelectNewActivity, and the second deletes the
 * favorite, announces the deletion on EventBus once it succeeds, and closes the screen. Both
 * options read that field, so the launching code must supply the extra.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import io.rong.imkit.widget.TitleBar;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Message;
import io.rong.location.AMapPreviewActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 显示标准IMKit地图消息的类。
 */
public class FavoritesAMapPreviewActivity extends AMapPreviewActivity {
    private TitleBar titleBar;
    private UIFavoritesInfo uiFavoritesInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before the title bar lookup, so the base class must have set a layout
        // containing rc_title_bar by this point.
        super.onCreate(savedInstanceState);
        uiFavoritesInfo = getIntent().getParcelableExtra("item_data");
        titleBar = (TitleBar) findViewById(R.id.rc_title_bar);
        titleBar.setRightVisible(true);
        titleBar.setRightIconDrawableVisibility(true);
        titleBar.setOnRightIconClickListener(new TitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
                showDialog();
            }
        });
        titleBar.setOnBackClickListener(new TitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }


    /**
     * Option indexes follow the array order: 0 forwards and 1 deletes, while any other value does
     * nothing.
     */
    public void showDialog() {
        OptionsPopupDialog.newInstance(this, new String[]{getResources().getString(R.string.rce_transfer_picture), getResources().getString(R.string.rce_remove)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ArrayList<Message> message = new ArrayList<>();
                    message.add(uiFavoritesInfo.getMessage());
                    ForwardSelectNewActivity.startForResult(FavoritesAMapPreviewActivity.this, false,
                            message, 74);

                } else if (which == 1) {
                    // Only the success path is overridden. On a true result the user sees a toast,
                    // listeners receive the deleted uid, and the preview closes.
                    FavoritesTask.getInstance().deleteSingleFavorite(uiFavoritesInfo.getFavoritesInfo().getUid(), new BooleanResultCallback(){
                        @Override
                        public void onTrueOnUiThread() {
                            Toast.makeText(FavoritesAMapPreviewActivity.this, R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(uiFavoritesInfo.getFavoritesInfo().getUid()));
                            finish();
                        }
                    });
                }
            }
        }).show();
    }

}
