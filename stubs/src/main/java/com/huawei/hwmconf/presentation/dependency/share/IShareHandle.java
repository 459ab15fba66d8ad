package com.huawei.hwmconf.presentation.dependency.share;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.List;

/**
 * Stand-in for the meeting SDK's IShareHandle (vendor AAR, not served): the share choices the
 * meeting screen offers for the running conference.
 */
public interface IShareHandle {
    List<IShareModel> buildShareItems(Context context, ConfInfo confInfo, ShareTypeEnum shareTypeEnum);
}
