/*
 * Search-mode pick screen bound to one organization. startSubPickActivity puts the organization id
 * into the intent, and onCreate reads it before super.onCreate, so the id is set before the base
 * class setup runs. The search fragment is a SearchCenterFragment, and the pick fragment is a
 * SearchOrganizationMemberPickFragment for that id, with its flag set to true. The search icon is
 * hidden. initPickManager, onClickConfirmButton and onPickManagerShutDown do nothing here.
 */
package cn.rongcloud.picker.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.searchx.SearchCenterFragment;
import cn.rongcloud.searchx.SearchSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchOrganizationMemberPickActivity extends BasePickActivity implements
    View.OnClickListener {

  /**
   * Intent extra key shared by startSubPickActivity and onCreate.
   */
  public static String ORGANIZATION_ID = "organizationId";
  /**
   * Replaced in onCreate by the extra's value, which is null if the intent lacks the extra.
   */
  private String defaultOrganizationId = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    defaultOrganizationId = getIntent().getStringExtra(ORGANIZATION_ID);
    super.onCreate(savedInstanceState);
    findViewById(R.id.searchImageView).setVisibility(View.GONE);
  }

  public static void startSubPickActivity(Context context, String defaultOrgId) {
    Intent intent = new Intent(context, SearchOrganizationMemberPickActivity.class);
    intent.putExtra(ORGANIZATION_ID, defaultOrgId);
    context.startActivity(intent);
  }

  @Override
  protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
    // Unchecked cast to the caller's bound type.
    return (T) new SearchCenterFragment();
  }

  @Override
  protected Fragment onResolvePickFragment() {
    return SearchOrganizationMemberPickFragment.newFragment(defaultOrganizationId, true);
  }


  @Override
  protected void initPickManager(ArrayList<String> rawDisabledOrgIds,
      List<String> disabledIds, int location) {

  }

  @Override
  protected void onClickConfirmButton(List<String> checkedIds) {

  }

  @Override
  protected void onPickManagerShutDown() {

  }
}
