/*
 * Serves SubAppService calls by forwarding each open request to the SubAppManager or
 * WorkSubAppManager singleton. JSON strings are first turned into ScanCommitBean.DataBean or
 * WorkbenchList beans with Gson. The shorter overloads fill in an empty module code or a null
 * extension map and then call the fuller form. The class also keeps the OA user info and current
 * account in the MMKV store public_Info, and reads the whitelist flag from the stored sub-app
 * list. Finally, it measures or deletes the SubAppResrouce folder, the folder under which
 * SubAppConfig places downloaded packages.
 */
package com.valnovik.module.home.router;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.ScanCommitBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.subapp.SubAppConfig;
import com.valnovik.module.home.subapp.SubAppManager;
import com.valnovik.module.home.subapp.WorkSubAppManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubAppServiceImpl implements SubAppService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void scanOpenSubApp(String json) {
        SubAppManager.getInstance().scanOpenSubApp(GsonUtils.fromJson(json, ScanCommitBean.DataBean.class));
    }

    @Override
    public void openWorkbenchSubApp(String json) {
        SubAppManager.getInstance().openSubApp(GsonUtils.fromJson(json, WorkbenchList.class));
    }

    @Override
    public void openSubApp(String appId) {
        // Passes null as the extension map; openConfigSubApp then receives it along with an empty
        // second argument.
        openSubApp(appId,null);
    }

    @Override
    public void openSubApp(String subappId, Map<String, Object> dataExtend) {
        SubAppManager.getInstance().openConfigSubApp(subappId, "",dataExtend);
    }

    @Override
    public void openWorkSubApp(String subappId, Map<String, Object> dataExtend) {
       openWorkSubApp(subappId, "",dataExtend);
    }

    @Override
    public void h5OpenSubApp(String subappId, HashMap<String, Object> jsonParam) {
        // Unlike the other open methods, this one goes through queryWorkbenchInfoById with the raw
        // id and parameters instead of opening directly.
        SubAppManager.getInstance().queryWorkbenchInfoById(subappId,jsonParam);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void openWorkSubApp(String subappId,String moduleCode,  Map<String, Object> dataExtend) {
        WorkSubAppManager.getInstance().openWorkSubApp(subappId,moduleCode, dataExtend);
    }

    @Override
    public void openWorkH5SubApp(String subappId, String title, String loadUrl, Map<String, Object> params) {
        this.openWorkH5SubApp(subappId,"",title,loadUrl,params);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void openWorkH5SubApp(String subappId,String moduleCode,  String title, String loadUrl, Map<String, Object> params) {
        WorkSubAppManager.getInstance().openWorkH5SubApp(subappId,moduleCode, title, loadUrl, params);
    }

    @Override
    public void saveOAUserInfo(String userInfo) {
        String account = LocalStoreUtils.getCurrentAccount();
        // The account is written only when one is known, so a previously saved account stays in
        // place when the current one is empty. The user info is written either way.
        if(!TextUtils.isEmpty(account))
            MMKVUtils.encode("public_Info", "public_account",account);
        MMKVUtils.encode("public_Info", "public_OAUserInfo", userInfo);
    }

    @Override
    public String getOAUserInfo() {
        // Reads back the string saved by saveOAUserInfo, from the same store and key.
        return MMKVUtils.decodeString("public_Info", "public_OAUserInfo");
    }

    @Override
    public boolean getUserWhiteListStatus() {

        // The stored list is a JSON array of WorkbenchList, and the entry with id userwhitelist
        // decides the result. For example, a list holding {id: userwhitelist, authorized: true}
        // gives true, while an empty string or a list without that id gives false.
        String subAppJson = LocalStoreUtils.getSubAppList();
        boolean userWhiteListStatus = false;
        if(TextUtils.isEmpty(subAppJson))
            return userWhiteListStatus;
        List<WorkbenchList> subAppList = JSON.parseArray(subAppJson,WorkbenchList.class);
        for (WorkbenchList subApp: subAppList) {
            if (TextUtils.equals("userwhitelist", subApp.id)) {
                userWhiteListStatus = subApp.authorized;
                // Stops at the first match, so any later entry with the same id is ignored.
                break;
            }
        }
        return userWhiteListStatus;
    }

    /**
     * 获取应用缓存大小
     * @return Long
     */
    @Override
    public long getCacheSize() {
        // Measures the whole SubAppResrouce folder, which holds every sub-app's version folders as
        // built by SubAppConfig.
        String filePath  = PathUtils.getInternalAppDataPath() +SubAppConfig.RESROURCE_ADDRESS;
        return FileUtils.getLength(filePath);
    }

    /**
     * 清理应用缓存
     */
    @Override
    public void clearCache() {
        // Deletes every offline sub-app's files but leaves the MMKV cache records in place.
        // SubAppConfig.getSubAppCacheBean drops each of those records when it finds its folder
        // missing.
        String filePath  = Utils.getApp().getFilesDir().getParent()+SubAppConfig.RESROURCE_ADDRESS;
        FileUtils.delete(filePath);
    }
}
