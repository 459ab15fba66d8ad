/*
 * Shows staff search results for a group in a RecyclerView, one row per SearchStaffInfo, in
 * single- or multi-choice mode. Callers set the results, choice mode, listeners, check-status
 * provider and group info. Each bind fills the row synchronously: name, portrait, admin tag and,
 * in multi-choice mode, a checkbox icon taken from the provider. A tap sends the staff id to the
 * click listener in single-choice mode, or to the check listener with its current checked state in
 * multi-choice mode.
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
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.List;

public class GroupMemberListSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchStaffInfo> groupMemberInfos;
    /**
     * Copied into each holder when it is created, so it has to be set before the list creates
     * rows.
     */
    private ChoiceMode choiceChoiceMode = ChoiceMode.SINGLE_CHOICE;
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;
    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;
    /**
     * Read on every bind to find the manager, so it must be set before rows are shown.
     */
    private GroupInfo mGroupInfo;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.rce_fragment_group_member_item, parent, false);
        return new GroupMemberSearchResultItemViewHolder(itemView, choiceChoiceMode);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchStaffInfo groupMemberInfo = groupMemberInfos.get(position);
        GroupMemberSearchResultItemViewHolder groupMemberItemViewHolder = (GroupMemberSearchResultItemViewHolder) holder;
        groupMemberItemViewHolder.update(groupMemberInfo);
    }

    @Override
    public int getItemCount() {
        // A null result list, before setGroupMemberInfo is called, counts as zero rows.
        return groupMemberInfos == null ? 0 : groupMemberInfos.size();
    }


    public void setOnGroupMemberItemCheckListener(OnGroupMemberItemCheckListener onGroupMemberItemCheckListener) {
        this.onGroupMemberItemCheckListener = onGroupMemberItemCheckListener;
    }

    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        this.onGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
    }

    public void setGroupMemberInfo(List<SearchStaffInfo> groupMemberInfos) {
        // Keeps the caller's list reference; rows refresh only after the caller notifies the
        // adapter.
        this.groupMemberInfos = groupMemberInfos;
    }

    public void setChoiceChoiceMode(ChoiceMode choiceChoiceMode) {
        this.choiceChoiceMode = choiceChoiceMode;
    }

    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider) {
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    public enum ChoiceMode {
        SINGLE_CHOICE,
        MULTI_CHOICE
    }

    private class GroupMemberSearchResultItemViewHolder extends RecyclerView.ViewHolder {
        ImageView statusCheckBox;
        ImageView portraitImageView;
        TextView nameTextView;
        TextView adminTextView;
        ChoiceMode choiceMode;

        public GroupMemberSearchResultItemViewHolder(View itemView, ChoiceMode choiceMode) {
            super(itemView);
            this.choiceMode = choiceMode;
            statusCheckBox = itemView.findViewById(R.id.rce_checkbox);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            adminTextView = itemView.findViewById(R.id.rce_group_search_admin_tag);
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
                    // getLayoutPosition, the row's position in the latest layout pass, is used
                    // directly as the index into the results list.
                    SearchStaffInfo groupMemberInfo = groupMemberInfos.get(getLayoutPosition());
                    if (choiceMode == ChoiceMode.SINGLE_CHOICE && onGroupMemberItemClickListener != null) {
                        onGroupMemberItemClickListener.onGroupMemberItemClick(groupMemberInfo.getId());
                    } else if (choiceMode == ChoiceMode.MULTI_CHOICE && onGroupMemberItemCheckListener != null) {
                        // The check listener receives the provider's status from before the tap:
                        // CHECKED gives true, and UN_CHECKABLE or any other status gives false.
                        CheckStatus checkStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(groupMemberInfo.getId());
                        boolean checked = checkStatus == CheckStatus.CHECKED;
                        onGroupMemberItemCheckListener.onGroupMemberItemCheck(groupMemberInfo.getId(), checked);
                    }
                }
            });

        }

        /**
         * Each bind sets the name, portrait and admin tag again, plus the checkbox in multi-choice
         * mode, so a recycled row does not keep its previous entry's values in these fields.
         */
        void update(SearchStaffInfo groupMemberInfo) {
            String name;
            // A non-negative alias match start means the search hit the alias, so both are shown:
            // alias "Ace" with name "Bo" becomes "Ace(Bo)"; a negative value such as -1 shows only
            // the name.
            if (groupMemberInfo.getAliasMatchStart() >= 0) {
                name = groupMemberInfo.getAlias() + "(" + groupMemberInfo.getName() + ")";
            } else {
                name = groupMemberInfo.getName();
            }
            nameTextView.setText(name);
            // With no portrait URL, the portrait is loaded by staff id instead; in both cases the
            // default portrait drawable is passed along.
            if (TextUtils.isEmpty(groupMemberInfo.getPortraitUrl())) {
                RceGlideManager.getInstance().loadPortrait(groupMemberInfo.getId(), portraitImageView, R.drawable.rce_default_portrait);
            } else {
                RceGlideManager.getInstance().loadPortrait(groupMemberInfo.getPortraitUrl(), portraitImageView, R.drawable.rce_default_portrait);
            }

            // The admin tag is limited to single-choice rows whose staff id equals the group's
            // manager id.
            if (groupMemberInfo.getId().equals(mGroupInfo.getManagerId()) && choiceMode == ChoiceMode.SINGLE_CHOICE) {
                adminTextView.setVisibility(View.VISIBLE);
            } else {
                adminTextView.setVisibility(View.GONE);
            }
            // Checkbox icons follow the provider status: the gray full icon for UN_CHECKABLE, the
            // full icon for CHECKED, the empty icon for anything else.
            if (choiceMode == ChoiceMode.MULTI_CHOICE) {
                CheckStatus checkStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(groupMemberInfo.getId());
                if (checkStatus == CheckStatus.UN_CHECKABLE) {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                } else if (checkStatus == CheckStatus.CHECKED) {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }
            }

        }
    }
}
