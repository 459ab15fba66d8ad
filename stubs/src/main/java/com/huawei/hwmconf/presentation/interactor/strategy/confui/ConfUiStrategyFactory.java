package com.huawei.hwmconf.presentation.interactor.strategy.confui;

/**
 * Stand-in for the meeting SDK's ConfUiStrategyFactory (vendor AAR, not served): the stand-in has
 * a single conference UI mode, so there is nothing to reset.
 */
public class ConfUiStrategyFactory {
    public static void resetCurrentConfUiMode() {
    }
}
