/*
 * Binds favorites to RecyclerView rows, using each wrapper's layout resource as the view type so
 * each message kind inflates its own layout. Every row shows a source name, a formatted update
 * date and content views that bindContent fills according to the decoded content class. In
 * checkbox mode a tap toggles the checked flag on the row's UIFavoritesInfo and reports whether
 * anything is checked. Otherwise taps and long presses go to the listeners with the adapter
 * position. Checked state lives in the items themselves, and getCheckedMessage reads it back from
 * them.
 */
package cn.rongcloud.rce.kit.ui.favorites.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesItemWrapper;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.widget.OnItemClickListener;
import cn.rongcloud.rce.kit.ui.favorites.widget.OnItemLongClickListener;
import cn.rongcloud.rce.lib.FavoritesTask.FavoritesSourceType;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.FavoritesContentInfo;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.bumptech.glide.Glide;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites list: each row in its type's layout (the wrapper's layout), with where it came
 * from and when; in multi-select mode each row has a checkbox.
 */
public class FavoritesListAdapter extends RecyclerView.Adapter<FavoritesListAdapter.ViewHolder> {

    /** Hears whether any row is checked. */
    public interface OnMessageCheckedChanged {
        /**
         * Called after every toggle with whether at least one row is now checked.
         */
        void onCheckedChanged(boolean anyChecked);
    }

    private final Context context;
    /**
     * The adapter's own copy of the rows, replaced as a whole by notifyDataSetChanged(List).
     */
    private final List<FavoritesItemWrapper> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnMessageCheckedChanged messageCheckedChanged;
    private boolean showCheckbox;

    public FavoritesListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setMessageCheckedChanged(OnMessageCheckedChanged listener) {
        this.messageCheckedChanged = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen. A null list clears all
     * rows.
     */
    public void notifyDataSetChanged(List<FavoritesItemWrapper> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public FavoritesItemWrapper getItem(int position) {
        return items.get(position);
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    /**
     * Only stores the flag. The rows must be rebound before their checkboxes appear or hide.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    /**
     * Scans every row on each call, and it is also called after each toggle in checkbox mode.
     */
    public List<UIFavoritesInfo> getCheckedMessage() {
        List<UIFavoritesInfo> checked = new ArrayList<>();
        for (FavoritesItemWrapper item : items) {
            if (item.getItemValue().isChecked()) {
                checked.add(item.getItemValue());
            }
        }
        return checked;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, and onCreateViewHolder inflates it
        // directly. Every such layout must therefore contain the name, time and checkbox views
        // that ViewHolder looks up.
        return items.get(position).getLayoutResId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UIFavoritesInfo info = items.get(position).getItemValue();
        holder.name.setText(sourceName(info));
        // The row shows the update date, while the rebuilt message carries the creation date.
        holder.time.setText(FavoritesUtils.getFormattingDate(info.getFavoritesInfo().getUpdateDate(), context));
        bindContent(holder.itemView, info.getMessage().getContent());

        holder.checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // The checkbox is set from the item on each bind because a recycled holder still shows the
        // previous row's state.
        holder.checkBox.setChecked(info.isChecked());
        // The listener captures this bind's info but reads the position at click time, so the
        // position stays correct after inserts or removals.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // In checkbox mode a tap only toggles the row, and the item click listener is not
            // called.
            if (showCheckbox) {
                info.setChecked(!info.isChecked());
                holder.checkBox.setChecked(info.isChecked());
                if (messageCheckedChanged != null) {
                    messageCheckedChanged.onCheckedChanged(!getCheckedMessage().isEmpty());
                }
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener == null) {
                // Returning false when there is no listener leaves the long press unhandled.
                return false;
            }
            onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            return true;
        });
    }

    /**
     * The MediaMessageContent branch comes last, so the kinds checked above it take precedence.
     * Content of any other kind binds nothing. Each branch assumes the row's layout has the view
     * ids it writes to.
     */
    private void bindContent(View row, MessageContent content) {
        if (content instanceof TextMessage) {
            text(row, R.id.rce_favorites_item_text_content, ((TextMessage) content).getContent());
        } else if (content instanceof VoiceMessage || content instanceof HQVoiceMessage) {
            // The duration is written with a trailing double quote; for example, 12 becomes 12".
            int duration = content instanceof VoiceMessage ? ((VoiceMessage) content).getDuration() : ((HQVoiceMessage) content).getDuration();
            text(row, R.id.rce_favorites_item_voice_duration, duration + "\"");
        } else if (content instanceof SightMessage) {
            image(row, ((SightMessage) content).getThumbUri());
            text(row, R.id.rce_favorites_item_sight_duration, ((SightMessage) content).getDuration() + "\"");
        } else if (content instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) content;
            // The thumbnail is preferred, and the remote media URL is used when there is none.
            image(row, image.getThumUri() != null ? image.getThumUri() : image.getMediaUrl());
        } else if (content instanceof LocationMessage) {
            text(row, R.id.rce_favorites_item_location_poi, ((LocationMessage) content).getPoi());
        } else if (content instanceof FileMessage) {
            FileMessage file = (FileMessage) content;
            ((ImageView) row.findViewById(R.id.rce_favorites_item_file_type)).setImageResource(FileTypeUtils.fileTypeImageId(context, file.getName()));
            text(row, R.id.rce_favorites_item_file_name, file.getName());
            text(row, R.id.rce_favorites_item_file_size, FileTypeUtils.formatFileSize(file.getSize()));
        } else if (content instanceof RichContentMessage) {
            RichContentMessage rich = (RichContentMessage) content;
            text(row, R.id.rce_favorites_item_rich_title, rich.getTitle());
            // An empty image URL is passed as null instead of being parsed.
            image(row, TextUtils.isEmpty(rich.getImgUrl()) ? null : Uri.parse(rich.getImgUrl()));
        } else if (content instanceof MediaMessageContent) {
            image(row, ((MediaMessageContent) content).getMediaUrl());
        }
    }

    private void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    private void image(View row, Uri uri) {
        // Every image branch writes into the same rce_favorites_item_image view, so those layouts
        // must contain it. The placeholder shows until the load completes.
        Glide.with(row).load(uri).placeholder(R.drawable.rce_picture_placeholder)
                .into((ImageView) row.findViewById(R.id.rce_favorites_item_image));
    }

    /** The sender of a private or moment favorite, the group or public service of others. */
    public static String sourceName(UIFavoritesInfo info) {
        FavoritesContentInfo content = info.getFavoritesInfo().getFavoritesContentInfo();
        // Names come only from local database lookups, so a group, service or staff member not
        // stored locally gives an empty string. Groups and public services are looked up by target
        // id, and any other source type by sender id.
        switch (FavoritesSourceType.setValue(content.getSourceType())) {
            case SOURCE_TYPE_GROUP:
                GroupInfo group = GroupTask.getInstance().getGroupInfoWithMembersFromDb(content.getTargetId());
                return group == null ? "" : group.getName();
            case SOURCE_TYPE_PUBLIC_SERVICE:
                PublicServiceInfo service = PublicServiceTask.getInstance().getPublicServiceInfoFromDb(content.getTargetId());
                return service == null ? "" : service.getName();
            default:
                StaffInfo staff = UserTask.getInstance().getStaffInfoFromDB(content.getSenderId());
                return staff == null ? "" : staff.getName();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder. These ids must exist in every item layout, because
            // onBindViewHolder uses them without null checks.
            name = itemView.findViewById(R.id.favorites_list_item_name);
            time = itemView.findViewById(R.id.favorites_list_item_time);
            checkBox = itemView.findViewById(R.id.rce_favorites_item_checkbox);
        }
    }
}
