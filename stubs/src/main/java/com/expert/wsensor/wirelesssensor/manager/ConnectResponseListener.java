/*
 * Stand-in for the wireless-sensor SDK's com.expert.wsensor.wirelesssensor.manager.ConnectResponseListener
 * (vendor SDK, not available).
 */
package com.expert.wsensor.wirelesssensor.manager;

public interface ConnectResponseListener {

    void result(boolean result);
}
