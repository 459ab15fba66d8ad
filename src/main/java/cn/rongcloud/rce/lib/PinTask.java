/*
 * A singleton task, built on first getInstance call, that overrides no ITask hook.
 */
package cn.rongcloud.rce.lib;

public class PinTask extends ITask {

    private static class SingleTonHolder {
        private static final PinTask sIns = new PinTask();
    }

    public static PinTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private PinTask() {
    }
}
