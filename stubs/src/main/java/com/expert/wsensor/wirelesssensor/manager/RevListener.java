/*
 * Stand-in for the wireless-sensor SDK's com.expert.wsensor.wirelesssensor.manager.RevListener
 * (vendor SDK, not available): told whether a collection succeeded, with its content or reason.
 */
package com.expert.wsensor.wirelesssensor.manager;

public interface RevListener {

    void result(boolean success, String content);
}
