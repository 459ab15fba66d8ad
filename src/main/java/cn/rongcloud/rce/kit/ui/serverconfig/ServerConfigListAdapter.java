/*
 * Shows the cached server addresses, each with a radio button. The adapter keeps its own copy of
 * the list and reports clicks through CallClick, and it changes no selection itself.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器地址列表：单选按钮选中地址，点击条目编辑地址
 */
public class ServerConfigListAdapter extends RecyclerView.Adapter<ServerConfigListAdapter.ViewHolder> {

    /**
     * A radio click reports only the address; a row click reports the whole bean.
     */
    public interface CallClick {
        void onClickRadio(String url);

        void onClickItem(ServerConfigBean bean);
    }

    private final Context context;
    /**
     * The constructor and setData copy the given list in, so later changes to the caller's list
     * show only after setData.
     */
    private final List<ServerConfigBean> data = new ArrayList<>();
    private CallClick callClick;

    /**
     * list must not be null, or addAll throws.
     */
    public ServerConfigListAdapter(Context context, List<ServerConfigBean> list) {
        this.context = context;
        data.addAll(list);
    }

    public void setCallClick(CallClick callClick) {
        this.callClick = callClick;
    }

    public void setData(List<ServerConfigBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rce_item_server_config, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServerConfigBean bean = data.get(position);
        holder.address.setText(bean.getAddress());
        // The radio shows the bean's stored check. A click changes no bean here, so after a rebind
        // the state shown comes from data.
        holder.radio.setChecked(bean.isCheck());
        // Listeners are set on every bind because holders are reused for other positions. Each
        // listener captures this position's bean, and when no callback is set, clicks do nothing.
        holder.radio.setOnClickListener(v -> {
            if (callClick != null) {
                callClick.onClickRadio(bean.getAddress());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (callClick != null) {
                callClick.onClickItem(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;
        final TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.rb_server);
            address = itemView.findViewById(R.id.tv_server_address);
        }
    }
}
