package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;

/**
 * Stand-in for the meeting SDK's network check screen (vendor AAR, not served): network detection is media, so the screen is empty.
 */
public class NetworkDetectionActivity extends Activity {
}
