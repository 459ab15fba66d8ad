/*
 * Hosts the group member search fragment and passes the activity's extras to it unchanged.
 */
package cn.rongcloud.rce.kit.ui.search;

import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;

/**
 * 群成员搜索（/rceKit/SearchGroupMemberActivity），参数 groupId、searchMode 原样交给 SearchGroupMemberFragment。
 */
public class SearchGroupMemberActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would create a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SearchGroupMemberFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
