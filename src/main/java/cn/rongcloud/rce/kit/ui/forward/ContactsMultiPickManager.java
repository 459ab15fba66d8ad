/*
 * Keeps one process-wide contacts pick service under the key "forward", created and initialised
 * lazily on first use and dropped by release.
 */
package cn.rongcloud.rce.kit.ui.forward;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.contacts.ContactsPickService;
import com.valnovik.component.router.contacts.ContactsService;

public class ContactsMultiPickManager {
    /**
     * volatile lets the double-checked lock publish the service safely; it is assigned only after
     * init has run.
     */
    private static volatile ContactsPickService contactsPickService;
    private static ContactsService contactsService;

    public static final String PICK_KEY = "forward";
    public static ContactsPickService getInstance() {
        if (contactsPickService == null) {
            synchronized (ContactsMultiPickManager.class) {
                if (contactsPickService == null) {
                    contactsService = (ContactsService) ARouter.getInstance().build("/contacts/ContactsService").navigation();
                    ContactsPickService service = contactsService.getContactsPickService(PICK_KEY);
                    service.init(10l);
                    contactsPickService = service;
                }
            }
        }
        return contactsPickService;
    }

    /**
     * Releases the service under the same key and clears the cache, so the next getInstance builds
     * a fresh one; if getInstance never ran, only the field is cleared.
     */
    public static void release() {
        if (contactsService != null) {
            contactsService.releaseContactsPickService(PICK_KEY);
        }
        contactsPickService = null;
    }
}
