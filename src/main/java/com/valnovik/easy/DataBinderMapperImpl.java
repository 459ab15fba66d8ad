/*
 * Connects this module to the androidx data binding runtime. Its own layout tables are empty, so
 * getDataBinder returns null for every layout and getLayoutId returns 0 for every tag. Real
 * bindings are left to the module mappers listed by collectDependencies. The one filled table
 * turns BR ids back into the variable names declared in BR.
 */
package com.valnovik.easy;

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
   * Empty map from layout id to internal id; SparseIntArray.get returns 0 for a missing key, so
   * the tag checks below are never reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive internal id demands a tag on the root view; with no entries, every call
    // falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty root array returns null before views[0] is read.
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
    // A null tag maps to 0, the same value an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids outside 0 to 29; for example 14 gives name and 30 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 21 equals the number of mappers added below; each one serves the layouts of one
    // library or feature module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(21);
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
    result.add(new com.valnovik.module.contacts.DataBinderMapperImpl());
    result.add(new com.valnovik.module.home.DataBinderMapperImpl());
    result.add(new com.valnovik.module.login.DataBinderMapperImpl());
    result.add(new com.valnovik.module.main.DataBinderMapperImpl());
    result.add(new com.valnovik.module.meeting.DataBinderMapperImpl());
    result.add(new com.valnovik.module.message.DataBinderMapperImpl());
    result.add(new com.valnovik.module.mine.DataBinderMapperImpl());
    result.add(new com.valnovik.module.news.DataBinderMapperImpl());
    result.add(new com.valnovik.module.tinker.DataBinderMapperImpl());
    result.add(new com.valnovik.module.voice.DataBinderMapperImpl());
    result.add(new com.valnovik.module.web.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 30 covers ids 0 to 29, one entry per BR constant.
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
     * Has no entries, so getLayoutId never finds a tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
