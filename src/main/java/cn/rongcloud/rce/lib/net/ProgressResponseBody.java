/*
 * Wraps an OkHttp response body so that reading it reports percent done to a ProgressCallback. The
 * counting source is built on the first source() call and cached. Every caller then reads the same
 * stream, and the count keeps growing across reads.
 */
package cn.rongcloud.rce.lib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that tells its progress while it is read.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final ProgressCallback callback;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // At end of stream n is -1. That adds nothing to the count but is still
                    // returned to the caller.
                    long n = super.read(sink, byteCount);
                    read += n == -1 ? 0 : n;
                    // The length is asked on each read. When it is unknown (-1), no progress is
                    // sent. For 500 of 2000 bytes it reports 25.
                    long total = contentLength();
                    if (total > 0) {
                        callback.onProgress((int) (read * 100 / total));
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
