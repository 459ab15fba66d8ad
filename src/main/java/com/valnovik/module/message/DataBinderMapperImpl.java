/*
 * Data-binding mapper for a module with no bound layouts of its own. Its layout tables are empty,
 * so getDataBinder always returns null and getLayoutId always returns 0. The data binding runtime
 * therefore relies on the mappers returned by collectDependencies. convertBrIdToString translates
 * variable ids to names through a fixed table.
 */
package com.valnovik.module.message;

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
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. The table is empty, so the tag check is
    // skipped and null is returned for every layout id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids missing from the table return null; for example, 26 and above have no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eleven mappers from libraries and sibling modules, and the capacity of 11 matches that
    // count. They are consulted for layouts and ids this mapper does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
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
    result.add(new com.valnovik.module.web.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Twenty-six entries with ids 0 to 25, each giving a variable name, matching the initial
     * capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callViewModel");
      sKeys.put(2, "clickEvent");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "content");
      sKeys.put(5, "detailViewModel");
      sKeys.put(6, "eventOrder");
      sKeys.put(7, "infoViewModel");
      sKeys.put(8, "loginViewModel");
      sKeys.put(9, "mainViewModel");
      sKeys.put(10, "meetingValue");
      sKeys.put(11, "memberManagerViewModel");
      sKeys.put(12, "model");
      sKeys.put(13, "onClickListener");
      sKeys.put(14, "orderMeetingViewModel");
      sKeys.put(15, "settingJumpEvent");
      sKeys.put(16, "settingViewModel");
      sKeys.put(17, "splashViewModel");
      sKeys.put(18, "startMeetingViewModel");
      sKeys.put(19, "statusModel");
      sKeys.put(20, "title");
      sKeys.put(21, "uiHandler");
      sKeys.put(22, "viewHolder");
      sKeys.put(23, "viewModel");
      sKeys.put(24, "white");
      sKeys.put(25, "whiteEvent");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Empty, so every tag lookup in getLayoutId misses and returns 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
