/*
 * An eagerly created singleton holding one flag: setEncryption sets it and logs, and
 * isEncryptionSet reads it.
 */
package com.valnovik.hwmeeting.demo.encryptdemo;

import com.huawei.hwmlogger.HCLog;

/**
 * 端到端加密演示：媒体由 SDK 加解密，演示只记录设置。
 */
public class HwmEncryptionDemo {
    private static final String TAG = HwmEncryptionDemo.class.getSimpleName();

    private static final HwmEncryptionDemo INSTANCE = new HwmEncryptionDemo();

    /**
     * Starts false and is never reset once set.
     */
    private boolean encryptionSet;

    public static HwmEncryptionDemo getInstance() {
        return INSTANCE;
    }

    public void setEncryption() {
        encryptionSet = true;
        HCLog.i(TAG, "setEncryption");
    }

    public boolean isEncryptionSet() {
        return encryptionSet;
    }
}
