/*
 * Loads the join requests once, on creation, into a quick adapter, showing an empty hint when none
 * come back and a toast when loading fails. Each row shows the requester's portrait and a text
 * naming the requester and the group. Pending rows get approve and reject buttons; the others get
 * a state label. Answering sends the choice to the group task and, on success, writes the new
 * status into the same row object and redraws the list, so the buttons turn into a label.
 */
package cn.rongcloud.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo.GroupJoinApprovalStatus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * The requests to join the groups the user manages, opened from the approval robot's conversation
 * (its id as "targetId", whose unread messages are cleared). A pending request is approved or
 * rejected here; the others show their state.
 */
public class GroupJoinApprovalListActivity extends BaseActivity {
    private BaseQuickAdapter<GroupJoinApprovalInfo, BaseViewHolder> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_group_join_approval_list);
        emptyView = findViewById(R.id.tv_group_join_approval_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_group_join_approval);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GroupJoinApprovalInfo, BaseViewHolder>(R.layout.rce_item_group_join_approval) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GroupJoinApprovalInfo info) {
                RceGlideManager.getInstance().loadPortrait(info.getRequesterId(), holder.getView(R.id.rce_portrait), R.drawable.rce_default_portrait);
                holder.setText(R.id.rce_title, getString(R.string.rce_group_join_request_text, info.getRequesterName(), info.getGroupName()));
                // Rows are recycled, so both buttons and the label are set visible or gone on
                // every bind and never carry over from an earlier row.
                boolean pending = info.getStatus() == GroupJoinApprovalStatus.PENDING_APPROVAL;
                holder.setGone(R.id.tv_group_join_approve, !pending);
                holder.setGone(R.id.tv_group_join_reject, !pending);
                holder.setGone(R.id.tv_group_join_status, pending);
                if (!pending) {
                    // Any status other than approved or rejected shows the expired text.
                    holder.setText(R.id.tv_group_join_status, info.getStatus() == GroupJoinApprovalStatus.APPROVED ? R.string.rce_group_join_approved
                            : info.getStatus() == GroupJoinApprovalStatus.REJECTED ? R.string.rce_group_join_rejected : R.string.rce_group_join_expired);
                }
                // Click listeners are reattached on each bind so a recycled button answers for the
                // request it now shows.
                holder.getView(R.id.tv_group_join_approve).setOnClickListener(v -> answer(info, GroupJoinApprovalStatus.APPROVED));
                holder.getView(R.id.tv_group_join_reject).setOnClickListener(v -> answer(info, GroupJoinApprovalStatus.REJECTED));
            }
        };
        recyclerView.setAdapter(adapter);
        String targetId = getIntent().getStringExtra("targetId");
        if (targetId != null) {
            // No completion callback is passed; the list loads whether or not this extra is
            // present.
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
        }
        loadRequests();
    }

    private void loadRequests() {
        GroupTask.getInstance().getGroupJoinApprovalList(new SimpleResultCallback<List<GroupJoinApprovalInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupJoinApprovalInfo> list) {
                // The loaded list replaces the adapter's data as a whole.
                adapter.setNewInstance(list);
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                super.onFailOnUiThread(code);
                // The parent handler runs first, then a generic API error toast appears; the list
                // keeps whatever it showed before.
                Toast.makeText(GroupJoinApprovalListActivity.this, R.string.base_api_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void answer(GroupJoinApprovalInfo info, GroupJoinApprovalStatus status) {
        GroupTask.getInstance().answerGroupJoinRequest(info.getGroupId(), info.getRequesterId(), status, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // The status changes locally only after the server confirms, so a failed answer
                // leaves the row pending with its buttons and toasts the error's message.
                info.setStatus(status);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode code) {
                super.onFalseOnUiThread(code);
                Toast.makeText(GroupJoinApprovalListActivity.this, code.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        // The title bar shows only the middle title, with the option item hidden.
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getString(R.string.rce_group_join_application));
    }
}
