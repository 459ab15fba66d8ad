/*
 * Extends PositionStaffSearchModule so that a result row is half greyed when IAM does not grant
 * the current staff entry or when that entry is the signed-in staff member. With no current staff
 * info, nothing is greyed; everything else is inherited.
 */
package cn.rongcloud.searchx;

import android.content.Context;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.searchx.modules.PositionStaffSearchModule;

public class SecretPositionStaffSearchModule extends PositionStaffSearchModule {
    public SecretPositionStaffSearchModule(Context context, String helpMessage) {
        super(context,helpMessage);
    }

    @Override
    protected boolean isHalfGrey() {
        SearchStaffInfo searchStaffInfo = this.searchStaffInfo;
        if (searchStaffInfo == null) {
            return false;
        }
        final String myStaffId = CacheTask.getInstance().getMyStaffInfo().getId();
        return !IAM.granted(searchStaffInfo.getId(), searchStaffInfo.isExecutive()) || myStaffId.equals(searchStaffInfo.getId());
    }
}
