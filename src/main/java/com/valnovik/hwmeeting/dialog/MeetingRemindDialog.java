/*
 * Bottom sheet that lets the user pick reminder times from a list or turn reminders off. It edits
 * the isChecked flags of the beans in the list passed to the constructor, and isOpenRemind tracks
 * whether reminders are on. Tapping an item turns them on, while the cancel-remind row turns them
 * off and unchecks everything. On confirm the listener gets either onConfirm with the list or
 * onCancelRemind, and then the dialog closes.
 */
package com.valnovik.hwmeeting.dialog;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.dialog.BaseDialogFragment;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.MeetingRemindBean;

import java.util.List;

public class MeetingRemindDialog extends BaseDialogFragment {
    private BaseQuickAdapter<MeetingRemindBean, BaseViewHolder> adapter;
    List<MeetingRemindBean> remindBeanList;
    private RemindListener mRemindListener;
    /**
     * True while reminders are on; while it is false, refreshCancelRemindStyleAndData keeps every
     * bean unchecked.
     */
    private boolean isOpenRemind;

    /**
     * For the fragment manager, which re-creates a shown dialog after a rotation or a restart
     * without the caller's list and listener; initView then closes it.
     */
    public MeetingRemindDialog() {
    }

    public MeetingRemindDialog(boolean isOpenRemind, List<MeetingRemindBean> remindBeanList) {
        this.isOpenRemind = isOpenRemind;
        this.remindBeanList = remindBeanList;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.meeting_dialog_remind;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean getCanTouchOutSide() {
        return true;
    }

    @Override
    protected void initView() {
        if (remindBeanList == null) {
            // re-created by the fragment manager: the list it edited went with the caller's screen
            dismiss();
            return;
        }
        View view = getView();
        TextView tvCancelRemind = view.findViewById(R.id.tv_cancel_remind);
        ImageView ivCancelRemind = view.findViewById(R.id.iv_cancel_remind);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Nothing is reported unless setRemindListener was called before the tap, and the dialog
        // closes either way. tv_cancel only dismisses, but taps already made have changed the
        // beans in the caller's list.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {

            if (mRemindListener != null) {
                if (isOpenRemind) {
                    mRemindListener.onConfirm(remindBeanList);
                } else {
                    mRemindListener.onCancelRemind();
                }

            }
            dismiss();
        });

        view.findViewById(R.id.lin_cancel_remind).setOnClickListener(v -> {
            // Already off, so there is nothing to clear or restyle.
            if (!isOpenRemind) return;

            isOpenRemind = false;
            refreshCancelRemindStyleAndData(tvCancelRemind, ivCancelRemind);
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_remind);

        adapter = createAdapter();
        adapter.setOnItemClickListener((adapter1, itemView, position) -> {
            boolean isChecked = remindBeanList.get(position).isChecked;
            // Refuses to uncheck the last checked item while reminders are on. When reminders are
            // off the count is 0, so any tap checks the item.
            if (getCheckCount() == 1 && isChecked) {
                ToastUtils.showLong("请至少选择一项～");
                return;
            }

            // Reminders are turned on before the toggle because refreshCancelRemindStyleAndData
            // with isOpenRemind true leaves the checks alone, so the item's new state survives.
            isOpenRemind = true;
            refreshCancelRemindStyleAndData(tvCancelRemind, ivCancelRemind);
            remindBeanList.get(position).isChecked = !isChecked;
            adapter.notifyItemChanged(position);
        });
        recyclerView.setAdapter(adapter);
        // The adapter gets the same list object, so the click listener above can index
        // remindBeanList with the adapter position.
        adapter.setNewInstance(remindBeanList);

        // Runs only after the adapter exists, since the off state calls
        // adapter.notifyDataSetChanged. It applies the starting style and clears all checks when
        // the dialog opens with reminders off.
        refreshCancelRemindStyleAndData(tvCancelRemind, ivCancelRemind);
    }

    private void refreshCancelRemindStyleAndData(TextView tvCancelRemind, ImageView ivCancelRemind) {
        // Label color and check icon show the state: the icon is visible only when reminders are
        // off.
        tvCancelRemind.setTextColor(getContext().getResources().getColor(isOpenRemind ? R.color.c_05173C : R.color.c_023BA4));
        ivCancelRemind.setVisibility(isOpenRemind ? View.GONE : View.VISIBLE);

        if (!isOpenRemind) {
            for (MeetingRemindBean meetingRemindBean : remindBeanList)
                meetingRemindBean.isChecked = false;

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts the checked beans in remindBeanList; the list must be non-null, which initView
     * ensures before any click listener is set.
     */
    public int getCheckCount() {
        int index = 0;
        for (MeetingRemindBean meetingRemindBean : remindBeanList) {
            if (meetingRemindBean.isChecked) {
                index++;
            }
        }
        return index;
    }

    private BaseQuickAdapter<MeetingRemindBean, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<MeetingRemindBean, BaseViewHolder>(R.layout.item_remind_layout) {
            @Override
            protected void convert(BaseViewHolder holder, MeetingRemindBean remindBean) {
                boolean isChecked = remindBean.isChecked;

                holder.setText(R.id.tv_remind_time, remindBean.title);
                // A checked row gets the other of the two colors and a selected iv_select.
                holder.setTextColor(R.id.tv_remind_time, getContext().getResources().getColor(isChecked ? R.color.c_023BA4 : R.color.c_05173C));

                ImageView ivChecked = holder.getView(R.id.iv_select);
                ivChecked.setSelected(isChecked);
            }
        };
    }

    public void setRemindListener(RemindListener remindListener) {
        this.mRemindListener = remindListener;
    }

    public interface RemindListener {
        void onConfirm(List<MeetingRemindBean> remindBeanList);
        void onCancelRemind();
    }

    @Override
    public boolean getCanCancel() {
        return true;
    }

}
