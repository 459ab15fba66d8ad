/*
 * Maps this module's data-binding layouts to their binding classes, and maps BR ids and layout
 * tags to their names and resource ids. getDataBinder first turns a resource id into a local index
 * through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building the binding.
 * getLayoutId and convertBrIdToString are plain lookups in the two nested tables.
 * collectDependencies lists the mappers of the libraries in use, so the data binding framework can
 * resolve their layouts too. All three tables are static and filled once, when the class loads.
 */
package cn.rongcloud.rce.kit;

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
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means a
   * layout this mapper does not handle.
   */
  private static final int LAYOUT_FRAGMENTSEARCHGROUPMEMBER = 1;

  private static final int LAYOUT_RCEFAVORITESLISTFRAGMENT = 2;

  private static final int LAYOUT_RCEACTIVITYSETNOTIFICATION = 3;

  private static final int LAYOUT_FRAGMENTFORWARDCHECKED = 4;

  private static final int LAYOUT_FRAGMENTFORWARDSEARCH = 5;

  private static final int LAYOUT_FRAGMENTCONTACTPICKNEW = 6;

  private static final int LAYOUT_RCEACTIVITYSETGROUPNAME = 7;

  /**
   * Maps a resource id to a local index; the capacity of 7 matches the seven layouts. A layout
   * added here also needs a case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_group_member, LAYOUT_FRAGMENTSEARCHGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rce_favorites_list_fragment, LAYOUT_RCEFAVORITESLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rce_activity_set_notification, LAYOUT_RCEACTIVITYSETNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forward_checked, LAYOUT_FRAGMENTFORWARDCHECKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forward_search, LAYOUT_FRAGMENTFORWARDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_pick_new, LAYOUT_FRAGMENTCONTACTPICKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rce_activity_set_group_name, LAYOUT_RCEACTIVITYSETGROUPNAME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id that is not in the table gives 0, the check below fails, and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag has to name the layout being bound, which catches a view from another
      // layout file being bound under this id.
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root cannot be matched, so the method throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSEARCHGROUPMEMBER: {
          // Only this exact tag is accepted; any other tag for a known layout id throws
          // IllegalArgumentException, which reports the tag received.
          if ("layout/fragment_search_group_member_0".equals(tag)) {
            return new cn.rongcloud.rce.kit.databinding.FragmentSearchGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_RCEFAVORITESLISTFRAGMENT: {
          if ("layout/rce_favorites_list_fragment_0".equals(tag)) {
            return new cn.rongcloud.rce.kit.databinding.RceFavoritesListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rce_favorites_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RCEACTIVITYSETNOTIFICATION: {
          if ("layout/rce_activity_set_notification_0".equals(tag)) {
            return new cn.rongcloud.rce.kit.databinding.RceActivitySetNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rce_activity_set_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORWARDCHECKED: {
          if ("layout/fragment_forward_checked_0".equals(tag)) {
            return new cn.rongcloud.rce.kit.databinding.FragmentForwardCheckedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward_checked is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORWARDSEARCH: {
          if ("layout/fragment_forward_search_0".equals(tag)) {
            return new cn.rongcloud.rce.kit.databinding.FragmentForwardSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTPICKNEW: {
          if ("layout/fragment_contact_pick_new_0".equals(tag)) {
            return new cn.rongcloud.rce.kit.databinding.FragmentContactPickNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_pick_new is invalid. Received: " + tag);
        }
        case  LAYOUT_RCEACTIVITYSETGROUPNAME: {
          if ("layout/rce_activity_set_group_name_0".equals(tag)) {
            return new cn.rongcloud.rce.kit.databinding.RceActivitySetGroupNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rce_activity_set_group_name is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout with an untagged first view throws;
      // every other path returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag, and that becomes 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 29, since SparseArray.get with no default gives null
    // for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three library mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valnovik.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 maps to "_all"; ids 1 to 29 map to the bindable property names in alphabetical order,
     * and the capacity of 30 covers them all.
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
     * The reverse of the tag checks in getDataBinder: it maps each tag string to its layout
     * resource id for getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/fragment_search_group_member_0", R.layout.fragment_search_group_member);
      sKeys.put("layout/rce_favorites_list_fragment_0", R.layout.rce_favorites_list_fragment);
      sKeys.put("layout/rce_activity_set_notification_0", R.layout.rce_activity_set_notification);
      sKeys.put("layout/fragment_forward_checked_0", R.layout.fragment_forward_checked);
      sKeys.put("layout/fragment_forward_search_0", R.layout.fragment_forward_search);
      sKeys.put("layout/fragment_contact_pick_new_0", R.layout.fragment_contact_pick_new);
      sKeys.put("layout/rce_activity_set_group_name_0", R.layout.rce_activity_set_group_name);
    }
  }
}
