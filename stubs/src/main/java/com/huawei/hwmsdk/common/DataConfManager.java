package com.huawei.hwmsdk.common;

import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.enums.ShareWatchingStatus;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;

/**
 * Stand-in for the meeting SDK's data-conference manager (vendor AAR, not served): screen and
 * whiteboard sharing is media, so only the joined / sharing / receiving flags are kept.
 */
public class DataConfManager {
    private static final DataConfManager INSTANCE = new DataConfManager();

    private boolean isDataConfJoined;

    private boolean isWhiteBoardSharing;

    private ShareWatchingStatus watchShareStatus = ShareWatchingStatus.SHARE_WATCHING_STATUS_NONE;

    private ShareType watchingShareType;

    public static DataConfManager getIns() {
        return INSTANCE;
    }

    public void startJoinDataConf(JoinShareConfParamInfo info) {
        isDataConfJoined = true;
    }

    public void setDataConfJoined(boolean joined) {
        isDataConfJoined = joined;
    }

    public boolean isDataConfJoined() {
        return isDataConfJoined;
    }

    public void leaveDataConference() {
        isDataConfJoined = false;
        isWhiteBoardSharing = false;
    }

    public boolean isWhiteBoardSharing() {
        return isWhiteBoardSharing;
    }

    public void stopWhiteboardShare() {
        isWhiteBoardSharing = false;
    }

    public ShareWatchingStatus getWatchShareStatus() {
        return watchShareStatus;
    }

    public ShareType getWatchingShareType() {
        return watchingShareType;
    }

    public void onStopReceivingScreen() {
        watchShareStatus = ShareWatchingStatus.SHARE_WATCHING_STATUS_NONE;
        watchingShareType = null;
    }

    public void onStopReceivingWhiteBoard() {
        onStopReceivingScreen();
    }
}
