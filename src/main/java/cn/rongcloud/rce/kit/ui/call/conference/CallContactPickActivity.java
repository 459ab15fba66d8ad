/*
 * Launches a multi-pick contact screen for the parties of a call and, on confirm, returns the
 * checked staff and phone contacts as the activity result. The static starter packs the pick
 * settings into the intent extras that the parent picker defines. onClickConfirmButton reads the
 * checked phone contacts from the shared PickManager, then resolves the checked ids to StaffInfo
 * asynchronously. The result is set only when that lookup succeeds, after which the pick manager
 * is shut down and the screen closes.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.app.Activity;
import android.content.Intent;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the parties of a call: staff and numbers from the device's contacts. The result carries
 * the picked staff ("selectedContacts", StaffInfo) and numbers ("selectedPhoneContacts",
 * PhoneContact).
 */
public class CallContactPickActivity extends ContactMultiPickActivity {
    /**
     * Extra key under which the starter passes the phone contacts; subclasses read it back, and
     * the append screen uses it to pre-check them.
     */
    public static final String PHONE_CONTACTS = "phoneContacts";

    /**
     * pickerClass lets the caller launch a subclass; uncheckableIds are ids the picker will not
     * let the user toggle; limit, selfCheckFlag and from pass unchanged into the parent picker's
     * extras.
     */
    public static void startCallContactPickActivityForResult(Activity activity, Class<? extends CallContactPickActivity> pickerClass,
                                                             int requestCode, ArrayList<String> initialCheckedIds,
                                                             ArrayList<String> uncheckableIds, ArrayList<PhoneContact> phoneContacts,
                                                             int limit, int selfCheckFlag, int from) {
        Intent intent = new Intent(activity, pickerClass);
        intent.putExtra(INITIAL_CHECKED_IDS, initialCheckedIds);
        intent.putExtra(UN_CHECKABLE_IDS, uncheckableIds);
        intent.putParcelableArrayListExtra(PHONE_CONTACTS, phoneContacts);
        intent.putExtra(LIMIT, limit);
        intent.putExtra(SELF_CHECK_FLAG, selfCheckFlag);
        intent.putExtra(FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onClickConfirmButton(List<String> checkedIds) {
        // Captured before the asynchronous lookup, while the PickManager still holds the checks;
        // it is shut down only later, in the success callback.
        ArrayList<PhoneContact> phoneContacts = PickManager.getInstance().getCheckedContaceExcludeStaff();
        // The result is built only in onSuccessOnUiThread, so the Intent and finish run on the UI
        // thread.
        UserTask.getInstance().getStaffInfoList(checkedIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                Intent intent = new Intent();
                // Copied into an ArrayList because putParcelableArrayListExtra takes an ArrayList,
                // not a List.
                intent.putParcelableArrayListExtra("selectedContacts", new ArrayList<>(staffInfos));
                intent.putParcelableArrayListExtra("selectedPhoneContacts", phoneContacts);
                setResult(Activity.RESULT_OK, intent);
                // Runs after both lists are in the result, so shutting the pick manager down
                // cannot affect what is returned.
                onPickManagerShutDown();
                finish();
            }
        });
    }
}
