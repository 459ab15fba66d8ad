/*
 * Fronts two router-provided services for cache handling. init looks both up by route path.
 * getCacheSize logs both sizes but reports only the first one's size as a readable string, and
 * clearCache clears whichever services were found. init must run before the other calls.
 */
package com.valnovik.module.main.router;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valnovik.component.router.AppCacheService;
import com.valnovik.component.router.RceSettingService;
import com.valnovik.component.router.SubAppService;

public class AppCacheServiceImpl implements AppCacheService {

    private RceSettingService rceSettingService;

    private SubAppService subAppService;

    @Override
    public String getCacheSize() {
        long rceCache = rceSettingService.getCacheSize();
        LogUtils.dTag("CacheSize", "RceCache" + rceCache + " SubAppCache" + subAppService.getCacheSize());
        // Formats the byte count in a fitting unit with two decimal places, so 1572864 bytes gives
        // roughly 1.50 MB.
        return ConvertUtils.byte2FitMemorySize(rceCache, 2);
    }

    @Override
    public void clearCache() {
        if (null != rceSettingService) {
            rceSettingService.clearCache();
        }
        if (null != subAppService) {
            subAppService.clearCache();
        }
    }

    @Override
    public void init(Context context) {
        rceSettingService = (RceSettingService) ARouter.getInstance().build("/rceKit/SettingService").navigation();
        subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
    }
}
