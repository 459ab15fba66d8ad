/*
 * Lists a group's members in a RecyclerView with the manager tagged, and opens a staff detail page
 * on tap or a member search screen. The group id travels in the fragment arguments. onViewCreated
 * gets the fragment-scoped GroupMemberListViewModel, observes its member list and then asks it to
 * load. Each bound row first shows a locally chosen name, then fills in portrait, duty and
 * department from an asynchronous staff lookup whose subscription is handed to the ViewModel.
 */
package cn.rongcloud.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.contact.databinding.FragmentGroupMemberListBinding;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.component.router.RouterManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class GroupMemberListFragment extends Fragment {
  private FragmentGroupMemberListBinding binding;
  private GroupMemberListViewModel groupMemberListViewModel;

  private String groupId;

  /**
   * Stores the id in the arguments rather than a field so it survives fragment recreation;
   * onCreate reads it back under the same "groupId" key.
   */
  public static GroupMemberListFragment getInstance(String groupId) {
    GroupMemberListFragment fragment = new GroupMemberListFragment();

    Bundle args = new Bundle();
    args.putString("groupId", groupId);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // groupId stays null when no arguments were set.
      groupId = getArguments().getString("groupId");
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_group_member_list, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Scoped to this fragment, so the adapter below reads groupManagerId from the same instance
    // that loads the list.
    groupMemberListViewModel = new ViewModelProvider(this).get(GroupMemberListViewModel.class);
    binding.titleBar.setOnBackClick(v -> requireActivity().finish());
    binding.tvSearch.setOnClickListener(v -> onSearchClick());
    BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> adapter = createAdapter();
    adapter.setOnItemClickListener((a, v, position) -> {
      Bundle args = new Bundle();
      // The item at the clicked position supplies the member id passed to StaffDetailActivity
      // under Const.USER_ID.
      GroupMemberInfo groupMemberInfo = adapter.getItem(position);
      args.putString(Const.USER_ID, groupMemberInfo.getMemberId());
      RouterManager.goActivity(requireContext(), StaffDetailActivity.class, args);
    });
    binding.recyclerView.setAdapter(adapter);
    // Each posted list replaces the adapter data as a whole through setNewInstance; the load below
    // runs again on every view creation.
    groupMemberListViewModel.groupMembers.observe(getViewLifecycleOwner(), adapter::setNewInstance);
    groupMemberListViewModel.getGroupMembers(groupId);
  }

  private void onSearchClick() {
    Bundle args = new Bundle();
    args.putString("groupId", groupId);
    // The search screen is reached through this router path, with the group id under "groupId".
    RouterManager.goRouter("/rceKit/SearchGroupMemberActivity", args);
  }

  private BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> createAdapter() {
    return new BaseQuickAdapter<GroupMemberInfo, BaseViewHolder>(R.layout.rce_fragment_group_member_item2) {
      @Override
      protected void convert(@NonNull BaseViewHolder baseViewHolder, GroupMemberInfo groupMemberInfo) {
        // Rows are recycled, so portrait, duty and department are reset before the asynchronous
        // lookup fills them; without this, a reused row would briefly show the previous member's
        // data.
        ImageView portraitIv = (ImageView) baseViewHolder.getView(R.id.rce_portrait);
        portraitIv.setImageResource(R.drawable.rce_default_portrait);
        TextView tvName = (TextView) baseViewHolder.getView(R.id.rce_title);
        // Holds the display name, which falls back from alias to nickname to name: an empty alias
        // with nickname "Bo" gives "Bo".
        String alias =
            !TextUtils.isEmpty(groupMemberInfo.getAlias())
                ? groupMemberInfo.getAlias()
                : (!TextUtils.isEmpty(groupMemberInfo.getNickName())
                ? groupMemberInfo.getNickName()
                : groupMemberInfo.getName());
        tvName.setText(alias);
        TextView tvDuty = (TextView) baseViewHolder.getView(R.id.tv_duty);
        tvDuty.setText("");
        TextView tvDepartment = (TextView) baseViewHolder.getView(R.id.tv_company_and_department);
        tvDepartment.setText("");
        // The admin tag shows only for the member whose id equals the ViewModel's groupManagerId,
        // which is set while the list is loaded.
        baseViewHolder.setGone(
            R.id.rce_group_search_admin_tag,
            !groupMemberInfo.getMemberId().equals(groupMemberListViewModel.groupManagerId));

        Disposable disposable =
          UserTask.getInstance()
              .getFullStaffInfo(groupMemberInfo.getMemberId())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(staffInfo -> {
                // The staff name is used only when alias, nickname and name were all empty.
                if (TextUtils.isEmpty(alias)) {
                  tvName.setText(staffInfo.getName());
                }
                PortraitUtils.load(portraitIv, staffInfo.getPortraitUrl());
                tvDuty.setText(staffInfo.getDuty_name());
                // Joins the two staff fields with " | ", and a null result is shown as an empty
                // string.
                String text = StringUtils.join(" | ", staffInfo.getVchar_p3(), staffInfo.getDepart_name());
                tvDepartment.setText(text == null ? "" : text);
              }, Throwable::printStackTrace);

        // Registers the subscription with the ViewModel, keyed by this view holder's hash code.
        groupMemberListViewModel.addDisposable(baseViewHolder.hashCode(), disposable);
      }
    };
  }
}
