/*
 * Backs a ListView that shows an organization path as a trail of nodes. Each row shows a node's
 * name and an arrow, except the last row, which has no arrow, uses a different text color and is
 * disabled. Callers can replace the whole trail with setOrganizationNames, append a node with
 * addData, or cut the trail back to a tapped position with removeDataFrom. Each of these calls
 * refreshes the list only when it changes something.
 */
package cn.rongcloud.contactx.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;

import java.util.ArrayList;
import java.util.List;

public class OrganizationPathAdapter extends BaseAdapter {

    /**
     * The adapter owns this list. It is created once and never reassigned, and
     * setOrganizationNames copies entries into it instead of keeping the caller's list.
     */
    private List<OrganizationPathNode> organizationNames = new ArrayList<>();

    public void setOrganizationNames(List<OrganizationPathNode> organizationNames) {
        // Clearing first means a null argument empties the trail instead of leaving the old nodes.
        this.organizationNames.clear();
        if (organizationNames != null) {
            this.organizationNames.addAll(organizationNames);
        }
        notifyDataSetChanged();
    }

    public boolean contains(OrganizationPathNode node) {
        return organizationNames != null && organizationNames.contains(node);
    }

    public void addData(OrganizationPathNode node) {
        if (organizationNames != null && node != null) {
            organizationNames.add(node);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps nodes 0 through position and drops every node after it. For example, with 5 nodes and
     * position 1, subList(2, 5) is cleared and 2 nodes remain. When position is already the last
     * index or beyond, nothing changes and no refresh is sent.
     */
    public void removeDataFrom(int position) {
        if (organizationNames != null && position + 1 < organizationNames.size()) {
            // Clearing a subList view removes those elements from the backing list itself.
            organizationNames.subList(position + 1, organizationNames.size()).clear();
            notifyDataSetChanged();
        }
    }

    public OrganizationPathNode getData(int position) {
        // Returns null when position is not below the size, so callers must check the result.
        if (organizationNames != null && organizationNames.size() > position) {
            return organizationNames.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the deepest node, which is the level currently shown, or null when the trail is
     * empty.
     */
    public OrganizationPathNode getLastData() {
        if (organizationNames != null && organizationNames.size() > 0) {
            return organizationNames.get(organizationNames.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Returning false makes the ListView ask isEnabled for each row instead of treating every row
     * as clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row from the last index onward is disabled, so tapping the current level does
        // nothing. For example, with 3 nodes, positions 2 and above are disabled. With an empty
        // trail, size - 1 is -1, so every position is disabled.
        if (position >= organizationNames.size() - 1)
            return false;
        return true;
    }

    @Override
    public int getCount() {
        return organizationNames == null ? 0 : organizationNames.size();
    }

    @Override
    public Object getItem(int position) {
        return organizationNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever nodes are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored in the view's tag on first inflation and read back when the
        // ListView recycles that view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_contactx_organization_path_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(position);

        return convertView;
    }

    private class ViewHolder {
        private TextView textView;
        private ImageView indicator;

        public ViewHolder(View view) {
            textView = view.findViewById(R.id.organization_name);
            indicator = view.findViewById(R.id.indicatorArrow);
        }

        public void update(int position) {
            textView.setText(organizationNames.get(position).getName());
            // The last row marks the current level: its arrow is hidden and its text is grey. The
            // other rows show the arrow and the clickable text color.
            if (position == organizationNames.size() - 1) {
                indicator.setVisibility(View.GONE);
                textView.setTextColor(textView.getResources().getColor(R.color.color_gray_text));
            } else {
                indicator.setVisibility(View.VISIBLE);
                textView.setTextColor(textView.getResources().getColor(R.color.c_003AA4));
            }
        }
    }
}
