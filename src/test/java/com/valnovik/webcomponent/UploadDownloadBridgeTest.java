package com.valnovik.webcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltevio.jsbridge.core.BridgeTiny;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class UploadDownloadBridgeTest {

    @Test
    public void pageUploadsAFileAndDownloadsItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "report-0615.txt");
        Files.write(file.toPath(), "季度报告".getBytes(StandardCharsets.UTF_8));
        String server = StubServer.get().url();
        WebPage page = WebPage.link(server + "/h5.example/disk.html");

        Map<String, Object> upload = new HashMap<>();
        upload.put("url", server + "/files.example/upload");
        upload.put("filePath", file.getPath());
        upload.put("bucketName", "reports");
        upload.put("header", JSON.parseObject("{\"X-Token\":\"t1\"}"));
        String id = page.call("upload", upload);
        AppHost.settle(1500);
        JSONObject answer = page.answer(id);
        assertEquals(0, (int) answer.getInteger("code"));
        JSONObject stored = JSON.parseObject(answer.getString("data")).getJSONObject("data");
        assertEquals("report-0615.txt", stored.getString("name"));
        assertEquals("reports", stored.getJSONObject("fields").getString("bucketName"));
        assertEquals("t1", StubServer.get().requests().get(StubServer.get().requests().size() - 1).header("X-Token"));

        Map<String, Object> download = new HashMap<>();
        download.put("url", stored.getString("url"));
        download.put("appId", "app7");
        download.put("fileName", "copy.txt");
        id = page.call("download", download);
        AppHost.settle(1500);
        answer = page.answer(id);
        assertEquals(0, (int) answer.getInteger("code"));
        File copy = new File(answer.getString("data"));
        assertEquals("app7", copy.getParentFile().getName());
        assertEquals("季度报告", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        download.put("fileName", "../../escape.txt");
        assertEquals("invalid fileName", page.answer(page.call("download", download)).getString("msg"));
    }

    @Test
    public void aDownloadAnswersWithItsOwnFileWhileThePageAsksForAnotherPath() throws Exception {
        StubServer.get().reset();
        Map<String, Object> files = new HashMap<>();
        files.put("notice.txt", Base64.getEncoder().encodeToString("通知".getBytes(StandardCharsets.UTF_8)));
        Infra.data("web").put("files", files);
        WebPage page = WebPage.link(StubServer.get().url() + "/h5.example/disk.html");
        // the page's two calls reach the app together, as when it asks while the download starts
        Object js = page.shadow.getJavascriptInterface(BridgeTiny.JS_INTERFACE);
        for (String[] call : new String[][]{{"cb_a", "{\"url\":\"" + StubServer.get().url() + "/files.example/files/notice.txt\",\"fileName\":\"notice.txt\"}"},
                {"cb_b", "{\"action\":\"GetDownloadPath\",\"fileName\":\"other.txt\"}"}}) {
            JSONObject message = new JSONObject();
            message.put("handlerName", "download");
            message.put("data", call[1]);
            message.put("callbackId", call[0]);
            js.getClass().getMethod("send", String.class).invoke(js, message.toJSONString());
        }
        AppHost.settle(1500);
        String path = page.answer("cb_a").getString("data");
        assertTrue(path, path.endsWith("/notice.txt"));
        assertEquals("通知", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }
}
