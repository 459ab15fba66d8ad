package com.huawei.hwmbiz.eventbus;

/**
 * Stand-in for the meeting SDK's KickOutState event (vendor AAR, not served): the account logged in elsewhere.
 */
public class KickOutState {
}
