package cn.rongcloud.rce.kit.lock.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.lib.CacheTask;

import java.security.MessageDigest;
import java.util.List;

/**
 * 图案锁工具类：图案（只存摘要）、是否开启、连续错误次数，按用户分别保存
 */
public final class PatternLockManager {
    private static final String SP_PATTERN_LOCK_INFO = "pattern_lock_info";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_ALLOWED = "allowed";
    private static final String KEY_ERROR_COUNT = "errorCount";

    private PatternLockManager() {
    }

    /**
     * 保存新图案，同时清零错误次数、恢复允许图案登录
     */
    public static void setPattern(Context context, List<LockPatternView.Cell> pattern) {
        getSharedPreferences(context).edit()
                .putString(KEY_PATTERN, patternToHash(pattern))
                .putInt(KEY_ERROR_COUNT, 0)
                .putBoolean(KEY_ALLOWED, true)
                .commit();
    }

    public static boolean isPatternCorrect(Context context, List<LockPatternView.Cell> pattern) {
        String saved = getSharedPreferences(context).getString(KEY_PATTERN, null);
        return saved != null && saved.equals(patternToHash(pattern));
    }

    public static void clearPattern(Context context) {
        getSharedPreferences(context).edit().remove(KEY_PATTERN).putInt(KEY_ERROR_COUNT, 0).commit();
    }

    /**
     * 已开启、有图案，且未因错误次数过多被禁止
     */
    public static boolean isEnabled(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean(KEY_ENABLED, false) && sp.getBoolean(KEY_ALLOWED, true) && sp.contains(KEY_PATTERN);
    }

    public static void setIsEnabled(Context context, boolean enabled) {
        getSharedPreferences(context).edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    /**
     * 错误次数过多时禁止图案登录，直到重新设置图案
     */
    public static void setIsAllowed(Context context, boolean allowed) {
        getSharedPreferences(context).edit().putBoolean(KEY_ALLOWED, allowed).commit();
    }

    public static int getErrorCount(Context context) {
        return getSharedPreferences(context).getInt(KEY_ERROR_COUNT, 0);
    }

    public static void setErrorCount(Context context, int count) {
        getSharedPreferences(context).edit().putInt(KEY_ERROR_COUNT, count).commit();
    }

    private static String patternToHash(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            bytes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_PATTERN_LOCK_INFO + CacheTask.getInstance().getUserId(), Context.MODE_PRIVATE);
    }
}
