/*
 * Tests ImageCompressUtils on PNG files written into the app cache. picture() fills a bitmap of
 * the given size with one colour and saves it losslessly, named by its dimensions so pictures of
 * different sizes never overwrite each other. One test checks the sampled dimensions and byte
 * limit of the output. The other checks the empty results for a missing path, and the plain Base64
 * of any readable file.
 */
package com.valnovik.webcomponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.valnovik.webcomponent.commonbusiness.utils.ImageCompressUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Picture compression for pages: sampled down to the size, JPEG quality lowered under the weight. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class ImageCompressUtilsTest {

    private static File picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPictureIsSampledToTheSizeAndPressedUnderTheWeight() throws Exception {
        File wide = picture(1280, 640);
        // With a target of 128 the 1280x640 picture comes out 128x64, keeping its 2:1 ratio.
        Bitmap small = ImageCompressUtils.compressToBitmap(wide.getPath(), 128, 8);
        assertEquals(128, small.getWidth());
        assertEquals(64, small.getHeight());
        // Here the size 10 is below 64 and the weight limit is 32; the resulting JPEG is decoded
        // back from Base64 below.
        byte[] jpeg = ImageCompressUtils.compressToByte(picture(640, 1280).getPath(), 10, 32);
        // Integer division to KB: the check holds for any length under 33 x 1024 = 33792 bytes.
        assertTrue(jpeg.length / 1024 <= 32);
        Bitmap tall = ImageCompressUtils.compressBase64ToBitmap(Base64.encodeToString(jpeg, Base64.NO_WRAP));
        // a size under 64 counts as 64
        assertEquals(32, tall.getWidth());
        assertEquals(64, tall.getHeight());
    }

    @Test
    public void noPathGivesNothingAndAnyFileItsBase64() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(text.toPath(), "不是图片".getBytes("UTF-8"));
        // compressToBase64 gives an empty string, not null, for both an empty and a null path,
        // while imageToBase64 gives null for a null or missing path.
        assertEquals("", ImageCompressUtils.compressToBase64(""));
        assertEquals("", ImageCompressUtils.compressToBase64(null));

        // imageToBase64 does not require a picture: a text file comes back as the Base64 of its
        // exact bytes.
        assertArrayEquals(Files.readAllBytes(text.toPath()), Base64.decode(ImageCompressUtils.imageToBase64(text.getPath()), Base64.DEFAULT));
        assertNull(ImageCompressUtils.imageToBase64(null));
        assertNull(ImageCompressUtils.imageToBase64(text.getPath() + ".gone"));
    }
}
