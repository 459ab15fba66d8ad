/*
 * Downloads a PDF into the app cache once, renders each page to a screen-wide bitmap on a worker
 * thread, and stacks the bitmaps in a vertical scroll list. onCreate builds the views and starts
 * the thread. load returns the bitmaps, or null on any failure. show runs on the main thread and
 * either adds the pages or shows a network error.
 */
package cn.rongcloud.rce.kit.ui.oa;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.log.RceLog;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a PDF link (Const.URL) that the in-app web view can't show: the file is downloaded to the
 * cache and its pages are drawn one under the other.
 */
public class RcePdfWebViewActivity extends BaseActivity {
    private LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.LTGRAY);
        scrollView.addView(pages);
        setContentView(scrollView);

        String url = getIntent().getStringExtra(Const.URL);
        actionBar.setTitle(Uri.parse(url).getLastPathSegment());
        // The cache name comes from the link's hash in hex, so the same link always maps to the
        // same file. A hash of 255 gives pdf_ff.pdf, and a negative hash such as -1 gives
        // pdf_ffffffff.pdf.
        File file = new File(getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
        Handler handler = new Handler(getMainLooper());
        new Thread(() -> {
            List<Bitmap> bitmaps = load(url, file);
            handler.post(() -> show(bitmaps));
        }).start();
    }

    private List<Bitmap> load(String url, File file) {
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            // An existing cache file is taken as complete, so the network is skipped.
            if (!file.exists()) {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        // Each page is scaled to the screen width and keeps its aspect ratio
                        // through integer division: a 612 by 792 page on a 1080-pixel screen gives
                        // 1080 * 792 / 612 = 1397 pixels high.
                        Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                        // A new bitmap is transparent, so filling it white keeps the grey list
                        // background from showing through the page.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        bitmaps.add(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            RceLog.e(TAG, "load pdf " + url + ": " + e);
            // Deleting the file on any failure stops a partial or unreadable download from passing
            // the exists check above on the next open.
            file.delete();
            return null;
        }
        return bitmaps;
    }

    private void show(List<Bitmap> bitmaps) {
        // The activity may have closed while the thread was working, and then nothing is added.
        if (isFinishing()) {
            return;
        }
        if (bitmaps == null) {
            ToastUtils.showShort(R.string.rce_network_error);
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            ImageView page = new ImageView(this);
            page.setAdjustViewBounds(true);
            page.setImageBitmap(bitmap);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 8;
            pages.addView(page, params);
        }
    }
}
