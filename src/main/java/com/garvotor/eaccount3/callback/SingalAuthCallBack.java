package com.garvotor.eaccount3.callback;

/**
 * Outcome of a local biometric check: passed or not, or the device error that stopped it.
 */
public interface SingalAuthCallBack {

    void signalAuthSuccess(boolean isSuccess);

    void error(String errorCode, String errorMessage);
}
