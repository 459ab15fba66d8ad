/*
 * Creates the binding object for views inflated from this module's fourteen layouts, and answers
 * the reverse questions: which layout a tag string names and which name a variable id has.
 * getDataBinder first maps the resource id to a small local number, checks that the root view
 * carries the exact "layout/<name>_0" tag, and returns the matching binding class. The two nested
 * lookup classes hold the tag and name tables and are loaded only when first used.
 * collectDependencies lists the mappers of libraries and sibling modules that sit alongside this
 * one.
 */
package com.valnovik.module.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYMAIN2 = 1;

  private static final int LAYOUT_ACTIVITYSPLASH2 = 2;

  private static final int LAYOUT_FRAGMENTADVERT = 3;

  private static final int LAYOUT_FRAGMENTADVERTMULTIPLE = 4;

  private static final int LAYOUT_FRAGMENTADVERTSINGLE = 5;

  private static final int LAYOUT_FRAGMENTFASTMENU = 6;

  private static final int LAYOUT_FRAGMENTSEARCHCENTER = 7;

  private static final int LAYOUT_FRAGMENTSEARCHCENTERPORTAL = 8;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 9;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTSUB = 10;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTTAB = 11;

  private static final int LAYOUT_FRAGMENTSEARCHSINGLE = 12;

  private static final int LAYOUT_FRAGMENTSEARCHUSERRESULT = 13;

  private static final int LAYOUT_FRAGMENTSPLASH2 = 14;

  /**
   * A layout added to the module needs an entry here, a case in getDataBinder and a tag in
   * InnerLayoutIdLookup; missing any one breaks creation or reverse lookup for it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main2, LAYOUT_ACTIVITYMAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash2, LAYOUT_ACTIVITYSPLASH2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advert, LAYOUT_FRAGMENTADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advert_multiple, LAYOUT_FRAGMENTADVERTMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advert_single, LAYOUT_FRAGMENTADVERTSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fast_menu, LAYOUT_FRAGMENTFASTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_center, LAYOUT_FRAGMENTSEARCHCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_center_portal, LAYOUT_FRAGMENTSEARCHCENTERPORTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_sub, LAYOUT_FRAGMENTSEARCHRESULTSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_tab, LAYOUT_FRAGMENTSEARCHRESULTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_single, LAYOUT_FRAGMENTSEARCHSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_user_result, LAYOUT_FRAGMENTSEARCHUSERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash2, LAYOUT_FRAGMENTSPLASH2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.activity_main2 gives 1 and enters the switch; a layout id from another
    // module gives 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws instead of returning null, so a view not
      // inflated through data binding fails loudly.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN2: {
          // The tag must match exactly, including the _0 suffix; any other tag on a known layout
          // throws IllegalArgumentException naming the tag received.
          if ("layout/activity_main2_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.ActivityMain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH2: {
          if ("layout/activity_splash2_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.ActivitySplash2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERT: {
          if ("layout/fragment_advert_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentAdvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERTMULTIPLE: {
          if ("layout/fragment_advert_multiple_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentAdvertMultipleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advert_multiple is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERTSINGLE: {
          if ("layout/fragment_advert_single_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentAdvertSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advert_single is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFASTMENU: {
          if ("layout/fragment_fast_menu_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentFastMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fast_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHCENTER: {
          if ("layout/fragment_search_center_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentSearchCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHCENTERPORTAL: {
          if ("layout/fragment_search_center_portal_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentSearchCenterPortalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_center_portal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTSUB: {
          if ("layout/fragment_search_result_sub_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentSearchResultSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTTAB: {
          if ("layout/fragment_search_result_tab_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentSearchResultTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHSINGLE: {
          if ("layout/fragment_search_single_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentSearchSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_single is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHUSERRESULT: {
          if ("layout/fragment_search_user_result_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentSearchUserResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_user_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH2: {
          if ("layout/fragment_splash2_0".equals(tag)) {
            return new com.valnovik.module.main.databinding.FragmentSplash2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash2 is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout is not one of this module's fourteen.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to check and yields null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked and a null tag throws; no case
    // builds a binding here, so the method ends in null for every layout.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first call loads InnerLayoutIdLookup's table; a tag not in it, such as one from another
    // module, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it lacks, so ids outside 0 to 29 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 equals the number of mappers added below.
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

  private static class InnerBrLookup {
    /**
     * Entries mirror this package's BR constants one to one, for example 25 to "viewModel", so
     * both tables must list the same ids.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callViewModel");
      sKeys.put(2, "clickEvent");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "content");
      sKeys.put(5, "detailViewModel");
      sKeys.put(6, "eventOrder");
      sKeys.put(7, "homeFunctionBean");
      sKeys.put(8, "infoViewModel");
      sKeys.put(9, "loginViewModel");
      sKeys.put(10, "mainViewModel");
      sKeys.put(11, "meetingValue");
      sKeys.put(12, "memberManagerViewModel");
      sKeys.put(13, "model");
      sKeys.put(14, "name");
      sKeys.put(15, "onClickListener");
      sKeys.put(16, "orderMeetingViewModel");
      sKeys.put(17, "settingJumpEvent");
      sKeys.put(18, "settingViewModel");
      sKeys.put(19, "splashViewModel");
      sKeys.put(20, "startMeetingViewModel");
      sKeys.put(21, "statusModel");
      sKeys.put(22, "title");
      sKeys.put(23, "uiHandler");
      sKeys.put(24, "viewHolder");
      sKeys.put(25, "viewModel");
      sKeys.put(26, "white");
      sKeys.put(27, "whiteEvent");
      sKeys.put(28, "workbenchBean");
      sKeys.put(29, "workbenchListBean");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, each mapped to the layout
     * resource id it names.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_main2_0", R.layout.activity_main2);
      sKeys.put("layout/activity_splash2_0", R.layout.activity_splash2);
      sKeys.put("layout/fragment_advert_0", R.layout.fragment_advert);
      sKeys.put("layout/fragment_advert_multiple_0", R.layout.fragment_advert_multiple);
      sKeys.put("layout/fragment_advert_single_0", R.layout.fragment_advert_single);
      sKeys.put("layout/fragment_fast_menu_0", R.layout.fragment_fast_menu);
      sKeys.put("layout/fragment_search_center_0", R.layout.fragment_search_center);
      sKeys.put("layout/fragment_search_center_portal_0", R.layout.fragment_search_center_portal);
      sKeys.put("layout/fragment_search_result_0", R.layout.fragment_search_result);
      sKeys.put("layout/fragment_search_result_sub_0", R.layout.fragment_search_result_sub);
      sKeys.put("layout/fragment_search_result_tab_0", R.layout.fragment_search_result_tab);
      sKeys.put("layout/fragment_search_single_0", R.layout.fragment_search_single);
      sKeys.put("layout/fragment_search_user_result_0", R.layout.fragment_search_user_result);
      sKeys.put("layout/fragment_splash2_0", R.layout.fragment_splash2);
    }
  }
}
