/*
 * Reads the forward mode and messages from the intent once, loads the saved groups from the local
 * database, and shows them in a list built in code. A tap hands the group's id, name and portrait
 * to ForwardMessageHelper, which opens the confirm dialog; the helper reports back through
 * onForwardCallback, and only then does the screen close.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.FavGroupInfo;

import com.alibaba.fastjson.JSONArray;
import com.valnovik.base.util.PortraitUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards to one of the user's saved groups: the messages of the forward screen (one, or a list
 * sent one by one or combined) go to the group tapped; a forward done answers 86.
 */
public class ForwardSelectGroupActivity extends BaseActivity implements ForwardMessageCallback {
    /**
     * Built during field setup with this activity; it only uses the activity later, from clicks.
     */
    private final ForwardMessageHelper forwardMessageHelper = new ForwardMessageHelper(this);
    private List<FavGroupInfo> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(R.string.rce_select_forward_select_group);
        // Defaults to true when absent, so a caller that sends neither flag gets the one-message
        // path.
        boolean single = getIntent().getBooleanExtra(ForwardConst.SINGLE_FORWARD, true);
        boolean combine = getIntent().getBooleanExtra(ForwardConst.IS_COMBINE_SEND, false);
        Message message = getIntent().getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
        // Null when the extra is absent; only the combined and step paths use this list, and only
        // the one-message path uses message.
        List<Message> messages = getIntent().getParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST);
        // Loaded once here and not refreshed while the screen is open.
        groups = GroupTask.getInstance().getFavGroupListFromDb();

        ListView listView = new ListView(this);
        listView.setAdapter(new GroupAdapter());
        // The adapter is backed by the same list, so the clicked position indexes groups directly.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            FavGroupInfo group = groups.get(position);
            int icon = R.drawable.rce_default_group_portrait;
            // Combine is checked first, so with both flags true, for example, the combined send is
            // chosen.
            if (combine) {
                forwardMessageHelper.startForwardCombineMessages(group.getId(), Conversation.ConversationType.GROUP, group.getName(), group.getPortraitUrl(), icon, messages);
            } else if (single) {
                forwardMessageHelper.startForwardSingleMessage(group.getId(), Conversation.ConversationType.GROUP, group.getName(), group.getPortraitUrl(), icon, message);
            } else {
                forwardMessageHelper.startForwardMultiMessage(group.getId(), Conversation.ConversationType.GROUP, group.getName(), group.getPortraitUrl(), icon, messages);
            }
        });
        setContentView(listView);
    }

    /**
     * Called by the helper's finished after Send; a cancelled dialog never calls it, so the screen
     * stays open.
     */
    @Override
    public void onForwardCallback(boolean success, JSONArray targets) {
        if (success) {
            setResult(86);
            finish();
        }
    }

    /**
     * Reads the activity's groups field, so a reassigned list is picked up on the next notify or
     * layout.
     */
    private class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public FavGroupInfo getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no row is given for reuse; a reused row has every field set again
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_group_item, parent, false);
            }
            FavGroupInfo group = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.getName());
            ((TextView) convertView.findViewById(R.id.tv_group_count)).setText(getString(R.string.rce_group_member_count, group.getCount()));
            PortraitUtils.loadGroup((ImageView) convertView.findViewById(R.id.iv_portrait), group.getPortraitUrl(), R.drawable.rce_default_group_portrait);
            return convertView;
        }
    }
}
