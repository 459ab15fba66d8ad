/*
 * Backs the forward target list: a RecyclerView adapter that renders a flat list of models as
 * divider rows, clickable select rows or recent conversation rows. The model's class picks the
 * view type. That type is a layout resource, used both to inflate the row and to choose its
 * holder. Each holder reads its model back from modelList by position in update. Recent
 * conversation rows fetch group or staff info asynchronously and keep the subscription so a
 * recycled row can cancel it. They also read the activity's multi-select flag to show check marks.
 * The list is replaced as a whole through setModelList.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo;

import com.bumptech.glide.Glide;
import com.elvishew.xlog.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ForwardAdapter extends RecyclerView.Adapter {

    private List<ListItemModel> modelList;
    private ForwardActivity activity;
    /**
     * Read once at construction from the feature config. When true, every row except dividers gets
     * a transparent hover selector background.
     */
    private boolean isOpenWaterMark;

    public ForwardAdapter(ForwardActivity activity) {
        this.activity = activity;
        modelList = new ArrayList<>();
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    @Override
    public int getItemViewType(int position) {
        // Layout IDs double as view types, so onCreateViewHolder can pass viewType straight to the
        // inflater and compare it against the same IDs to pick a holder.
        ListItemModel model = modelList.get(position);
        if (model instanceof DividerModel) {
            return R.layout.rce_item_forward_message_divider;
        } else if (model instanceof SelectModel) {
            return R.layout.rce_item_forward_message_select;
        } else if (model instanceof RecentContactModel) {
            return R.layout.rce_check_contact_item;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == R.layout.rce_item_forward_message_divider) {
            viewHolder = new DividerViewHolder(view);
        } else if (viewType == R.layout.rce_item_forward_message_select) {
            viewHolder = new SelectContactViewHolder(view);
        } else if (viewType == R.layout.rce_check_contact_item) {
            viewHolder = new RecentContactViewHolder(view);
        }
        // Dividers keep their own layout background; only the selectable rows get the hover
        // selector.
        if (isOpenWaterMark && !(viewHolder instanceof DividerViewHolder)) {
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(activity, R.drawable.rce_selector_item_hover_transparent));
        }
        return viewHolder;
    }


    /**
     * Holders created here all extend ItemViewHolder, so binding is delegated to update, which
     * looks up the model at this position itself.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).update(position);
    }

    @Override
    public int getItemCount() {
        // A null list, which setModelList can store, counts as empty.
        return modelList != null ? modelList.size() : 0;
    }

    public List<ListItemModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<ListItemModel> modelList) {
        // Stores the reference without copying and without notifying the adapter. Holders read
        // this field on every bind, so changes to the passed list appear on the next bind.
        this.modelList = modelList;
    }

    /**
     * ItemViewHolder and the list item models
     */

    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Implementations call modelList.get(position), so position must be within the current
         * list.
         */
        public abstract void update(int position);
    }

    /**
     * Base for every row model; the id is set directly by subclasses such as RecentContactModel's
     * full constructor.
     */
    public static class ListItemModel {
        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * 分割线条目
     */
    public static class DividerModel extends ListItemModel {

    }

    /**
     * 分割线条目
     */
    public class DividerViewHolder extends ItemViewHolder {

        public DividerViewHolder(@NonNull View view) {
            super(view);
        }

        /**
         * A divider row carries no data, so there is nothing to bind.
         */
        @Override
        public void update(int position) {
            //do nothing
        }
    }

    /**
     * A tappable row that shows a label; its listener is attached to the whole row on bind.
     */
    public static class SelectModel extends ListItemModel {

        private String name;
        private View.OnClickListener listener;

        public SelectModel() {
        }

        public SelectModel(String name, View.OnClickListener listener) {
            this.name = name;
            this.listener = listener;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }

    public class SelectContactViewHolder extends ItemViewHolder {

        private TextView nameTextView;
        private View view;
        private View mainView;

        public SelectContactViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_title);
            view = itemView;
            mainView = itemView;
        }

        @Override
        public void update(int position) {
            SelectModel model = (SelectModel) modelList.get(position);
            nameTextView.setText(model.getName());
            // Set on every bind because holders are recycled, and a stale listener from another
            // position would otherwise remain.
            view.setOnClickListener(model.getListener());
        }
    }

    public static class RecentContactModel extends ListItemModel {
        private String portraitUri;
        private String name;
        private int defaultIcon;
        private boolean isChecked = false;
        /**
         * No constructor assigns this. RecentContactViewHolder.update reads it directly, so it
         * must be set before the row is bound.
         */
        public Conversation conversation;
        private GroupInfo.GroupType groupType;
        private io.rong.imlib.model.Conversation.ConversationType conversationType;
        private View.OnClickListener listener;

        public RecentContactModel() {
        }

        public RecentContactModel(String id, String name, String portraitUri, int defaultIcon, io.rong.imlib.model.Conversation.ConversationType conversationType, View.OnClickListener listener) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
            this.defaultIcon = defaultIcon;
            this.conversationType = conversationType;
            this.listener = listener;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(int defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public io.rong.imlib.model.Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public void setConversationType(io.rong.imlib.model.Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
            // Also chooses the fallback icon. GROUP gives the group portrait drawable and any
            // other type gives the default person portrait. The full constructor sets defaultIcon
            // from its argument instead.
            defaultIcon = conversationType.equals(io.rong.imlib.model.Conversation.ConversationType.GROUP) ? R.drawable.rce_ic_group_portrait : R.drawable.rce_default_portrait;
        }

        public GroupInfo.GroupType getGroupType() {
            return groupType;
        }

        public void setGroupType(GroupInfo.GroupType groupType) {
            this.groupType = groupType;
        }
    }

    public class RecentContactViewHolder extends ItemViewHolder {
        private View view;
        private ImageView checkBox;
        private TextView nameTextView;
        private ImageView portraitImageView;
        private TextView departIconImage;
        /**
         * Subscription for the info request of the row currently bound, kept so a later bind can
         * dispose it.
         */
        private Disposable disposable;

        public RecentContactViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_check);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            departIconImage = itemView.findViewById(R.id.rce_depart_icon);
            // The shared contact item layout has a delete control that is never shown in this
            // list. The checkbox starts hidden and update decides its visibility.
            itemView.findViewById(R.id.rce_delete).setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            view = itemView;
        }

        @Override
        public void update(int position) {
            view.setTag(position);
            // Cancels the request started for the position this recycled holder showed before.
            // Without this, a late result could write another row's name and portrait here.
            if (disposable != null) {
                disposable.dispose();
            }
            // The row stays unclickable until its info has loaded. Only the success paths attach
            // the model's listener, so a failed lookup leaves the row inert with an empty name.
            view.setOnClickListener(null);
            RecentContactModel model = (RecentContactModel) modelList.get(position);
            Conversation conversation = model.conversation;
            String targetId = conversation.getTargetId();
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                // Group conversations refresh group info. The result is delivered on the main
                // thread because the lambdas touch views.
                disposable = GroupTask.getInstance().refreshGroupInfo(conversation.getTargetId()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(groupInfo -> {
                            // The fetched name and portrait are written back to the model as well
                            // as drawn.
                            model.setName(groupInfo.getName());
                            model.setPortraitUri(groupInfo.getPortraitUrl());
                            Glide.with(portraitImageView)
                                    .load(groupInfo.getPortraitUrl())
                                    .placeholder(R.drawable.rce_default_group_portrait)
                                    .into(portraitImageView);
                            nameTextView.setText(groupInfo.getName());
                            view.setOnClickListener(model.getListener());
                        }, e -> {
                            XLog.e("ForwardAdapter updateGroupConversation", e);
                            portraitImageView.setImageResource(R.drawable.rce_default_group_portrait);
                            nameTextView.setText("");
                        });
            } else {
                // The file transfer robot is drawn from local resources without a lookup, so its
                // row is clickable at once.
                String filerTransferHelperId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                if (filerTransferHelperId.equals(targetId)) {
                    portraitImageView.setImageResource(R.drawable.rc_file_help);
                    nameTextView.setText(R.string.rce_file_transfer);
                    view.setOnClickListener(model.getListener());
                } else {
                    // All other non-group targets are treated as staff and resolved through
                    // UserTask.
                    disposable = UserTask.getInstance().getStaffInfo(targetId).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(staffInfo -> {
                                model.setName(staffInfo.getName());
                                model.setPortraitUri(staffInfo.getPortraitUrl());
                                Glide.with(portraitImageView)
                                        .load(staffInfo.getPortraitUrl())
                                        .placeholder(R.drawable.rce_default_portrait)
                                        .into(portraitImageView);
                                nameTextView.setText(staffInfo.getName());
                                view.setOnClickListener(model.getListener());
                            }, e -> {
                                XLog.e("ForwardAdapter updatePrivateConversation", e);
                                portraitImageView.setImageResource(R.drawable.rce_default_portrait);
                                nameTextView.setText("");
                            });
                }
            }
            //多选渲染
            if (activity.isMulti()) {
                // Check state comes from the model rather than the view, and both branches set the
                // image, so a recycled row never keeps the previous row's mark.
                checkBox.setVisibility(View.VISIBLE);
                if (model.isChecked()) {
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }

        }
    }

}
