/*
 * Lists the staff members and phone contacts currently picked in the shared PickManager and lets
 * the user remove them before confirming. onCreate wires the RecyclerView adapter and registers
 * for PickManager check-status updates. onResume rebuilds the list from PickManager each time the
 * screen becomes visible. A remove click unchecks the entry in PickManager, refreshes the title
 * count and drops the row from the adapter. The confirm text in the action bar finishes with
 * RESULT_OK, both back paths finish with RESULT_CANCELED, and the listener is unregistered in
 * onDestroy.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.search.PickedRemoveStaffSearchModule;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.searchx.SimpleSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class PickedParticipantListActivity extends BaseActivity
        implements PickedParticipantListAdapter.OnRemoveParticipantButtonClickListener,
        View.OnClickListener, PickManager.OnCheckStatusUpdateListener {
    /**
     * Receives remove clicks back through onRemoveParticipantButtonClick; its rows are replaced
     * wholesale by loadConferenceParticipants.
     */
    private PickedParticipantListAdapter adapter;
    /**
     * Confirm button injected into the action bar by onCreateActionBar; updateActionBar
     * dereferences it, so it must exist before the updateActionBar call at the end of onCreate.
     */
    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_contactx_check_list_fragment);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PickedParticipantListAdapter();
        adapter.setOnRemoveParticipantButtonClickListener(this);
        recyclerView.setAdapter(adapter);
        // Registered here and removed in onDestroy, so every PickManager check-status change
        // refreshes the title count while this screen lives.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        updateActionBar();
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setOptionVisible(View.GONE);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_actionbar);
        textView = new TextView(this);
        textView.setOnClickListener(this);
        textView.setText(R.string.rce_confirm);
        textView.setTextColor(getResources().getColor(R.color.color_primary));
        // Pins the confirm text to the right edge, vertically centered, inset by the
        // rce_dimen_size_14 dimension.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);
        relativeLayout.addView(textView, layoutParams);
    }

    @Override
    public void onRemoveParticipantButtonClick(PickedParticipantListAdapter.ParticipantWrapper participantWrapper) {
        // Anything that is not a StaffInfo is cast to PhoneContact, so the adapter may only hold
        // these two value types.
        if (participantWrapper.value instanceof StaffInfo) {
            StaffInfo staffInfo = (StaffInfo) participantWrapper.value;
            PickManager.getInstance().checkStaff(staffInfo.getId(), false);
        } else {
            PhoneContact phoneContact = (PhoneContact) participantWrapper.value;
            PickManager.getInstance().toCheckPhoneContact(phoneContact, false);
        }
        // PickManager is updated before updateActionBar reads the count, so the title already
        // excludes the removed participant; only then is the row dropped from the adapter.
        updateActionBar();
        adapter.removePickedParticipant(participantWrapper);
    }

    /**
     * Staff ids are resolved to StaffInfo from the local database and added first, then the
     * checked phone contacts are appended, so staff always precede phone contacts in the list.
     */
    public void loadConferenceParticipants() {
        List<PickedParticipantListAdapter.ParticipantWrapper> participants = new ArrayList<>();
        // Copies the checked ids into a fresh ArrayList so the database lookup gets a List of its
        // own rather than PickManager's collection.
        List<String> ids = new ArrayList<>(PickManager.getInstance().getCheckedStaffIds());
        List<StaffInfo> staffs = OrganizationTask.getInstance().getStaffInfoWithMainPathFromDb(ids);
        List<PhoneContact> phoneContacts = PickManager.getInstance().getCheckedContaceExcludeStaff();
        for (StaffInfo staff : staffs) {
            PickedParticipantListAdapter.ParticipantWrapper participant = new PickedParticipantListAdapter.ParticipantWrapper();
            participant.value = staff;
            participants.add(participant);
        }

        for (PhoneContact phoneContact : phoneContacts) {
            PickedParticipantListAdapter.ParticipantWrapper participant = new PickedParticipantListAdapter.ParticipantWrapper();
            participant.value = phoneContact;
            participants.add(participant);
        }
        adapter.setParticipants(participants);
        // The adapter's list is replaced outright, so a full data-set refresh is required rather
        // than per-item notifications.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOptionClick() {
        SimpleSearchActivity.startSearchActivity(this, PickedRemoveStaffSearchModule.class);
    }

    @Override
    public void onBackClick() {
        setPhoneContactResult();
        super.onBackClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up removals made in the search screen opened by
        // onOptionClick.
        loadConferenceParticipants();
    }

    @Override
    public void onBackPressed() {
        setPhoneContactResult();
        super.onBackPressed();
    }

    /**
     * Removals made on this screen are already written into PickManager, so the result code only
     * tells the caller which way the screen was left.
     */
    private void setPhoneContactResult() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any click on the confirm text reports RESULT_OK and closes the screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void updateActionBar() {
        int count = PickManager.getInstance().getCheckedContactsAndPhones().size();
        // With no contacts or phones picked, the confirm text stops taking clicks and turns gray;
        // the title is filled in every case, e.g. 3 picked puts 3 into
        // rce_selected_contacts_count.
        if (count == 0) {
            textView.setClickable(false);
            textView.setTextColor(getResources().getColor(R.color.color_gray_text));
        }
        actionBar.setTitle(String.format(getString(R.string.rce_selected_contacts_count), count));
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        updateActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the PickManager singleton from calling back into a destroyed
        // activity.
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }
}
