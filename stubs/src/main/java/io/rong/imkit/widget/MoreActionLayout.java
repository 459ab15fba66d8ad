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

    /** Enables or disables all actions (disabled while nothing is selected). */
    public void refreshView(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
            getChildAt(i).setAlpha(enable ? 1f : 0.4f);
        }
    }

    /** Whether every action may run on the selection: something is selected, no filter refuses. */
    public boolean canRun(List<UiMessage> selected) {
        if (selected.isEmpty()) return false;
        for (IClickActions action : actions) {
            for (UiMessage m : selected) {
                if (action.filter(m)) return false;
            }
        }
        return true;
    }
}
