package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.ui.LoginPcFragment;
import com.valnovik.module.main.ui.ShortcutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import cn.rongcloud.rce.kit.R;
import stubserver.StubServer;

/** The scanner opened by the launcher's scan shortcut: a PC's login code read from the camera's frames. */
@RunWith(AppTestRunner.class)
public class CaptureActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void aScannedPcCodeIsClaimedAndItsLoginConfirmationOpens() throws WriterException {
        Login.signIn("zhangsan");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the launcher's scan shortcut
        Intent shortcut = new Intent(Intent.ACTION_VIEW).setClassName(app, ShortcutActivity.class.getName())
                .putExtra("ShortCutName", "SCAN");
        Activity scanner = AppHost.followTo(AppHost.start(shortcut), CaptureActivity.class);

        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);
        CameraPreview preview = scanner.findViewById(R.id.rce_capture_preview);
        preview.onPreviewFrame(frame("{\"QRToken\":\"pc-7f3a9c\",\"type\":\"login\"}", 640, 480), camera);

        Map<String, Object> code = Infra.map(Infra.data("login"), "pcCodes", "pc-7f3a9c");
        Intent confirm = Infra.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("scanned", code.get("state"));
        assertEquals("zhangsan", code.get("account"));
        assertEquals(LoginPcFragment.class.getName(), confirm.getStringExtra("frag"));
        assertEquals(code.get("loginToken"), confirm.getBundleExtra("data").getString("loginToken"));
    }

    /** A preview frame (NV21) showing the text's QR code on white. */
    private static byte[] frame(String text, int width, int height) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320);
        byte[] yuv = new byte[width * height * 3 / 2];
        Arrays.fill(yuv, (byte) 0xff);
        Arrays.fill(yuv, width * height, yuv.length, (byte) 0x80);
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    yuv[(top + y) * width + left + x] = 0;
                }
            }
        }
        return yuv;
    }
}
