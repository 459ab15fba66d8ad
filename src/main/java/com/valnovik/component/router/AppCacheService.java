/*
 * Router-discoverable provider contract for clearing the app cache and reporting its size as text.
 */
package com.valnovik.component.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppCacheService extends IProvider {
    void clearCache();

    String getCacheSize();
}
