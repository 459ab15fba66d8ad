/*
 * Stand-in for the RongCloud RTC SDK's RCRTCRoom (not served): a joined audio/video room.
 */
package cn.rongcloud.rtc.api;

public class RCRTCRoom {
}
