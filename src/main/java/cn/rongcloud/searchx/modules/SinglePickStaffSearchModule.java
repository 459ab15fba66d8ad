/*
 * A staff search used to pick one person: a click returns the chosen id under Const.USER_ID with
 * RESULT_OK and closes the screen.
 */
package cn.rongcloud.searchx.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;

/**
 * 单选联系人：点击把所选联系人的 id（Const.USER_ID）交回发起搜索的界面。
 */
public class SinglePickStaffSearchModule extends StaffSearchModule {

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchStaffInfo resultItem) {
        // With a context that is not an Activity, a click does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(Const.USER_ID, resultItem.getId()));
            activity.finish();
        }
    }
}
