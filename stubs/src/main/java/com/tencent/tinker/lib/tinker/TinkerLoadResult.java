/*
 * Stand-in for Tinker's com.tencent.tinker.lib.tinker.TinkerLoadResult (hot-patch library, not
 * served): what the loaded patch declares. Nothing is loaded here, so it declares nothing.
 */
package com.tencent.tinker.lib.tinker;

import java.util.Collections;
import java.util.Map;

public class TinkerLoadResult {

    public final Map<String, String> packageConfig = Collections.emptyMap();

    public String getPackageConfigByName(String name) {
        return packageConfig.get(name);
    }
}
