/*
 * Shows the columns not yet chosen, each with an add icon. A tap builds a new bean carrying the
 * column's name and id plus a first value not used in editLAddedList, appends it there, removes
 * the original from data and refreshes both adapters. addedAdapter is only notified, so the new
 * row appears there when editLAddedList is the list that adapter displays.
 */
package com.valnovik.module.home.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.http.business.bean.HomeEditLayoutBean;
import com.valnovik.module.home.R;

import java.util.List;

public class HomeEditNotAddAdapter extends BaseQuickAdapter<HomeEditLayoutBean, BaseViewHolder> {
    private HomeEditAddedAdapter addedAdapter;
    private List<HomeEditLayoutBean> editLAddedList;
    private List<HomeEditLayoutBean> data;
    public HomeEditNotAddAdapter(int layoutResId, @Nullable List<HomeEditLayoutBean> data,List<HomeEditLayoutBean> list, HomeEditAddedAdapter addedAdapter) {
        super(layoutResId, data);
        this.data=data;
        this.editLAddedList=list;
        this.addedAdapter = addedAdapter;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeEditLayoutBean mNotAddLayoutBean) {
        baseViewHolder.setText(R.id.tv_home_not_add, mNotAddLayoutBean.name);
        baseViewHolder.itemView.findViewById(R.id.iv_edit_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeEditLayoutBean editLayoutBean=new HomeEditLayoutBean();
                // The new item's first starts at the list size and moves past any value already in use,
                // since the added adapter returns this value as its unique item id.
                editLayoutBean.first= nextFreeFirst();
                editLayoutBean.second= mNotAddLayoutBean.name;
                editLayoutBean.id= mNotAddLayoutBean.id;
                editLAddedList.add(editLayoutBean);
                // Removal goes through List.remove(Object), so the first element equal to this
                // bean is taken out.
                data.remove( mNotAddLayoutBean);
                notifyDataSetChanged();
                addedAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts at the list size and counts upward until no bean has that first value. Example:
     * firsts {0, 2, 3} give size 3, which is taken, so next becomes 4, which is free, and 4 is
     * returned.
     */
    private int nextFreeFirst() {
        int next = editLAddedList.size();
        boolean taken = true;
        while (taken) {
            taken = false;
            for (HomeEditLayoutBean bean : editLAddedList) {
                // After each bump the scan restarts from the beginning, because the list is
                // unordered and an earlier bean may hold the new value.
                if (bean.first == next) {
                    next++;
                    taken = true;
                    break;
                }
            }
        }
        return next;
    }
}
