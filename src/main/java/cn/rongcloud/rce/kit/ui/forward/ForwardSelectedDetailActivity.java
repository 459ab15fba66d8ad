/*
 * Shows the picked targets from the intent in a list built in code, with a delete control on each
 * row. A delete adds the id to removed, drops the row and updates the title count; the back arrow
 * and the back key both end in onBackPressed, which returns the removed ids.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;

import com.valnovik.base.util.PortraitUtils;

import java.util.ArrayList;

/**
 * The picked forward targets (ForwardConst.SELECTED_CONTACTS), each of which can be taken out;
 * back returns the ids taken out (ForwardConst.REMOVED).
 */
public class ForwardSelectedDetailActivity extends BaseActivity {
    /**
     * Ids in the order they were taken out; the row leaves the list on the same tap, so an id
     * cannot be added twice.
     */
    private final ArrayList<String> removed = new ArrayList<>();
    private ArrayList<SelectedContactInfo> selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the list is empty, so the adapter and the title still work with a
        // count of 0.
        selected = getIntent().getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new SelectedAdapter());
        setContentView(listView);
        actionBar.setTitle(getString(R.string.rce_selected_contacts_count, selected.size()));
    }

    /**
     * Routes the toolbar back arrow through onBackPressed so both exits set the same result.
     */
    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Set before the superclass call finishes the activity; the result is always RESULT_OK,
        // with an empty list when nothing was taken out.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ForwardConst.REMOVED, removed));
        super.onBackPressed();
    }

    private class SelectedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selected.size();
        }

        @Override
        public SelectedContactInfo getItem(int position) {
            return selected.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_check_contact_item, parent, false);
            }
            SelectedContactInfo info = getItem(position);
            PortraitUtils.load((ImageView) convertView.findViewById(R.id.rce_portrait), info.getPortraitUrl(), R.drawable.rce_default_portrait);
            ((TextView) convertView.findViewById(R.id.rce_title)).setText(info.getName());
            View delete = convertView.findViewById(R.id.rce_delete);
            delete.setVisibility(View.VISIBLE);
            // ArrayList.remove uses equals, and this exact instance is in the list, so a matching
            // element is always removed.
            delete.setOnClickListener(v -> {
                removed.add(info.getId());
                selected.remove(info);
                // Example: taking one out of three targets sets the title count to 2.
                actionBar.setTitle(getString(R.string.rce_selected_contacts_count, selected.size()));
                notifyDataSetChanged();
            });
            return convertView;
        }
    }
}
