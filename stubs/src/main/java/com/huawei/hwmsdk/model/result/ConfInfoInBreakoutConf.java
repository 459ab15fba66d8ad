package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's ConfInfoInBreakoutConf (vendor AAR, not served): the breakout room the local user is in.
 */
public class ConfInfoInBreakoutConf {
}
