/*
 * Backs the draggable list of chosen home columns; each row shows a bean's second text and a
 * delete icon that moves the item into the paired HomeEditNotAddAdapter. The two adapters refer to
 * each other: setDataListener supplies the other adapter and must be called before any delete is
 * tapped. getUniqueItemId returns each bean's first value, which the drag list uses to tell rows
 * apart.
 */
package com.valnovik.module.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.http.business.bean.HomeEditLayoutBean;
import com.valnovik.module.home.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;

public class HomeEditAddedAdapter extends DragItemAdapter<HomeEditLayoutBean, HomeEditAddedAdapter.ViewHolder> {
    /**
     * Layout inflated for each row, view id of the drag handle and whether dragging starts on long
     * press; the last two go to each ViewHolder.
     */
    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    private HomeEditNotAddAdapter notAddAdapter;

    public HomeEditAddedAdapter(List<HomeEditLayoutBean> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        setItemList(list);
    }

    @Override
    public HomeEditAddedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new HomeEditAddedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeEditAddedAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String text = mItemList.get(position).second;
        holder.mText.setText(text);
        // The bean is stored on the row view so code holding only the view can reach its data.
        holder.itemView.setTag(mItemList.get(position));
        holder.ivEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one column must stay chosen: with a single item the tap only shows a
                // toast and nothing moves.
                if (mItemList.size() == 1) {
                    CustomToastUtils.showNormalToast(R.string.portal_column_cannot_be_empty, 8);
                    return;
                }
                // Copies id and name into a new bean for the other list, using the row's
                // current adapter position.
                int currentPosition = holder.getAdapterPosition();
                // A negative position means the row is no longer bound to a list slot, so indexing
                // with it would fail.
                if (currentPosition < 0) {
                    return;
                }
                // Only id and name are filled; first is left unset because the not-added adapter
                // displays name and never uses first.
                HomeEditLayoutBean mLayoutBean = new HomeEditLayoutBean();
                mLayoutBean.id = mItemList.get(currentPosition).id;
                mLayoutBean.name = mItemList.get(currentPosition).second;
                notAddAdapter.addData(mLayoutBean);
                // The item is removed only after its copy is made, then both lists are fully
                // redrawn.
                mItemList.remove(currentPosition);
                HomeEditAddedAdapter.this.notifyDataSetChanged();
                notAddAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getUniqueItemId(int position) {
        // The value must be unique among items; HomeEditNotAddAdapter.nextFreeFirst picks first
        // values with that in mind.
        return mItemList.get(position).first;
    }

    public void setDataListener(HomeEditNotAddAdapter adapter) {
        this.notAddAdapter = adapter;
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        TextView mText;
        ImageView ivEditDelete;

        ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            mText = itemView.findViewById(R.id.text);
            ivEditDelete = itemView.findViewById(R.id.iv_edit_delete);
        }

        @Override
        public void onItemClicked(View view) {
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true consumes the long press; taps do nothing because onItemClicked is
            // empty.
            return true;
        }
    }
}
