/*
 * Hosts a DataBoardFragment in the window's content area and adds it only on first creation.
 */
package com.valnovik.module.home.ui.activity;

import android.os.Bundle;

import com.valnovik.base.activity.BaseActivity;
import com.valnovik.module.home.ui.DataBoardFragment;

/**
 * 数据面板：承载 DataBoardFragment，返回键由 Fragment 的标题栏结束本页。
 */
public class DataBoardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null bundle means a fresh start; after a restore the fragment manager brings the old
        // fragment back, so adding again would stack two.
        if (bundle == null) {
            replaceFragment(android.R.id.content, new DataBoardFragment());
        }
    }
}
