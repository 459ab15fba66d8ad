package com.huawei.hwmconf.presentation.view.component.breakout;

/**
 * Stand-in for the meeting SDK's breakout tip of a breakout room (vendor AAR, not served): the
 * stand-in has no breakout rooms; only the tip modes are kept.
 */
public class BreakoutSubConfBubbleTipMenuLayout {
    public enum BreakoutSubConfTipMode {
        TIP_NONE,
        TIP_BREAKOUT_ENDING
    }
}
