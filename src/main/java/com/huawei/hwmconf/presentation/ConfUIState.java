/*
 * Holds in-meeting UI state in one process-wide instance: howling-mute prompt timing, vote menu,
 * breakout-room data, video player and AR flags, the latest in-meeting Activity and a cached
 * gallery page size. resetConfUIState returns the fields it lists to their defaults and calls
 * resetSubConfUiState, which can also be called alone to clear only breakout-room fields. The
 * howling flag and the two howling timestamps are read and written under howlingLock, and the
 * timestamps together decide whether another howling prompt may be shown.
 */
package com.huawei.hwmconf.presentation;

import android.app.Activity;
import android.content.Context;

import com.huawei.hwmbiz.login.UsgDefaultConstant;
import com.huawei.hwmconf.presentation.interactor.strategy.confui.ConfUiStrategyFactory;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutMainConfBubbleTipMenuLayout;
import com.huawei.hwmconf.presentation.view.component.breakout.BreakoutSubConfBubbleTipMenuLayout;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.AskHelpStateType;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.model.result.BreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfInfoInBreakoutConf;
import com.huawei.hwmsdk.model.result.MoveBreakoutConfAttendeeInfo;
import com.huawei.hwmsdk.model.result.VoteInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存会中UI的一些状态
 */
public class ConfUIState {

    private static final String TAG = ConfUIState.class.getSimpleName();
    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    private static final long HOWLING_MUTE_INTERVAL_MIN = 2 * 60 * 1000L; // 检测到啸叫再次出现啸叫的时间间隔
    /**
     * Subtracted from HOWLING_MUTE_INTERVAL_MIN in canProcessHowlingMute, so a new prompt needs
     * more than 115000 ms since the last finish.
     */
    private static final long HOWLING_MAX_DELAY_INTERVAL = 5 * 1000L; // 啸叫间隔允许的延迟

    /**
     * Guards onHowlingMuteState and both howling timestamps.
     */
    private Object howlingLock = new Object();
    private boolean onHowlingMuteState = false;
    /**
     * Both timestamps are in milliseconds and are 0 after reset, so the first
     * canProcessHowlingMute call passes: 0 > 0 is false and now - 0 exceeds 115000.
     */
    private long showHowlingMuteStartTime;
    private long showHowlingMuteFinishTime;
    private boolean isDisplayVoteMenu = false;
    private MoveBreakoutConfAttendeeInfo moveBreakoutConfAttendeeInfo;
    private boolean isShowVideoPlayerTip = false;
    private boolean isShowVideoPlayerPause = false;
    private boolean isArAssistCreator = false;
    private boolean isArAttendeeJoin = false;

    // 记录最新的会中activity
    private WeakReference<Activity> curInMeetingActivityRef;

    // 是否处于会议过渡期
    private boolean inTransitionConf;

    private VoteInfo mVoteInfo;
    // 分组讨论tip是否弹出
    private Set<String> breakoutTipSet = new HashSet<>();
    private BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode breakoutMainConfTipMode;
    private BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode breakoutSubConfTipMode;
    private AskHelpStateType askHelpState;

    private ConfInfoInBreakoutConf breakoutConfInfo;
    // 主会场和子会场的时间差
    private long diffTime;
    private boolean supportBreakoutConf;
    private String breakoutId;
    private String breakoutName;
    private JoinStatusType joinStatus = JoinStatusType.JOIN_STATUS_NOT_INCONF;
    private Map<String, List<BreakoutConfAttendeeInfo>> breakoutAttendeesMap;

    /**
     * May be null; getRequestHelpMap hides that from callers.
     */
    private Map<String, BreakoutConfAttendeeInfo> requestHelpMap;

    /**
     * 0 means not computed yet; getMaxUserNumInOneGalleryPage fills it in on first use.
     */
    private int maxUserNumInOneGalleryPage = 0;

    private boolean hasDynamicDownloadDialogShown = false; // 动态下载dialog是否弹过

    private volatile static ConfUIState mInstance = null;

    private ConfUIState() {
        init();
    }

    private void init() {
        resetConfUIState();
    }

    /**
     * Lazy creation is synchronized; the constructor calls init and resetConfUIState, so a new
     * instance starts from the defaults.
     */
    public static synchronized ConfUIState getInstance() {
        if (mInstance == null) {
            mInstance = new ConfUIState();
        }
        return mInstance;
    }

    /**
     * 重置会中相关变量
     */
    public void  resetConfUIState() {
        HCLog.i(TAG, "resetConfUIState");
        onHowlingMuteState = false;
        showHowlingMuteStartTime = 0;
        showHowlingMuteFinishTime = 0;
        isDisplayVoteMenu = false;
        isShowVideoPlayerTip = false;
        isShowVideoPlayerPause = false;
        isArAssistCreator = false;
        isArAttendeeJoin = false;
        inTransitionConf = false;
        mVoteInfo = null;
        // Breakout id, name, attendee maps, tip modes and the ask-help state are cleared here,
        // along with the strategy factory's current UI mode.
        resetSubConfUiState();
        breakoutTipSet = new HashSet<>();
        moveBreakoutConfAttendeeInfo = null;
        breakoutConfInfo = null;
        diffTime = 0;
        supportBreakoutConf = false;
        // A reset puts the state back to not in a conference.
        joinStatus = JoinStatusType.JOIN_STATUS_NOT_INCONF;
        maxUserNumInOneGalleryPage = 0;
        hasDynamicDownloadDialogShown = false;
    }

    /**
     * Clears only breakout-room fields; breakoutConfInfo, diffTime, supportBreakoutConf,
     * joinStatus and breakoutTipSet are left as they are.
     */
    public void resetSubConfUiState() {
        HCLog.i(TAG, "resetSubConfUiState");
        ConfUiStrategyFactory.resetCurrentConfUiMode();
        breakoutMainConfTipMode = null;
        breakoutSubConfTipMode = null;
        askHelpState = null;
        breakoutId = null;
        breakoutName = null;
        breakoutAttendeesMap = null;
        requestHelpMap = null;
    }

    public void resetBreakoutTipSet() {
        breakoutTipSet = new HashSet<>();
    }

    /**
     * Adding the same id twice has no further effect because the field is a set.
     */
    public void saveShowBreakoutTip(String tipId) {
        breakoutTipSet.add(tipId);
    }

    public boolean hasShowBreakoutTip(String tipId) {
        return breakoutTipSet.contains(tipId);
    }

    public boolean isOnHowlingMuteState() {
        synchronized (howlingLock) {
            return onHowlingMuteState;
        }
    }

    public void setOnHowlingMuteState(boolean onHowlingMuteState) {
        synchronized (howlingLock) {
            this.onHowlingMuteState = onHowlingMuteState;
        }
    }

    /**
     * The finish time is accepted only while the stored finish is earlier than the start, so one
     * finish is kept per started prompt. Example: start 1000, finish 0, call with 5000 stores it;
     * a later call with 6000 is ignored because 5000 < 1000 is false, until a new start is set.
     */
    public void setShowHowlingMuteFinishTime(long showHowlingMuteFinishTime) {
        synchronized (howlingLock) {
            if (this.showHowlingMuteFinishTime < showHowlingMuteStartTime) { // 确保不能连续弹出
                this.showHowlingMuteFinishTime = showHowlingMuteFinishTime;
                HCLog.i(TAG, "setShowHowlingMuteFinishTime " +  showHowlingMuteFinishTime);
            }
        }
    }

    /**
     * Set without any check; a start later than the stored finish makes canProcessHowlingMute
     * return false until a finish is recorded.
     */
    public void setShowHowlingMuteStartTime(long showHowlingMuteStartTime) {
        synchronized (howlingLock) {
            this.showHowlingMuteStartTime = showHowlingMuteStartTime;
        }
        HCLog.i(TAG, "setShowHowlingMuteStartTime " + showHowlingMuteStartTime);
    }

    /**
     * 若开始弹窗时间大于结束弹窗时间，或距上次弹窗结束不超过(2分钟 - 5秒)
     * 则不弹啸叫窗口
     * @return canProcessHowlingMute 是否可处理啸叫
     */
    public boolean canProcessHowlingMute() {
        // Example: start 10000, finish 20000. At now 100000 the gap is 80000 <= 115000, so false;
        // at now 140000 the gap is 120000, so true. A start later than the finish means a prompt
        // is still open, so false.
        synchronized (howlingLock) {
            if (showHowlingMuteStartTime > showHowlingMuteFinishTime) {
                return false;
            } else if ((System.currentTimeMillis() - showHowlingMuteFinishTime) <= HOWLING_MUTE_INTERVAL_MIN - HOWLING_MAX_DELAY_INTERVAL){
                return false;
            }
            return true;
        }
    }

    public boolean isHasShownHowlingTipDialog() {
        // Both timestamps are 0 after reset, so this is false until a finish is stored after a
        // start.
        return showHowlingMuteFinishTime > showHowlingMuteStartTime;
    }


    /**
     * Returns the field without creating an instance, so it can be null before getInstance runs.
     */
    public static ConfUIState getmInstance() {
        return mInstance;
    }

    /**
     * Replaces the shared instance; setting null makes the next getInstance build a fresh one with
     * defaults.
     */
    public static void setmInstance(ConfUIState mInstance) {
        ConfUIState.mInstance = mInstance;
    }

    public boolean isDisplayVoteMenu() {
        return isDisplayVoteMenu;
    }

    public void setDisplayVoteMenu(boolean displayVoteMenu) {
        isDisplayVoteMenu = displayVoteMenu;
    }

    public MoveBreakoutConfAttendeeInfo getMoveBreakoutConfAttendeeInfo() {
        return moveBreakoutConfAttendeeInfo;
    }

    public void setMoveBreakoutConfAttendeeInfo(MoveBreakoutConfAttendeeInfo moveBreakoutConfAttendeeInfo) {
        this.moveBreakoutConfAttendeeInfo = moveBreakoutConfAttendeeInfo;
    }

    public VoteInfo getVoteInfo() {
        return mVoteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.mVoteInfo = voteInfo;
    }

    public BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode getBreakoutMainConfTipMode() {
        return breakoutMainConfTipMode;
    }

    public void setBreakoutMainConfTipMode(BreakoutMainConfBubbleTipMenuLayout.BreakoutMainConfTipMode breakoutMainConfTipMode) {
        HCLog.d(TAG, "setBreakoutMainConfTipMode " + breakoutMainConfTipMode);
        this.breakoutMainConfTipMode = breakoutMainConfTipMode;
    }

    public BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode getBreakoutSubConfTipMode() {
        return breakoutSubConfTipMode;
    }

    public void setBreakoutSubConfTipMode(BreakoutSubConfBubbleTipMenuLayout.BreakoutSubConfTipMode breakoutSubConfTipMode) {
        HCLog.d(TAG, "setBreakoutSubConfTipMode " + breakoutSubConfTipMode);
        this.breakoutSubConfTipMode = breakoutSubConfTipMode;
    }

    public Map<String, List<BreakoutConfAttendeeInfo>> getBreakoutAttendeesMap() {
        return breakoutAttendeesMap;
    }

    public void setBreakoutAttendeesMap(Map<String, List<BreakoutConfAttendeeInfo>> breakoutAttendeesMap) {
        this.breakoutAttendeesMap = breakoutAttendeesMap;
    }

    public Map<String, BreakoutConfAttendeeInfo> getRequestHelpMap() {
        // When unset, a new empty map is returned on each call and not stored, so entries put into
        // it are not kept.
        if (requestHelpMap == null) {
            return new HashMap<>();
        }
        return requestHelpMap;
    }

    public void setRequestHelpMap(Map<String, BreakoutConfAttendeeInfo> requestHelpMap) {
        this.requestHelpMap = requestHelpMap;
    }

    public ConfInfoInBreakoutConf getBreakoutConfInfo() {
        return breakoutConfInfo;
    }

    public void setBreakoutConfInfo(ConfInfoInBreakoutConf breakoutConfInfo) {
        this.breakoutConfInfo = breakoutConfInfo;
    }

    public AskHelpStateType getAskHelpState() {
        return askHelpState;
    }

    public void setAskHelpState(AskHelpStateType askHelpState) {
        this.askHelpState = askHelpState;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        HCLog.d(TAG, "breakout diffTime " + diffTime);
        // Only the first nonzero value is kept until resetConfUIState sets it back to 0; passing 0
        // leaves the field open for a later value.
        if (this.diffTime == 0) { // 主会或子会场的差时整个流程只取一次
            this.diffTime = diffTime;
        }
    }

    public boolean isSupportBreakoutConf() {
        return supportBreakoutConf;
    }

    public void setSupportBreakoutConf(boolean supportBreakoutConf) {
        this.supportBreakoutConf = supportBreakoutConf;
    }

    public String getBreakoutId() {
        return breakoutId;
    }

    public void setBreakoutId(String breakoutId) {
        this.breakoutId = breakoutId;
    }

    public String getBreakoutName() {
        return breakoutName;
    }

    public void setBreakoutName(String breakoutName) {
        this.breakoutName = breakoutName;
    }

    public JoinStatusType getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(JoinStatusType joinStatus) {
        this.joinStatus = joinStatus;
    }

    public boolean isShowVideoPlayerTip() {
        return isShowVideoPlayerTip;
    }

    public void setShowVideoPlayerTip(boolean showVideoPlayerTip) {
        isShowVideoPlayerTip = showVideoPlayerTip;
    }

    public boolean isShowVideoPlayerPause() {
        return isShowVideoPlayerPause;
    }

    public void setShowVideoPlayerPause(boolean showVideoPlayerPause) {
        isShowVideoPlayerPause = showVideoPlayerPause;
    }

    public boolean isArAssistCreator() {
        return isArAssistCreator;
    }

    public void setArAssistCreator(boolean arAssistCreator) {
        isArAssistCreator = arAssistCreator;
    }

    public boolean isArAttendeeJoin() {
        return isArAttendeeJoin;
    }

    public void setArAttendeeJoin(boolean arAttendeeJoin) {
        isArAttendeeJoin = arAttendeeJoin;
    }

    public boolean isInTransitionConf() {
        return inTransitionConf;
    }

    public void setInTransitionConf(boolean inTransitionConf) {
        this.inTransitionConf = inTransitionConf;
    }

    public void setLatestInMeetingActivity(Activity activity) {
        // A weak reference keeps this field from holding the Activity in memory.
        curInMeetingActivityRef = new WeakReference<>(activity);
    }

    public void removeInMeetingActivityRef(Activity activity) {
        // Clears only when the stored Activity is the one passed, so an older Activity going away
        // does not drop the record of a newer one.
        if (curInMeetingActivityRef != null && curInMeetingActivityRef.get() != null &&
                curInMeetingActivityRef.get() == activity) {
            curInMeetingActivityRef = null;
        }
    }

    public boolean isLatestInMeetingActivity(Activity activity) {
        // True when nothing is recorded or the referent was collected, so any Activity counts as
        // the latest then.
        return curInMeetingActivityRef == null || curInMeetingActivityRef.get() == null
                || curInMeetingActivityRef.get() == activity;
    }

    public int getMaxUserNumInOneGalleryPage() {
        // Computed once and cached, since 0 is replaced by at least 4 here.
        if (maxUserNumInOneGalleryPage == 0) {
            maxUserNumInOneGalleryPage = 4; // 最小值为4
            Context context = Utils.getApp();
            if (context != null && LayoutUtil.isTablet(context)) {
                // Tablets whose hardware name is in the whitelist get 16 tiles per page.
                boolean hasOneValue = UsgDefaultConstant.USE_16_VIDEO_PAD_HARDWARE_WHITE_LIST.contains(DevicePerformanceLevelUtil.getHardWare());
                if (hasOneValue) {
                    maxUserNumInOneGalleryPage = 16;
                } else {
                    int deviceLevel = DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(context);
                    // Other tablets get 9 when the performance level is 2 and keep 4 otherwise;
                    // non-tablets and a null context also keep 4.
                    if (deviceLevel == 2) {
                        maxUserNumInOneGalleryPage = 9;
                    }
                }
            }
        }
        return maxUserNumInOneGalleryPage;
    }

    public boolean hasDynamicDownloadDialogShown() {
        return hasDynamicDownloadDialogShown;
    }

    public void setDynamicDownloadDialogShown(boolean hasDynamicDownloadDialogShown) {
        this.hasDynamicDownloadDialogShown = hasDynamicDownloadDialogShown;
    }
}
