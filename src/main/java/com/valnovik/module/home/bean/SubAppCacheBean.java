/*
 * Holds a sub-app's id, resource directory and version, and builds file paths under that
 * directory; each path getter returns an empty string when the directory is null or empty.
 */
package com.valnovik.module.home.bean;

import android.text.TextUtils;

public class SubAppCacheBean {
    public String subAppId;
    public String subAppResroucePath;
    public Integer versionCode;
    public String versionName;

    public String getConfigPath() {
        if (TextUtils.isEmpty(subAppResroucePath)) {
            return "";
        }
        // For example, a directory of /data/app1 gives /data/app1/config.json.
        return subAppResroucePath + "/config.json";
    }

    public String getRootAppPath() {
        if (TextUtils.isEmpty(subAppResroucePath)) {
            return "";
        }
        return subAppResroucePath;
    }

    /**
     * 应用入口路径
     */
    public String getEntryPath(String entryPath) {
        if (TextUtils.isEmpty(subAppResroucePath)) {
            return "";
        }
        // entryPath is joined after a slash without any check, so a null entryPath gives a path
        // ending in null.
        return subAppResroucePath + "/" + entryPath;
    }
}
