/*
 * Lists recent conversations as selectable rows in a RecyclerView, each row backed by a
 * RecentContactModel whose embedded Conversation decides how the row is filled. Binding first
 * clears the row's click listener. It then asks GroupTask or UserTask for fresh group or staff
 * info, writes the result into the model and, if the holder still shows that model, into the
 * views, where it re-attaches the model's listener. A configured file-transfer robot id is filled
 * from local resources with no lookup. In multiple mode each row also shows a checkbox whose image
 * comes from the disabled and picked state ContactsMultiPickManager holds for the model's id.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo.GroupType;

import com.elvishew.xlog.XLog;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.component.router.bean.ContactsPickBean;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;

public class ContactChatAdapter extends RecyclerView.Adapter {

    /**
     * Read once from the feature config in the constructor; when true, every created row gets a
     * transparent hover selector background.
     */
    private boolean isOpenWaterMark;

    /**
     * Row data: carries the Conversation to display plus name, portrait and staff fields that
     * update fills in from lookups, so the model keeps the latest fetched values even after its
     * row has been rebound.
     */
    public static class RecentContactModel extends ContactsPickBean {

        private String id;
        private String name;
        private String portraitUri;
        private String company;
        private String depart;
        private String duty;

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getPortrait() {
            return portraitUri;
        }

        /**
         * Member counts and user type are not tracked here and are reported as 0 for every model.
         */
        @Override
        public long getAllMemberCount() {
            return 0;
        }

        @Override
        public long getMemberP1() {
            return 0;
        }

        @Override
        public int getUserType() {
            return 0;
        }

        @Override
        public String getDuty() {
            return duty;
        }

        @Override
        public String getCompany() {
            return company;
        }

        @Override
        public String getDepartment() {
            return depart;
        }

        /**
         * Group conversations report item type 2 and all others 0; a null conversationType also
         * yields 0.
         */
        @Override
        public int getItemType() {
            return conversationType == Conversation.ConversationType.GROUP ? 2 : 0;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public void setDepartment(String depart) {
            this.depart = depart;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Fallback portrait drawable id; setConversationType and a successful group lookup
         * overwrite it.
         */
        private int defaultIcon;
        private GroupType groupType;
        private ConversationType conversationType;
        private OnClickListener listener;
        private boolean isChecked = false;

        /**
         * Source of the target id and conversation type that update reads on every bind; it must
         * be set before the model is bound, since update dereferences it directly.
         */
        public Conversation conversation;

        /**
         * Stores defaultIcon as given; unlike setConversationType it does not derive the icon from
         * the type.
         */
        public RecentContactModel(String id,
                                  String name,
                                  String portraitUri,
                                  int defaultIcon,
                                  ConversationType conversationType,
                                  OnClickListener listener) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
            this.defaultIcon = defaultIcon;
            this.conversationType = conversationType;
            this.listener = listener;
        }

        public RecentContactModel() {

        }

        public int getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(int defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public OnClickListener getListener() {
            return listener;
        }

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public int getConversationType() {
            // Reports the type as its enum ordinal to satisfy the int-returning override;
            // conversationType must be set first.
            return conversationType.ordinal();
        }

        public void setConversationType(ConversationType conversationType) {
            this.conversationType = conversationType;
            // Setting the type also resets the fallback icon: GROUP gives rce_ic_group_portrait
            // and any other type gives rce_default_portrait, so an earlier setDefaultIcon call is
            // lost.
            defaultIcon = conversationType.equals(ConversationType.GROUP) ?
                    R.drawable.rce_ic_group_portrait : R.drawable.rce_default_portrait;
        }

        public GroupType getGroupType() {
            return groupType;
        }

        public void setGroupType(GroupType groupType) {
            this.groupType = groupType;
        }

        @Override
        public String toString() {
            return "RecentContactModel{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", portraitUri='" + portraitUri + '\'' +
                    ", defaultIcon=" + defaultIcon +
                    ", groupType=" + groupType +
                    ", conversationType=" + conversationType +
                    ", listener=" + listener +
                    ", isChecked=" + isChecked +
                    ", conversation=" + conversation +
                    '}';
        }
    }

    private FragmentActivity activity;
    private List<RecentContactModel> modelList;
    private boolean isMultiple;

    public ContactChatAdapter(FragmentActivity activity) {
        this.activity = activity;
        modelList = new ArrayList<>();
        // The watermark flag is sampled once here, so a later change to the feature does not
        // affect this adapter's rows.
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate
        // viewType directly.
        if(modelList.get(position) instanceof RecentContactModel) {
            return R.layout.rce_check_contact_item;
        }

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ItemViewHolder viewHolder = null;
        if(viewType == R.layout.rce_check_contact_item) {
            viewHolder = new RecentContactViewHolder(view);
        }
        if(isOpenWaterMark) {
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(activity, R.drawable.rce_selector_item_hover_transparent));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).update(position);
    }

    @Override
    public int getItemCount() {
        // A null list, possible through setModelList, counts as empty.
        return modelList != null ? modelList.size() : 0;
    }

    public List<RecentContactModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<RecentContactModel> modelList) {
        // Keeps the caller's list itself rather than a copy; update reads it by position at bind
        // time, so later edits to that list show up on the next bind.
        this.modelList = modelList;
    }

    public void setMultiple(boolean multiple) {
        // Takes effect when rows are next bound, since update decides checkbox visibility from
        // this flag.
        isMultiple = multiple;
    }

    /**
     * Base holder that lets onBindViewHolder bind any row by position alone.
     */
    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void update(int position);
    }

    public class RecentContactViewHolder extends ItemViewHolder {

        private View view;

        private ImageView portraitImageView;
        private TextView  nameTextView;
        private TextView departIconImage;
        private ImageView checkBox;
        /**
         * Model this holder currently shows; async lookup callbacks compare against it to skip
         * view writes once the holder has been recycled to another position.
         */
        private RecentContactModel boundModel;

        public RecentContactViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_check);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            departIconImage = itemView.findViewById(R.id.rce_depart_icon);
            View deleteView = itemView.findViewById(R.id.rce_delete);
            // Delete control and checkbox start hidden; update shows the checkbox only in multiple
            // mode.
            deleteView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            this.view = itemView;
        }

        @SuppressLint("CheckResult")
        @Override
        public void update(int position) {

            view.setTag(position);
            // Clearing the listener stops a recycled row from firing the previous model's click
            // before this model's info has loaded; if the lookup fails, the row stays unclickable.
            view.setOnClickListener(null);

            RecentContactModel model = modelList.get(position);
            boundModel = model;
            Conversation conversation = model.conversation;
            // The target id is a group id for GROUP conversations and a user id otherwise.
            String userId  = conversation.getTargetId();
            if(conversation.getConversationType() == ConversationType.GROUP) {
                // 获取群名称
                String groupId = conversation.getTargetId();
                GroupTask.getInstance().refreshGroupInfo(groupId)
                        .subscribe(groupInfo -> {

                            // The model is updated before the staleness check, so the fetched name
                            // and portrait are kept even if this row now shows another model.
                            model.setName(groupInfo.getName());
                            model.setPortraitUri(groupInfo.getPortraitUrl());
                            // Example: position 3 is bound, then the holder is scrolled and
                            // rebound to position 9 before position 3's result arrives; boundModel
                            // is now position 9's model, so only position 3's model is updated and
                            // the views are left alone.
                            if (boundModel != model) {
                                return;
                            }

                            PortraitUtils.loadGroup(portraitImageView, groupInfo.getPortraitUrl());
                            nameTextView.setText(groupInfo.getName());
                            model.setDefaultIcon(R.drawable.rce_default_group_portrait);

                            view.setOnClickListener(model.getListener());
                        }, error -> {
                            XLog.e("ContactChatAdapter updateGroupConversation", error);
                            if (boundModel != model) {
                                return;
                            }
                            // On failure the row shows a blank name with the default portrait and
                            // keeps no click listener.
                            portraitImageView.setImageResource(R.drawable.rce_default_portrait);
                            nameTextView.setText("");
                        });
            } else {
                // 如果是文件助手，刷新UI
                if(FeatureConfigManager.getInstance().getFileTransferRobotId().equals(userId)) {
                    // Reached when the configured file-transfer robot id equals the target id; the
                    // row is drawn from local resources with no lookup and becomes clickable at
                    // once.
                    model.setName(activity.getString(R.string.rce_file_transfer));
                    portraitImageView.setImageResource(R.drawable.rc_file_help);
                    nameTextView.setText(R.string.rce_file_transfer);
                    view.setOnClickListener(model.getListener());
                } else {

                    // 获取用户信息
                    UserTask.getInstance().refreshStaffInfo(userId)
                            .subscribe(staffInfo -> {
                                // The staff lookup also stores company, department and duty in the
                                // model, although the row only shows name and portrait.
                                model.setName(staffInfo.getName());
                                model.setPortraitUri(staffInfo.getPortraitUrl());
                                model.setCompany(staffInfo.getVchar_p3());
                                model.setDepartment(staffInfo.getDepart_name());
                                model.setDuty(staffInfo.getDuty_name());
                                if (boundModel != model) {
                                    return;
                                }

                                PortraitUtils.load(portraitImageView, staffInfo.getPortraitUrl(),
                                        R.drawable.rce_default_portrait);
                                nameTextView.setText(staffInfo.getName());

                                view.setOnClickListener(model.getListener());
                            }, error -> {
                                XLog.e("ContactChatAdapter updatePrivateConversation", error);
                                if (boundModel != model) {
                                    return;
                                }
                                portraitImageView.setImageResource(R.drawable.rce_default_portrait);
                                nameTextView.setText("");
                            });
                }
            }

            if(isMultiple) {
                checkBox.setVisibility(View.VISIBLE);

                int resId;
                // Disabled takes precedence over picked: an id that is both disabled and picked
                // shows the gray full box; otherwise a picked id shows the full box and any other
                // id shows the empty one.
                if (ContactsMultiPickManager.getInstance().isDisabled(model.getId())) {
                    resId = R.drawable.rce_ic_checkbox_full_gray;
                } else {
                    if (ContactsMultiPickManager.getInstance().isPicked(model.getId())) {
                        resId = R.drawable.rce_ic_checkbox_full;
                    } else {
                        resId = R.drawable.rce_ic_checkbox_none;
                    }
                }

                checkBox.setImageResource(resId);
            } else {
                // Hidden again outside multiple mode, because a recycled holder may still carry
                // visibility from an earlier bind.
                checkBox.setVisibility(View.GONE);
            }
        }
    }
}
