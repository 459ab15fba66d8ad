/*
 * Gives typed access to the six views of the rce_activity_set_group_name layout: a title bar, a
 * content container, two portrait images, a name field and a create button. The inflate overloads
 * inflate that layout and the bind overloads wrap a view already inflated from it. The overloads
 * without a component use DataBindingUtil's default one, so all paths reach inflateInternal or
 * bind with the same layout id.
 */
package cn.rongcloud.rce.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

public abstract class RceActivitySetGroupNameBinding extends ViewDataBinding {
  /**
   * addGroupPortrait and groupPortrait are both ImageViews, so only the slot chosen in the
   * subclass keeps them apart.
   */
  @NonNull
  public final android.widget.ImageView addGroupPortrait;

  @NonNull
  public final android.widget.Button btCreateGroup;

  /**
   * The name field is a ClearWriteEditText from cn.rongcloud.widget, not a plain EditText.
   */
  @NonNull
  public final cn.rongcloud.widget.ClearWriteEditText editGroupName;

  @NonNull
  public final android.widget.ImageView groupPortrait;

  @NonNull
  public final android.widget.LinearLayout llContentContainer;

  @NonNull
  public final com.valnovik.base.view.titlebar.CommonTitleBar titleBar;

  /**
   * The six views arrive in alphabetical order of field name; a same-typed swap, such as the two
   * ImageViews, would compile but show the wrong image.
   */
  protected RceActivitySetGroupNameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView addGroupPortrait, android.widget.Button btCreateGroup, cn.rongcloud.widget.ClearWriteEditText editGroupName, android.widget.ImageView groupPortrait, android.widget.LinearLayout llContentContainer, com.valnovik.base.view.titlebar.CommonTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGroupPortrait = addGroupPortrait;
    this.btCreateGroup = btCreateGroup;
    this.editGroupName = editGroupName;
    this.groupPortrait = groupPortrait;
    this.llContentContainer = llContentContainer;
    this.titleBar = titleBar;
  }

  @NonNull
  public static RceActivitySetGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RceActivitySetGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RceActivitySetGroupNameBinding>inflateInternal(inflater, R.layout.rce_activity_set_group_name, root, attachToRoot, component);
  }

  @NonNull
  public static RceActivitySetGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which suits a screen whose content is set from the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RceActivitySetGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RceActivitySetGroupNameBinding>inflateInternal(inflater, R.layout.rce_activity_set_group_name, null, false, component);
  }

  public static RceActivitySetGroupNameBinding bind(@NonNull View view) {
    // The view must be the root of an rce_activity_set_group_name inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RceActivitySetGroupNameBinding bind(@NonNull View view, @Nullable Object component) {
    return (RceActivitySetGroupNameBinding)bind(component, view, R.layout.rce_activity_set_group_name);
  }
}
