/*
 * Fills the router's map for the contacts group with five entries: three activities, one fragment
 * and one provider, each keyed by its path string. loadInto only adds entries to the map its
 * caller passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.contacts.ContactsServiceImpl;
import com.valnovik.module.contacts.ui.ContactsCheckedActivity;
import com.valnovik.module.contacts.ui.ContactsHomeFragment;
import com.valnovik.module.contacts.ui.ContactsMembersActivity;
import com.valnovik.module.contacts.ui.ContactsPickActivity;

import java.util.Map;

/**
 * Routes of the group "contacts", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$contacts implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its case, while the third argument is the lower-case form, and the group
    // argument equals the key's first segment. The parameter map is null here, and -2147483648
    // equals Integer.MIN_VALUE.
    atlas.put("/contacts/ContactsCheckedActivity", RouteMeta.build(RouteType.ACTIVITY, ContactsCheckedActivity.class, "/contacts/contactscheckedactivity", "contacts", null, -1, -2147483648));
    atlas.put("/contacts/ContactsHomeFragment", RouteMeta.build(RouteType.FRAGMENT, ContactsHomeFragment.class, "/contacts/contactshomefragment", "contacts", null, -1, -2147483648));
    atlas.put("/contacts/ContactsMembersActivity", RouteMeta.build(RouteType.ACTIVITY, ContactsMembersActivity.class, "/contacts/contactsmembersactivity", "contacts", null, -1, -2147483648));
    atlas.put("/contacts/ContactsPickActivity", RouteMeta.build(RouteType.ACTIVITY, ContactsPickActivity.class, "/contacts/contactspickactivity", "contacts", null, -1, -2147483648));
    // The only PROVIDER entry in this group.
    atlas.put("/contacts/ContactsService", RouteMeta.build(RouteType.PROVIDER, ContactsServiceImpl.class, "/contacts/contactsservice", "contacts", null, -1, -2147483648));
  }
}
