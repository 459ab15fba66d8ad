package cn.rongcloud.rce.lib;

public class CallLogTask extends ITask {

    private static class SingleTonHolder {
        private static final CallLogTask sIns = new CallLogTask();
    }

    public static CallLogTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private CallLogTask() {
    }
}
