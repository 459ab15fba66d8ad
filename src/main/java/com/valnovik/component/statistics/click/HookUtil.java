package com.valnovik.component.statistics.click;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Wraps the click listeners of a view tree so that a hook hears each click before the view's own
 * listener runs. A listener that is already wrapped is left as it is.
 */
public class HookUtil {

    /** Hears a click on a hooked view. */
    public interface OnClickListener {
        void onClick(View view);
    }

    public static void hookViews(View view, OnClickListener hook) {
        if (view.hasOnClickListeners()) {
            hookView(view, hook);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookViews(group.getChildAt(i), hook);
            }
        }
    }

    private static void hookView(View view, OnClickListener hook) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            View.OnClickListener original = (View.OnClickListener) field.get(listenerInfo);
            if (original != null && !(original instanceof ProxyListener)) {
                field.set(listenerInfo, new ProxyListener(original, hook));
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // a view whose listener can't be reached is not counted
        }
    }

    private static final class ProxyListener implements View.OnClickListener {
        private final View.OnClickListener original;
        private final OnClickListener hook;

        ProxyListener(View.OnClickListener original, OnClickListener hook) {
            this.original = original;
            this.hook = hook;
        }

        @Override
        public void onClick(View v) {
            hook.onClick(v);
            original.onClick(v);
        }
    }
}
