/*
 * Bridges web page calls to a wireless sensor SDK once the fine location permission is granted.
 * handle requests the permission, then dispatchAction parses the JSON, picks a case by its action
 * value and calls WirelessSensorManager. It answers through the given callBackFunction either at
 * once or from an SDK listener. Cases that need a device take its address from getMacAddress,
 * which itself replies with a failure when the address is empty. A JSONException anywhere in
 * dispatch, such as a missing key, becomes one failure reply carrying the exception text.
 */
package com.valnovik.webcomponent.bluetoothsensor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.expert.wsensor.wirelesssensor.WSensorMainActivity;
import com.expert.wsensor.wirelesssensor.manager.CollectDataListener;
import com.expert.wsensor.wirelesssensor.manager.ConnectResponseListener;
import com.expert.wsensor.wirelesssensor.manager.ConnectStatusListener;
import com.expert.wsensor.wirelesssensor.manager.RevListener;
import com.expert.wsensor.wirelesssensor.manager.TemperatureListener;
import com.expert.wsensor.wirelesssensor.manager.WirelessSensorManager;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothSensorBridgeHandler extends LifecycleBridgeHandler {


    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        CompatPermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new CompatPermissionUtils.SingleCallback() {
                    @Override
                    public void callback(boolean isAllGranted, List<String> grantedList, List<String> deniedList, List<String> foreverDeniedList) {
                        // isAllGranted covers the single permission requested, so a denial ends
                        // with a failure reply and no action runs.
                        if (isAllGranted) {
                            try {
                                dispatchAction(context, data, callBackFunction);
                            } catch (JSONException e) {
                                callBackFunction.onCallBack(ResponseData.fail(e.toString()));
                                e.printStackTrace();
                            }
                        } else {
                            callBackFunction.onCallBack(ResponseData.fail("缺少权限"));
                        }
                    }
                }).request();
    }

    /**
     * 处理消息
     */
    private void dispatchAction(Context context, String data, final CallBackFunction callBackFunction)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // Without an action key the call returns with no reply at all, unlike an unknown action,
        // which reaches default and gets error action.
        if (!jsonObject.has("action")) {
            return;
        }

        String action = jsonObject.getString("action");
        switch (action) {

            case "goDemoView":
                Intent intent = new Intent(context, WSensorMainActivity.class);
                // NEW_TASK lets startActivity work when context is not an Activity; this case,
                // openBluetooth, unregisterConnectStatusListener and stopCollect send no reply.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case "checkBluetoothSwitch":
                callBackFunction.onCallBack(ResponseData.success(
                        WirelessSensorManager.getInstance().checkBluetoothSwitch(mContext)));
                break;

            case "openBluetooth":
                Intent intentBluetooth = new Intent();
                // Opens the system Bluetooth settings screen rather than switching Bluetooth on
                // directly.
                intentBluetooth.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                intentBluetooth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentBluetooth);
                break;

            case "bindSensor":
                String paramBindSensor = getMacAddress(jsonObject, callBackFunction);

                // An empty address has already been answered with a failure inside getMacAddress,
                // so only a non-empty one reaches the SDK and the success reply.
                if (!TextUtils.isEmpty(paramBindSensor)) {
                    WirelessSensorManager.getInstance().bindSensor(context, paramBindSensor);
                    callBackFunction.onCallBack(ResponseData.success());
                }
                break;

            case "connectBle":
                connectBle(context, callBackFunction, jsonObject);
                break;

            case "disconnectBle":
                // Same address rule as bindSensor: an empty address has already been answered, so
                // only a real one is disconnected and acknowledged.
                String paramDisconnectBle = getMacAddress(jsonObject, callBackFunction);

                if (!TextUtils.isEmpty(paramDisconnectBle)) {
                    WirelessSensorManager.getInstance().disconnectBle(context, paramDisconnectBle);
                    callBackFunction.onCallBack(ResponseData.success());
                }
                break;

            case "getConnectStatus":
                callBackFunction.onCallBack(ResponseData.success(
                        WirelessSensorManager.getInstance().getConnectStatus(mContext)));
                break;

            case "registerConnectStatusListener":
                String paramRegisterConnectStatusListener = getMacAddress(jsonObject, callBackFunction);

                if (!TextUtils.isEmpty(paramRegisterConnectStatusListener)) {
                    // Every status the listener reports goes to this call's callBackFunction, as
                    // success with the connection flag.
                    WirelessSensorManager.getInstance()
                            .registerConnectStatusListener(mContext, paramRegisterConnectStatusListener,
                                    new ConnectStatusListener() {
                                        @Override
                                        public void result(boolean isConnect) {
                                            callBackFunction
                                                    .onCallBack(ResponseData.success(isConnect));
                                        }
                                    });
                }
                break;

            case "unregisterConnectStatusListener":
                String paramUnregisterConnectStatusListener = getMacAddress(jsonObject, callBackFunction);

                if (!TextUtils.isEmpty(paramUnregisterConnectStatusListener)) {
                    // No reply is sent here, even on success.
                    WirelessSensorManager.getInstance()
                            .unregisterConnectStatusListener(mContext, paramUnregisterConnectStatusListener);
                }
                break;

            case "collectTmp":
                // The listener's success flag chooses between a success and a failure reply, with
                // the SDK's content text as payload in both.
                WirelessSensorManager.getInstance().collectTmp(mContext, new TemperatureListener() {
                    @Override
                    public void result(boolean success, String content) {
                        if (success) {
                            callBackFunction.onCallBack(ResponseData.success(content));
                        } else {
                            callBackFunction.onCallBack(ResponseData.fail(content));
                        }

                    }
                });
                break;

            case "collectRev":
                // Same reply scheme as collectTmp, driven by RevListener.
                WirelessSensorManager.getInstance().collectRev(mContext, new RevListener() {
                    @Override
                    public void result(boolean success, String content) {
                        if (success) {
                            callBackFunction.onCallBack(ResponseData.success(content));
                        } else {
                            callBackFunction.onCallBack(ResponseData.fail(content));
                        }
                    }
                });
                break;


            case "collectData":

                // getString throws when collectTag is absent, which handle turns into a failure;
                // an empty value is answered here with collectTag = null.
                String collectTag = jsonObject.getString("collectTag");
                if (TextUtils.isEmpty(collectTag)) {
                    callBackFunction.onCallBack(ResponseData.fail("collectTag = null"));
                    break;
                }
                // Same reply scheme as collectTmp; the collectTag value is passed to the SDK
                // unchanged.
                WirelessSensorManager.getInstance().collectData(mContext, collectTag, new CollectDataListener() {
                    @Override
                    public void result(boolean success, String content) {
                        if (success) {
                            callBackFunction.onCallBack(ResponseData.success(content));
                        } else {
                            callBackFunction.onCallBack(ResponseData.fail(content));
                        }
                    }
                });
                break;

            case "stopCollect":
                // Stops collection without replying to the page.
                WirelessSensorManager.getInstance().stopCollect();

                break;

            default:
                // Any action string not matched above, including an empty one, lands here.
                callBackFunction.onCallBack(ResponseData.fail("error action"));
        }
    }

    /**
     * Unlike bindSensor, the reply waits for the SDK's ConnectResponseListener, and a false result
     * still arrives as success carrying false rather than as a failure.
     */
    private void connectBle(Context context, final CallBackFunction callBackFunction, JSONObject jsonObject) throws JSONException {
        String paramConnectBle = getMacAddress(jsonObject, callBackFunction);

        if (!TextUtils.isEmpty(paramConnectBle)) {
            WirelessSensorManager.getInstance().connectBle(context, paramConnectBle, new ConnectResponseListener() {
                @Override
                public void result(boolean result) {
                    callBackFunction.onCallBack(ResponseData.success(result));
                }
            });
        }
    }

    /**
     * 获取mac地址
     */
    public String getMacAddress(JSONObject jsonObject, CallBackFunction callBackFunction) throws JSONException {
        // Throws JSONException when the macAddress key is absent; an empty value gets a failure
        // reply here and null is returned, so the caller skips the SDK call without replying
        // twice.
        String macAddressJson = jsonObject.getString("macAddress");
        if (TextUtils.isEmpty(macAddressJson)) {
            callBackFunction.onCallBack(ResponseData.fail("macAddress = null"));
            macAddressJson = null;
        }
        return macAddressJson;
    }
}
