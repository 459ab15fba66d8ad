/*
 * Lets the user drop members from a group pick before it is sent back. It reuses the member list
 * screen in multi-choice mode but feeds it only the members whose ids were passed in. The dropped
 * ids are kept in removedList, and the check status, the bottom counter and the returned result
 * all derive from that one list.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The members picked so far in a group pick (the group as Const.TARGET_ID, their ids as
 * "selectedContacts"), all checked; unchecking one marks it for removal. Confirming returns the
 * unchecked ids under "remove".
 */
public class GroupMemberSelectedRemovedActivity extends GroupMemberListActivity {
    /**
     * Ids unchecked on this screen. A row reports checked only while its id is absent here, so no
     * id is added twice.
     */
    private final ArrayList<String> removedList = new ArrayList<>();
    private List<String> selectedList;
    private TextView tvSummary;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the list is non-null whenever the base screen's callbacks
        // use it; a missing extra becomes an empty list.
        selectedList = getIntent().getStringArrayListExtra("selectedContacts");
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        // The list shows check boxes: the base screen reads the mode from the intent.
        getIntent().putExtra(Const.IS_SELECT, true);
        super.onCreate(savedInstanceState);
        findViewById(R.id.tag_recycler_view_container).setVisibility(View.GONE);
        findViewById(R.id.tag_delete_container).setVisibility(View.GONE);
        tvSummary = findViewById(R.id.tv_summary);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Only the dropped ids are returned; the caller removes them from its own selection.
        tvConfirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("remove", removedList);
            setResult(RESULT_OK, intent);
            finish();
        });
        updateActionBar(false, null, null, getString(R.string.rce_group_member_selected));
        updateBottomLayout();
    }

    @Override
    protected int onResolveContentLayout() {
        return R.layout.rce_module_search_group_activity_layout;
    }

    @Override
    protected void onDataReady(GroupInfo groupInfo, List<GroupMemberInfo> members) {
        // Keeps only the members whose ids were passed in, so the base list shows just the current
        // picks; a null member list yields an empty one.
        List<GroupMemberInfo> selected = new ArrayList<>();
        if (members != null) {
            for (GroupMemberInfo member : members) {
                if (selectedList.contains(member.getMemberId())) {
                    selected.add(member);
                }
            }
        }
        super.onDataReady(groupInfo, selected);
    }

    @Override
    public CheckStatus getGroupMemberCheckStatus(String memberId) {
        return removedList.contains(memberId) ? CheckStatus.UN_CHECKED : CheckStatus.CHECKED;
    }

    @Override
    public void onGroupMemberItemCheck(String memberId, boolean checked) {
        // checked is the state before the tap, so tapping a checked row moves its id into
        // removedList and tapping an unchecked one takes it out again.
        if (checked) {
            removedList.add(memberId);
        } else {
            removedList.remove(memberId);
        }
        notifyDateSetChanged();
        updateBottomLayout();
    }

    private void updateBottomLayout() {
        // Picks still kept: with 5 passed in and 2 unchecked, both labels show 3.
        int count = selectedList.size() - removedList.size();
        tvSummary.setText(getString(R.string.rce_selected_contacts_count, count));
        tvConfirm.setText(getString(R.string.contact_confirm_with_count, count));
    }
}
