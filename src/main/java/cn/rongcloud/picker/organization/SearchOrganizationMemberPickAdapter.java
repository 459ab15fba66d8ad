/*
 * Picker list adapter for search results. It reuses OrganizationMemberPickAdapter and changes only
 * how rows of the checkable staff result layout are created. Those rows use
 * SearchCheckStaffItemViewHolder, wired to the inherited onCheckStaffItemListener, so checking
 * works as in the parent while the row's right icon can open staff details. Every other view type,
 * plus binding and item updates, goes to the parent.
 */
package cn.rongcloud.picker.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.picker.organization.viewHolder.SearchCheckStaffItemViewHolder;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.List;

public class SearchOrganizationMemberPickAdapter extends OrganizationMemberPickAdapter {

  public SearchOrganizationMemberPickAdapter(
      OrganizationMemberPickFragment organizationMemberPickFragment) {
    // Only the fragment's context reaches the parent, and the fragment itself is not kept.
    super(organizationMemberPickFragment.getContext());
  }

  @NonNull
  @Override
  public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // View types are layout resource ids, so the type value is inflated directly as the row
    // layout.
    if (viewType == R.layout.rce_searchx_fragment_base_checkable_orgainzation_staff_result_item) {
      View view = LayoutInflater.from(viewGroup.getContext())
          .inflate(viewType, viewGroup, false);
      SearchCheckStaffItemViewHolder viewHolder = new SearchCheckStaffItemViewHolder(view);
      viewHolder.setOnCheckStaffItemListener(onCheckStaffItemListener);
      return viewHolder;
    }
    return super.onCreateViewHolder(viewGroup, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull BaseItemViewHolder viewHolder, int position) {
    super.onBindViewHolder(viewHolder, position);
  }

  @Override
  protected void updateAdapterItems(List<BaseOrgMemberInfo> orgResult) {
    super.updateAdapterItems(orgResult);
  }
}
