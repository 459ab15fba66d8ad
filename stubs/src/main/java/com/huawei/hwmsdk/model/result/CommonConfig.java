package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's CommonConfig (vendor AAR, not served): one corporate config entry.
 */
public class CommonConfig {
}
