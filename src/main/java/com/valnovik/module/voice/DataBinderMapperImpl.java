/*
 * Data binding mapper for the voice module's three layouts. A layout resource id is translated to
 * a private code, the root view's tag is checked, and the matching binding class is built. It also
 * maps tags back to layout ids and binding ids to names. Dependency modules' mappers are listed so
 * the framework can try them for layouts this class does not know.
 */
package com.valnovik.module.voice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.voice.databinding.FragmentVoiceLayoutBindingImpl;
import com.valnovik.module.voice.databinding.ItemCommonLayoutBindingImpl;
import com.valnovik.module.voice.databinding.ItemTipsLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTVOICELAYOUT = 1;

  private static final int LAYOUT_ITEMCOMMONLAYOUT = 2;

  private static final int LAYOUT_ITEMTIPSLAYOUT = 3;

  /**
   * The private codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout does not belong to this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_layout, LAYOUT_FRAGMENTVOICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_layout, LAYOUT_ITEMCOMMONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tips_layout, LAYOUT_ITEMTIPSLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 and falls through to return null, letting another mapper
    // handle the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must exactly match the layout's expected tag. A missing tag throws
      // RuntimeException, and a different tag throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTVOICELAYOUT: {
          if ("layout/fragment_voice_layout_0".equals(tag)) {
            return new FragmentVoiceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONLAYOUT: {
          if ("layout/item_common_layout_0".equals(tag)) {
            return new ItemCommonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIPSLAYOUT: {
          if ("layout/item_tips_layout_0".equals(tag)) {
            return new ItemTipsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tips_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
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
   * Nested holder, so the id-to-name table is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "name");
      sKeys.put(3, "statusModel");
      sKeys.put(4, "uiHandler");
      sKeys.put(5, "viewHolder");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "workbenchBean");
    }
  }

  /**
   * Nested holder for the tag-to-layout table, built on the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_voice_layout_0", R.layout.fragment_voice_layout);
      sKeys.put("layout/item_common_layout_0", R.layout.item_common_layout);
      sKeys.put("layout/item_tips_layout_0", R.layout.item_tips_layout);
    }
  }
}
