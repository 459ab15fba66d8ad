/*
 * Shows a group's members in a RecyclerView, one row per GroupMemberInfo, in single-choice or
 * multi-choice mode. The adapter holds the list, the mode, the group info and the callbacks, and
 * each row holder reads them when it is created, bound or clicked. Binding sets the name from the
 * member's own fields at once, then asks UserTask for the full staff record and fills in the
 * portrait, duty and company/department on the main thread when it arrives. A tap reports the
 * member id to the click listener in single-choice mode, or the id and its current checked state
 * to the check listener in multi-choice mode.
 */
package cn.rongcloud.group.search.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.elvishew.xlog.XLog;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GroupMemberInfo> groupMemberInfos;
    /**
     * Defaults to single choice. It is read only in onCreateViewHolder, so a change applies just
     * to holders created after it.
     */
    private ChoiceMode choiceChoiceMode = ChoiceMode.SINGLE_CHOICE;
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;
    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;
    /**
     * Multi-choice binding and multi-choice clicks both call this provider without a null check,
     * so it must be set before such rows appear.
     */
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;
    /**
     * Every bind compares the member id with this group's manager id, so it must be set before the
     * list is shown.
     */
    private GroupInfo mGroupInfo;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.rce_fragment_group_member_item2, parent, false);
        return new GroupMemberItemViewHolder(itemView, choiceChoiceMode);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupMemberInfo groupMemberInfo = groupMemberInfos.get(position);
        GroupMemberItemViewHolder groupMemberItemViewHolder = (GroupMemberItemViewHolder) holder;
        groupMemberItemViewHolder.update(groupMemberInfo);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setGroupMemberInfos is called, counts as empty.
        return groupMemberInfos == null ? 0 : groupMemberInfos.size();
    }


    public void setOnGroupMemberItemCheckListener(OnGroupMemberItemCheckListener onGroupMemberItemCheckListener) {
        this.onGroupMemberItemCheckListener = onGroupMemberItemCheckListener;
    }

    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        this.onGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    public List<GroupMemberInfo> getGroupMemberInfos() {
        return groupMemberInfos;
    }

    public void setGroupMemberInfos(List<GroupMemberInfo> groupMemberInfos) {
        // Stores the reference only and makes no notify call, and binds and clicks read straight
        // from this list, so a changed list shows up on the next bind.
        this.groupMemberInfos = groupMemberInfos;
    }

    public void setChoiceChoiceMode(ChoiceMode choiceChoiceMode) {
        this.choiceChoiceMode = choiceChoiceMode;
    }

    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider) {
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
    }

    public enum ChoiceMode {
        SINGLE_CHOICE,
        MULTI_CHOICE
    }

    private class GroupMemberItemViewHolder extends RecyclerView.ViewHolder {
        ImageView statusCheckBox;
        ImageView portraitImageView;
        TextView nameTextView;
        TextView adminTextView;
        TextView tvCompanyAndDepartment;
        TextView tvDuty;
        ChoiceMode choiceMode;
        /**
         * Member id from the last bind. Async staff replies are checked against it, so a recycled
         * holder ignores replies for a member it no longer shows.
         */
        String boundMemberId;

        public GroupMemberItemViewHolder(View itemView, ChoiceMode choiceMode) {
            super(itemView);
            this.choiceMode = choiceMode;
            statusCheckBox = itemView.findViewById(R.id.rce_checkbox);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            adminTextView = itemView.findViewById(R.id.rce_group_search_admin_tag);
            tvDuty = itemView.findViewById(R.id.tv_duty);
            tvCompanyAndDepartment = itemView.findViewById(R.id.tv_company_and_department);
            // The checkbox visibility is fixed per holder, because the mode is captured here at
            // creation and not re-read on bind.
            if (choiceMode == ChoiceMode.SINGLE_CHOICE) {
                statusCheckBox.setVisibility(View.GONE);
            } else {
                statusCheckBox.setVisibility(View.VISIBLE);
            }
            // 单选： 点击item触发onGroupMemberItemClick回调。
            // 多选：点击item触发onGroupMemberItemCheck回调
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The adapter position is NO_POSITION while the row is being removed or the
                    // data has changed before layout, and the click is then dropped.
                    if (position == RecyclerView.NO_POSITION) return;
                    GroupMemberInfo groupMemberInfo = groupMemberInfos.get(position);
                    if (choiceMode == ChoiceMode.SINGLE_CHOICE && onGroupMemberItemClickListener != null) {
                        onGroupMemberItemClickListener.onGroupMemberItemClick(groupMemberInfo.getMemberId());
                    } else if (choiceMode == ChoiceMode.MULTI_CHOICE && onGroupMemberItemCheckListener != null) {
                        CheckStatus checkStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(groupMemberInfo.getMemberId());
                        // The flag is the provider's state before this click, not a toggled value.
                        // UN_CHECKABLE and unchecked both give false, and the listener decides
                        // what the new state is.
                        boolean checked = checkStatus == CheckStatus.CHECKED;
                        onGroupMemberItemCheckListener.onGroupMemberItemCheck(groupMemberInfo.getMemberId(), checked);
                    }
                }
            });
        }

        void update(GroupMemberInfo groupMemberInfo) {
            String name;
            // The name falls back from alias to nickname to name. For example, an empty alias and
            // a nickname of "Bo" give "Bo".
            if (!TextUtils.isEmpty(groupMemberInfo.getAlias())) {
                name = groupMemberInfo.getAlias();
            } else if (!TextUtils.isEmpty(groupMemberInfo.getNickName())) {
                name = groupMemberInfo.getNickName();
            } else {
                name = groupMemberInfo.getName();
            }

            nameTextView.setText(name);
            // The admin tag appears only in single-choice mode, and only for the member whose id
            // equals the group's manager id.
            if (groupMemberInfo.getMemberId().equals(mGroupInfo.getManagerId()) && choiceMode == ChoiceMode.SINGLE_CHOICE) {
                adminTextView.setVisibility(View.VISIBLE);
            } else {
                adminTextView.setVisibility(View.GONE);
            }
            if (choiceMode == ChoiceMode.MULTI_CHOICE) {
                CheckStatus checkStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(groupMemberInfo.getMemberId());
                if (checkStatus == CheckStatus.UN_CHECKABLE) {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                } else if (checkStatus == CheckStatus.CHECKED) {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }
            }
            // These are cleared first so a recycled row does not keep the previous member's duty
            // or department while the fetch runs.
            tvDuty.setText("");
            tvCompanyAndDepartment.setText("");
            String finalName = name;
            boundMemberId = groupMemberInfo.getMemberId();
            // The result is observed on the main thread because the callbacks write directly to
            // the row's views.
            UserTask.getInstance()
                    .getFullStaffInfo(groupMemberInfo.getMemberId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(staffInfo -> {
                        // For example, a holder is bound to A and then rebound to B before A's
                        // reply lands. boundMemberId is now B, so A's data is discarded.
                        if (!groupMemberInfo.getMemberId().equals(boundMemberId)) return;
                        // The staff record's name is used only when alias, nickname and name were
                        // all empty at bind time.
                        if (TextUtils.isEmpty(finalName)) {
                            nameTextView.setText(staffInfo.getName());
                        }
                        PortraitUtils.load(portraitImageView, staffInfo.getPortraitUrl());
                        tvDuty.setText(staffInfo.getDuty_name());
                        String cac = StringUtils.join(" | ", staffInfo.getVchar_p3(), staffInfo.getDepart_name());
                        // A null result from join is shown as an empty line.
                        tvCompanyAndDepartment.setText(cac == null ? "" : cac);
                    }, throwable -> {
                        // The same stale-bind check applies here, so a failure for an earlier
                        // member leaves the current row's portrait alone.
                        if (!groupMemberInfo.getMemberId().equals(boundMemberId)) return;
                        // On failure the portrait is loaded with an empty URL and the error is
                        // logged; the name and the cleared text fields stay as set at bind time.
                        PortraitUtils.load(portraitImageView, "");
                        XLog.e("getFullStaffInfo", throwable);
                    });
        }
    }
}
