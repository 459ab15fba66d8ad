/*
 * Stand-in for the wireless-sensor SDK's com.expert.wsensor.wirelesssensor.manager
 * .WirelessSensorManager (vendor SDK, not available). The Bluetooth switch is read from the
 * system; there is no sensor here, so connecting reports false, the connection status is false,
 * and every collection fails with that reason.
 */
package com.expert.wsensor.wirelesssensor.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WirelessSensorManager {

    public static final String NO_SENSOR = "no wireless sensor is available here";

    private static final WirelessSensorManager INSTANCE = new WirelessSensorManager();

    private String boundMacAddress;
    private final Map<String, ConnectStatusListener> statusListeners = new HashMap<>();

    public static WirelessSensorManager getInstance() {
        return INSTANCE;
    }

    public boolean checkBluetoothSwitch(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void bindSensor(Context context, String macAddress) {
        boundMacAddress = macAddress;
    }

    public void connectBle(Context context, String macAddress, ConnectResponseListener listener) {
        listener.result(false);
    }

    public void disconnectBle(Context context, String macAddress) {
        ConnectStatusListener listener = statusListeners.get(macAddress);
        if (listener != null) {
            listener.result(false);
        }
    }

    public boolean getConnectStatus(Context context) {
        return false;
    }

    public void registerConnectStatusListener(Context context, String macAddress, ConnectStatusListener listener) {
        statusListeners.put(macAddress, listener);
        listener.result(false);
    }

    public void unregisterConnectStatusListener(Context context, String macAddress) {
        statusListeners.remove(macAddress);
    }

    public void collectTmp(Context context, TemperatureListener listener) {
        listener.result(false, NO_SENSOR);
    }

    public void collectRev(Context context, RevListener listener) {
        listener.result(false, NO_SENSOR);
    }

    public void collectData(Context context, String collectTag, CollectDataListener listener) {
        listener.result(false, NO_SENSOR);
    }

    public void stopCollect() {
    }
}
