/*
 * A RecyclerView adapter over a private copy of the meeting-room list; each row shows the room ID
 * plus an editable name and two editable passwords. Click handlers are attached once per holder
 * and look up the row's current position when fired. The modify button copies the edited text back
 * into that row's model before handing the model to the listener.
 */
package com.valnovik.hwmeeting.demo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.valnovik.hwmeeting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 云会议室列表：会议室 ID 和名称，可修改名称与来宾、主持人密码后提交。
 */
public class VmrListItemAdapter extends RecyclerView.Adapter<VmrListItemAdapter.ViewHolder> {
    private final Listener listener;
    /**
     * Replaced only through updateConfList; adapter positions index straight into it.
     */
    private final List<VmrInfoModel> items = new ArrayList<>();

    public VmrListItemAdapter(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_vmr_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // getAdapterPosition is read at click time, so a recycled holder reports its current row;
        // NO_POSITION, seen while a row is being removed or laid out, is ignored.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClicked(items.get(position));
            }
        });
        holder.modifyBtn.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || listener == null) {
                return;
            }
            // 提交前把编辑的内容写回会议室信息
            VmrInfoModel model = items.get(position);
            model.setName(holder.name.getText().toString().trim());
            model.setGuestPwd(holder.guestPwd.getText().toString().trim());
            model.setChairmanPwd(holder.chairmanPwd.getText().toString().trim());
            listener.onModifyVmrPwdBtnClicked(model);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding overwrites the EditTexts from the model, so text typed but not submitted is lost
        // when the row is rebound.
        VmrInfoModel model = items.get(position);
        holder.vmrId.setText(model.getVmrConferenceId());
        holder.name.setText(model.getName());
        holder.guestPwd.setText(model.getGuestPwd());
        holder.chairmanPwd.setText(model.getChairmanPwd());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list clears the rows; the contents are copied in, so later changes to the caller's
     * list do not show until the next call.
     */
    public void updateConfList(List<VmrInfoModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView vmrId;
        final EditText name;
        final EditText guestPwd;
        final EditText chairmanPwd;
        final View modifyBtn;

        ViewHolder(View view) {
            super(view);
            vmrId = view.findViewById(R.id.vmr_item_id);
            name = view.findViewById(R.id.vmr_item_name);
            guestPwd = view.findViewById(R.id.vmr_item_guest_pwd);
            chairmanPwd = view.findViewById(R.id.vmr_item_chairman_pwd);
            modifyBtn = view.findViewById(R.id.vmr_item_modify);
        }
    }

    public interface Listener {
        void onItemClicked(VmrInfoModel vmrInfoModel);

        void onModifyVmrPwdBtnClicked(VmrInfoModel vmrInfoModel);
    }
}
