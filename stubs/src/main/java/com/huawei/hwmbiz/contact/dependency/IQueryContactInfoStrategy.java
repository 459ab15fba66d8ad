package com.huawei.hwmbiz.contact.dependency;

import android.graphics.Bitmap;

/**
 * Stand-in for the meeting SDK's IQueryContactInfoStrategy (vendor AAR, not served).
 */
public interface IQueryContactInfoStrategy {
    Bitmap queryContactAvatar(String account, String thirdUserId, String sipNumber);
}
