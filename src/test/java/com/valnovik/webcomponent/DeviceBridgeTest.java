package com.valnovik.webcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.expert.wsensor.wirelesssensor.WSensorMainActivity;
import com.expert.wsensor.wirelesssensor.manager.WirelessSensorManager;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.webcomponent.scan.ScanBridgeHandler;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The device handlers a page calls: the QR scanner ("scan") and the wireless sensor over Bluetooth ("bluetoothSensor"). */
@RunWith(AppTestRunner.class)
public class DeviceBridgeTest {

    private static WebPage open() {
        return WebPage.link(StubServer.get().url() + "/h5.example/device/index.html");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPageScansACodeAndGetsItsText() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        WebPage page = open();
        String id = page.call("scan", "{}");
        ShadowActivity.IntentForResult scan = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(ScanBridgeHandler.REQUEST_CODE_SCAN, scan.requestCode);

        shadowOf(page.activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertNull(page.answer(id));
        shadowOf(page.activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.CODED_CONTENT, "EQ-2023-0042"));
        assertEquals("EQ-2023-0042", page.answer(id).getString("data"));
    }

    @Test
    public void withoutTheCameraThePageIsAskedToGrantIt() {
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        WebPage page = open();
        page.call("scan", "{}");
        // utilcode's permission screen (declared by its library's manifest) asks; the user refuses
        Intent ask = shadowOf(app()).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("请添加权限", ShadowToast.getTextOfLatestToast());
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    @Test
    public void aPageReadsTheBluetoothSwitchAndTheSensorsAnswers() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        WebPage page = open();
        assertEquals(Boolean.FALSE, page.answer(page.call("bluetoothSensor", "{\"action\":\"checkBluetoothSwitch\"}")).getBoolean("data"));
        shadowOf(adapter).setEnabled(true);
        assertEquals(Boolean.TRUE, page.answer(page.call("bluetoothSensor", "{\"action\":\"checkBluetoothSwitch\"}")).getBoolean("data"));

        page.call("bluetoothSensor", "{\"action\":\"openBluetooth\"}");
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        page.call("bluetoothSensor", "{\"action\":\"goDemoView\"}");
        assertEquals(WSensorMainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        assertEquals(0, (int) page.answer(page.call("bluetoothSensor", "{\"action\":\"bindSensor\",\"macAddress\":\"C4:7F:51:00:12:34\"}")).getInteger("code"));
        assertEquals(Boolean.FALSE, page.answer(page.call("bluetoothSensor", "{\"action\":\"connectBle\",\"macAddress\":\"C4:7F:51:00:12:34\"}")).getBoolean("data"));
        JSONObject tmp = page.answer(page.call("bluetoothSensor", "{\"action\":\"collectTmp\"}"));
        assertEquals(-1, (int) tmp.getInteger("code"));
        assertEquals(WirelessSensorManager.NO_SENSOR, tmp.getString("msg"));
    }

    @Test
    public void badSensorCallsAreRefused() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WebPage page = open();
        assertEquals("macAddress = null", page.answer(page.call("bluetoothSensor", "{\"action\":\"bindSensor\",\"macAddress\":\"\"}")).getString("msg"));
        assertTrue(page.answer(page.call("bluetoothSensor", "{\"action\":\"connectBle\"}")).getString("msg").contains("macAddress"));
        assertEquals("collectTag = null", page.answer(page.call("bluetoothSensor", "{\"action\":\"collectData\",\"collectTag\":\"\"}")).getString("msg"));
        assertEquals("error action", page.answer(page.call("bluetoothSensor", "{\"action\":\"selfDestruct\"}")).getString("msg"));
    }
}
