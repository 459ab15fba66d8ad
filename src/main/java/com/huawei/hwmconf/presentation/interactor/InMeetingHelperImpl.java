/*
 * Gives an in-meeting view access to nine feature helpers, such as conference, call, share, chat
 * and recording. Each helper is built the first time its getter is called and is then cached in
 * its own field. All of them are constructed with the same InMeetingView received by the
 * constructor, so every helper reports to one view. Repeated getter calls return the same
 * instance, which lets state kept inside a helper persist across callers.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

public class InMeetingHelperImpl implements InMeetingHelper {
    /**
     * The view is assigned once in the constructor and passed to each helper when it is first
     * created. A null view would be handed on unchanged.
     */
    private InMeetingView mInMeetingView;

    /**
     * Each helper field below stays null until its getter first runs.
     */
    private DataConfHelper mDataConfHelper;

    private ConfHelper mConfHelper;

    private CallHelper mCallHelper;

    private ShareHelper mShareHelper;

    private DeviceHelper mDeviceHelper;

    private CommonHelper mCommonHelper;

    private ChatHelper mChatHelper;

    private WaitingRoomHelper mWaitingRoomHelper;

    private ConfRecordHelper mConfRecordHelper;

    public InMeetingHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    @Override
    public DataConfHelper getDataConfHelper() {
        // The null check makes creation lazy: the first call builds the helper, and later calls
        // return the cached object.
        if (mDataConfHelper == null) {
            mDataConfHelper = new DataConfHelperImpl(mInMeetingView);
        }
        return mDataConfHelper;
    }

    @Override
    public ConfHelper getConfHelper() {
        if (mConfHelper == null) {
            mConfHelper = new ConfHelperImpl(mInMeetingView);
        }
        return mConfHelper;
    }

    @Override
    public CallHelper getCallHelper() {
        if (mCallHelper == null) {
            mCallHelper = new CallHelperImpl(mInMeetingView);
        }
        return mCallHelper;
    }

    @Override
    public ShareHelper getShareHelper() {
        if (mShareHelper == null) {
            mShareHelper = new ShareHelperImpl(mInMeetingView);
        }
        return mShareHelper;
    }

    @Override
    public DeviceHelper getDeviceHelper() {
        if (mDeviceHelper == null) {
            mDeviceHelper = new DeviceHelperImpl(mInMeetingView);
        }
        return mDeviceHelper;
    }

    @Override
    public CommonHelper getCommonHelper() {
        if (mCommonHelper == null) {
            mCommonHelper = new CommonHelperImpl(mInMeetingView);
        }
        return mCommonHelper;
    }

    @Override
    public ChatHelper getChatHelper() {
        if (mChatHelper == null) {
            mChatHelper = new ChatHelperImpl(mInMeetingView);
        }
        return mChatHelper;
    }

    @Override
    public WaitingRoomHelper getWaitingRoomHelper() {
        if (mWaitingRoomHelper == null) {
            mWaitingRoomHelper = new WaitingRoomHelperImpl(mInMeetingView);
        }
        return mWaitingRoomHelper;
    }

    @Override
    public ConfRecordHelper getConfRecordHelper() {
        // The same lazy pattern as the other getters applies here, with the recording helper built
        // on first use only.
        if (mConfRecordHelper == null) {
            mConfRecordHelper = new ConfRecordHelperImpl(mInMeetingView);
        }
        return mConfRecordHelper;
    }
}
