package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;

/**
 * Stand-in for the meeting SDK's voting screen (vendor AAR, not served): the stand-in has no votes, so the screen is empty.
 */
public class VoteActivity extends Activity {
}
