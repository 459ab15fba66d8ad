/*
 * Stand-in for the IM kit's multi-select action bar (io.rong.imkit.widget.MoreActionLayout): one
 * button per IClickActions; a tap runs the action on the fragment that holds the selection.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.model.UiMessage;

import java.util.ArrayList;
import java.util.List;

public class MoreActionLayout extends LinearLayout {
    private Fragment fragment;
    private final List<IClickActions> actions = new ArrayList<>();

    public MoreActionLayout(Context context) {
        this(context, null);
    }

    public MoreActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void addActions(List<IClickActions> list) {
        actions.addAll(list);
        for (IClickActions action : list) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(null, action.obtainDrawable(getContext()), null, null);
            String name = action.obtainName(getContext());
            if (name != null) button.setText(name);
            button.setOnClickListener(v -> {
                if (fragment != null) action.onClick(fragment);
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Disables the actions whose filter refuses one of the selected messages. */
    public void refreshView(List<UiMessage> selected) {
        for (int i = 0; i < actions.size(); i++) {
            boolean enabled = !selected.isEmpty();
            for (UiMessage m : selected) {
                if (actions.get(i).filter(m)) enabled = false;
            }
            getChildAt(i).setEnabled(enabled);
            getChildAt(i).setAlpha(enabled ? 1f : 0.4f);
        }
    }
}
