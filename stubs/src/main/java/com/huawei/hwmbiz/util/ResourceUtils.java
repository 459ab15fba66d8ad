package com.huawei.hwmbiz.util;

import com.huawei.hwmconf.sdk.util.Utils;

/**
 * Stand-in for the meeting SDK's ResourceUtils (vendor AAR, not served): a string resource looked
 * up by name, or the name itself when there is none.
 */
public class ResourceUtils {
    public static String getStringResByName(String name, String packageName) {
        int id = Utils.getResContext().getResources().getIdentifier(name, "string", Utils.getResContext().getPackageName());
        return id == 0 ? name : Utils.getResContext().getString(id);
    }
}
