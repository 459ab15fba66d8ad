/*
 * Router provider contract for settings pages and switches: opening secure-login, notification and
 * gesture-management pages, reading and writing fingerprint, gesture and message-notification
 * flags, and clearing or measuring the cache.
 */
package com.valnovik.component.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RceSettingService extends IProvider {
    void jumpToSecureLogin();

    void jumpToNewMsgNotice();

    void jumpToGestureManage(boolean isLock);

    boolean getFingerVerifyStatus();

    boolean setFingerVerifyStatus(boolean status);

    boolean getGestureVerifyStatus();

    void setGestureVerifyStatus(boolean status);

    void getMsgNotifyStatus(RouterCallback<Boolean> callback);

    void setMsgNotifyStatus(boolean status);

    void clearCache();

    long getCacheSize();
}
