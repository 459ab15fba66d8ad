/*
 * Hooks that CrashHandler calls just before and just after saving a crash, each receiving the
 * handler involved at that point.
 */
package com.valnovik.openapibusiness.crash;

public interface UncaughtExceptionListener {
    void beforeHandleException(Thread thread, Throwable ex, Thread.UncaughtExceptionHandler crashHandler);
    void afterHandleException(Thread thread, Throwable ex, Thread.UncaughtExceptionHandler defaultHandler);
}
