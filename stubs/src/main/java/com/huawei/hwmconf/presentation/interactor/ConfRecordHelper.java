package com.huawei.hwmconf.presentation.interactor;

import android.content.res.Configuration;

import com.huawei.hwmsdk.enums.CloudRecordState;

/**
 * Stand-in for the meeting SDK's ConfRecordHelper (vendor AAR, not served): the meeting screen's
 * recording part; the app's ConfRecordHelperImpl implements it.
 */
public interface ConfRecordHelper {
    CloudRecordState getCloudRecordState();

    void resetRecordRequestStatus();

    void addListener();

    void removeListener();

    void onClickRecord();

    void onClickGrantLocalRecord();

    void onConfigurationChanged(Configuration newConfig);
}
