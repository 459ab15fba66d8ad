/*
 * Declares the typed view holder for the staff detail layout. It has one final field per bound
 * view, including six nested ContactDetailItemBinding rows, plus the StaffDetailViewModel2
 * reference that an implementing subclass stores through setViewModel. Instances come from the
 * static inflate and bind methods, which hand the layout resource to the data binding runtime. The
 * runtime builds the implementing binding and passes the located views to the protected
 * constructor. The shorter overloads fill in DataBindingUtil's default component before
 * delegating, so every path ends in inflateInternal or the runtime bind call with
 * R.layout.fragment_staff_detail2.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailViewModel2;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FragmentStaffDetail2Binding extends ViewDataBinding {

  @NonNull
  public final CheckBox cbShare;

  @NonNull
  public final CheckBox cbStar;

  @NonNull
  public final ConstraintLayout clDetailContainer;

  /**
   * Each Group is a ConstraintLayout helper that sets the visibility of all the views it
   * references at once, so hiding one Group hides every view it lists.
   */
  @NonNull
  public final Group groupPortraitName;

  @NonNull
  public final Group groupQrCodeBtn;

  @NonNull
  public final Group groupShare;

  @NonNull
  public final Group groupShareSave;

  /**
   * Each item field is the binding of an included detail-row layout rather than a plain view; the
   * row's own views are reached through it.
   */
  @NonNull
  public final ContactDetailItemBinding itemCompany;

  @NonNull
  public final ContactDetailItemBinding itemDepartment;

  @NonNull
  public final ContactDetailItemBinding itemEmail;

  @NonNull
  public final ContactDetailItemBinding itemMobile;

  @NonNull
  public final ContactDetailItemBinding itemPosition;

  @NonNull
  public final ContactDetailItemBinding itemTelephone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOpenQrCode;

  @NonNull
  public final RoundedImageView ivPortrait;

  @NonNull
  public final RoundedImageView ivPortrait1;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivUpdatePortraitIcon;

  @NonNull
  public final NestedScrollView nsvQrCodeContainer;

  @NonNull
  public final RelativeLayout rlQrCodeContainer;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvDuty;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvQrCodeTitle;

  @NonNull
  public final TextView tvSaveQrCodePhone;

  @NonNull
  public final TextView tvSendCall;

  @NonNull
  public final TextView tvSendEmail;

  @NonNull
  public final TextView tvSendMsg;

  @NonNull
  public final TextView tvSendShortMsg;

  @NonNull
  public final TextView tvShareChat;

  @NonNull
  public final TextView tvShareQrCodeChat;

  @NonNull
  public final TextView tvShareQrCodeWechat;

  @NonNull
  public final TextView tvShareWechat;

  @Bindable
  protected StaffDetailViewModel2 mViewModel;

  /**
   * Receives views already located by the runtime; _localFieldCount tells the base class how many
   * observable fields the subclass will track.
   */
  protected FragmentStaffDetail2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbShare, CheckBox cbStar, ConstraintLayout clDetailContainer, Group groupPortraitName,
      Group groupQrCodeBtn, Group groupShare, Group groupShareSave, ContactDetailItemBinding itemCompany,
      ContactDetailItemBinding itemDepartment, ContactDetailItemBinding itemEmail,
      ContactDetailItemBinding itemMobile, ContactDetailItemBinding itemPosition,
      ContactDetailItemBinding itemTelephone, ImageView ivBack, ImageView ivClose,
      ImageView ivOpenQrCode, RoundedImageView ivPortrait, RoundedImageView ivPortrait1,
      ImageView ivQrCode, ImageView ivSave, ImageView ivUpdatePortraitIcon,
      NestedScrollView nsvQrCodeContainer, RelativeLayout rlQrCodeContainer, TextView tvCompany,
      TextView tvDepartment, TextView tvDuty, TextView tvName, TextView tvName1,
      TextView tvQrCodeTitle, TextView tvSaveQrCodePhone, TextView tvSendCall, TextView tvSendEmail,
      TextView tvSendMsg, TextView tvSendShortMsg, TextView tvShareChat, TextView tvShareQrCodeChat,
      TextView tvShareQrCodeWechat, TextView tvShareWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbShare = cbShare;
    this.cbStar = cbStar;
    this.clDetailContainer = clDetailContainer;
    this.groupPortraitName = groupPortraitName;
    this.groupQrCodeBtn = groupQrCodeBtn;
    this.groupShare = groupShare;
    this.groupShareSave = groupShareSave;
    this.itemCompany = itemCompany;
    // Registering each included binding as contained makes the parent execute and invalidate it
    // along with its own bindings, so the rows stay in step without being driven separately.
    setContainedBinding(this.itemCompany);
    this.itemDepartment = itemDepartment;
    setContainedBinding(this.itemDepartment);
    this.itemEmail = itemEmail;
    setContainedBinding(this.itemEmail);
    this.itemMobile = itemMobile;
    setContainedBinding(this.itemMobile);
    this.itemPosition = itemPosition;
    setContainedBinding(this.itemPosition);
    this.itemTelephone = itemTelephone;
    setContainedBinding(this.itemTelephone);
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivOpenQrCode = ivOpenQrCode;
    this.ivPortrait = ivPortrait;
    this.ivPortrait1 = ivPortrait1;
    this.ivQrCode = ivQrCode;
    this.ivSave = ivSave;
    this.ivUpdatePortraitIcon = ivUpdatePortraitIcon;
    this.nsvQrCodeContainer = nsvQrCodeContainer;
    this.rlQrCodeContainer = rlQrCodeContainer;
    this.tvCompany = tvCompany;
    this.tvDepartment = tvDepartment;
    this.tvDuty = tvDuty;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvQrCodeTitle = tvQrCodeTitle;
    this.tvSaveQrCodePhone = tvSaveQrCodePhone;
    this.tvSendCall = tvSendCall;
    this.tvSendEmail = tvSendEmail;
    this.tvSendMsg = tvSendMsg;
    this.tvSendShortMsg = tvSendShortMsg;
    this.tvShareChat = tvShareChat;
    this.tvShareQrCodeChat = tvShareQrCodeChat;
    this.tvShareQrCodeWechat = tvShareQrCodeWechat;
    this.tvShareWechat = tvShareWechat;
  }

  /**
   * Implemented by the subclass, which keeps the reference in mViewModel and schedules a rebind;
   * null is accepted.
   */
  public abstract void setViewModel(@Nullable StaffDetailViewModel2 viewModel);

  @Nullable
  public StaffDetailViewModel2 getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStaffDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated detached and the caller must add
    // the root view itself.
    return ViewDataBinding.<FragmentStaffDetail2Binding>inflateInternal(inflater, R.layout.fragment_staff_detail2, null, false, component);
  }

  @NonNull
  public static FragmentStaffDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component, which is null unless the app installed one through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStaffDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // A non-null parent supplies the root's layout params; with attachToParent true the root is
    // also added to that parent during inflation.
    return ViewDataBinding.<FragmentStaffDetail2Binding>inflateInternal(inflater, R.layout.fragment_staff_detail2, parent, attachToParent, component);
  }

  @Nullable
  public static FragmentStaffDetail2Binding bind(@NonNull View view) {
    // Binds to a view that is already inflated, such as a fragment's own root, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static FragmentStaffDetail2Binding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The runtime matches the view against fragment_staff_detail2 and builds the implementing
    // binding; the cast relies on that layout id mapping to this class.
    return (FragmentStaffDetail2Binding)bind(bindingComponent, view, R.layout.fragment_staff_detail2);
  }
}
