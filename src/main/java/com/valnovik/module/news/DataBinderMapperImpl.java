/*
 * Maps this module's layout resources to their generated binding classes. getDataBinder turns a
 * layout resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root
 * view's tag matches that layout's one expected tag, and builds the binding class. getLayoutId
 * goes the other way, from tag to resource id, and convertBrIdToString turns variable ids back
 * into names. collectDependencies lists the mappers of the libraries this module depends on, so
 * layouts not listed here can be handled by them.
 */
package com.valnovik.module.news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.news.databinding.FgMainNewsBindingImpl;
import com.valnovik.module.news.databinding.FgNewsListBindingImpl;
import com.valnovik.module.news.databinding.FgNewsPagerBindingImpl;
import com.valnovik.module.news.databinding.FragmentSubscribeEditBindingImpl;
import com.valnovik.module.news.databinding.NewsViewTabBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not a
   * layout of this module".
   */
  private static final int LAYOUT_FGMAINNEWS = 1;

  private static final int LAYOUT_FGNEWSLIST = 2;

  private static final int LAYOUT_FGNEWSPAGER = 3;

  private static final int LAYOUT_FRAGMENTSUBSCRIBEEDIT = 4;

  private static final int LAYOUT_NEWSVIEWTAB = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_main_news, LAYOUT_FGMAINNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_news_list, LAYOUT_FGNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_news_pager, LAYOUT_FGNEWSPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscribe_edit, LAYOUT_FRAGMENTSUBSCRIBEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_view_tab, LAYOUT_NEWSVIEWTAB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Yields 0 for any layout not in the table, which skips to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A binding's root view is identified by its tag, so an untagged view cannot be matched to a
      // layout variant.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FGMAINNEWS: {
          // Each layout has exactly one accepted tag; any other tag throws
          // IllegalArgumentException instead of falling back to null.
          if ("layout/fg_main_news_0".equals(tag)) {
            return new FgMainNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_main_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FGNEWSLIST: {
          if ("layout/fg_news_list_0".equals(tag)) {
            return new FgNewsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_news_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FGNEWSPAGER: {
          if ("layout/fg_news_pager_0".equals(tag)) {
            return new FgNewsPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_news_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIBEEDIT: {
          if ("layout/fragment_subscribe_edit_0".equals(tag)) {
            return new FragmentSubscribeEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscribe_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSVIEWTAB: {
          if ("layout/news_view_tab_0".equals(tag)) {
            return new NewsViewTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_view_tab is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any tag is read, so views[0] below is always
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
      // No case is listed, so even a known layout with a tagged first view yields null from this
      // overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same answer as an unknown one: 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the found id; tags not in the table return 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the eleven mappers added below.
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

  /**
   * A nested holder class, so the id-to-name table is built only when convertBrIdToString first
   * touches it.
   */
  private static class InnerBrLookup {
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

  /**
   * Built lazily on first use, like InnerBrLookup; its keys are the same tag strings that
   * getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fg_main_news_0", com.valnovik.module.news.R.layout.fg_main_news);
      sKeys.put("layout/fg_news_list_0", com.valnovik.module.news.R.layout.fg_news_list);
      sKeys.put("layout/fg_news_pager_0", com.valnovik.module.news.R.layout.fg_news_pager);
      sKeys.put("layout/fragment_subscribe_edit_0", com.valnovik.module.news.R.layout.fragment_subscribe_edit);
      sKeys.put("layout/news_view_tab_0", com.valnovik.module.news.R.layout.news_view_tab);
    }
  }
}
