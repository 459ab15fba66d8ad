package cn.rongcloud.rce.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

public abstract class RceActivitySetNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final cn.rongcloud.widget.ListItemSwitchButton lisBtnNotificationDetail;

  @NonNull
  public final cn.rongcloud.widget.ListItemSwitchButton lisBtnNotificationReceive;

  @NonNull
  public final cn.rongcloud.widget.ListItemTextView litvEndTime;

  @NonNull
  public final cn.rongcloud.widget.ListItemTextView litvStartTime;

  @NonNull
  public final cn.rongcloud.widget.ListItemSwitchButton livNotificationQuiteHours;

  @NonNull
  public final android.widget.LinearLayout llTimeContainer;

  protected RceActivitySetNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, cn.rongcloud.widget.ListItemSwitchButton lisBtnNotificationDetail, cn.rongcloud.widget.ListItemSwitchButton lisBtnNotificationReceive, cn.rongcloud.widget.ListItemTextView litvEndTime, cn.rongcloud.widget.ListItemTextView litvStartTime, cn.rongcloud.widget.ListItemSwitchButton livNotificationQuiteHours, android.widget.LinearLayout llTimeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.lisBtnNotificationDetail = lisBtnNotificationDetail;
    this.lisBtnNotificationReceive = lisBtnNotificationReceive;
    this.litvEndTime = litvEndTime;
    this.litvStartTime = litvStartTime;
    this.livNotificationQuiteHours = livNotificationQuiteHours;
    this.llTimeContainer = llTimeContainer;
  }

  @NonNull
  public static RceActivitySetNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RceActivitySetNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RceActivitySetNotificationBinding>inflateInternal(inflater, R.layout.rce_activity_set_notification, root, attachToRoot, component);
  }

  @NonNull
  public static RceActivitySetNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RceActivitySetNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RceActivitySetNotificationBinding>inflateInternal(inflater, R.layout.rce_activity_set_notification, null, false, component);
  }

  public static RceActivitySetNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RceActivitySetNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (RceActivitySetNotificationBinding)bind(component, view, R.layout.rce_activity_set_notification);
  }
}
