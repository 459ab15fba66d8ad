/*
 * Shows the member list of the group named by the "groupId" extra. The fragment is added only on
 * first creation, because after a recreation the fragment manager restores it and adding another
 * would duplicate it.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.rongcloud.contact.R;

import com.valnovik.base.activity.BaseBaseActivity;

public class GroupMemberListActivity extends BaseBaseActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_member_list);

    Intent intent = getIntent();
    String groupID = intent.getStringExtra("groupId");

    if (savedInstanceState == null) {
      GroupMemberListFragment fragment = GroupMemberListFragment.getInstance(groupID);

      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.fl_container, fragment)
          .commit();
    }
  }
}
