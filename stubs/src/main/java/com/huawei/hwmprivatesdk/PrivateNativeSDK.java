package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AnnotationPermission;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Stand-in for the meeting SDK's private native APIs (vendor AAR, not served): who may annotate a
 * shared screen (the host sets it, for the running conference) and whether media is end-to-end
 * encrypted (kept as set; there is no media).
 */
public class PrivateNativeSDK {
    private static final PrivateConfStateApi CONF_STATE_API = new PrivateConfStateApi();

    private static final PrivateConfCtrlApi CONF_CTRL_API = new PrivateConfCtrlApi();

    private static final PrivateDeviceMgrApi DEVICE_MGR_API = new PrivateDeviceMgrApi();

    public static PrivateConfStateApi getPrivateConfStateApi() {
        return CONF_STATE_API;
    }

    public static PrivateConfCtrlApi getPrivateConfCtrlApi() {
        return CONF_CTRL_API;
    }

    public static PrivateDeviceMgrApi getPrivateDeviceMgrApi() {
        return DEVICE_MGR_API;
    }

    public static class PrivateConfStateApi {
        private AnnotationPermission annotationPermission = AnnotationPermission.ANNOTATION_PERMISSION_SHARER_ONLY;

        public AnnotationPermission getAnnotationPermission() {
            return annotationPermission;
        }

        public boolean getSupportAnnotationPermission() {
            return NativeSDK.getConfMgrApi().isInConf();
        }
    }

    public static class PrivateConfCtrlApi {
        public void setAnnotationPermission(AnnotationPermission permission, SdkCallback<Void> callback) {
            SDKERR result = SDKERR.SDKERR_SUCCESS;
            if (!NativeSDK.getConfMgrApi().isInConf()) {
                result = SDKERR.SDKERR_NOT_IN_CONF;
            } else if (NativeSDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_HOST) {
                result = SDKERR.SDKERR_NO_PERMISSION;
            } else {
                CONF_STATE_API.annotationPermission = permission;
            }
            NativeSDK.deliver("setAnnotationPermission", callback, result, null);
        }
    }

    public static class PrivateDeviceMgrApi {
        private boolean isE2eeEnabled;

        public SDKERR enableE2EE(boolean enable) {
            isE2eeEnabled = enable;
            return SDKERR.SDKERR_SUCCESS;
        }
    }
}
