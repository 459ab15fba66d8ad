/*
 * Puts a log order for this device into the stub server's shell data, calls
 * MainViewModel.getInstructList and waits for the app's answer. The answer is checked three ways:
 * a feedback entry carries the order id, the order is marked done, and a logFileUrl is given whose
 * last path segment names a stored file. That file is decoded from Base64 and must open as a zip
 * with at least one entry.
 */
package com.valnovik.module.main.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipInputStream;

import stubserver.StubServer;

/** Remote logs: an order of the server for this device is answered with the app's zipped logs. */
@RunWith(AppTestRunner.class)
public class MainViewModelTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void aLogOrderForThisDeviceIsAnsweredWithTheZippedLogsAndClosed() throws Exception {
        // an object of the server's own JSON classes, which its order list holds
        @SuppressWarnings("unchecked") Map<String, Object> order = (Map<String, Object>) Class.forName(
                "com.alibaba.fastjson.JSONObject", true, StubServer.class.getClassLoader()).getConstructor().newInstance();
        // The device id comes from DeviceUtils.getUniqueDeviceId, so the order names the device
        // the test runs on.
        order.put("id", "order-7");
        order.put("deviceId", DeviceUtils.getUniqueDeviceId());
        order.put("type", "log");
        order.put("done", false);
        // The same map object added here is read again after the app answers; the done check
        // passes only if the server set the flag on this very object.
        Infra.list(Infra.data("shell").get("deviceOrders")).add(order);

        new MainViewModel(RuntimeEnvironment.getApplication()).getInstructList();

        Map<String, Object> feedback = Infra.until(() -> {
            Object first = Infra.list(Infra.data("shell").get("deviceFeedback")).stream().findFirst().orElse(null);
            return first == null ? null : Infra.map(first);
        });
        assertEquals("order-7", feedback.get("id"));
        assertEquals(true, order.get("done"));
        String url = (String) feedback.get("logFileUrl");
        // The file name is the URL's last path segment, and the shell data's files map holds the
        // upload as a Base64 string.
        String zip = (String) Infra.map(Infra.data("shell"), "files").get(url.substring(url.lastIndexOf('/') + 1));
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(zip)))) {
            assertNotNull(in.getNextEntry());
        }
    }
}
