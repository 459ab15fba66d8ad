package com.huawei.hwmbiz.eventbus;

/**
 * Stand-in for the meeting SDK's TokenInvalidState event (vendor AAR, not served): the login token is no longer valid.
 */
public class TokenInvalidState {
}
