package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;

/**
 * Stand-in for the meeting SDK's RecordUtils (vendor AAR, not served): the recording state of the
 * running conference.
 */
public class RecordUtils {
    public static CloudRecordState getCloudRecordState() {
        CloudRecordInfo info = NativeSDK.getConfStateApi().getConfCloudRecord();
        return info == null ? CloudRecordState.CLOUD_RECORD_STOPPED : info.getCloudRecordState();
    }

    public static boolean isCloudRecording() {
        return getCloudRecordState() != CloudRecordState.CLOUD_RECORD_STOPPED;
    }

    public static boolean isLocalRecording() {
        LocalRecordInfo info = NativeSDK.getConfStateApi().getConfLocalRecord();
        return info != null && info.getLocalRecordState() != 0;
    }

    public static boolean isCloudOrLocalRecording() {
        return isCloudRecording() || isLocalRecording();
    }

    public static String getLocalRecordStateDesc() {
        LocalRecordInfo info = NativeSDK.getConfStateApi().getConfLocalRecord();
        ClientRecordMode mode = info == null ? ClientRecordMode.ALLOW_ONLY_CHAIR : info.getClientRecMode();
        return Utils.getResContext().getString(getLocalRecordPopWindowItemId(mode));
    }

    /**
     * The text of the local recording choice for {@code mode}.
     */
    public static int getLocalRecordPopWindowItemId(ClientRecordMode mode) {
        switch (mode) {
            case ALLOW_ALL_ATTENDEE:
                return R.string.hwmconf_record_everyone;
            case ALLOW_PART_ATTENDEE:
                return R.string.hwmconf_record_partuser;
            default:
                return R.string.hwmconf_record_onlyone;
        }
    }
}
