/*
 * Fills a participant list popup item with an avatar and reports participant click events. A
 * default avatar is set at once, then the contact's avatar bitmap is queried on a worker thread
 * and applied on the main thread, but only if theme-color picking on it succeeds. It is also
 * broadcast as a sticky PortraitState event. If the query fails, the default avatar is applied
 * again.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.graphics.drawable.BitmapDrawable;

import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.utils.colorpick.ColorPicker;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.eventbus.PortraitState;
import com.huawei.hwmconf.presentation.model.HeadPortraitDownloadType;
import com.huawei.hwmconf.presentation.util.DeviceTypeUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.PhoneNumUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantListPresenter {
    private static final String TAG = ParticipantListPresenter.class.getSimpleName();

    /**
     * 用户图像头设置入口，无图像展示默认头像，有图展示图像
     *
     * @param info     用户信息
     * @param item     参会者条目容器对象
     * @param clientDeviceType 设备类型
     */
    public void setUserProfileHead(AttendeeInfo info, PopWindowItem item, ClientDeviceType clientDeviceType) {
        if (info == null || item == null) {
            return;
        }
        item.setUserProfile(true);
        // The default is applied first so the item has an avatar while the asynchronous query is
        // still running.
        setDefaultHeadPortrait(info, item, clientDeviceType);
        ConfUI.setHeadPortraitDownloadType(HeadPortraitDownloadType.NOT_DOWNLOAD);
        // The query runs on the foundation's sub-thread scheduler, and the result is observed on
        // the main thread because the item is UI state.
        Observable.fromCallable(() -> ConfUI.getQueryContactInfoStrategy()
                .queryContactAvatar(info.getUserUuid(), info.getThirdAccount(), info.getNumber())).subscribeOn(
                Foundation.getThreadHandle().getSubThreadSchedule())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
            // 图片取色
            ColorPicker.pickThemeColor(bitmap, new HwmCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    item.setItemImageRes(0);
                    item.setUserProfileDrawable(new BitmapDrawable(Utils.getApp().getResources(), bitmap));
                    // A sticky post keeps the latest portrait for subscribers that register later;
                    // it wraps the same bitmap in a second BitmapDrawable.
                    EventBus.getDefault()
                            .postSticky(new PortraitState(new BitmapDrawable(Utils.getApp().getResources(), bitmap)));
                }

                @Override
                public void onFailed(int i, String s) {
                    // 取色失败不处理
                }
            });
        }, throwable -> {
            HCLog.e(TAG, "setHeadPortrait : " + throwable.toString());
            //图像获取失败，设为默认图像
            setDefaultHeadPortrait(info, item, clientDeviceType);
        });
    }

    private void setDefaultHeadPortrait(AttendeeInfo info, PopWindowItem item, ClientDeviceType clientDeviceType) {
        int headDrawableId = DeviceTypeUtil.getDeviceTypeHead(clientDeviceType);
        // -1 means the device type has no specific head image, so the avatar is chosen from the
        // attendee's number or name.
        if (headDrawableId == -1) {
            // 手机号码是蓝色头像
            if (info.getNumber() != null && PhoneNumUtil.checkFormat(info.getNumber())) {
                item.setItemImageRes(R.drawable.hwmconf_participant_header_blue);
            } else {
                // 否则就是显示字母头像
                item.setItemImageRes(0);
                // The letter avatar is drawn from the pinyin and name, and the resource id is
                // cleared first so the drawable is used.
                item.setUserProfileDrawable(new CircleHeaderDefaultDrawable(Utils.getApp(), info.getPinyin(),
                        info.getName()));
            }
        } else {
            item.setItemImageRes(headDrawableId);
        }
    }

    /**
     * 操作点击埋点函数
     */
    public void addUTUiUserClickWithStatus(String operationName, boolean status) {
        try {
            // Every "hwmconf_" occurrence is removed, e.g. "hwmconf_mute" becomes "mute", and
            // status true is sent as "1", false as "0".
            Foundation.getUTHandle().addUTUiUserClick("Participant", operationName.replace("hwmconf_", ""), new JSONObject().put("status", status ? "1" : "0"));
        } catch (JSONException e) {
            // A JSON failure is only logged and the click is not reported.
            HCLog.e(TAG, e.toString());
        }
    }
}
