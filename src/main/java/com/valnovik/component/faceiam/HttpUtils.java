/*
 * Sends JSON POST requests off the caller's thread and reports each outcome as a string. post
 * queues a task on one shared single-thread executor, so requests run one at a time in submission
 * order. The callback is invoked on that worker thread, not the caller's. A 200 response delivers
 * the raw body text, while any other status or an exception delivers a small JSON object with
 * "code" and "message" built by callbackResult. A null callback means the result is dropped.
 */
package com.valnovik.component.faceiam;

import java.io.CharArrayWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * One worker thread serves every call, so a slow request delays all requests queued behind it.
     */
    private static final Executor workExecutor = Executors.newSingleThreadExecutor();

    public static void post(final String path, final String bodyStr, final HttpCallback callback) {
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream callInput = null;
                OutputStream callOutput = null;

                try {
                    URL getUrl = new URL(path);

                    // HTTPS connections use the platform's default certificate and hostname checks
                    conn = (HttpURLConnection) getUrl.openConnection();

                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);

                    // Connect and read each give up after 10 seconds; a timeout surfaces as an
                    // exception and reaches the generic catch with code "-1".
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);

                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "application/json");

                    conn.connect();

                    // A null body sends the POST with no payload, and the response is still read.
                    if (bodyStr != null) {
                        callOutput = conn.getOutputStream();
                        callOutput.write(bodyStr.getBytes());
                        callOutput.flush();
                    }

                    int respCode = conn.getResponseCode();

                    // Only exactly 200 counts as success. Other codes, including 204, take the
                    // error branch with the number turned into a string, e.g. 404 becomes "404".
                    if (respCode == 200) {
                        callInput = conn.getInputStream();
                        InputStreamReader inputReader = new InputStreamReader(callInput);
                        CharArrayWriter tempStream = new CharArrayWriter();
                        char[] buffer = new char[1024];
                        int len;
                        // Reads up to 1024 chars per pass until end of stream, so a body of any
                        // length is accumulated whole before the callback runs.
                        while ((len = inputReader.read(buffer)) != -1) {
                            tempStream.write(buffer, 0, len);
                        }
                        String info = new String(tempStream.toCharArray());

                        inputReader.close();
                        tempStream.close();

                        if(callback != null){
                            callback.onResult(info);
                        }

                    } else {
                        String respMessage = conn.getResponseMessage();
                        callbackResult(respCode + "", respMessage, callback);
                    }
                } catch (UnknownHostException e) {
                    // UnknownHostException and ConnectException are caught before the general
                    // Exception so each gets its own fixed message; all three report code "-1".
                    callbackResult("-1", "无网络", callback);
                    e.printStackTrace();
                } catch (ConnectException e) {
                    callbackResult("-1", "连接服务器失败", callback);
                    e.printStackTrace();
                } catch (Exception e) {
                    callbackResult("-1", "请检查网络", callback);
                    e.printStackTrace();
                } finally {
                    // Streams and the connection are released whether or not the request
                    // succeeded. An exception while closing is only printed, since any callback
                    // has already been called by then.
                    try {
                        if (callOutput != null) {
                            callOutput.close();
                        }
                        if (callInput != null) {
                            callInput.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a JSON object such as {"code":"-1","message":...} and passes its string form; with a
     * null callback nothing is built.
     */
    private static void callbackResult(String code, String msg, HttpCallback callback) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", code);
                result.put("message", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(result.toString());
        }
    }

    /**
     * onResult receives either the raw response body or the error JSON, so implementers must tell
     * the two apart by content.
     */
    public interface HttpCallback {

        void onResult(String result);
    }
}
