package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.main.R;

/**
 * Binding for activity_splash2. Its only exposed view is flContent, and the layout declares no
 * variables.
 */
public abstract class ActivitySplash2Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContent;

    /**
     * Subclasses pass 0 as the field count, since no observable fields are watched here.
     */
    protected ActivitySplash2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                     FrameLayout flContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
    }

    /**
     * Uses the default binding component. The view is added to root only when root is non-null and
     * attachToRoot is true.
     */
    @NonNull
    public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     *
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Always inflates activity_splash2, whatever component is given.
        return inflateInternal(inflater, R.layout.activity_splash2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is detached and container layout params are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     *
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object bindingComponent) {
        // The parent is fixed to null and not attached, which is the same as the one-argument
        // inflate.
        return inflateInternal(inflater, R.layout.activity_splash2, null, false, bindingComponent);
    }

    @NonNull
    public static ActivitySplash2Binding bind(@NonNull View view) {
        // Expects a view whose layout is activity_splash2.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     *
     * @deprecated Use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static ActivitySplash2Binding bind(@NonNull View view,
                                              @Nullable Object bindingComponent) {
        // The layout id tells bind which binding class to create. Handing it a view from another
        // layout will not give this type back.
        return (ActivitySplash2Binding) bind(bindingComponent, view, R.layout.activity_splash2);
    }
}
