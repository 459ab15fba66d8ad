/*
 * Static helpers that start and end participation in the data conference, passing the work to
 * DataConfManager and related singletons. Joining requires TupConfig.isNeedScreenShare and a
 * non-null parameter object. Each refusal is logged and recorded as a function-interrupt event
 * under "func_interrupt_join_conf_ctrl". Leaving first stops local sharing and any share being
 * received, then clears the joined flag and leaves. The String overload does this only when the
 * given join status is the waiting room.
 */
package com.huawei.hwmsdk.common;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.sdk.CastShareManager;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.constant.FunctionInterruptUTConstant;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.media.data.Conference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送屏幕共享需要进入dataconf Helper类
 */
public class DataConfHelper {
    private static final String TAG = DataConfHelper.class.getSimpleName();

    /**
     * 主动加入数据会议
     *
     * @param joinShareConfParamInfo 加入数据会议的参数
     */
    public static void joinDataConf(JoinShareConfParamInfo joinShareConfParamInfo) {
        // This check comes before the null check. A disabled feature is therefore reported as
        // JOIN_DATA_CONF_NO_SCREEN_SHARE even when the parameter is also null.
        if (!TupConfig.isNeedScreenShare()) {
            HCLog.i(TAG, " no need join data conf ");
            Foundation.getUTHandle().addUTFuncInterrupt("func_interrupt_join_conf_ctrl",
                    FunctionInterruptUTConstant.FunctionInterruptErrorCode.JOIN_DATA_CONF_NO_SCREEN_SHARE.getErrorCode(),
                    FunctionInterruptUTConstant.FunctionInterruptErrorCode.JOIN_DATA_CONF_NO_SCREEN_SHARE.getErrorDesc());
            return;
        }
        if (joinShareConfParamInfo == null) {
            HCLog.i(TAG, " joinShareConfParamInfo is null ");
            Foundation.getUTHandle().addUTFuncInterrupt("func_interrupt_join_conf_ctrl",
                    FunctionInterruptUTConstant.FunctionInterruptErrorCode.JOIN_DATA_CONF_KEY_INFO_INVALID.getErrorCode(),
                    " joinShareConfParamInfo is null ");
            return;
        }
        HCLog.i(TAG, " enter joinDataConf");
        DataConfManager.getIns().startJoinDataConf(joinShareConfParamInfo);
    }

    /**
     * 离开数据会议申请函数
     */
    public static void leaveDataConf() {
        HCLog.i(TAG, " enter leaveDataConf");
        ScreenShareManager.getInstance().stopShareScreen(DataConfConstant.ShareEvent.TYPE_STOP, false);
        CastShareManager.getInstance().stopCastShare();

        // Whiteboard sharing is stopped only when it is active, while screen and cast sharing
        // above are stopped unconditionally.
        if (DataConfManager.getIns().isWhiteBoardSharing()) {
            DataConfManager.getIns().stopWhiteboardShare();
        }
        // When a share is being received, the stop handler is chosen by the watched type.
        // Whiteboard has its own path, and any other type goes through the screen path.
        if (DataConfManager.getIns().getWatchShareStatus() == ShareWatchingStatus.SHARE_WATCHING_STATUS_RECV) {
            if (DataConfManager.getIns().getWatchingShareType() == ShareType.SHARE_TYPE_WHITEBOARD) {
                DataConfManager.getIns().onStopReceivingWhiteBoard();
            } else {
                DataConfManager.getIns().onStopReceivingScreen();
            }
        }
        // All sharing and receiving is torn down above before the flag is cleared and the
        // conference is left.
        DataConfManager.getIns().setDataConfJoined(false);
        DataConfManager.getIns().leaveDataConference();
    }

    /**
     * 判断自己是否处于等候室内，若是则离会
     *
     * @param joinStatusStr 当前与会者自己的状态
     */
    public static void leaveDataConf(String joinStatusStr) {
        try {
            JSONObject jsonObject = new JSONObject(joinStatusStr);
            // A missing "joinStatus" reads as 0 and is mapped by JoinStatusType.enumOf like any
            // other code. Malformed JSON is logged, and nothing is left.
            int joinStatus = jsonObject.optInt("joinStatus");
            if (JoinStatusType.enumOf(joinStatus) == JoinStatusType.JOIN_STATUS_WAITINGROOM) {
                leaveDataConf();
            }
        } catch (JSONException e) {
            HCLog.e(TAG, " error: " + e.toString());
        }
    }

    /**
     * 设置数据会议网络IP
     *
     * @param localIp 屏幕共享网络IP
     */
    public static void setLocalIp(String localIp) {
        // When screen sharing is not needed, the IP is not passed on to Conference at all.
        if (!TupConfig.isNeedScreenShare()) {
            HCLog.i(TAG, "fail to setLocal IP since isNeedScreenShare is false");
            return;
        }
        HCLog.i(TAG, " setLocalIp to data conf ");
        Conference.getInstance().SetLocalIp(localIp);
    }
}
