package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesDetailFragment;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;

/**
 * One favorite ("item_data") in full; the option button forwards or deletes it.
 */
public class FavoritesDetailActivity extends BaseActivity {
    private FavoritesDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_favorites_list_activity);
        if (savedInstanceState != null) {
            fragment = (FavoritesDetailFragment) getSupportFragmentManager().findFragmentById(R.id.favorites_list_container);
        }
        if (fragment == null) {
            UIFavoritesInfo info = getIntent().getParcelableExtra("item_data");
            fragment = FavoritesDetailFragment.newInstance(info);
            getSupportFragmentManager().beginTransaction().add(R.id.favorites_list_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setMiddleTitle(getString(R.string.rce_favorites_detail));
        actionBar.setOptionDrawable(ContextCompat.getDrawable(this, R.drawable.rce_ic_nav_option_more));
    }

    @Override
    public void onOptionClick() {
        OptionsPopupDialog.newInstance(this, new String[]{getString(R.string.rce_transfer_picture), getString(R.string.rce_remove)})
                .setOptionsPopupDialogListener(which -> {
                    if (which == 0) {
                        fragment.onFavoritesForward();
                    } else {
                        fragment.onFavoritesDelete();
                    }
                }).show();
    }
}
