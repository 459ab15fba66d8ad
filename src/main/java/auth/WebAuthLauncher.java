/*
 * Opens the web authentication center through WebUtils.gotoWebPage. The page address is built from
 * the stored base login URL and app id plus this device's id and brand. The method returns without
 * action when either stored value is empty. requestCode is passed through to gotoWebPage
 * unchanged.
 */
package auth;

import android.app.Activity;
import android.os.Build;

import com.garvotor.epassbase.api.EpassUtils;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epassbase.view.WebUtils;

public class WebAuthLauncher {
    public static final WebAuthLauncher INSTANCE = new WebAuthLauncher();

    public static WebAuthLauncher getInstance() {
        return INSTANCE;
    }

    public void launchAuthCenter(Activity activity, int requestCode) {
        String url = (String) SPUtils.get(activity, "bambooclound_login_url", "");
        String appId = (String) SPUtils.get(activity, "bambooclound_app_id", "");
        // "".contains(x) is true only when x is empty, so this exits if either preference is
        // missing.
        if ("".contains(url) || "".contains(appId)) {
            return;
        }
        String deviceId = EpassUtils.get().getDeviceID(activity);
        // Query values are appended without URL encoding, and the path is joined to the base URL
        // with no separator added.
        String finalUrl = url + "authCenter/authenticate?response_type=token&state=1&redirect_uri=1&client_id=" +
                appId + "&scope=openid&deviceNo=" + deviceId + "&deviceHostName=" + Build.BRAND + "&source=eztsdk";
        WebUtils.gotoWebPage(activity, finalUrl, requestCode);
    }

}
