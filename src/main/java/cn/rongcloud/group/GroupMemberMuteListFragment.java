/*
 * Lists the members of a group who can be moved into or out of a mute blacklist or whitelist, lets
 * the user pick some of them and submits the change. The arguments give the group id and a
 * MuteTypeAction ordinal, which configure the ViewModel and start the member load. Its
 * groupMembers LiveData feeds the adapter. Taps flip a selected flag on the member objects
 * themselves, and the ViewModel counts that flag for the summary bar. Confirm asks the ViewModel
 * to submit; a true result posts an update event and closes the activity.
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
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.bean.MuteTypeAction;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.FragmentGroupMemberMuteListBinding;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.event.Event;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Selection state is not kept here; it is read back from the ViewModel's member list on every
 * summary refresh.
 */
public class GroupMemberMuteListFragment extends BaseBaseFragment {


    private FragmentGroupMemberMuteListBinding binding;
    private BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> mAdapter;
    private GroupMemberMuteViewModel viewModel;


    /**
     * muteTypeAction is a MuteTypeAction ordinal, turned back into the enum with values()[type]
     * when the view is created.
     */
    public static GroupMemberMuteListFragment newInstance(String groupId, int muteTypeAction) {
        GroupMemberMuteListFragment fragment = new GroupMemberMuteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("muteTypeAction", muteTypeAction);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.
                fragment_group_member_mute_list, container, false);
        // Lets any LiveData bound in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the loaded list and its selected flags survive a
        // configuration change while the fragment lives.
        viewModel = new ViewModelProvider(this).get(GroupMemberMuteViewModel.class);
        binding.tvCancel.setOnClickListener(v -> requireActivity().finish());
        binding.includePickSummary.tvConfirm.setOnClickListener(v -> onPickGroupMemberClick());
        // Runs before any member is loaded, so the count is 0 and the confirm button starts
        // disabled.
        updatePickSummary();
        mAdapter = new BaseQuickAdapter<GroupMemberInfo, BaseViewHolder>(R.layout.rce_fragment_group_member_item2) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GroupMemberInfo groupMemberInfo) {
                convertGroupMemberInfo(holder, groupMemberInfo);
            }
        };
        // The adapter hands back the same GroupMemberInfo instance, so toggling it changes what
        // the ViewModel counts.
        mAdapter.setOnItemClickListener((adapter, view1, position) ->
                onClickGroupMemberItem( mAdapter.getItem(position),position));
        binding.recyclerView.setAdapter(mAdapter);
        // The submit request drives this flag, showing a blocking dialog while the update chain
        // runs.
        viewModel.loadingStatus.observe(getViewLifecycleOwner(),
                b ->LoadingUtils.showDialog(requireActivity(), b));
        viewModel.groupMembers.observe(getViewLifecycleOwner(),
                mAdapter::setNewInstance);
        // Only true triggers the event and exit; the ViewModel shows a toast on failure and emits
        // nothing, so the screen stays open for a retry.
        viewModel.setGroupMemberMuteResult.observe(getViewLifecycleOwner(),
                update -> {
                    if (update) {
                        EventBus.getDefault().post(new Event.OnGroupMemberMuteUpdate());
                        requireActivity().finish();
                    }
                });
        // Without arguments nothing is loaded and the list stays empty.
        if (getArguments() != null) {
            String groupId = getArguments().getString("groupId");
            int type = getArguments().getInt("muteTypeAction", 0);
            // A missing value falls back to 0, the first constant; a value outside the enum's
            // range throws here.
            viewModel.init(groupId, MuteTypeAction.values()[type]);
            viewModel.getGroupMembers(groupId);
        }
    }

    /**确定设置所选成员的禁言状态*/
    private void onPickGroupMemberClick() {
        viewModel.setGroupMembersMuteStatus();
    }

    private void onClickGroupMemberItem(GroupMemberInfo info, int position) {
        // Flips the flag in place and redraws only this row, then recounts selections across the
        // whole list.
        info.selected = !info.selected;
        mAdapter.notifyItemChanged(position);
        updatePickSummary();
    }

    /**
     * With 3 members selected, both labels show 3 and both views are enabled; with none, the
     * summary shows 0, confirm reverts to the plain OK text and both are disabled.
     */
    private void updatePickSummary() {
        int count = viewModel.getSelectedGroupMemberCount();
        if (count > 0) {
            binding.includePickSummary.tvSummary.setText(getString(R.string.rce_selected_contacts_count, count));
            binding.includePickSummary.tvConfirm.setText(getString(R.string.contact_confirm_with_count, count));
            binding.includePickSummary.tvSummary.setEnabled(true);
            binding.includePickSummary.tvConfirm.setEnabled(true);
        } else {
            binding.includePickSummary.tvSummary.setEnabled(false);
            binding.includePickSummary.tvConfirm.setEnabled(false);
            binding.includePickSummary.tvSummary.setText(getString(R.string.rce_selected_contacts_count, 0));
            binding.includePickSummary.tvConfirm.setText(R.string.rce_OK);
        }
    }

    /**刷新联系人*/
    private void convertGroupMemberInfo(BaseViewHolder holder, GroupMemberInfo item) {
        // Rows are recycled, so every view is reset here before the asynchronous staff lookup
        // fills it in.
        ImageView checkBox = holder.getView(R.id.rce_checkbox);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setSelected(item.selected);
        ImageView portrait = holder.getView(R.id.rce_portrait);
        portrait.setImageResource(R.drawable.rce_default_portrait);
        TextView title = holder.getView(R.id.rce_title);
        // Display name prefers alias, then nickname, then the member's name.
        String name = TextUtils.isEmpty(item.getAlias()) ? (TextUtils.isEmpty(item.getNickName())
                ? item.getName() : item.getNickName()) : item.getAlias();
        title.setText(name);
        TextView duty = holder.getView(R.id.tv_duty);
        // Cleared so a recycled row does not show the previous member's duty while the lookup is
        // pending.
        duty.setText("");
        TextView companyAndDepartment = holder.getView(R.id.tv_company_and_department);
        companyAndDepartment.setText("");
        // Fetches full staff details for the portrait, duty and company line, and applies them on
        // the main thread.
        Disposable disposable = UserTask.getInstance()
                .getFullStaffInfo(item.getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                            // The staff name is used only when alias, nickname and name are all
                            // empty.
                            if (TextUtils.isEmpty(name)) {
                                title.setText(userInfo.getName());
                            }
                            RceGlideManager.getInstance().loadPortrait(userInfo.getPortraitUrl(), portrait, R.drawable.rce_default_portrait);
                            duty.setText(userInfo.getDuty_name());
                            // Joins the two fields with " | "; a null join result becomes an empty
                            // label.
                            String joinCompanyAndDepartment = StringUtils.join(" | ", userInfo.getVchar_p3(), userInfo.getDepart_name());
                            companyAndDepartment.setText(joinCompanyAndDepartment == null ? "" : joinCompanyAndDepartment);
                        },
                        Throwable::printStackTrace);
        // Hands the subscription to the ViewModel, keyed by this holder's hash code.
        viewModel.addDisposable(holder.hashCode(), disposable);
    }


}
