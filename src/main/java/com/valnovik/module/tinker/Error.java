/*
 * Shows short toasts over the current top activity: main and goError show a fixed message, while
 * toast shows whatever text it is given.
 */
package com.valnovik.module.tinker;

import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;

public class Error {


    public static void main(String[] args) {
        goError();
    }

    private static void goError() {
        Toast.makeText(ActivityUtils.getTopActivity(), "修复异常！！！", Toast.LENGTH_SHORT).show();
    }


    public static void toast(String message) {
        Toast.makeText(ActivityUtils.getTopActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
