/*
 * A singleton task, created when getInstance first loads its holder class, overriding no ITask
 * hook.
 */
package cn.rongcloud.rce.lib;

public class QRCodeTask extends ITask {

    private static class SingleTonHolder {
        private static final QRCodeTask sIns = new QRCodeTask();
    }

    public static QRCodeTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private QRCodeTask() {
    }
}
