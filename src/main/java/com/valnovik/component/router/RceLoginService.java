/*
 * Router provider contract for logging in from cache or with phone, verify and invitor values, and
 * for opening the scan screen.
 */
package com.valnovik.component.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RceLoginService extends IProvider {
    void loginWithCache(RouterSimpleCallback<String> callback);

    void jumpToScanUI();

    void loginWithInfo(String phone, String verify, String invitor, RouterCallback<String> callback);
}
