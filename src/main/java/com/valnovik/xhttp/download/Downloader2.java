/*
 * execute starts a coordinator thread whose run probes the length with a one-byte range request
 * and splits it into byte blocks. It restores saved positions when they fit, sizes the file,
 * starts one worker per block, joins them all, then reports cancel or completion. The workers
 * share the start array, the done counter and the cancelled and failed flags. The first error,
 * through fail, stops the others at their next buffer.
 */
package com.valnovik.xhttp.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL to a file with a number of threads, each fetching its own byte range. With
 * break points on, each thread's position is kept in "<save path>.pos" so that a new download of
 * the same file goes on where the last one stopped. The listener is called on the main thread.
 */
public class Downloader2 {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String downloadPath;
    private final String savePath;
    private final int threadCount;
    private final boolean breakPoint;
    private final DownloadListener listener;
    /**
     * Bound to the main looper, so every listener callback runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile because the flags are set on one thread and read in the other workers' read loops.
     */
    private volatile boolean cancelled;
    private volatile boolean failed;

    private Downloader2(Builder builder) {
        this.downloadPath = builder.downloadPath;
        this.savePath = builder.savePath;
        // A thread count below 1 is treated as 1.
        this.threadCount = Math.max(1, builder.threadCount);
        this.breakPoint = builder.breakPoint;
        this.listener = builder.downloadListener;
    }

    public void execute() {
        // Flags are reset so the same instance can run again after a cancel or failure.
        cancelled = false;
        failed = false;
        post(() -> listener.onStart());
        new Thread(this::run, "Downloader2").start();
    }

    /**
     * Only sets the flag; workers stop at the next buffer, and onCancel comes once all of them
     * have joined.
     */
    public void cancel() {
        cancelled = true;
    }

    private void run() {
        try {
            File file = new File(savePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long length = rangeLength();
            File posFile = new File(savePath + ".pos");
            // An unknown length (-1) means one thread doing a plain, unranged download.
            int threads = length > 0 ? threadCount : 1;
            long[] start = new long[threads];
            long[] end = new long[threads];
            // Example: length 10 with 3 threads gives block 3 and ranges 0-2, 3-5 and 6-9; the
            // last block takes the remainder.
            long block = length > 0 ? length / threads : 0;
            for (int i = 0; i < threads; i++) {
                start[i] = i * block;
                end[i] = i == threads - 1 ? length - 1 : (i + 1) * block - 1;
            }
            // Saved positions are used only when the file already has the exact length, which
            // means it was sized by an earlier run; otherwise the file is sized fresh and the
            // blocks start from scratch.
            if (breakPoint && length > 0 && posFile.exists() && file.length() == length) {
                readPositions(posFile, start, end);
            } else if (length > 0) {
                try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                    // Pre-sizing lets each worker seek to its own offset in the same file.
                    raf.setLength(length);
                }
            }
            AtomicLong done = new AtomicLong();
            // done starts at the bytes already fetched: each block's current start minus its first
            // byte i*block. Example: block 3 resumed at position 4 for i=1 counts 1 byte.
            for (int i = 0; i < threads; i++) {
                done.addAndGet(start[i] - i * block);
            }
            AtomicInteger running = new AtomicInteger(threads);
            Thread[] workers = new Thread[threads];
            for (int i = 0; i < threads; i++) {
                final int index = i;
                workers[i] = new Thread(() -> {
                    try {
                        fetch(file, posFile, index, start, end, length, done);
                    } catch (Exception e) {
                        fail(e);
                    } finally {
                        running.decrementAndGet();
                    }
                }, "Downloader2-" + i);
                workers[i].start();
            }
            for (Thread worker : workers) {
                // The coordinator blocks here until every worker ends, whether done, cancelled or
                // failed.
                worker.join();
            }
            // The pos file survives a cancel or failure so a later run can resume; it is deleted
            // only on completion. On failure nothing is posted here, because fail already sent
            // onError.
            if (cancelled) {
                post(() -> listener.onCancel());
            } else if (!failed) {
                posFile.delete();
                post(() -> listener.onComplete());
            }
        } catch (Exception e) {
            // Setup errors such as the length probe or mkdirs go through fail as well.
            fail(e);
        }
    }

    /** The file's length when the server serves byte ranges, else -1 (one plain download). */
    private long rangeLength() throws IOException {
        // Asks for one byte; a 206 answer with Content-Range "bytes 0-0/12345" gives 12345, the
        // number after the last '/'.
        Request request = new Request.Builder().url(downloadPath).header("Range", "bytes=0-0").build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("code:" + response.code() + " url:" + downloadPath);
            }
            String range = response.header("Content-Range");
            // A 200 answer means the server ignored the range, and a total of "*" means it is
            // unknown; both fall back to one plain download.
            if (response.code() != 206 || range == null || range.endsWith("/*")) {
                return -1;
            }
            return Long.parseLong(range.substring(range.lastIndexOf('/') + 1));
        }
    }

    private void fetch(File file, File posFile, int index, long[] start, long[] end, long length, AtomicLong done) throws IOException {
        // A block already finished on resume (start past end) needs no request.
        if (length > 0 && start[index] > end[index]) {
            return;
        }
        Request.Builder request = new Request.Builder().url(downloadPath);
        if (length > 0) {
            request.header("Range", "bytes=" + start[index] + "-" + end[index]);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("code:" + response.code() + " url:" + downloadPath);
            }
            // With no range, or a server that answered 200 anyway, the body starts at the file's
            // first byte, so writing starts at offset 0.
            long offset = length > 0 && response.code() == 206 ? start[index] : 0;
            try (InputStream in = response.body().byteStream(); RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                if (length <= 0) {
                    // A plain download did not pre-size the file, so old, longer content is cut
                    // off first.
                    raf.setLength(0);
                }
                raf.seek(offset);
                byte[] buf = new byte[8192];
                // Flags are checked before each read, so a cancel or another worker's failure
                // stops this loop within one buffer.
                for (int n; !cancelled && !failed && (n = in.read(buf)) != -1; ) {
                    raf.write(buf, 0, n);
                    // start[index] advances as bytes land, so it doubles as the resume position
                    // saved to the pos file.
                    start[index] += n;
                    // now is captured per pass because the posted lambda needs a fixed value.
                    long now = done.addAndGet(n);
                    if (breakPoint && length > 0) {
                        writePositions(posFile, start, end);
                    }
                    // With an unknown length, fileSize is reported as the bytes received so far.
                    post(() -> listener.onUpdate(now, length > 0 ? length : now));
                }
            }
        }
    }

    /**
     * synchronized so workers never interleave writes; the format is the block count as an int,
     * then a start and end long per block, rewritten after every buffer.
     */
    private synchronized void writePositions(File posFile, long[] start, long[] end) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(posFile))) {
            out.writeInt(start.length);
            for (int i = 0; i < start.length; i++) {
                out.writeLong(start[i]);
                out.writeLong(end[i]);
            }
        }
    }

    private static void readPositions(File posFile, long[] start, long[] end) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(posFile))) {
            // A count that differs from this run's thread count leaves the freshly computed ranges
            // in place.
            if (in.readInt() != start.length) {
                return;
            }
            for (int i = 0; i < start.length; i++) {
                start[i] = in.readLong();
                end[i] = in.readLong();
            }
        }
    }

    private void fail(Exception e) {
        // The check and set happen under the lock, so only the first error reaches onError.
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
        }
        post(() -> listener.onError(e));
    }

    private void post(Runnable runnable) {
        // With no listener set, callbacks are dropped.
        if (listener != null) {
            handler.post(runnable);
        }
    }

    public static class Builder {
        private String downloadPath;
        private String savePath;
        private int threadCount = 1;
        private boolean breakPoint;
        private DownloadListener downloadListener;

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setBreakPoint(boolean breakPoint) {
            this.breakPoint = breakPoint;
            return this;
        }

        public Builder setDownloadListener(DownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public Downloader2 build(Context context) {
            return new Downloader2(this);
        }
    }
}
