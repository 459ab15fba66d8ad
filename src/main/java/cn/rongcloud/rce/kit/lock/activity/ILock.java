package cn.rongcloud.rce.kit.lock.activity;

/**
 * 解锁界面的标记
 */
public interface ILock {
}
