/*
 * Returns device and system identifiers, mostly straight from android.os.Build, plus the network
 * operator name from TelephonyManager. Every call reads the value again; nothing is cached.
 */
package com.valnovik.common.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备与系统信息
 */
public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBoard() {
        return Build.BOARD;
    }

    public static String getSystemDevice() {
        return Build.DEVICE;
    }

    /**
     * 设备 CPU 支持的首选 ABI
     */
    public static String getDeviceCPU() {
        // SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the preferred one. An
        // empty array gives an empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getSystemOS() {
        // The base OS build that this build is based on; it may be empty.
        return Build.VERSION.BASE_OS;
    }

    public static int getSystemVersionCode() {
        // The API level as an integer, for example 30 on Android 11, suited to version
        // comparisons. getSystemVersion gives the user-visible release string instead.
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统支持的全部 ABI，逗号分隔
     */
    public static String getSystemSupportAbi() {
        // For example, the ABIs arm64-v8a and armeabi-v7a give "arm64-v8a,armeabi-v7a".
        return String.join(",", Build.SUPPORTED_ABIS);
    }

    public static String getNetOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives an empty string. The operator name itself can also be
        // empty, for example without a SIM or network.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getDeviceHost() {
        return Build.HOST;
    }

    public static String getDeviceHardware() {
        return Build.HARDWARE;
    }

    public static String getDeviceId() {
        // Build.ID labels the build, not the device, so every device running the same build
        // returns the same value.
        return Build.ID;
    }

    public static String getDeviceFingerPrint() {
        // The fingerprint also identifies the build rather than one device.
        return Build.FINGERPRINT;
    }
}
