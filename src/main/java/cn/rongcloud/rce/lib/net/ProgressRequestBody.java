/*
 * Wraps an OkHttp request body so that writing it reports percent done to a ProgressCallback.
 * Content type and length pass straight through. writeTo puts a counting sink between the body and
 * the real sink, buffers it, and flushes at the end.
 */
package cn.rongcloud.rce.lib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that tells its progress while it is written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressCallback callback;

    public ProgressRequestBody(RequestBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing. When it is -1 or 0, no progress is sent.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Counted only after the write succeeds, so a failed write throws before
                // reporting. For example, 300 of 1200 bytes reports 25.
                written += byteCount;
                if (total > 0) {
                    callback.onProgress((int) (written * 100 / total));
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // Without this flush the last buffered bytes might not reach the counting sink, and
        // progress would stop short of 100.
        buffered.flush();
    }
}
