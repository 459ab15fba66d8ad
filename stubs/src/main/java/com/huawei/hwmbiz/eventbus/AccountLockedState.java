package com.huawei.hwmbiz.eventbus;

/**
 * Stand-in for the meeting SDK's AccountLockedState event (vendor AAR, not served): the account got locked.
 */
public class AccountLockedState {
}
