/*
 * Adapter over the participants list, where each ParticipantInfo's type picks the tile. Type 1
 * shows the add-member icon, type 2 the delete-member icon, and type 3 a user looked up in the
 * local staff database. Any other type shows a phone number, named from phoneContacts when
 * possible. Only user and phone tiles can show the delete badge, and only while deleteStatus is
 * on; tapping the badge reports that participant to the DeleteMemberListener. Both lists belong to
 * the caller, which updates them and triggers a redraw through notifyDataSetChanged.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ParticipantInfo;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.valnovik.base.util.PortraitUtils;

import java.util.List;

/**
 * The participant grid of the call opening screen: the add and delete tiles, then the users and
 * phone contacts. In delete mode each user or phone tile shows a badge that removes it.
 */
public class CallOpeningAdapter extends BaseAdapter {

    public interface DeleteMemberListener {
        void onDeleteMember(ParticipantInfo info);
    }

    private final Context context;
    private final List<ParticipantInfo> participants;
    private final List<PhoneContact> phoneContacts;
    private final DeleteMemberListener deleteMemberListener;
    /**
     * setDeleteStatus redraws every tile, so the badges appear or disappear together.
     */
    private boolean deleteStatus;

    public CallOpeningAdapter(Context context, List<ParticipantInfo> participants, List<PhoneContact> phoneContacts,
                              DeleteMemberListener deleteMemberListener) {
        this.context = context;
        this.participants = participants;
        this.phoneContacts = phoneContacts;
        this.deleteMemberListener = deleteMemberListener;
    }

    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts participants only; phoneContacts supplies names but adds no tiles.
        return participants.size();
    }

    @Override
    public Object getItem(int position) {
        return participants.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are reused, so every field below is set again on each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.rce_item_call_participant, parent, false);
        }
        ImageView portrait = convertView.findViewById(R.id.rce_call_participant_portrait);
        TextView name = convertView.findViewById(R.id.rce_call_participant_name);
        ImageView delete = convertView.findViewById(R.id.rce_call_participant_delete);
        ParticipantInfo info = participants.get(position);
        // The badge is hidden first because a recycled tile may still show one from a user or
        // phone participant.
        delete.setVisibility(View.GONE);
        switch (info.getType()) {
            case 1:
                portrait.setImageResource(R.drawable.rce_ic_call_add_member);
                name.setText("");
                break;
            case 2:
                portrait.setImageResource(R.drawable.rce_ic_call_delete_member);
                name.setText("");
                break;
            case 3:
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(info.getUserId());
                // When there is no staff record, the raw user id is shown and the default portrait
                // is used.
                name.setText(staffInfo == null ? info.getUserId() : staffInfo.getName());
                PortraitUtils.load(portrait, staffInfo == null ? null : staffInfo.getPortraitUrl(), R.drawable.rce_default_portrait);
                showDelete(delete, info);
                break;
            default:
                name.setText(displayName(info.getPhoneNum()));
                portrait.setImageResource(R.drawable.rce_default_portrait);
                showDelete(delete, info);
                break;
        }
        return convertView;
    }

    private void showDelete(ImageView delete, ParticipantInfo info) {
        if (deleteStatus) {
            delete.setVisibility(View.VISIBLE);
            // The listener keeps the participant itself, not its position. While deleteStatus is
            // off the badge stays GONE, so a listener left over from an earlier bind cannot be
            // clicked.
            delete.setOnClickListener(v -> deleteMemberListener.onDeleteMember(info));
        }
    }

    private String displayName(String phoneNum) {
        for (PhoneContact contact : phoneContacts) {
            // The first contact with this number and a display name wins; if there is none, the
            // number itself is shown.
            if (contact.getPhoneNum().equals(phoneNum) && contact.getDisplayName() != null) {
                return contact.getDisplayName();
            }
        }
        return phoneNum;
    }
}
