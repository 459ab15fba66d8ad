/*
 * Renders the picked call parties in a RecyclerView, each a wrapper around either a StaffInfo or a
 * PhoneContact. A tap on a row's remove button is reported to the listener; the adapter does not
 * remove anything by itself. The owner supplies the list with setParticipants and, once it has
 * handled a tap, calls removePickedParticipant to drop that item and notify its removal.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.valnovik.base.util.PortraitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked call parties (staff, then phone contacts), each with a button that unpicks it.
 */
public class PickedParticipantListAdapter extends RecyclerView.Adapter<PickedParticipantListAdapter.ViewHolder> {

    /** A picked party: a StaffInfo or a PhoneContact. */
    public static class ParticipantWrapper {
        /**
         * Binding treats any value that is not a StaffInfo as a PhoneContact, so a value of
         * another type throws ClassCastException there.
         */
        public Object value;
    }

    public interface OnRemoveParticipantButtonClickListener {
        void onRemoveParticipantButtonClick(ParticipantWrapper participantWrapper);
    }

    private List<ParticipantWrapper> participants = new ArrayList<>();
    private OnRemoveParticipantButtonClickListener listener;

    public void setOnRemoveParticipantButtonClickListener(OnRemoveParticipantButtonClickListener listener) {
        this.listener = listener;
    }

    public void setParticipants(List<ParticipantWrapper> participants) {
        // Keeps the given list itself, so later removals also change the caller's list; no change
        // is notified here, so the caller must refresh the view.
        this.participants = participants;
    }

    public void removePickedParticipant(ParticipantWrapper participant) {
        // ParticipantWrapper does not override equals, so indexOf matches by identity: the same
        // wrapper object the listener received.
        int index = participants.indexOf(participant);
        if (index >= 0) {
            participants.remove(index);
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_picked_participant, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ParticipantWrapper participant = participants.get(position);
        if (participant.value instanceof StaffInfo) {
            StaffInfo staff = (StaffInfo) participant.value;
            holder.name.setText(staff.getName());
            PortraitUtils.load(holder.portrait, staff.getPortraitUrl(), R.drawable.rce_default_portrait);
        } else {
            PhoneContact contact = (PhoneContact) participant.value;
            // Only a null display name falls back to the number; an empty name is shown as it is.
            holder.name.setText(contact.getDisplayName() == null ? contact.getPhoneNum() : contact.getDisplayName());
            holder.portrait.setImageResource(R.drawable.rce_default_portrait);
        }
        // Rebound on every bind, capturing this row's wrapper, so a recycled holder reports the
        // item it currently shows.
        holder.remove.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRemoveParticipantButtonClick(participant);
            }
        });
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView portrait;
        final TextView name;
        final View remove;

        ViewHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.rce_picked_participant_portrait);
            name = itemView.findViewById(R.id.rce_picked_participant_name);
            remove = itemView.findViewById(R.id.rce_picked_participant_remove);
        }
    }
}
