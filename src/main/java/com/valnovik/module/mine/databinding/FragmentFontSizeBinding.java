/*
 * Abstract data-binding base for the fragment_font_size layout. It exposes a back image, a
 * title-bar RelativeLayout, save and title text views, a FontSizeSeekBar, and three bindings for
 * included message-item layouts, two left and one right. The constructor registers the included
 * bindings as contained bindings so this binding can drive their rebinds. Every static inflate and
 * bind factory delegates to ViewDataBinding with R.layout.fragment_font_size, using
 * DataBindingUtil's default component when none is given. No bindable variable is declared.
 */
package com.valnovik.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.mine.R;
import com.valnovik.module.mine.widget.FontSizeSeekBar;

public abstract class FragmentFontSizeBinding extends ViewDataBinding {
    /**
     * Each include field is the binding of a nested layout, not a View; reach its views through
     * that binding's own fields.
     */
    @NonNull
    public final MeMsgLeftItemBinding includeLeftItem1;
    @NonNull
    public final MeMsgLeftItemBinding includeLeftItem2;
    @NonNull
    public final MeMsgRightItemBinding includeRightItem;
    @NonNull
    public final ImageView ivGoBack;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final FontSizeSeekBar seekBar;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTitle;

    /**
     * _localFieldCount reserves observable slots in the superclass. The subclass supplies the
     * arguments in the order it picks from its bindings array.
     */
    protected FragmentFontSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MeMsgLeftItemBinding includeLeftItem1
            , MeMsgLeftItemBinding includeLeftItem2
            , MeMsgRightItemBinding includeRightItem
            , ImageView ivGoBack
            , RelativeLayout rlTitleBar
            , FontSizeSeekBar seekBar
            , TextView tvSave
            , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeLeftItem1 = includeLeftItem1;
        // Marks this binding as the include's container, so a rebind the include requests is
        // routed through this binding. Each include gets this right after its field is assigned.
        setContainedBinding(this.includeLeftItem1);
        this.includeLeftItem2 = includeLeftItem2;
        setContainedBinding(this.includeLeftItem2);
        this.includeRightItem = includeRightItem;
        setContainedBinding(this.includeRightItem);
        this.ivGoBack = ivGoBack;
        this.rlTitleBar = rlTitleBar;
        this.seekBar = seekBar;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent, which stays null unless one was set
        // globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a default DataBindingComponent.
     **/
    @Deprecated
    @NonNull
    public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_font_size into root, attaching it only if attachToRoot is true, and
        // returns the binding the mapper creates for it.
        return ViewDataBinding.<FragmentFontSizeBinding>inflateInternal(inflater, R.layout.fragment_font_size, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a default DataBindingComponent.
     **/
    @Deprecated
    @NonNull
    public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root, the caller must add the returned root view to a hierarchy itself.
        return ViewDataBinding.<FragmentFontSizeBinding>inflateInternal(inflater, R.layout.fragment_font_size, null, false, component);
    }

    @NonNull
    public static FragmentFontSizeBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_font_size tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a default DataBindingComponent.
     **/
    @Deprecated
    @NonNull
    public static FragmentFontSizeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library check the view against fragment_font_size before the
        // cast.
        return (FragmentFontSizeBinding)bind(component, view, R.layout.fragment_font_size);
    }
}
