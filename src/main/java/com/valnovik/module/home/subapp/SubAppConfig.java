/*
 * Keeps the paths and persisted records for offline sub-app resources. Each sub-app's cache record
 * is stored as fastjson text in the MMKV store Easy_OffLineSubApp, under the key Cache_ plus the
 * sub-app id. getSubAppCacheBean reads a record back and discards it when its resource folder no
 * longer exists. The path builders place every package under the app's internal data directory, in
 * SubAppResrouce/<name>-<id>/<version>. getSubAppUpdateParam builds the request map that reports
 * the cached version to the server.
 */
package com.valnovik.module.home.subapp;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.bean.SubAppCacheBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用配置
 */
public class SubAppConfig {
    private static final String OFFLINE_SUBAPP_CACHE = "Cache_";
    private static final String MMAPID_KEY = "Easy_OffLineSubApp";

    //资源存储路径
    public static final String RESROURCE_ADDRESS = "/SubAppResrouce";
    //zip压缩文件解压路径
    public static final String RESROURCE_ZIP_ADDRESS = "/rootApp";

    //地址前缀
    public static final String ADDRESS_PREFIX = "file://";

    /**
     * 获取本地缓存的子应用
     *
     * @param subAppId
     * @return 子应用的缓存信息
     */
    public static SubAppCacheBean getSubAppCacheBean(String subAppId) {
        String cacheJsn = MMKVUtils.decodeString(MMAPID_KEY, OFFLINE_SUBAPP_CACHE + subAppId);
        SubAppCacheBean subAppCacheBean = JSON.parseObject(cacheJsn, SubAppCacheBean.class);

        // No stored record, or one that does not parse, gives null, which means no cache.
        if (subAppCacheBean == null)
            return null;
        //存在缓存判断，存储的路径是否存在
        if (!FileUtils.isFileExists(subAppCacheBean.subAppResroucePath.replace(ADDRESS_PREFIX,"")))
        {
            //缓存无效清除
            cleartSubAppCache(subAppId);
            return null;
        }

        return subAppCacheBean;
    }

    /**
     * 子应用的缓存信息
     *
     * @param subAppId
     * @param subAppCacheBean
     */
    public static void setSubAppCache(String subAppId, SubAppCacheBean subAppCacheBean) {
        String cacheSubApp = JSON.toJSONString(subAppCacheBean);
        // Overwrites any earlier record for the same id, so only the latest saved version is
        // remembered.
        MMKVUtils.encode(MMAPID_KEY, OFFLINE_SUBAPP_CACHE + subAppId, cacheSubApp);
    }

    /**
     * 清除缓存的子应用
     *
     * @param subAppId
     */
    public static void cleartSubAppCache(String subAppId) {
        MMKVUtils.remove(MMAPID_KEY, OFFLINE_SUBAPP_CACHE + subAppId);
    }

    /**
     * 获取离线子应用下载路径
     *
     * @param subAppName 子应用Name
     * @param subAppId   子应用ID
     * @param version    子应用版本
     */
    public static String getOffLineSubAppDownLoadPath(String subAppName, String subAppId, Integer version) {
        // Example: name Pay, id 42 and version 3 give <internal data>/SubAppResrouce/Pay-42/3, so
        // each version gets its own folder.
        return PathUtils.getInternalAppDataPath() + RESROURCE_ADDRESS + "/" + subAppName + "-" + subAppId + "/" + version;
    }

    public static String getOffLineSubAppResroucePath(String subAppName, String subAppId, Integer version) {
        return ADDRESS_PREFIX + PathUtils.getInternalAppDataPath() + RESROURCE_ADDRESS + "/" + subAppName + "-" + subAppId + "/" + version + RESROURCE_ZIP_ADDRESS;
    }

    /**
     * 请求子应用更新的请求参数
     *
     * @param subappId     子应用ID
     * @param subAppCacheBean 缓存数据
     * @return Map<String, Object>
     */
    public static Map<String, Object> getSubAppUpdateParam(String subappId, SubAppCacheBean subAppCacheBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", MPApiConfig.getAppId());
        map.put("subappId", subappId);
        map.put("platformType", "00");
        // With a cache, both the cached version code and name are sent; without one, only the name
        // 0.0.0 is sent and no code at all.
        if (subAppCacheBean != null) {
            map.put("resourceVersionCode", subAppCacheBean.versionCode);
            map.put("resourceVersionName", subAppCacheBean.versionName);
        } else {
            map.put("resourceVersionName", "0.0.0");
        }
        return map;
    }

}
