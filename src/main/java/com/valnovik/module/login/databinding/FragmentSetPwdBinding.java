/*
 * Declares the binding for the set-password layout and holds final references to its checkboxes,
 * password fields, clear icons, title bar, texts, rule view and divider lines. The constructor
 * receives these views from a subclass that implements setViewModel. The static inflate and bind
 * methods create or attach an instance for R.layout.fragment_set_pwd, using the default binding
 * component unless one is passed in.
 */
package com.valnovik.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.view.titlebar.CommonTitleBar;
import com.valnovik.module.login.R;
import com.valnovik.module.login.viewmodel.SetPwdViewModel;
import com.tencent.smtt.sdk.WebView;

public abstract class FragmentSetPwdBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbFirstBox;

    @NonNull
    public final CheckBox cbSecondBox;

    @NonNull
    public final EditText etFirstPwd;

    @NonNull
    public final EditText etSecondPwd;

    @NonNull
    public final ImageView ivFirstClear;

    @NonNull
    public final ImageView ivSecondClear;

    @NonNull
    public final CommonTitleBar titleBar;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvErrorMsg;

    /**
     * Despite its tv prefix, this field holds a WebView from com.tencent.smtt.sdk, not a TextView.
     */
    @NonNull
    public final WebView tvPwdRule;

    @NonNull
    public final TextView tvSetPwdHint;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final View viewLine1;

    @NonNull
    public final View viewLine2;

    /**
     * Assigned only by the subclass's setViewModel, so getViewModel returns null until a view
     * model is set.
     */
    @Bindable
    protected SetPwdViewModel mViewModel;

    protected FragmentSetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox cbFirstBox, CheckBox cbSecondBox, EditText etFirstPwd, EditText etSecondPwd,
        ImageView ivFirstClear, ImageView ivSecondClear, CommonTitleBar titleBar,
        TextView tvComplete, TextView tvErrorMsg, WebView tvPwdRule, TextView tvSetPwdHint,
        TextView tvTips, View viewLine1, View viewLine2) {
        // _localFieldCount is the number of observable fields the subclass tracks. The base class
        // uses it to size its listener slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbFirstBox = cbFirstBox;
        this.cbSecondBox = cbSecondBox;
        this.etFirstPwd = etFirstPwd;
        this.etSecondPwd = etSecondPwd;
        this.ivFirstClear = ivFirstClear;
        this.ivSecondClear = ivSecondClear;
        this.titleBar = titleBar;
        this.tvComplete = tvComplete;
        this.tvErrorMsg = tvErrorMsg;
        this.tvPwdRule = tvPwdRule;
        this.tvSetPwdHint = tvSetPwdHint;
        this.tvTips = tvTips;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    /**
     * Implementations store the view model and schedule a rebind, so the layout refreshes from the
     * new instance.
     */
    public abstract void setViewModel(@Nullable SetPwdViewModel viewModel);

    @Nullable
    public SetPwdViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached hierarchy with no parent and attachToRoot false, via the
        // four-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null, it supplies layout parameters. attachToRoot decides whether the
        // inflated view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the fixed layout id, so a caller cannot bind a
        // different layout through this class.
        return ViewDataBinding.<FragmentSetPwdBinding>inflateInternal(inflater, R.layout.fragment_set_pwd, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Equivalent to passing a null root and attachToRoot false.
        return ViewDataBinding.<FragmentSetPwdBinding>inflateInternal(inflater, R.layout.fragment_set_pwd, null, false, component);
    }

    public static FragmentSetPwdBinding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSetPwdBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_set_pwd.
        return (FragmentSetPwdBinding)bind(component, view, R.layout.fragment_set_pwd);
    }
}
