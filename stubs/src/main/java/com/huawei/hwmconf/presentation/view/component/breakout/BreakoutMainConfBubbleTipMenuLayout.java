package com.huawei.hwmconf.presentation.view.component.breakout;

/**
 * Stand-in for the meeting SDK's breakout tip of the main conference (vendor AAR, not served):
 * the stand-in has no breakout rooms; only the tip modes are kept.
 */
public class BreakoutMainConfBubbleTipMenuLayout {
    public enum BreakoutMainConfTipMode {
        TIP_NONE,
        TIP_BREAKOUT_STARTED
    }
}
