/*
 * Connects this module's layout resources to their data-binding classes for the Android data
 * binding library. A static SparseIntArray turns an R.layout id into a local constant from 1 to
 * 32. getDataBinder switches on that constant, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from a
 * tag string to an R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a
 * numeric binding-variable id into its name through InnerBrLookup. collectDependencies returns the
 * mappers of fourteen other packages. All tables are filled once in static initializers and
 * afterwards are only read.
 */
package com.valnovik.module.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.ActDataBoardBindingImpl;
import com.valnovik.module.home.databinding.ActivityFunctionEditBindingImpl;
import com.valnovik.module.home.databinding.FgExchangePriceBindingImpl;
import com.valnovik.module.home.databinding.FgHomeBannerBindingImpl;
import com.valnovik.module.home.databinding.FgHomeDataBindingImpl;
import com.valnovik.module.home.databinding.FgHomeHealthBindingImpl;
import com.valnovik.module.home.databinding.FgHomeLeaderBindingImpl;
import com.valnovik.module.home.databinding.FgHomeMeetingBindingImpl;
import com.valnovik.module.home.databinding.FgHomeNewsBindingImpl;
import com.valnovik.module.home.databinding.FgHomeNewsListBindingImpl;
import com.valnovik.module.home.databinding.FgHomeNoticeBindingImpl;
import com.valnovik.module.home.databinding.FgHomeNoticeListBindingImpl;
import com.valnovik.module.home.databinding.FgHomeWorkBindingImpl;
import com.valnovik.module.home.databinding.FgMiddlePriceBindingImpl;
import com.valnovik.module.home.databinding.FgModuleHomeBindingImpl;
import com.valnovik.module.home.databinding.FragmentDataBoardBindingImpl;
import com.valnovik.module.home.databinding.FragmentFunctionBindingImpl;
import com.valnovik.module.home.databinding.FragmentFunctionCommonBindingImpl;
import com.valnovik.module.home.databinding.FragmentFunctionEditBindingImpl;
import com.valnovik.module.home.databinding.FragmentFunctionRecommendBindingImpl;
import com.valnovik.module.home.databinding.FragmentHomeFunctionBindingImpl;
import com.valnovik.module.home.databinding.FragmentHomeFunctionPagerBindingImpl;
import com.valnovik.module.home.databinding.FragmentOilPriceBindingImpl;
import com.valnovik.module.home.databinding.HomeNewsViewTabBindingImpl;
import com.valnovik.module.home.databinding.ItemFunctionBindingImpl;
import com.valnovik.module.home.databinding.ItemFunctionCommonBindingImpl;
import com.valnovik.module.home.databinding.ItemFunctionEditBindingImpl;
import com.valnovik.module.home.databinding.ItemFunctionEditChildBindingImpl;
import com.valnovik.module.home.databinding.ItemFunctionGroupBindingImpl;
import com.valnovik.module.home.databinding.ItemFunctionRecommendBindingImpl;
import com.valnovik.module.home.databinding.ItemHomeFunctionViewpagerRecyclerBindingImpl;
import com.valnovik.module.home.databinding.ViewSafetyOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers data-binding lookups for the 32 layouts of this package, which are listed in three
 * places that must agree: INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and
 * InnerLayoutIdLookup. Adding a layout to only one of them makes it fail silently or throw.
 * Requests for layouts outside this package get null from getDataBinder and 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key, so 0 has to mean "not a layout of this package". Each constant from 1 to 32 is used once
   * in the lookup table and once as a switch case.
   */
  private static final int LAYOUT_ACTDATABOARD = 1;

  private static final int LAYOUT_ACTIVITYFUNCTIONEDIT = 2;

  private static final int LAYOUT_FGEXCHANGEPRICE = 3;

  private static final int LAYOUT_FGHOMEBANNER = 4;

  private static final int LAYOUT_FGHOMEDATA = 5;

  private static final int LAYOUT_FGHOMEHEALTH = 6;

  private static final int LAYOUT_FGHOMELEADER = 7;

  private static final int LAYOUT_FGHOMEMEETING = 8;

  private static final int LAYOUT_FGHOMENEWS = 9;

  private static final int LAYOUT_FGHOMENEWSLIST = 10;

  private static final int LAYOUT_FGHOMENOTICE = 11;

  private static final int LAYOUT_FGHOMENOTICELIST = 12;

  private static final int LAYOUT_FGHOMEWORK = 13;

  private static final int LAYOUT_FGMIDDLEPRICE = 14;

  private static final int LAYOUT_FGMODULEHOME = 15;

  private static final int LAYOUT_FRAGMENTDATABOARD = 16;

  private static final int LAYOUT_FRAGMENTFUNCTION = 17;

  private static final int LAYOUT_FRAGMENTFUNCTIONCOMMON = 18;

  private static final int LAYOUT_FRAGMENTFUNCTIONEDIT = 19;

  private static final int LAYOUT_FRAGMENTFUNCTIONRECOMMEND = 20;

  private static final int LAYOUT_FRAGMENTHOMEFUNCTION = 21;

  private static final int LAYOUT_FRAGMENTHOMEFUNCTIONPAGER = 22;

  private static final int LAYOUT_FRAGMENTOILPRICE = 23;

  private static final int LAYOUT_HOMENEWSVIEWTAB = 24;

  private static final int LAYOUT_ITEMFUNCTION = 25;

  private static final int LAYOUT_ITEMFUNCTIONCOMMON = 26;

  private static final int LAYOUT_ITEMFUNCTIONEDIT = 27;

  private static final int LAYOUT_ITEMFUNCTIONEDITCHILD = 28;

  private static final int LAYOUT_ITEMFUNCTIONGROUP = 29;

  private static final int LAYOUT_ITEMFUNCTIONRECOMMEND = 30;

  private static final int LAYOUT_ITEMHOMEFUNCTIONVIEWPAGERRECYCLER = 31;

  private static final int LAYOUT_VIEWSAFETYORDER = 32;

  /**
   * Maps an R.layout resource id to one of the local constants above. The initial capacity of 32
   * matches the 32 entries added in the static block, so the array should not need to grow while
   * it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each put pairs a resource id with its local constant. A layout missing here gets 0 from the
    // lookup, so getDataBinder returns null for it even if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_data_board, LAYOUT_ACTDATABOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_function_edit, LAYOUT_ACTIVITYFUNCTIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_exchange_price, LAYOUT_FGEXCHANGEPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_banner, LAYOUT_FGHOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_data, LAYOUT_FGHOMEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_health, LAYOUT_FGHOMEHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_leader, LAYOUT_FGHOMELEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_meeting, LAYOUT_FGHOMEMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_news, LAYOUT_FGHOMENEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_news_list, LAYOUT_FGHOMENEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_notice, LAYOUT_FGHOMENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_notice_list, LAYOUT_FGHOMENOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_home_work, LAYOUT_FGHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_middle_price, LAYOUT_FGMIDDLEPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_module_home, LAYOUT_FGMODULEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_board, LAYOUT_FRAGMENTDATABOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_function, LAYOUT_FRAGMENTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_function_common, LAYOUT_FRAGMENTFUNCTIONCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_function_edit, LAYOUT_FRAGMENTFUNCTIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_function_recommend, LAYOUT_FRAGMENTFUNCTIONRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_function, LAYOUT_FRAGMENTHOMEFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_function_pager, LAYOUT_FRAGMENTHOMEFUNCTIONPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_oil_price, LAYOUT_FRAGMENTOILPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_news_view_tab, LAYOUT_HOMENEWSVIEWTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function, LAYOUT_ITEMFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_common, LAYOUT_ITEMFUNCTIONCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_edit, LAYOUT_ITEMFUNCTIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_edit_child, LAYOUT_ITEMFUNCTIONEDITCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_group, LAYOUT_ITEMFUNCTIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_recommend, LAYOUT_ITEMFUNCTIONRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_function_viewpager_recycler, LAYOUT_ITEMHOMEFUNCTIONVIEWPAGERRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_safety_order, LAYOUT_VIEWSAFETYORDER);
  }

  /**
   * Builds the binding for one inflated root view. A layout id unknown here gives null. A known id
   * with a missing or wrong tag throws instead of returning null, so a mismatch between the
   * inflated XML and this table shows up at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fg_home_news gives 9 (LAYOUT_FGHOMENEWS), while any resource id that
    // was never put into the table gives 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only values 1 to 32 can come back from the table, so a positive result always reaches a
    // matching case below.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the "layout/<name>_0" string that identifies which layout the
      // view was inflated from. The tag is read only after the id is known to belong here, so
      // views of other packages are never inspected.
      final Object tag = view.getTag();
      // A null tag is an error rather than a miss: the layout id says this package owns the view,
      // but the view cannot be matched to a binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows the same pattern. Example: a local id of 9 selects LAYOUT_FGHOMENEWS,
      // the tag must equal "layout/fg_home_news_0", and a FgHomeNewsBindingImpl is built from the
      // component and the view. Any other tag value throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTDATABOARD: {
          // equals is called on the string literal, so a tag of another type, such as an Integer,
          // simply fails the comparison and leads to the IllegalArgumentException below rather
          // than a ClassCastException.
          if ("layout/act_data_board_0".equals(tag)) {
            return new ActDataBoardBindingImpl(component, view);
          }
          // The message names the expected layout and includes the received tag, which is usually
          // enough to see which XML file was inflated in place of which.
          throw new IllegalArgumentException("The tag for act_data_board is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNCTIONEDIT: {
          if ("layout/activity_function_edit_0".equals(tag)) {
            return new ActivityFunctionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_function_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FGEXCHANGEPRICE: {
          if ("layout/fg_exchange_price_0".equals(tag)) {
            return new FgExchangePriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_exchange_price is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMEBANNER: {
          if ("layout/fg_home_banner_0".equals(tag)) {
            return new FgHomeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMEDATA: {
          if ("layout/fg_home_data_0".equals(tag)) {
            return new FgHomeDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMEHEALTH: {
          if ("layout/fg_home_health_0".equals(tag)) {
            return new FgHomeHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_health is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMELEADER: {
          if ("layout/fg_home_leader_0".equals(tag)) {
            return new FgHomeLeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_leader is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMEMEETING: {
          if ("layout/fg_home_meeting_0".equals(tag)) {
            return new FgHomeMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMENEWS: {
          if ("layout/fg_home_news_0".equals(tag)) {
            return new FgHomeNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMENEWSLIST: {
          if ("layout/fg_home_news_list_0".equals(tag)) {
            return new FgHomeNewsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_news_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMENOTICE: {
          if ("layout/fg_home_notice_0".equals(tag)) {
            return new FgHomeNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMENOTICELIST: {
          if ("layout/fg_home_notice_list_0".equals(tag)) {
            return new FgHomeNoticeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FGHOMEWORK: {
          if ("layout/fg_home_work_0".equals(tag)) {
            return new FgHomeWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_home_work is invalid. Received: " + tag);
        }
        case  LAYOUT_FGMIDDLEPRICE: {
          if ("layout/fg_middle_price_0".equals(tag)) {
            return new FgMiddlePriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_middle_price is invalid. Received: " + tag);
        }
        // Same tag check for the fg_module_home layout. A different name for the tag string here
        // than in InnerLayoutIdLookup would make this case always throw.
        case  LAYOUT_FGMODULEHOME: {
          if ("layout/fg_module_home_0".equals(tag)) {
            return new FgModuleHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_module_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATABOARD: {
          if ("layout/fragment_data_board_0".equals(tag)) {
            return new FragmentDataBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_board is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTION: {
          if ("layout/fragment_function_0".equals(tag)) {
            return new FragmentFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTIONCOMMON: {
          if ("layout/fragment_function_common_0".equals(tag)) {
            return new FragmentFunctionCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function_common is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTIONEDIT: {
          if ("layout/fragment_function_edit_0".equals(tag)) {
            return new FragmentFunctionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTIONRECOMMEND: {
          if ("layout/fragment_function_recommend_0".equals(tag)) {
            return new FragmentFunctionRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEFUNCTION: {
          if ("layout/fragment_home_function_0".equals(tag)) {
            return new FragmentHomeFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_function is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEFUNCTIONPAGER: {
          if ("layout/fragment_home_function_pager_0".equals(tag)) {
            return new FragmentHomeFunctionPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_function_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOILPRICE: {
          if ("layout/fragment_oil_price_0".equals(tag)) {
            return new FragmentOilPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_oil_price is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMENEWSVIEWTAB: {
          if ("layout/home_news_view_tab_0".equals(tag)) {
            return new HomeNewsViewTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_news_view_tab is invalid. Received: " + tag);
        }
        // The item_* cases below follow the same check. Each inflated list item root must carry
        // its own "_0" tag for its binding to be created.
        case  LAYOUT_ITEMFUNCTION: {
          if ("layout/item_function_0".equals(tag)) {
            return new ItemFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONCOMMON: {
          if ("layout/item_function_common_0".equals(tag)) {
            return new ItemFunctionCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONEDIT: {
          if ("layout/item_function_edit_0".equals(tag)) {
            return new ItemFunctionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONEDITCHILD: {
          if ("layout/item_function_edit_child_0".equals(tag)) {
            return new ItemFunctionEditChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function_edit_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONGROUP: {
          if ("layout/item_function_group_0".equals(tag)) {
            return new ItemFunctionGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTIONRECOMMEND: {
          if ("layout/item_function_recommend_0".equals(tag)) {
            return new ItemFunctionRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEFUNCTIONVIEWPAGERRECYCLER: {
          if ("layout/item_home_function_viewpager_recycler_0".equals(tag)) {
            return new ItemHomeFunctionViewpagerRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_function_viewpager_recycler is invalid. Received: " + tag);
        }
        // Last case, for local id 32. Because every constant from 1 to 32 has a case that either
        // returns or throws, the switch never falls through for an id taken from the table.
        case  LAYOUT_VIEWSAFETYORDER: {
          if ("layout/view_safety_order_0".equals(tag)) {
            return new ViewSafetyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_safety_order is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, meaning this package
    // does not own the layout.
    return null;
  }

  /**
   * Variant for a layout whose content is a set of root views. A null or empty array gives null at
   * once. For a known layout it checks only that the first view has a tag, throws if that tag is
   * null, and otherwise ends in null, because no layout here is handled by this variant.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method, so an id not in the table skips the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined, so tags on the remaining views have no effect on the result.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root-view tag back into its R.layout id, the reverse of the switch in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 instead of being passed to HashMap.get, so a missing tag and an unknown
    // tag both come back as 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_function_0" gives R.layout.item_function. A tag not listed in
    // InnerLayoutIdLookup gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the found Integer, or returns 0 for a miss. Callers must treat 0 as "no layout of
    // this package".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable from its numeric id. For example, 7 gives
   * "homeFunctionBean" and 0 gives "_all". An id outside 0 to 29 gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the fourteen other packages this one refers to, so their layouts can also
   * be looked up. Each call builds new mapper objects and a new list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 14 matches the fourteen add calls that follow, so the list is filled without
    // resizing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    // The base-adapters mapper from the data binding library comes first. The remaining entries
    // follow in alphabetical order of their package names.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.baseadapter.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.photopicker.DataBinderMapperImpl());
    result.add(new cn.rongcloud.contact.DataBinderMapperImpl());
    result.add(new cn.rongcloud.rce.kit.DataBinderMapperImpl());
    result.add(new cn.rongcloud.sealmeetingkit.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valnovik.base.DataBinderMapperImpl());
    result.add(new com.valnovik.common.business.DataBinderMapperImpl());
    result.add(new com.valnovik.common.view.DataBinderMapperImpl());
    result.add(new com.valnovik.module.login.DataBinderMapperImpl());
    result.add(new com.valnovik.module.news.DataBinderMapperImpl());
    result.add(new com.valnovik.module.voice.DataBinderMapperImpl());
    result.add(new com.valnovik.module.web.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the binding variables, indexed by numeric id. As a nested class, it is
   * initialized only when convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 30 matches the ids 0 to 29 added below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Id 0, "_all", stands apart from the named variables that follow in alphabetical order with
      // ids 1 to 29. Renumbering any entry would change what convertBrIdToString returns for that
      // id.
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

  /**
   * Maps each tag string to its R.layout id for getLayoutId. Like InnerBrLookup, it is initialized
   * only on first use. Its keys must be exactly the strings compared in getDataBinder, or a tag
   * accepted there would give 0 here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 32 is one slot per layout. Each of the 32 puts below uses a distinct key, so
     * none of them overwrites another.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each tag is "layout/" plus the resource name plus "_0", and maps to the same R.layout
      // constant that INTERNAL_LAYOUT_ID_LOOKUP uses as its key, so the two tables describe the
      // same 32 layouts from opposite directions.
      sKeys.put("layout/act_data_board_0", R.layout.act_data_board);
      sKeys.put("layout/activity_function_edit_0", R.layout.activity_function_edit);
      sKeys.put("layout/fg_exchange_price_0", R.layout.fg_exchange_price);
      sKeys.put("layout/fg_home_banner_0", R.layout.fg_home_banner);
      sKeys.put("layout/fg_home_data_0", R.layout.fg_home_data);
      sKeys.put("layout/fg_home_health_0", R.layout.fg_home_health);
      sKeys.put("layout/fg_home_leader_0", R.layout.fg_home_leader);
      sKeys.put("layout/fg_home_meeting_0", R.layout.fg_home_meeting);
      sKeys.put("layout/fg_home_news_0", R.layout.fg_home_news);
      sKeys.put("layout/fg_home_news_list_0", R.layout.fg_home_news_list);
      sKeys.put("layout/fg_home_notice_0", R.layout.fg_home_notice);
      sKeys.put("layout/fg_home_notice_list_0", R.layout.fg_home_notice_list);
      sKeys.put("layout/fg_home_work_0", R.layout.fg_home_work);
      sKeys.put("layout/fg_middle_price_0", R.layout.fg_middle_price);
      sKeys.put("layout/fg_module_home_0", R.layout.fg_module_home);
      sKeys.put("layout/fragment_data_board_0", R.layout.fragment_data_board);
      sKeys.put("layout/fragment_function_0", R.layout.fragment_function);
      sKeys.put("layout/fragment_function_common_0", R.layout.fragment_function_common);
      sKeys.put("layout/fragment_function_edit_0", R.layout.fragment_function_edit);
      sKeys.put("layout/fragment_function_recommend_0", R.layout.fragment_function_recommend);
      sKeys.put("layout/fragment_home_function_0", R.layout.fragment_home_function);
      sKeys.put("layout/fragment_home_function_pager_0", R.layout.fragment_home_function_pager);
      sKeys.put("layout/fragment_oil_price_0", R.layout.fragment_oil_price);
      sKeys.put("layout/home_news_view_tab_0", R.layout.home_news_view_tab);
      sKeys.put("layout/item_function_0", R.layout.item_function);
      sKeys.put("layout/item_function_common_0", R.layout.item_function_common);
      sKeys.put("layout/item_function_edit_0", R.layout.item_function_edit);
      sKeys.put("layout/item_function_edit_child_0", R.layout.item_function_edit_child);
      sKeys.put("layout/item_function_group_0", R.layout.item_function_group);
      sKeys.put("layout/item_function_recommend_0", R.layout.item_function_recommend);
      sKeys.put("layout/item_home_function_viewpager_recycler_0", R.layout.item_home_function_viewpager_recycler);
      sKeys.put("layout/view_safety_order_0", R.layout.view_safety_order);
    }
  }
}
