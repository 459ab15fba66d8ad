package com.huawei.hwmchat.view.activity;

import android.app.Activity;

/**
 * Stand-in for the meeting SDK's conference message screen (vendor AAR, not served): the app only
 * names the class; the stand-in shows nothing on it.
 */
public class ConfMsgActivity extends Activity {
}
