/*
 * Loads a staff member's portrait into an image view. It uses the portrait URL when present and
 * otherwise the staff ID, with a default icon as placeholder.
 */
package com.valnovik.hwmeeting.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.valnovik.hwmeeting.R;

public class MeetingPortraitUtils {
    public static void loadHeadPortrait(Context context, StaffInfo staffInfo,
        ImageView imageView) {
        // A null or empty URL falls back to loading by ID; both paths pass the same placeholder
        // and the value 12.
        if ( TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            RceGlideManager.getInstance()
                    .loadPortrait(staffInfo.getId(), imageView, R.mipmap.easy_user_default_portrait_icon,
                            12);
        } else {
            RceGlideManager.getInstance()
                    .loadPortrait(staffInfo.getPortraitUrl(), imageView, R.mipmap.easy_user_default_portrait_icon,
                            12);
        }
    }
}
