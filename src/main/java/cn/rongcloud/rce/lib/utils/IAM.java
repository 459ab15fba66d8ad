package cn.rongcloud.rce.lib.utils;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * Whether the current user may reach a person: anyone who is not an executive, and an executive
 * only for another executive, themselves, or (for a friend) anyone.
 */
public class IAM {

    public static boolean granted(String userId, boolean isExecutive) {
        StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        return !isExecutive || (me != null && (me.isExecutive() || me.getId().equals(userId)));
    }

    public static boolean granted(boolean isExecutive, boolean isFriend) {
        StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        return !isExecutive || isFriend || (me != null && me.isExecutive());
    }
}
