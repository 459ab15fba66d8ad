/*
 * A singleton that finds the device's phone contacts matching a list of numbers. It queries the
 * contacts provider's phone table on the work handler and reports the result through the callback.
 * A missing contacts permission is reported as NOT_PERMITTED instead of a result.
 */
package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.provider.ContactsContract;

import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import java.util.ArrayList;
import java.util.List;

public class CallLogTask extends ITask {

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingleTonHolder {
        private static final CallLogTask sIns = new CallLogTask();
    }

    public static CallLogTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private CallLogTask() {
    }

    /** The device's phone contacts with one of the numbers, read on the work thread. */
    public void getPhoneContactsByNumbers(final List<String> numbers, final SimpleResultCallback<List<PhoneContact>> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            List<PhoneContact> contacts = new ArrayList<>();
            String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
            // One placeholder per number: three numbers give "number IN (?,?,?)", bound in list
            // order, so only exact stored numbers match.
            StringBuilder where = new StringBuilder(ContactsContract.CommonDataKinds.Phone.NUMBER + " IN (");
            for (int i = 0; i < numbers.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
            }
            where.append(")");
            try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    where.toString(), numbers.toArray(new String[0]), null)) {
                // The provider may return a null cursor, which yields an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    // The indices follow the projection order: id, name, number, photo.
                    contacts.add(new PhoneContact(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                }
            } catch (SecurityException e) {
                // Returns so that onSuccess is not called as well.
                callback.onFail(RceErrorCode.NOT_PERMITTED);
                return;
            }
            callback.onSuccess(contacts);
        });
    }
}
