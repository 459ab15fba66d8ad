package com.huawei.hwmconf.presentation.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the meeting SDK's ConfRecordInfoCache (vendor AAR, not served): which recording
 * notices the user confirmed, per conference id, and who started the cloud recording.
 */
public class ConfRecordInfoCache {
    private static final ConfRecordInfoCache INSTANCE = new ConfRecordInfoCache();

    private final Set<String> recordingNotifyConfirmed = new HashSet<>();

    private final Set<String> startRecordingConfirmed = new HashSet<>();

    private boolean isStartCloudRecordBySelf;

    private boolean isNeedRemindHostToObtainRecordFile;

    public static ConfRecordInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addRecordingNotifyConfirm(String confId) {
        recordingNotifyConfirmed.add(confId);
    }

    public synchronized boolean containsRecordingNotifyConfirm(String confId) {
        return recordingNotifyConfirmed.contains(confId);
    }

    public synchronized void addStartRecordingConfirm(String confId) {
        startRecordingConfirmed.add(confId);
    }

    public synchronized void remove(String confId) {
        recordingNotifyConfirmed.remove(confId);
        startRecordingConfirmed.remove(confId);
    }

    public boolean isStartCloudRecordBySelf() {
        return isStartCloudRecordBySelf;
    }

    public void setStartCloudRecordBySelf(boolean startCloudRecordBySelf) {
        isStartCloudRecordBySelf = startCloudRecordBySelf;
    }

    public boolean isNeedRemindHostToObtainRecordFile() {
        return isNeedRemindHostToObtainRecordFile;
    }

    public void setNeedRemindHostToObtainRecordFile(boolean needRemind) {
        isNeedRemindHostToObtainRecordFile = needRemind;
    }
}
