/*
 * Maps this module's layout resources to their generated binding classes, so the data-binding
 * framework can create a binding from a layout id or find a layout from a view tag. A static table
 * turns each Android layout id into a small local id from 1 to 16. getDataBinder switches on that
 * id and checks the root view's tag before it constructs the binding. getLayoutId does the reverse
 * lookup from tag to layout id, convertBrIdToString turns binding ids into names, and
 * collectDependencies lists other libraries' mappers for layouts this table does not hold.
 */
package cn.rongcloud.contact;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.contact.databinding.ContactDetailItemBindingImpl;
import cn.rongcloud.contact.databinding.ContactPickSummaryBindingImpl;
import cn.rongcloud.contact.databinding.FragmentChatLatelyBindingImpl;
import cn.rongcloud.contact.databinding.FragmentContact2BindingImpl;
import cn.rongcloud.contact.databinding.FragmentContactListBaseBindingImpl;
import cn.rongcloud.contact.databinding.FragmentContactPickBindingImpl;
import cn.rongcloud.contact.databinding.FragmentGroupMemberListBindingImpl;
import cn.rongcloud.contact.databinding.FragmentGroupMemberMuteListBindingImpl;
import cn.rongcloud.contact.databinding.FragmentOrganizationCenterBindingImpl;
import cn.rongcloud.contact.databinding.FragmentOrganizationContactMultiPickBindingImpl;
import cn.rongcloud.contact.databinding.FragmentOrganizationMember2BindingImpl;
import cn.rongcloud.contact.databinding.FragmentStaffDetail2BindingImpl;
import cn.rongcloud.contact.databinding.FragmentStarMultiPickBindingImpl;
import cn.rongcloud.contact.databinding.IncludeGroupCompanyBindingImpl;
import cn.rongcloud.contact.databinding.RceContactSearchxActivitySearchManagerBindingImpl;
import cn.rongcloud.contact.databinding.ViewContactTabBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because a miss in the SparseIntArray yields 0, so 0 must stay free to
   * mean "not a layout of this module". Each value must be unique and have a matching case in
   * getDataBinder.
   */
  private static final int LAYOUT_CONTACTDETAILITEM = 1;

  private static final int LAYOUT_CONTACTPICKSUMMARY = 2;

  private static final int LAYOUT_FRAGMENTCHATLATELY = 3;

  private static final int LAYOUT_FRAGMENTCONTACT2 = 4;

  private static final int LAYOUT_FRAGMENTCONTACTLISTBASE = 5;

  private static final int LAYOUT_FRAGMENTCONTACTPICK = 6;

  private static final int LAYOUT_FRAGMENTGROUPMEMBERLIST = 7;

  private static final int LAYOUT_FRAGMENTGROUPMEMBERMUTELIST = 8;

  private static final int LAYOUT_FRAGMENTORGANIZATIONCENTER = 9;

  private static final int LAYOUT_FRAGMENTORGANIZATIONCONTACTMULTIPICK = 10;

  private static final int LAYOUT_FRAGMENTORGANIZATIONMEMBER2 = 11;

  private static final int LAYOUT_FRAGMENTSTAFFDETAIL2 = 12;

  private static final int LAYOUT_FRAGMENTSTARMULTIPICK = 13;

  private static final int LAYOUT_INCLUDEGROUPCOMPANY = 14;

  private static final int LAYOUT_RCECONTACTSEARCHXACTIVITYSEARCHMANAGER = 15;

  private static final int LAYOUT_VIEWCONTACTTAB = 16;

  /**
   * Sized for the 16 layouts registered below. Keys are R.layout ids and values are the local ids
   * above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Filled once when the class loads. Adding a layout needs an entry here, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_detail_item, LAYOUT_CONTACTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_pick_summary, LAYOUT_CONTACTPICKSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_lately, LAYOUT_FRAGMENTCHATLATELY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact2, LAYOUT_FRAGMENTCONTACT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_list_base, LAYOUT_FRAGMENTCONTACTLISTBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_pick, LAYOUT_FRAGMENTCONTACTPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_member_list, LAYOUT_FRAGMENTGROUPMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_member_mute_list, LAYOUT_FRAGMENTGROUPMEMBERMUTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_organization_center, LAYOUT_FRAGMENTORGANIZATIONCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_organization_contact_multi_pick, LAYOUT_FRAGMENTORGANIZATIONCONTACTMULTIPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_organization_member2, LAYOUT_FRAGMENTORGANIZATIONMEMBER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staff_detail2, LAYOUT_FRAGMENTSTAFFDETAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_star_multi_pick, LAYOUT_FRAGMENTSTARMULTIPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_group_company, LAYOUT_INCLUDEGROUPCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rce_contact_searchx_activity_search_manager, LAYOUT_RCECONTACTSEARCHXACTIVITYSEARCHMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_contact_tab, LAYOUT_VIEWCONTACTTAB);
  }

  /**
   * Returns the binding for a single root view inflated from layoutId, or null when the layout is
   * not in this module's table. For example, R.layout.fragment_contact2 looks up to 4, and a view
   * tagged layout/fragment_contact2_0 then yields a FragmentContact2BindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get gives 0 for an unknown key. In that case the method skips to return null,
    // leaving the layout to the dependency mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a root tag cannot be matched to its layout, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id in the table has its own case, and each case either returns or throws, so
      // there is no default branch.
      switch(localizedLayoutId) {
        case  LAYOUT_CONTACTDETAILITEM: {
          // The tag must equal this exact string, including the _0 suffix. Any other tag for a
          // known layout id throws IllegalArgumentException rather than returning null.
          if("layout/contact_detail_item_0".equals(tag)) {
            return new ContactDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTPICKSUMMARY: {
          if("layout/contact_pick_summary_0".equals(tag)) {
            return new ContactPickSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_pick_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATLATELY: {
          if("layout/fragment_chat_lately_0".equals(tag)) {
            return new FragmentChatLatelyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_lately is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT2: {
          if("layout/fragment_contact2_0".equals(tag)) {
            return new FragmentContact2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLISTBASE: {
          if("layout/fragment_contact_list_base_0".equals(tag)) {
            return new FragmentContactListBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_list_base is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTPICK: {
          if("layout/fragment_contact_pick_0".equals(tag)) {
            return new FragmentContactPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_pick is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPMEMBERLIST: {
          if("layout/fragment_group_member_list_0".equals(tag)) {
            return new FragmentGroupMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPMEMBERMUTELIST: {
          if("layout/fragment_group_member_mute_list_0".equals(tag)) {
            return new FragmentGroupMemberMuteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_member_mute_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGANIZATIONCENTER: {
          if("layout/fragment_organization_center_0".equals(tag)) {
            return new FragmentOrganizationCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_organization_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGANIZATIONCONTACTMULTIPICK: {
          if("layout/fragment_organization_contact_multi_pick_0".equals(tag)) {
            return new FragmentOrganizationContactMultiPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_organization_contact_multi_pick is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGANIZATIONMEMBER2: {
          if("layout/fragment_organization_member2_0".equals(tag)) {
            return new FragmentOrganizationMember2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_organization_member2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAFFDETAIL2: {
          if("layout/fragment_staff_detail2_0".equals(tag)) {
            return new FragmentStaffDetail2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_staff_detail2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARMULTIPICK: {
          if("layout/fragment_star_multi_pick_0".equals(tag)) {
            return new FragmentStarMultiPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_star_multi_pick is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGROUPCOMPANY: {
          if("layout/include_group_company_0".equals(tag)) {
            return new IncludeGroupCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_group_company is invalid. Received: " + tag);
        }
        case  LAYOUT_RCECONTACTSEARCHXACTIVITYSEARCHMANAGER: {
          if("layout/rce_contact_searchx_activity_search_manager_0".equals(tag)) {
            return new RceContactSearchxActivitySearchManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rce_contact_searchx_activity_search_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTACTTAB: {
          if("layout/view_contact_tab_0".equals(tag)) {
            return new ViewContactTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_contact_tab is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table.
    return null;
  }

  /**
   * Variant for a layout given as an array of root views. A null or empty array gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing tag throws. In every
    // other case, including a present tag, this method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout resource id. A null or unknown tag gives 0; for
   * example, layout/view_contact_tab_0 gives R.layout.view_contact_tab.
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
   * Returns the name stored for localId in InnerBrLookup. Ids outside 0 to 9 give null, because
   * SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding the seven library mappers this module depends on. The
   * framework consults them for layouts and ids this mapper does not handle.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 7 matches the seven mappers added below.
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
   * Nested holder class. Its table is built only on the first convertBrIdToString call, because
   * the JVM initialises a nested class only when it is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Key 0 holds the wildcard name _all. The other keys follow the alphabetical order of the
      // names.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "content");
      sKeys.put(3, "model");
      sKeys.put(4, "onClickListener");
      sKeys.put(5, "statusModel");
      sKeys.put(6, "title");
      sKeys.put(7, "uiHandler");
      sKeys.put(8, "viewHolder");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId, built only on its first lookup. Its keys
   * are the same 16 tag strings that getDataBinder compares against, and they must stay identical,
   * or a tag would resolve to a layout whose tag check then throws.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 16 matches the number of tags put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/contact_detail_item_0", R.layout.contact_detail_item);
      sKeys.put("layout/contact_pick_summary_0", R.layout.contact_pick_summary);
      sKeys.put("layout/fragment_chat_lately_0", R.layout.fragment_chat_lately);
      sKeys.put("layout/fragment_contact2_0", R.layout.fragment_contact2);
      sKeys.put("layout/fragment_contact_list_base_0", R.layout.fragment_contact_list_base);
      sKeys.put("layout/fragment_contact_pick_0", R.layout.fragment_contact_pick);
      sKeys.put("layout/fragment_group_member_list_0", R.layout.fragment_group_member_list);
      sKeys.put("layout/fragment_group_member_mute_list_0", R.layout.fragment_group_member_mute_list);
      sKeys.put("layout/fragment_organization_center_0", R.layout.fragment_organization_center);
      sKeys.put("layout/fragment_organization_contact_multi_pick_0", R.layout.fragment_organization_contact_multi_pick);
      sKeys.put("layout/fragment_organization_member2_0", R.layout.fragment_organization_member2);
      sKeys.put("layout/fragment_staff_detail2_0", R.layout.fragment_staff_detail2);
      sKeys.put("layout/fragment_star_multi_pick_0", R.layout.fragment_star_multi_pick);
      sKeys.put("layout/include_group_company_0", R.layout.include_group_company);
      sKeys.put("layout/rce_contact_searchx_activity_search_manager_0", R.layout.rce_contact_searchx_activity_search_manager);
      sKeys.put("layout/view_contact_tab_0", R.layout.view_contact_tab);
    }
  }
}
