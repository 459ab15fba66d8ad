package com.huawei.hwmfoundation.hook.uihook;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Stand-in for the meeting SDK's click-tracking aspect (vendor AAR, not served): lets the woven
 * click go on.
 */
public class UiHook {
    private static final UiHook INSTANCE = new UiHook();

    public static UiHook aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinClickPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
