/*
 * Adds one new contact to the system Contacts provider. It first inserts an empty raw contact to
 * get its id. It then adds one data row for the name, one for each non-empty phone and email, and
 * an optional organization row, all linked by that id. The two shorter overloads wrap single
 * values in singleton lists and forward them to the list version.
 */
package com.valnovik.base.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class ContactUtils {

    /**
     * A null telephone or email becomes a one-element list holding null, which the main method's
     * empty check then skips.
     */
    public static void insertContact(Context context, String name, String telephone, String email, String company, String title) {
        insertContact(context, name, Collections.singletonList(telephone), Collections.singletonList(email), company, title);
    }

    public static void insertContact(Context context, String name, List<String> telephones, String email, String company, String title) {
        insertContact(context, name, telephones, Collections.singletonList(email), company, title);
    }

    /**
     * Every row is a separate provider insert, so rows written before an exception stay in place.
     */
    public static void insertContact(Context context, String name, List<String> telephones, List<String> emails, String company, String title) {
        ContentResolver contentResolver = context.getContentResolver();
        // One ContentValues is reused for every row; clearing it before each row keeps earlier
        // columns out of the next one.
        ContentValues values = new ContentValues();

        // 首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
        // The id comes from the last path segment of the returned URI, and it links every data row
        // below to this raw contact.
        long rawContactId = ContentUris.parseId(rawContactUri);

        // 往data表插入姓名
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // The whole name goes into GIVEN_NAME, with no split into family name.
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        // The name row is written even when the name is empty.
        contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);

        // 往data表插入电话号码
        if (telephones != null) {
            for (String telephone : telephones) {
                if (!TextUtils.isEmpty(telephone)) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, telephone);
                    // Every number is stored as a mobile number.
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        }

        // 往data表插入email
        if (emails != null) {
            for (String email : emails) {
                if (!TextUtils.isEmpty(email)) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email);
                    // Every email is stored as a work email.
                    values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                    contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        }

        // 往data表插入公司名称和职位
        if (!TextUtils.isEmpty(company)) {
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, company);
            if (!TextUtils.isEmpty(title)) {
                values.put(ContactsContract.CommonDataKinds.Organization.TITLE, title);
            }
            contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }
}
