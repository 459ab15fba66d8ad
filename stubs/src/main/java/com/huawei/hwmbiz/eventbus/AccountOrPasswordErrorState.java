package com.huawei.hwmbiz.eventbus;

/**
 * Stand-in for the meeting SDK's AccountOrPasswordErrorState event (vendor AAR, not served): the account or password was refused.
 */
public class AccountOrPasswordErrorState {
}
