package cn.rongcloud.rce.lib;

/**
 * Marks an observer a task keeps and tells of its changes, on the UI thread.
 */
public interface ITaskObserver {
}
