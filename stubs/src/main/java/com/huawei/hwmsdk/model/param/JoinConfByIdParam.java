package com.huawei.hwmsdk.model.param;

/**
 * Stand-in for the meeting SDK's JoinConfByIdParam (vendor AAR, not served): joining a conference by its id.
 */
public class JoinConfByIdParam {
}
