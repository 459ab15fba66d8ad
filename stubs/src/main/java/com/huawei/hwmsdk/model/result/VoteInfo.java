package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's VoteInfo (vendor AAR, not served): a vote in the conference.
 */
public class VoteInfo {
}
