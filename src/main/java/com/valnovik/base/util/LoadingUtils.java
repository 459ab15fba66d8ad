/*
 * Shows and hides a loading dialog over Android screens in two ways. The deprecated methods share
 * one static LoadingDialog among all callers. The newer methods keep one LoadingDialog per
 * activity in a concurrent map. Fragment overloads pass through to the activity or parent manager.
 * Each newer show needs a later hide for the same activity, since only the hide clears its map
 * entry.
 */
package com.valnovik.base.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valnovik.base.dialog.LoadingDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoadingUtils {

    @Deprecated
    private final static LoadingDialog loadingDialog = new LoadingDialog();

    private final static Map<String, LoadingDialog> loadingDialogMap = new ConcurrentHashMap<>();

    @Deprecated
    public static void loading(FragmentActivity activity, boolean isShow) {
        loading(activity.getSupportFragmentManager(), isShow);
    }

    @Deprecated
    public static void loading(Fragment fragment, boolean isShow) {
        loading(fragment.getParentFragmentManager(), isShow);
    }

    @Deprecated
    private static void loading(FragmentManager manager, boolean isShow) {
        if (isShow) {
            show(manager);
        } else {
            dismiss();
        }
    }

    @Deprecated
    public static void show(FragmentManager manager) {
        // If the shared dialog is still attached, it is removed before it is shown again. A
        // removal from another manager is committed at once, so it ends before the new show.
        if (loadingDialog.isAdded()) {
            FragmentManager fm = loadingDialog.getParentFragmentManager();
            if (manager != fm) {
                fm.beginTransaction().remove(loadingDialog).commitNowAllowingStateLoss();
            } else {
                manager.beginTransaction().remove(loadingDialog).commit();
            }
        }
        loadingDialog.show(manager, "loading");
    }

    @Deprecated
    public static void dismiss() {
        loadingDialog.dismiss();
    }

    /**
     * A null fragment does nothing. requireActivity throws if the fragment is not attached.
     */
    public static void showDialog(Fragment fragment, boolean isShow) {
        if (fragment != null) {
            showDialog(fragment.requireActivity(), isShow);
        }
    }

    public static void showDialog(FragmentActivity activity, boolean isShow) {
        if (activity != null) {
            // 每个Activity以其hashCode作为弹窗的key
            String key = Integer.toHexString(activity.hashCode());
            if (isShow) {
                showDialog(activity.getSupportFragmentManager(), key);
            } else {
                dismissDialog(key);
            }
        }
    }

    private static void showDialog(FragmentManager manager, String key) {
        LoadingDialog dialog = loadingDialogMap.get(key);
        // A second show for an activity that already has an entry does nothing, so dialogs never
        // stack.
        if (dialog == null) {
            dialog = new LoadingDialog();
            loadingDialogMap.put(key, dialog);
            dialog.show(manager, "showDialog");
        }
    }

    private static void dismissDialog(String key) {
        // The entry is removed before dismissing, so a hide without a matching show, or a repeated
        // hide, does nothing.
        LoadingDialog dialog = loadingDialogMap.remove(key);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
