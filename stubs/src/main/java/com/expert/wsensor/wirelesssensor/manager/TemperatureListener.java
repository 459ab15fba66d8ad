/*
 * Stand-in for the wireless-sensor SDK's com.expert.wsensor.wirelesssensor.manager.TemperatureListener
 * (vendor SDK, not available): told whether a collection succeeded, with its content or reason.
 */
package com.expert.wsensor.wirelesssensor.manager;

public interface TemperatureListener {

    void result(boolean success, String content);
}
