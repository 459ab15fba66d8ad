/*
 * Lists a group's members, the current user excluded, under a fixed "all members" header row, and
 * returns the tapped choice as the activity result. onCreate wires the header and the click
 * handler first, then loads the members asynchronously through GroupTask. Until that callback
 * fills members and notifies the adapter, only the header shows; without a group id no load is
 * started.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks whom to mention after "@" in a group chat: everyone, or one of the other members. The
 * result carries {@link Const#ALL_MEMBER} or the member as {@link Const#USER_INFO}.
 */
public class ChatMentionActivity extends BaseActivity {
    /**
     * Backs the adapter; changed only in the load callback, which runs on the UI thread.
     */
    private final List<GroupMemberInfo> members = new ArrayList<>();
    private MemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_chat_mention);
        actionBar.setTitle(R.string.rce_mention_choose_member);
        String groupId = getIntent().getStringExtra(Const.TARGET_ID);
        ListView listView = findViewById(R.id.rce_mention_list);
        View allMember = LayoutInflater.from(this).inflate(R.layout.rce_item_chat_mention, listView, false);
        ((TextView) allMember.findViewById(R.id.rce_mention_name)).setText(R.string.rce_mention_all_member);
        ((ImageView) allMember.findViewById(R.id.rce_mention_portrait)).setImageResource(R.drawable.rce_default_group_portrait);
        // The header takes the first list positions, so the click handler offsets member positions
        // by the header count.
        listView.addHeaderView(allMember);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // With one header, position 0 selects everyone and position 3 maps to members.get(2).
            if (position < listView.getHeaderViewsCount()) {
                data.putExtra(Const.ALL_MEMBER, true);
            } else {
                GroupMemberInfo member = members.get(position - listView.getHeaderViewsCount());
                // A null portrait url is replaced by an empty string before parsing.
                Uri portrait = Uri.parse(member.getPortraitUrl() == null ? "" : member.getPortraitUrl());
                data.putExtra(Const.USER_INFO, new UserInfo(member.getMemberId(), displayName(member), portrait));
            }
            setResult(RESULT_OK, data);
            finish();
        });
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> result) {
                // Cleared before refilling so a repeated callback does not duplicate rows.
                members.clear();
                String me = RongIM.getInstance().getCurrentUserId();
                if (result != null) {
                    for (GroupMemberInfo member : result) {
                        // TextUtils.equals accepts null, so a null current user id keeps every
                        // member.
                        if (!TextUtils.equals(me, member.getMemberId())) {
                            members.add(member);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The member's nickname in the group, else the name. */
    private static String displayName(GroupMemberInfo member) {
        // A null or empty nickname both count as none.
        return TextUtils.isEmpty(member.getNickName()) ? member.getName() : member.getNickName();
    }

    private class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public GroupMemberInfo getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView; name and portrait are both reset on every bind, so no stale
            // data remains.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_chat_mention, parent, false);
            GroupMemberInfo member = getItem(position);
            ((TextView) view.findViewById(R.id.rce_mention_name)).setText(displayName(member));
            RceGlideManager.getInstance().loadPortrait(member.getPortraitUrl(),
                    view.findViewById(R.id.rce_mention_portrait), R.drawable.rce_default_portrait);
            return view;
        }
    }
}
