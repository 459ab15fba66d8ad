/*
 * Runs tasks on a shared cached thread pool and posts others to the main thread's Handler. init
 * swaps in a new pool only when the current one is shut down.
 */
package cn.rongcloud.common.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the UI thread, and results back on it.
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Not final so that init can replace a shut-down pool.
     */
    private ExecutorService workers = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        // A pool still running is kept; calling init again does nothing.
        if (workers.isShutdown()) {
            workers = Executors.newCachedThreadPool();
        }
    }

    public void runOnWorkThread(Runnable runnable) {
        // Throws RejectedExecutionException if the pool is shut down and init has not run since.
        workers.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        // Queued, so even when called from the main thread it runs later, not inline.
        uiHandler.post(runnable);
    }
}
