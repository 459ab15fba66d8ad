/*
 * Header for the star contacts whose fold state is held in the holder. The constructor seeds the
 * state; each tap flips it, turns the arrow and reports the new state to the listener.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.portal.OnStarContactCategoryItemClickListener;

/**
 * The star contacts header. A tap folds or unfolds the star contacts.
 */
public class StarContactCategoryItemViewHolder extends BaseItemViewHolder<String> {
    private final TextView title;
    private final ImageView arrow;
    private boolean expanded;
    private OnStarContactCategoryItemClickListener onStarContactCategoryItemClickListener;

    public StarContactCategoryItemViewHolder(View itemView, boolean expanded) {
        super(itemView);
        this.expanded = expanded;
        title = itemView.findViewById(R.id.rce_title);
        arrow = itemView.findViewById(R.id.rce_right_icon);
        itemView.setOnClickListener(v -> {
            this.expanded = !this.expanded;
            // The arrow turns to 90 degrees when unfolded and back to 0 when folded, before the
            // listener hears of the change.
            arrow.setRotation(this.expanded ? 90 : 0);
            if (onStarContactCategoryItemClickListener != null) {
                onStarContactCategoryItemClickListener.onStarContactCategoryItemClick(this.expanded);
            }
        });
    }

    public void setOnStarContactCategoryItemClickListener(OnStarContactCategoryItemClickListener listener) {
        this.onStarContactCategoryItemClickListener = listener;
    }

    @Override
    public void update(String category) {
        title.setText(category);
        // Unlike the company header, update only reapplies the arrow from the current state and
        // never changes the fold state.
        arrow.setRotation(expanded ? 90 : 0);
    }
}
