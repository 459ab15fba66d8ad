/*
 * Answers the SDK's contact avatar queries with the same launcher icon for every contact; the
 * account, third-party ID and SIP number are only logged, each passed through
 * StringUtil.formatString.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hwmbiz.contact.dependency.IQueryContactInfoStrategy;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.valnovik.hwmeeting.R;

public class CustomQueryContactInfoStrategy implements IQueryContactInfoStrategy {
    private static final String TAG = CustomQueryContactInfoStrategy.class.getSimpleName();

    /**
     * Resources supplied at construction; every decode uses them.
     */
    private Resources mResources;

    public CustomQueryContactInfoStrategy(Resources resources) {
        mResources = resources;
    }

    @Override
    public Bitmap queryContactAvatar(String account, String thirdUserId, String sipNumber) {
        HCLog.i(TAG, "setQueryContactInfoStrategy account: " + StringUtil.formatString(account)
                + " thirdUserId: " + StringUtil.formatString(thirdUserId)
                + " sipNumber: " + StringUtil.formatString(sipNumber));

        // A new bitmap is decoded from the resource on every query.
        return BitmapFactory.decodeResource(mResources, R.mipmap.ic_launcher);
    }
}
