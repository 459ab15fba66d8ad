/*
 * Stand-in for the wireless-sensor SDK's com.expert.wsensor.wirelesssensor.manager.ConnectStatusListener
 * (vendor SDK, not available).
 */
package com.expert.wsensor.wirelesssensor.manager;

public interface ConnectStatusListener {

    void result(boolean isConnect);
}
