/*
 * Binds market data board entries into list rows by copying five string fields of one
 * DataBoardBean into the row's five text views.
 */
package com.valnovik.module.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.http.business.bean.DataBoardBean;
import com.valnovik.module.home.R;

import java.util.List;

public class ExchangePriceAdapter extends BaseQuickAdapter<DataBoardBean, BaseViewHolder> {

    public ExchangePriceAdapter(int layoutResId, @Nullable List<DataBoardBean> data) {
        super(layoutResId, data);
    }

    /**
     * View ids and bean fields pair up exactly as written: tv_sell takes higherPrice, tv_foreign
     * takes lowerPrice and tv_cash takes updownPercentage. Reordering or renaming either side
     * changes what a column shows.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataBoardBean dataBean) {
        holder.setText(R.id.tv_exchange, dataBean.kind);
        holder.setText(R.id.tv_conversion, dataBean.price);
        holder.setText(R.id.tv_sell, dataBean.higherPrice);
        holder.setText(R.id.tv_foreign, dataBean.lowerPrice);
        holder.setText(R.id.tv_cash, dataBean.updownPercentage);
    }
}
