/*
 * Resolves this module's data-binding layouts to their generated binding classes, and serves the
 * reverse lookups the data binding library asks a mapper for. Two static tables hold the state.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a global layout resource id into a small local constant for the
 * switch in getDataBinder. InnerLayoutIdLookup turns a root view tag back into a layout id.
 * getDataBinder checks the view's tag against the expected tag string before building a binding.
 * collectDependencies returns the mappers of the libraries and modules this one builds on.
 */
package com.valnovik.module.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.mine.databinding.FragmentAboutBindingImpl;
import com.valnovik.module.mine.databinding.FragmentFontSizeBindingImpl;
import com.valnovik.module.mine.databinding.FragmentMeBindingImpl;
import com.valnovik.module.mine.databinding.FragmentSettingBindingImpl;
import com.valnovik.module.mine.databinding.MeMsgLeftItemBindingImpl;
import com.valnovik.module.mine.databinding.MeMsgRightItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, and the
   * lookups below treat 0 as "not this module's layout".
   */
  private static final int LAYOUT_FRAGMENTABOUT = 1;

  private static final int LAYOUT_FRAGMENTFONTSIZE = 2;

  private static final int LAYOUT_FRAGMENTME = 3;

  private static final int LAYOUT_FRAGMENTSETTING = 4;

  private static final int LAYOUT_MEMSGLEFTITEM = 5;

  private static final int LAYOUT_MEMSGRIGHTITEM = 6;

  /**
   * Sized for exactly the six layouts put into it by the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valnovik.module.mine.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valnovik.module.mine.R.layout.fragment_font_size, LAYOUT_FRAGMENTFONTSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valnovik.module.mine.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valnovik.module.mine.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valnovik.module.mine.R.layout.me_msg_left_item, LAYOUT_MEMSGLEFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valnovik.module.mine.R.layout.me_msg_right_item, LAYOUT_MEMSGRIGHTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_me gives 3 (LAYOUT_FRAGMENTME), while a layout from another
    // module gives 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be verified, so this fails loudly
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTABOUT: {
          // The tag must equal the exact string stored for the layout; any other tag throws
          // instead of falling back to null.
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFONTSIZE: {
          if ("layout/fragment_font_size_0".equals(tag)) {
            return new FragmentFontSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_font_size is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMSGLEFTITEM: {
          if ("layout/me_msg_left_item_0".equals(tag)) {
            return new MeMsgLeftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_msg_left_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMSGRIGHTITEM: {
          if ("layout/me_msg_right_item_0".equals(tag)) {
            return new MeMsgRightItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_msg_right_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array returns null before any lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases, so after the tag check a multi-root request ends in null for every
      // layout.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_me_0" gives R.layout.fragment_me; an unknown tag gives a null
    // boxed value, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not stored. For example, 3 gives
    // "statusModel" and 7 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.baseadapter.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.photopicker.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.valnovik.base.DataBinderMapperImpl());
    result.add(new com.valnovik.common.business.DataBinderMapperImpl());
    result.add(new com.valnovik.common.view.DataBinderMapperImpl());
    result.add(new com.valnovik.module.web.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, so this table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "content");
      sKeys.put(2, "model");
      sKeys.put(3, "statusModel");
      sKeys.put(4, "uiHandler");
      sKeys.put(5, "viewHolder");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each tag string maps to the layout resource it
   * belongs to.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_about_0", com.valnovik.module.mine.R.layout.fragment_about);
      sKeys.put("layout/fragment_font_size_0", com.valnovik.module.mine.R.layout.fragment_font_size);
      sKeys.put("layout/fragment_me_0", com.valnovik.module.mine.R.layout.fragment_me);
      sKeys.put("layout/fragment_setting_0", com.valnovik.module.mine.R.layout.fragment_setting);
      sKeys.put("layout/me_msg_left_item_0", com.valnovik.module.mine.R.layout.me_msg_left_item);
      sKeys.put("layout/me_msg_right_item_0", com.valnovik.module.mine.R.layout.me_msg_right_item);
    }
  }
}
