package com.huawei.hwmconf.presentation.error;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Stand-in for the meeting SDK's ErrorMessageFactory (vendor AAR, not served): the user-facing
 * message of an SDK error from the SDK's strings, "" for errors without one.
 */
public class ErrorMessageFactory {
    public static String create(int code) {
        return create(SDKERR.enumOf(code));
    }

    public static String create(SDKERR error) {
        int res;
        switch (error) {
            case SDKERR_PARAM_ERROR:
                res = R.string.hwmconf_err_param;
                break;
            case SDKERR_NOT_LOGIN:
                res = R.string.hwmconf_err_not_login;
                break;
            case SDKERR_IN_CONF:
                res = R.string.hwmconf_err_in_conf;
                break;
            case CONF_E_NOT_EXIST:
                res = R.string.hwmconf_err_conf_not_exist;
                break;
            case CONF_E_PWD_NULL:
                res = R.string.hwmconf_err_pwd_null;
                break;
            case CONF_E_PWD_ERROR:
                res = R.string.hwmconf_err_pwd_error;
                break;
            case SDKERR_NO_PERMISSION:
                res = R.string.hwmconf_err_no_permission;
                break;
            case LOGIN_E_SIGNATURE_EXPIRED:
                res = R.string.hwmconf_token_expired;
                break;
            default:
                return "";
        }
        return Utils.getResContext().getString(res);
    }
}
