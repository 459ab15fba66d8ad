package com.huawei.conflogic;

/**
 * Stand-in for the meeting SDK's HwmConfOnRecordWhenEndConf event (vendor AAR, not served): a
 * conference ended while it was recorded.
 */
public class HwmConfOnRecordWhenEndConf {
    public Param param;

    public static class Param {
        public int isCreator;
    }
}
