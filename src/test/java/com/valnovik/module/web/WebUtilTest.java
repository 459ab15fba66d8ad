/*
 * Exercises UrlUtil's address helpers and LogUtils' two log-packing calls directly, with no page
 * involved. makeUrl resolves a window address against the folder of the page's address, and
 * encodeUrl escapes a space. The test creates log files with chosen modification times.
 * getRecentLog and getLog each hand a zip path to a callback, and the test then lists that zip's
 * entries to see which files each call picked.
 */
package com.valnovik.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valnovik.common.business.PathManager;
import com.valnovik.module.web.util.LogUtils;
import com.valnovik.module.web.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The web part's helpers: how a window's address is made from the page's, and which logs a page or the debug screen gets. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class WebUtilTest {

    @Test
    public void aRelativeAddressIsJoinedToThePagesFolder() {
        String page = "https://h5.example/app/flow/index.html?id=1";
        // The page address's file name and query are dropped, so detail.html resolves inside the
        // app/flow folder.
        assertEquals("https://h5.example/app/flow/detail.html", UrlUtil.makeUrl(page, "detail.html"));
        assertEquals("https://h5.example/app/list.html", UrlUtil.makeUrl(page, "../list.html"));
        // Spaces and single quotes around the relative path are stripped first. Two ../ steps up
        // from app/flow then reach the host root.
        assertEquals("https://h5.example/list.html", UrlUtil.makeUrl(page, " '../../list.html' "));
        // An address that starts with / is returned as given rather than joined to the host. An
        // address with its own scheme is also returned unchanged.
        assertEquals("/root.html", UrlUtil.makeUrl(page, "/root.html"));
        assertEquals("https://other.example/a.html", UrlUtil.makeUrl(page, "https://other.example/a.html"));
        // An empty relative address gives null rather than the page's folder.
        assertNull(UrlUtil.makeUrl(page, ""));
        assertEquals("https://h5.example/a%20b.html?x=1", UrlUtil.encodeUrl(android.net.Uri.parse("https://h5.example/a b.html?x=1")).toString());
    }

    /**
     * Writes the file's own name as its content, so every file is non-empty. It then sets the
     * modification time so the tests can order files by age.
     */
    private static File file(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes());
        f.setLastModified(modified);
        return f;
    }

    /**
     * Returns a zip's entry names in sorted order, so the assertions do not depend on the order in
     * which files were packed.
     */
    private static List<String> entries(String zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(z.entries())) {
                names.add(e.getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void recentLogsAreTheCurrentTheNewestOtherAndTodaysAndAllLogsTheFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File rlog = new File(app.getExternalFilesDir(null), "RLog");
        long now = System.currentTimeMillis();
        // RLog holds the current r.log and two other logs: r_new is one hour old (3600000 ms) and
        // r_old is two hours old (7200000 ms).
        file(rlog, "r.log", now);
        file(rlog, "r_old.log", now - 7200_000);
        file(rlog, "r_new.log", now - 3600_000);
        // The xlog folder holds one file named with today's date in yyyy-MM-dd form and one file
        // named with an earlier date.
        File xlog = new File(PathManager.getSecureLogPath(app, "xlog"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        file(xlog, today, now);
        file(xlog, "2001-01-01", now);

        AtomicReference<String> recent = new AtomicReference<>();
        // The result is read right after the call, so the test relies on onSuccess having run
        // before getRecentLog returns. Any onFail fails the test.
        LogUtils.getRecentLog(app, new LogUtils.LogCallBack() {
            public void onSuccess(String path) {
                recent.set(path);
            }

            public void onFail(String msg) {
                throw new AssertionError(msg);
            }
        });
        List<String> names = entries(recent.get());
        // The recent zip holds exactly three entries: r.log, today's xlog file, and r_new.log,
        // which wins over r_old.log because it is one hour old against two. Entries here carry no
        // folder prefix.
        assertEquals(List.of(today, "r.log", "r_new.log"), names);

        AtomicReference<String> all = new AtomicReference<>();
        LogUtils.getLog(app, new LogUtils.LogCallBack() {
            public void onSuccess(String path) {
                all.set(path);
            }

            public void onFail(String msg) {
                throw new AssertionError(msg);
            }
        });
        // getLog writes NativeLog.zip in the external cache folder and reports that path.
        assertEquals(new File(app.getExternalCacheDir(), "NativeLog.zip").getPath(), all.get());
        List<String> everything = entries(all.get());
        // The full zip keeps the folder prefixes and includes the files left out of the recent
        // zip: the older RLog file and the earlier-dated xlog file.
        assertTrue(everything.toString(), everything.contains("RLog/r_old.log") && everything.contains("xlog/2001-01-01"));
    }
}
