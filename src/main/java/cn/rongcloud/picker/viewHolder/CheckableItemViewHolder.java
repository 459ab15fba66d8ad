package cn.rongcloud.picker.viewHolder;

import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.picker.organization.CheckStatus;

/**
 * A pick row with a check icon (R.id.check_iv) drawn from its CheckStatus.
 */
public abstract class CheckableItemViewHolder<T> extends BaseItemViewHolder<T> {
    protected ImageView checkStatusImageView;
    protected CheckStatus checkStatus = CheckStatus.UN_CHECKED;

    public CheckableItemViewHolder(View itemView) {
        super(itemView);
        checkStatusImageView = itemView.findViewById(R.id.check_iv);
    }

    @Override
    public void update(T value) {
        update(value, checkStatus);
    }

    public void update(T value, CheckStatus status) {
        checkStatus = status;
        checkStatusImageView.setImageAlpha(255);
        switch (status) {
            case CHECKED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_full);
                break;
            case UN_CHECKABLE:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                break;
            case PART_CHECKED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_part);
                break;
            case PART_UNCHECKABLE:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
                break;
            case DISABLED:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                checkStatusImageView.setImageAlpha(128);
                break;
            default:
                checkStatusImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                break;
        }
    }

    /**
     * Whether a tap on this row checks it (an unchecked or partly checked row) or unchecks it.
     */
    protected boolean isToCheck() {
        return checkStatus != CheckStatus.CHECKED;
    }

    /** The id of the staff or organization shown, or "" before the first bind. */
    public String getBindItemId() {
        return "";
    }
}
