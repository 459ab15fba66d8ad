/*
 * Shows a favorites list by hosting a fragment built from the launching intent's forwarding flag,
 * conversation target id and conversation type. On creation it reuses the fragment the fragment
 * manager restored under a fixed tag, or else creates and adds a new one. Back-key presses and
 * activity results are handed to that fragment. The activity finishes only when the fragment
 * reports it did not handle back.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesListFragment;

import com.gyf.immersionbar.ImmersionBar;

public class FavoritesListActivity extends BaseActivity {
    private FavoritesListFragment favoritesListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_favorites_list_activity);
        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // by the same tag initFragment uses, which prevents adding a second copy.
        if (savedInstanceState != null) {
            favoritesListFragment = (FavoritesListFragment) getSupportFragmentManager().findFragmentByTag("favoritesListFragment");
        }
        if (favoritesListFragment == null) {
            initFragment();
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        this.actionBar.setOptionDrawable(ContextCompat.getDrawable(this, R.drawable.rc_search_icon));
        // The search option is set up but hidden, so onOptionClick only runs if something makes it
        // visible.
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getResources().getString(R.string.rce_favorites));
        actionBar.setActionBarBackColor(getResources().getColor(R.color.c_EDEDED));
    }

    private void initFragment() {
        // Missing extras fall back to false, null and 0.
        favoritesListFragment = FavoritesListFragment.newInstance(getIntent().getBooleanExtra("support_single_forward", false), getIntent().getStringExtra("conversation_target_id"),
                getIntent().getIntExtra("conversation_type", 0));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.favorites_list_container, favoritesListFragment, "favoritesListFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onOptionClick() {
        // 跳转到搜索界面
        startActivity(new Intent(this, FavoritesSearchCenterActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets first chance at back; false means it did nothing, so the screen
        // closes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (favoritesListFragment != null) {
                if (!favoritesListFragment.onBackPressed()) {
                    finish();
                }
            }
        }
        // Returns false for every key, back included.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (favoritesListFragment != null) {
            favoritesListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setStatusBarStyle() {
        // Uses the same color resource as the action bar background.
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_EDEDED)
                .statusBarDarkFont(true)
                .init();
    }
}
