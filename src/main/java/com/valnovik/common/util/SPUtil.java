/*
 * Stores and reads single values in one private SharedPreferences file, picking the typed put or
 * get call from the runtime class of the value or default passed in. Only String, Integer,
 * Boolean, Float and Long are handled. setParam writes each value at once with commit, and
 * getParam needs a default of the same type the key was saved with.
 */
package com.valnovik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作本地的配置文件
 */
public class SPUtil {
    private static final String FILE_NAME = "share_date";

    /**
     * 按值的类型保存数据
     */
    public static void setParam(Context context, String key, Object object) {
        // Dispatch is by simple class name, so any other type matches no branch, and the editor
        // then commits with nothing put.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * 取得值
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        // Without a context an empty string comes back, whatever the default's type.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached only when the default is none of the five handled types.
        return null;
    }

}
