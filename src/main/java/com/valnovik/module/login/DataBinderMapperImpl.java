/*
 * Maps the login module's five data-bound layouts to their binding classes so the data-binding
 * framework can build them. A layout resource id is first turned into a small local number through
 * a static table. The root view's tag must then match the expected 'layout/<name>_0' string before
 * the matching binding class is constructed. getLayoutId does the reverse lookup from tag to
 * resource id, and convertBrIdToString turns variable ids into names. collectDependencies returns
 * the mappers of the libraries this module uses so their layouts resolve too.
 */
package com.valnovik.module.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.login.databinding.FragmentLogin2BindingImpl;
import com.valnovik.module.login.databinding.FragmentLoginPcBindingImpl;
import com.valnovik.module.login.databinding.FragmentSetPwdBindingImpl;
import com.valnovik.module.login.databinding.FragmentVerifyCodeBindingImpl;
import com.valnovik.module.login.databinding.FragmentVerifyPwdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTLOGIN2 = 1;

  private static final int LAYOUT_FRAGMENTLOGINPC = 2;

  private static final int LAYOUT_FRAGMENTSETPWD = 3;

  private static final int LAYOUT_FRAGMENTVERIFYCODE = 4;

  private static final int LAYOUT_FRAGMENTVERIFYPWD = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login2, LAYOUT_FRAGMENTLOGIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_pc, LAYOUT_FRAGMENTLOGINPC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pwd, LAYOUT_FRAGMENTSETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_code, LAYOUT_FRAGMENTVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_pwd, LAYOUT_FRAGMENTVERIFYPWD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_set_pwd gives 3, while a layout from any other module gives 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag leaves nothing to check the layout against, so it throws instead of returning a
      // binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLOGIN2: {
          // Only the exact '_0' tag is accepted; any other tag on this layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/fragment_login2_0".equals(tag)) {
            return new FragmentLogin2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPC: {
          if ("layout/fragment_login_pc_0".equals(tag)) {
            return new FragmentLoginPcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_pc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPWD: {
          if ("layout/fragment_set_pwd_0".equals(tag)) {
            return new FragmentSetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYCODE: {
          if ("layout/fragment_verify_code_0".equals(tag)) {
            return new FragmentVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYPWD: {
          if ("layout/fragment_verify_pwd_0".equals(tag)) {
            return new FragmentVerifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_pwd is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout is not one of the five handled here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. No layout here has a multi-root case, so even a
      // known layout ends in null after this check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers see both as no layout.
    if (tag == null) {
      return 0;
    }
    // Example: 'layout/fragment_login2_0' gives R.layout.fragment_login2, while
    // 'layout/fragment_login2_1' is not a key and gives 0; the ternary avoids unboxing a null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id missing from the inner table gives null, since SparseArray.get returns null for an
    // absent key; the table covers ids 0 to 5 only.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Seven mappers, matching the initial capacity, so the list never grows; each covers layouts
    // and variable ids this class does not know.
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
   * Holder class, so the name table is built only on the first use of convertBrIdToString.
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
   * Keys are the same tag strings getDataBinder compares against, so any tag this map resolves
   * also passes that tag check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_login2_0", com.valnovik.module.login.R.layout.fragment_login2);
      sKeys.put("layout/fragment_login_pc_0", com.valnovik.module.login.R.layout.fragment_login_pc);
      sKeys.put("layout/fragment_set_pwd_0", com.valnovik.module.login.R.layout.fragment_set_pwd);
      sKeys.put("layout/fragment_verify_code_0", com.valnovik.module.login.R.layout.fragment_verify_code);
      sKeys.put("layout/fragment_verify_pwd_0", com.valnovik.module.login.R.layout.fragment_verify_pwd);
    }
  }
}
