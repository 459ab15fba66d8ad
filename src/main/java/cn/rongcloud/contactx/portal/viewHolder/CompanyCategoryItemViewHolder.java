/*
 * Holds one company header whose fold state lives in the holder: the constructor seeds it, a tap
 * flips it and turns the arrow, and update can overwrite it. Each tap reports the bound company's
 * id and the new state to the listener.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.model.CompanyInfo;

/**
 * The company header of the contacts home. A tap folds or unfolds the company's entries.
 */
public class CompanyCategoryItemViewHolder extends BaseItemViewHolder<CompanyInfo> {
    private final TextView name;
    private final ImageView arrow;
    /**
     * The arrow's rotation follows this flag: 90 degrees when unfolded, 0 when folded.
     */
    private boolean expanded;
    private CompanyInfo companyInfo;
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;

    public CompanyCategoryItemViewHolder(View itemView, boolean expanded) {
        super(itemView);
        this.expanded = expanded;
        name = itemView.findViewById(R.id.rce_title);
        arrow = itemView.findViewById(R.id.rce_right_icon);
        itemView.setOnClickListener(v -> {
            this.expanded = !this.expanded;
            arrow.setRotation(this.expanded ? 90 : 0);
            // A tap before the first update still flips the arrow but notifies no one, since no
            // company is bound yet.
            if (onCompanyCategoryItemClickListener != null && companyInfo != null) {
                onCompanyCategoryItemClickListener.onCompanyCategoryItemClick(companyInfo.getId(), this.expanded);
            }
        });
    }

    public void setOnCompanyCategoryItemClickListener(OnCompanyCategoryItemClickListener listener) {
        this.onCompanyCategoryItemClickListener = listener;
    }

    @Override
    public void update(CompanyInfo companyInfo) {
        // The one-argument form keeps the holder's current fold state instead of resetting it.
        update(companyInfo, expanded);
    }

    public void update(CompanyInfo companyInfo, boolean expanded) {
        this.companyInfo = companyInfo;
        this.expanded = expanded;
        name.setText(companyInfo.getName());
        arrow.setRotation(expanded ? 90 : 0);
    }
}
