/*
 * ARouter provider contract for launching sub-apps by id, from the workbench or work area, as H5
 * pages at a URL, from an H5 page's data map or from a scanned URL, each with optional local data.
 * It also saves and returns user info as a JSON string, measures and clears cache, and reports
 * whitelist status.
 */
package com.valnovik.component.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Map;

public interface SubAppService extends IProvider {

    String getOAUserInfo();

    void saveOAUserInfo(String oaUserInfoJson);

    void openSubApp(String appId);

    void openSubApp(String appId, Map<String, Object> localData);

    void openWorkbenchSubApp(String appId);

    void openWorkSubApp(String appId, String appName, Map<String, Object> localData);

    void openWorkSubApp(String appId, Map<String, Object> localData);

    void openWorkH5SubApp(String appId, String appName, String url, Map<String, Object> localData);

    void openWorkH5SubApp(String appId, String appName, String url, String workCenterPortal, Map<String, Object> localData);

    void h5OpenSubApp(String appId, HashMap<String, Object> data);

    void scanOpenSubApp(String url);

    long getCacheSize();

    void clearCache();

    boolean getUserWhiteListStatus();
}
