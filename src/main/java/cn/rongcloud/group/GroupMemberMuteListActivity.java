/*
 * Shows the mute list fragment for the group in the "groupId" extra. It also passes
 * "muteTypeAction", which defaults to 0 when absent. As in the member list screen, the fragment is
 * added only when there is no saved state, so recreation does not add a duplicate.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.rongcloud.contact.R;

import com.valnovik.base.activity.BaseBaseActivity;

public class GroupMemberMuteListActivity extends BaseBaseActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_member_mute_list);

    Intent intent = getIntent();
    String groupID = intent.getStringExtra("groupId");
    int muteTypeAction = intent.getIntExtra("muteTypeAction", 0);

    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.fl_container, GroupMemberMuteListFragment.newInstance(groupID, muteTypeAction))
          .commit();
    }
  }
}
