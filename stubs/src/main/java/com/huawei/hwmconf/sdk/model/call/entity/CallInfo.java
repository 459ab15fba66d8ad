package com.huawei.hwmconf.sdk.model.call.entity;

/**
 * Stand-in for the meeting SDK's CallInfo (vendor AAR, not served): a finished point-to-point
 * call; times in seconds since the epoch, call type 0 for audio and 1 for video.
 */
public class CallInfo {
    private int callType;
    private boolean isCallOut;
    private boolean isCallSuccess;
    private boolean isCalleeBusy;
    private int missReason;
    private long startTime;
    private long endTime;
    private PeerInfo peerInfo;

    public CallInfo setCallType(int param) {
        this.callType = param;
        return this;
    }

    public int getCallType() {
        return callType;
    }

    public CallInfo setIsCallOut(boolean param) {
        this.isCallOut = param;
        return this;
    }

    public boolean getIsCallOut() {
        return isCallOut;
    }

    public CallInfo setIsCallSuccess(boolean param) {
        this.isCallSuccess = param;
        return this;
    }

    public boolean isCallSuccess() {
        return isCallSuccess;
    }

    public CallInfo setIsCalleeBusy(boolean param) {
        this.isCalleeBusy = param;
        return this;
    }

    public boolean isCalleeBusy() {
        return isCalleeBusy;
    }

    public CallInfo setMissReason(int param) {
        this.missReason = param;
        return this;
    }

    public int getMissReason() {
        return missReason;
    }

    public CallInfo setStartTime(long param) {
        this.startTime = param;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public CallInfo setEndTime(long param) {
        this.endTime = param;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public CallInfo setPeerInfo(PeerInfo param) {
        this.peerInfo = param;
        return this;
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    /**
     * The other side of the call.
     */
    public static class PeerInfo {
        private String peerNumber;
        private String peerName;
        private String peerThirdAccountId;

        public PeerInfo setPeerNumber(String param) {
            this.peerNumber = param;
            return this;
        }

        public String getPeerNumber() {
            return peerNumber;
        }

        public PeerInfo setPeerName(String param) {
            this.peerName = param;
            return this;
        }

        public String getPeerName() {
            return peerName;
        }

        public PeerInfo setPeerThirdAccountId(String param) {
            this.peerThirdAccountId = param;
            return this;
        }

        public String getPeerThirdAccountId() {
            return peerThirdAccountId;
        }
    }
}
