/*
 * Maps this module's layouts to their generated binding classes for the data binding runtime.
 * Static tables translate framework layout ids into local codes 1 to 13, and root view tag strings
 * back into layout ids. getDataBinder uses the first table and then checks the view's tag before
 * building a binding. getLayoutId and convertBrIdToString answer reverse lookups from the nested
 * tables. collectDependencies names the mappers of seven other modules and libraries so their
 * layouts are covered too.
 */
package com.valnovik.module.contacts;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.contacts.databinding.ContactsMemberSearchEditTitleBindingImpl;
import com.valnovik.module.contacts.databinding.ContactsMemberSearchTextTitleBindingImpl;
import com.valnovik.module.contacts.databinding.ContactsPickSummaryBindingImpl;
import com.valnovik.module.contacts.databinding.ContactsTabViewBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsCheckedBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsFunctionBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsHomeBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsMemberSearchBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsMembersBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsOrgSearchBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsPickBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsPictureViewBindingImpl;
import com.valnovik.module.contacts.databinding.FragmentContactsStarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_CONTACTSMEMBERSEARCHEDITTITLE = 1;

  private static final int LAYOUT_CONTACTSMEMBERSEARCHTEXTTITLE = 2;

  private static final int LAYOUT_CONTACTSPICKSUMMARY = 3;

  private static final int LAYOUT_CONTACTSTABVIEW = 4;

  private static final int LAYOUT_FRAGMENTCONTACTSCHECKED = 5;

  private static final int LAYOUT_FRAGMENTCONTACTSFUNCTION = 6;

  private static final int LAYOUT_FRAGMENTCONTACTSHOME = 7;

  private static final int LAYOUT_FRAGMENTCONTACTSMEMBERSEARCH = 8;

  private static final int LAYOUT_FRAGMENTCONTACTSMEMBERS = 9;

  private static final int LAYOUT_FRAGMENTCONTACTSORGSEARCH = 10;

  private static final int LAYOUT_FRAGMENTCONTACTSPICK = 11;

  private static final int LAYOUT_FRAGMENTCONTACTSPICTUREVIEW = 12;

  private static final int LAYOUT_FRAGMENTCONTACTSSTAR = 13;

  /**
   * Capacity 13 matches the 13 puts below; adding a layout means adding a code, an entry here, a
   * switch case and an InnerLayoutIdLookup key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_member_search_edit_title, LAYOUT_CONTACTSMEMBERSEARCHEDITTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_member_search_text_title, LAYOUT_CONTACTSMEMBERSEARCHTEXTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_pick_summary, LAYOUT_CONTACTSPICKSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_tab_view, LAYOUT_CONTACTSTABVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_checked, LAYOUT_FRAGMENTCONTACTSCHECKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_function, LAYOUT_FRAGMENTCONTACTSFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_home, LAYOUT_FRAGMENTCONTACTSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_member_search, LAYOUT_FRAGMENTCONTACTSMEMBERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_members, LAYOUT_FRAGMENTCONTACTSMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_org_search, LAYOUT_FRAGMENTCONTACTSORGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_pick, LAYOUT_FRAGMENTCONTACTSPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_picture_view, LAYOUT_FRAGMENTCONTACTSPICTUREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_star, LAYOUT_FRAGMENTCONTACTSSTAR);
  }

  /**
   * Example: for R.layout.contacts_pick_summary the lookup gives 3, the root tag must be exactly
   * "layout/contacts_pick_summary_0", and a ContactsPickSummaryBindingImpl is returned; a layout
   * id not in the table gives 0 and the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout not registered above falls through to the null at the end without touching the
    // view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is rejected outright rather than treated as
      // unknown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONTACTSMEMBERSEARCHEDITTITLE: {
          // Only an exact string match builds the binding; any other tag throws
          // IllegalArgumentException that includes the received value, and each case below follows
          // this same pattern.
          if ("layout/contacts_member_search_edit_title_0".equals(tag)) {
            return new ContactsMemberSearchEditTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contacts_member_search_edit_title is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTSMEMBERSEARCHTEXTTITLE: {
          if ("layout/contacts_member_search_text_title_0".equals(tag)) {
            return new ContactsMemberSearchTextTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contacts_member_search_text_title is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTSPICKSUMMARY: {
          if ("layout/contacts_pick_summary_0".equals(tag)) {
            return new ContactsPickSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contacts_pick_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTSTABVIEW: {
          if ("layout/contacts_tab_view_0".equals(tag)) {
            return new ContactsTabViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contacts_tab_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSCHECKED: {
          if ("layout/fragment_contacts_checked_0".equals(tag)) {
            return new FragmentContactsCheckedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_checked is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSFUNCTION: {
          if ("layout/fragment_contacts_function_0".equals(tag)) {
            return new FragmentContactsFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_function is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSHOME: {
          if ("layout/fragment_contacts_home_0".equals(tag)) {
            return new FragmentContactsHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSMEMBERSEARCH: {
          if ("layout/fragment_contacts_member_search_0".equals(tag)) {
            return new FragmentContactsMemberSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_member_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSMEMBERS: {
          if ("layout/fragment_contacts_members_0".equals(tag)) {
            return new FragmentContactsMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_members is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSORGSEARCH: {
          if ("layout/fragment_contacts_org_search_0".equals(tag)) {
            return new FragmentContactsOrgSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_org_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSPICK: {
          if ("layout/fragment_contacts_pick_0".equals(tag)) {
            return new FragmentContactsPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_pick is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSPICTUREVIEW: {
          if ("layout/fragment_contacts_picture_view_0".equals(tag)) {
            return new FragmentContactsPictureViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_picture_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSSTAR: {
          if ("layout/fragment_contacts_star_0".equals(tag)) {
            return new FragmentContactsStarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_star is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Overload for layouts given as several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, so that index is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and only for this module's layouts.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every input that gets past the tag check, including this module's own layouts.
    return null;
  }

  /**
   * Reverse of the switch above: a tag string such as "layout/fragment_contacts_star_0" yields
   * R.layout.fragment_contacts_star, while a null or unknown tag yields 0, the same "not found"
   * value as in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for ids outside the six entries 0 to 5 in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 7 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.baseadapter.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.photopicker.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valnovik.base.DataBinderMapperImpl());
    result.add(new com.valnovik.common.business.DataBinderMapperImpl());
    result.add(new com.valnovik.common.view.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, this table is built only when it is first accessed, which happens the first
   * time convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "statusModel");
      sKeys.put(3, "uiHandler");
      sKeys.put(4, "viewHolder");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * The keys must match the tag strings tested in getDataBinder character for character, or
   * getLayoutId and getDataBinder disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/contacts_member_search_edit_title_0", R.layout.contacts_member_search_edit_title);
      sKeys.put("layout/contacts_member_search_text_title_0", R.layout.contacts_member_search_text_title);
      sKeys.put("layout/contacts_pick_summary_0", R.layout.contacts_pick_summary);
      sKeys.put("layout/contacts_tab_view_0", R.layout.contacts_tab_view);
      sKeys.put("layout/fragment_contacts_checked_0", R.layout.fragment_contacts_checked);
      sKeys.put("layout/fragment_contacts_function_0", R.layout.fragment_contacts_function);
      sKeys.put("layout/fragment_contacts_home_0", R.layout.fragment_contacts_home);
      sKeys.put("layout/fragment_contacts_member_search_0", R.layout.fragment_contacts_member_search);
      sKeys.put("layout/fragment_contacts_members_0", R.layout.fragment_contacts_members);
      sKeys.put("layout/fragment_contacts_org_search_0", R.layout.fragment_contacts_org_search);
      sKeys.put("layout/fragment_contacts_pick_0", R.layout.fragment_contacts_pick);
      sKeys.put("layout/fragment_contacts_picture_view_0", R.layout.fragment_contacts_picture_view);
      sKeys.put("layout/fragment_contacts_star_0", R.layout.fragment_contacts_star);
    }
  }
}
