/*
 * Binds one DataBoardBean per row of a quick-adapter list, showing the kind, the price and two
 * percentage fields. Each percentage is shown as a two-decimal magnitude, with a colour and an
 * arrow icon chosen by its sign. Both icons are set on every bind, because holders are recycled
 * and could otherwise keep the state of an earlier row.
 */
package com.valnovik.module.home.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.http.business.bean.DataBoardBean;
import com.valnovik.module.home.R;

import java.util.List;

public class MiddlePriceAdapter extends BaseQuickAdapter<DataBoardBean, BaseViewHolder> {

    /**
     * The row layout comes from the caller, and it must contain every view id that convert sets.
     */
    public MiddlePriceAdapter(int layoutResId, @Nullable List<DataBoardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataBoardBean dataBoardBean) {
        // An empty value or the literal "0" takes the placeholder path without parsing. A value
        // such as "0.00" parses to 0 and reaches the same placeholder in the last branch.
        if (TextUtils.isEmpty(dataBoardBean.updownPercentage) || "0".equals(dataBoardBean.updownPercentage)) {
            holder.setText(R.id.tv_quota, "- -");
            holder.setGone(R.id.iv_data_rise, true);
            holder.setGone(R.id.iv_data_reduce, true);
            holder.setTextColor(R.id.tv_quota, getContext().getResources().getColor(R.color.data_board_zero));
        } else {
            // Any other text must be numeric, since Double.parseDouble throws
            // NumberFormatException otherwise.
            double v = Double.parseDouble(dataBoardBean.updownPercentage);
            if (v > 0) {
                holder.setText(R.id.tv_quota, String.format("%.2f", v));
                holder.setTextColor(R.id.tv_quota, getContext().getResources().getColor(R.color.data_board_rise));
                holder.setGone(R.id.iv_data_reduce, true);
                holder.setVisible(R.id.iv_data_rise, true);
            } else if (v < 0) {
                // The sign is dropped from the text and carried by the colour and icon: -1.234
                // shows "1.23" in the reduce colour with only the down icon visible.
                holder.setText(R.id.tv_quota, String.format("%.2f", Math.abs(v)));
                holder.setTextColor(R.id.tv_quota, getContext().getResources().getColor(R.color.data_board_reduce));
                holder.setGone(R.id.iv_data_rise, true);
                holder.setVisible(R.id.iv_data_reduce, true);
            } else {
                holder.setText(R.id.tv_quota, "- -");
                holder.setGone(R.id.iv_data_rise, true);
                holder.setGone(R.id.iv_data_reduce, true);
                holder.setTextColor(R.id.tv_quota, getContext().getResources().getColor(R.color.data_board_zero));
            }
        }
        // Kind and price are shown as given, with no formatting.
        holder.setText(R.id.tv_variety, dataBoardBean.kind);
        holder.setText(R.id.tv_price, dataBoardBean.price);

        // The range field follows the same rules as the quota field, but its text gets a "%"
        // suffix: 2.5 shows "2.50%".
        if (TextUtils.isEmpty(dataBoardBean.aroundPercentage) || "0".equals(dataBoardBean.aroundPercentage)) {
            holder.setText(R.id.tv_range, "- -");
            holder.setGone(R.id.iv_range_rise, true);
            holder.setGone(R.id.iv_range_reduce, true);
            holder.setTextColor(R.id.tv_range, getContext().getResources().getColor(R.color.data_board_zero));
        } else {
            double v = Double.parseDouble(dataBoardBean.aroundPercentage);
            if (v > 0) {
                holder.setText(R.id.tv_range, String.format("%.2f", v) + "%");
                holder.setTextColor(R.id.tv_range, getContext().getResources().getColor(R.color.data_board_rise));
                holder.setGone(R.id.iv_range_reduce, true);
                holder.setVisible(R.id.iv_range_rise, true);
            } else if (v < 0) {
                holder.setText(R.id.tv_range, String.format("%.2f", Math.abs(v)) + "%");
                holder.setTextColor(R.id.tv_range, getContext().getResources().getColor(R.color.data_board_reduce));
                holder.setGone(R.id.iv_range_rise, true);
                holder.setVisible(R.id.iv_range_reduce, true);
            } else {
                holder.setText(R.id.tv_range, "- -");
                holder.setGone(R.id.iv_range_rise, true);
                holder.setGone(R.id.iv_range_reduce, true);
                holder.setTextColor(R.id.tv_range, getContext().getResources().getColor(R.color.data_board_zero));
            }
        }
    }
}
