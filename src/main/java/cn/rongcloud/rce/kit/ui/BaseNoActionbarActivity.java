/*
 * Base activity that wraps its context in RongConfigurationManager's configuration context and
 * logs each creation. After a permission request whose code is not 255, it shows the kit's
 * permission-failure alert if the check on the requested permissions fails. It then passes the
 * result on to super.
 */
package cn.rongcloud.rce.kit.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valnovik.base.activity.BaseBaseActivity;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.language.RongConfigurationManager;

/**
 * Base screen without the kit's action bar frame: the subclass layout is the whole window. It
 * keeps {@link BaseActivity}'s language context and permission handling.
 */
public class BaseNoActionbarActivity extends BaseBaseActivity {
    /**
     * Uses the runtime subclass's simple name, so log lines name the actual screen.
     */
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate, savedInstanceState = " + savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The check is made on the requested permissions; grantResults is only passed to the
        // alert.
        if (requestCode != 255 && !PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(this, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
