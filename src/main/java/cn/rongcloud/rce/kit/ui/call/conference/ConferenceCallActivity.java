/*
 * Shows a phone conference as a grid of parties and drives it through the singleton
 * ConferenceCallClient, with this activity registered as its listener from onCreate until
 * onDestroy. On the initiator path onCreate builds a provisional party list from the intent and
 * creates the conference; on the other paths it copies the party statuses the intent carries. Each
 * onConferenceCallUpdate then replaces the host id and both party lists. The grid shows internal
 * parties first, then external numbers, and only the host gets per-party options and the add
 * button, whose picks are forwarded as invitations.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.common.Const;
import cn.rongcloud.common.router.From;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.conference.IConferenceCallListener;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.valnovik.base.util.PortraitUtils;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone conference screen: its parties and how each one's call stands. The host starts it
 * (Const.ADD_MEMBERS, ADD_PHONE_CONTACTS), adds parties, and mutes, calls again or removes a
 * party; an invited user sees the parties the server sent. Hanging up ends the conference for the
 * host and leaves it for anyone else.
 */
public class ConferenceCallActivity extends BaseNoActionbarActivity implements IConferenceCallListener {
    /**
     * Ties the add-picker launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD = 100;

    /**
     * Internal parties, keyed by user id; adapter positions below its size index into this list.
     */
    private final List<ParticipantStatus> participants = new ArrayList<>();
    /**
     * External parties, keyed by phone number; they follow the internal ones in the grid.
     */
    private final List<ParticipantStatus> externals = new ArrayList<>();
    /**
     * Phone contacts added from this screen, handed to the append picker to pre-check and used to
     * keep repeated picks from being invited again.
     */
    private final List<PhoneContact> phoneContacts = new ArrayList<>();
    private ParticipantAdapter adapter;
    /**
     * The initiator's user id: set locally in onCreate, then overwritten by every server update;
     * isHost compares the current user against it.
     */
    private String hostId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_conference_call);
        ConferenceCallClient client = ConferenceCallClient.getInstance();
        client.setConferenceCallListener(this);

        Intent intent = getIntent();
        // A missing extra reads as 0, and unknown values fall back to ACTION_CONFERENCE_INITIATOR,
        // so an intent without this extra starts a new conference.
        ConferenceAction action = ConferenceAction.valueOf(intent.getIntExtra(Const.CONFERENCE_ACTION, 0));
        if (action == ConferenceAction.ACTION_CONFERENCE_INITIATOR) {
            hostId = CacheTask.getInstance().getUserId();
            ArrayList<String> ids = intent.getStringArrayListExtra(Const.ADD_MEMBERS);
            ArrayList<PhoneContact> contacts = intent.getParcelableArrayListExtra(cn.rongcloud.rce.kit.ui.util.Const.ADD_PHONE_CONTACTS);
            ArrayList<String> numbers = new ArrayList<>();
            if (contacts != null) {
                phoneContacts.addAll(contacts);
                for (PhoneContact contact : contacts) {
                    numbers.add(contact.getPhoneNum());
                }
            }
            if (ids == null) {
                ids = new ArrayList<>();
            }
            // The host is placed first in the grid but is not in ids, so createConference receives
            // only the other parties.
            participants.add(new ParticipantStatus(hostId));
            for (String id : ids) {
                participants.add(new ParticipantStatus(id));
            }
            for (String number : numbers) {
                externals.add(new ParticipantStatus(number));
            }
            // The lists built above are what the grid shows until the first onConferenceCallUpdate
            // replaces them.
            client.createConference(ids, numbers);
        } else {
            // Acceptor and resume paths: the host id and statuses come from the intent; a missing
            // list leaves that part of the grid empty until an update arrives.
            hostId = intent.getStringExtra(Const.HOST_ID);
            List<ParticipantStatus> internal = intent.getParcelableArrayListExtra(Const.CONFERENCE_INTERNAL_MEMBERS_STATUS);
            List<ParticipantStatus> external = intent.getParcelableArrayListExtra(Const.CONFERENCE_EXTERNAL_MEMBERS_STATUS);
            if (internal != null) {
                participants.addAll(internal);
            }
            if (external != null) {
                externals.addAll(external);
            }
        }

        GridView gridView = findViewById(R.id.rce_conference_participants);
        adapter = new ParticipantAdapter();
        gridView.setAdapter(adapter);
        // Host controls are wired once, from the host id known at this point.
        if (isHost()) {
            gridView.setOnItemClickListener((parent, view, position, id) -> showParticipantOptions(position));
            findViewById(R.id.rce_conference_add).setOnClickListener(v -> addParticipants());
        } else {
            findViewById(R.id.rce_conference_add).setVisibility(View.GONE);
        }
        // This handler does not finish the activity; the screen closes when the client reports
        // onConferenceCallEnd.
        findViewById(R.id.rce_conference_hangup).setOnClickListener(v -> {
            if (isHost()) {
                client.destroy();
            } else {
                client.quit();
            }
        });
    }

    private boolean isHost() {
        // False while hostId is null, since the cached user id is compared with equals.
        return CacheTask.getInstance().getUserId().equals(hostId);
    }

    private void addParticipants() {
        // Every internal id in the grid, the host's included, becomes uncheckable in the picker so
        // it cannot be picked twice.
        ArrayList<String> existed = new ArrayList<>();
        for (ParticipantStatus status : participants) {
            existed.add(status.getId());
        }
        // No initial checks, a limit of 16 and self-check flag 1 go to the picker as they are;
        // phoneContacts is passed as a new list built from the field.
        CallContactPickActivity.startCallContactPickActivityForResult(this, CallContactPickAppendActivity.class,
                REQUEST_CODE_ADD, null, existed, new ArrayList<>(phoneContacts), 16, 1, From.CALL_CONTACT_PICK.getFrom());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a missing result.
        if (requestCode != REQUEST_CODE_ADD || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<StaffInfo> staffs = data.getParcelableArrayListExtra("selectedContacts");
        ArrayList<PhoneContact> contacts = data.getParcelableArrayListExtra("selectedPhoneContacts");
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> numbers = new ArrayList<>();
        if (staffs != null) {
            for (StaffInfo staff : staffs) {
                // Staff already in the grid are skipped, so only new ids are invited.
                if (find(participants, staff.getId()) < 0) {
                    ids.add(staff.getId());
                }
            }
        }
        if (contacts != null) {
            for (PhoneContact contact : contacts) {
                // contains uses PhoneContact.equals; with value equality, a result of [A, B] when
                // A was already added adds and invites only B.
                if (!phoneContacts.contains(contact)) {
                    phoneContacts.add(contact);
                    numbers.add(contact.getPhoneNum());
                }
            }
        }
        // The grid is not changed here; new parties appear when the client sends its next update.
        ConferenceCallClient.getInstance().inviteParticipants(ids, numbers);
    }

    private void showParticipantOptions(int position) {
        // Positions follow the adapter's order: internal parties first, then external ones.
        ParticipantStatus status = adapter.getItem(position);
        // The host's own tile offers no options.
        if (status.getId().equals(hostId)) {
            return;
        }
        // Positions at or past participants.size() are external, so their id is a phone number and
        // goes as number with a null staff id; with 3 internal and 2 external parties, position 3
        // is the first number.
        boolean external = position >= participants.size();
        String staffId = external ? null : status.getId();
        String number = external ? status.getId() : null;
        String[] items = {
                getString(status.isMuted() ? R.string.rce_conference_unmute : R.string.rce_conference_mute),
                getString(R.string.rce_conference_redial),
                getString(R.string.rce_conference_remove)
        };
        // Index 0 toggles mute using the muted state captured when the dialog opened, 1 redials,
        // and any other index removes the party.
        OptionsPopupDialog.newInstance(this, items).setOptionsPopupDialogListener(which -> {
            ConferenceCallClient client = ConferenceCallClient.getInstance();
            if (which == 0) {
                client.setMute(!status.isMuted(), staffId, number);
            } else if (which == 1) {
                client.redialUser(staffId, number);
            } else {
                client.removeParticipant(staffId, number);
            }
        }).show();
    }

    /**
     * Linear search by id; returns -1 when no entry matches.
     */
    private static int find(List<ParticipantStatus> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onConferenceCallUpdate(ConferenceCallInfo conferenceInfo) {
        // Host id and both lists are replaced with the server's state rather than merged;
        // phoneContacts is left as it was.
        hostId = conferenceInfo.getInitiator();
        participants.clear();
        participants.addAll(conferenceInfo.getParticipantStatusList());
        externals.clear();
        externals.addAll(conferenceInfo.getExternalParticipantStatusList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConferenceCallEnd() {
        finish();
    }

    @Override
    public void onConferenceCallError(RceErrorCode errorCode) {
        Toast.makeText(this, getString(R.string.rce_conference_failed, errorCode.getValue()), Toast.LENGTH_SHORT).show();
        // The screen closes only when the client reports no active conference; otherwise it stays
        // after the toast.
        if (!ConferenceCallClient.getInstance().isConferenceCallActive()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the singleton client stops calling back into this destroyed activity.
        ConferenceCallClient.getInstance().setConferenceCallListener(null);
        super.onDestroy();
    }

    private class ParticipantAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Internal parties first, then external ones; getItem uses the same split.
            return participants.size() + externals.size();
        }

        @Override
        public ParticipantStatus getItem(int position) {
            return position < participants.size() ? participants.get(position) : externals.get(position - participants.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ConferenceCallActivity.this).inflate(R.layout.rce_item_call_participant, parent, false);
            }
            ImageView portrait = convertView.findViewById(R.id.rce_call_participant_portrait);
            TextView name = convertView.findViewById(R.id.rce_call_participant_name);
            TextView state = convertView.findViewById(R.id.rce_call_participant_status);
            ParticipantStatus status = getItem(position);
            if (position < participants.size()) {
                // Names come from the local staff cache; a staff member not found there shows the
                // raw id and the default portrait.
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(status.getId());
                name.setText(staffInfo == null ? status.getId() : staffInfo.getName());
                PortraitUtils.load(portrait, staffInfo == null ? null : staffInfo.getPortraitUrl(), R.drawable.rce_default_portrait);
            } else {
                name.setText(status.getId());
                portrait.setImageResource(R.drawable.rce_default_portrait);
            }
            // Any status other than CONNECTED or HANGUP is shown as calling.
            int text = status.getStatus() == ParticipantStatus.CONNECTED ? R.string.rce_conference_connected
                    : status.getStatus() == ParticipantStatus.HANGUP ? R.string.rce_conference_hangup_state : R.string.rce_conference_calling;
            state.setText(status.isMuted() ? getString(text) + " · " + getString(R.string.rce_conference_muted) : getString(text));
            // Set visible on every bind, whatever the row layout's default.
            state.setVisibility(View.VISIBLE);
            return convertView;
        }
    }
}
