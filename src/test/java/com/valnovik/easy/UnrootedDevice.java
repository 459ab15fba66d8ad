package com.valnovik.easy;

import com.blankj.utilcode.util.DeviceUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device the host emulates is not rooted: the root check looks for su binaries on the
 * file system, which in the host is the build machine's own (it has /usr/bin/su).
 */
@Implements(DeviceUtils.class)
public class UnrootedDevice {

    @Implementation
    public static boolean isDeviceRooted() {
        return false;
    }
}
