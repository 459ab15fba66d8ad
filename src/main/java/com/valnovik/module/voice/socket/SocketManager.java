/*
 * Keeps one shared WebSocket client that streams recorded audio to a voice service and hands the
 * parsed replies to a single registered listener. Callers get the singleton, set the listener,
 * then call sendMessage. The first send, or any send after the client has closed, builds and
 * connects a new client before sending. Each outgoing frame is a JSON object with a status and
 * optional Base64 audio, and each incoming text frame is parsed into a VoiceBean. With no network,
 * the listener gets a locally built VoiceBean and nothing is sent.
 */
package com.valnovik.module.voice.socket;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.ServerSetting;
import com.valnovik.http.business.bean.voice.VoiceBean;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * socket连接 管理类
 */
public class SocketManager {

    /**
     * socket 连接实例
     */
    private static ClientSocket clientSocket;

    /**
     * Created lazily under the class lock in getInstance; clientSocket is static too, so every
     * caller shares one connection.
     */
    private static SocketManager socketManager;

    private String TAG = getClass().getSimpleName();
    /**
     * 主动关闭标识
     */
    private boolean isClose = false;

    private SocketListener mSocketListener;

    private SocketManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each building one.
     */
    public static SocketManager getInstance() {
        if (socketManager == null) {
            synchronized (SocketManager.class) {
                if (socketManager == null) {
                    socketManager = new SocketManager();
                }
            }
        }
        return socketManager;
    }

    /**
     * Only one listener is held, so each call replaces the previous one; the singleton is returned
     * so the call can be chained with init().
     */
    public SocketManager setSocketListener(SocketListener socketListener) {
        this.mSocketListener = socketListener;
        return socketManager;
    }

    /**
     * Does no setup and only returns the singleton, which ends the caller's chain on a
     * SocketManager.
     */
    public SocketManager init() {
        return socketManager;
    }


    /**
     * Builds a fresh client on every call, with the current account as the last path segment.
     * connect() waits up to 5 seconds for the handshake, as it runs on the main thread, and a
     * failure here is only printed.
     */
    private ClientSocket connect() {
        Log.d(TAG, "Socket Connect");
        // The account is read on every connect, so a reconnect after the account changes uses the
        // new path.
        String url = ServerSetting.url("wss://gateway.example/cangqiong-gateway/hxy-voice-assistant/voice/websocket/" + LocalStoreUtils.getCurrentAccount());
        clientSocket = new ClientSocket(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                if (mSocketListener != null) {
                    mSocketListener.onOpen();
                }
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                // Each text frame is parsed before the listener is checked, so replies are parsed
                // even when no listener is set.
                VoiceBean voiceBean = GsonUtils.fromJson(message, VoiceBean.class);
                if (mSocketListener != null) {
                    mSocketListener.onMessage(voiceBean);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Log.d(SocketManager.this.TAG, "onClose: " + reason);
            }
        };
        try {
            clientSocket.connectBlocking(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientSocket;
    }

    /**
     * Without a network, the listener gets a code 2 VoiceBean carrying a text message, and nothing
     * is connected or sent; otherwise any exception from building the JSON, connecting or sending
     * is printed and the frame is dropped.
     */
    public void sendMessage(int status, byte[] bytes) {
        if (!NetworkUtils.isConnected()) {
            returnMsg(2, "网络好像开小差了");
            return;
        }
        try {
            String message = convertMessage(status, bytes);
            Log.d(TAG, "sendMessage: " + message);
            // 如果当前连接关闭，就重新连接
            if (clientSocket == null || clientSocket.isClosed()) {
                // Replaces the static client with a new one, and the send below runs whether or
                // not the handshake finished in time.
                connect();
            }
            clientSocket.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 报文转换
     *
     * @param status    标识 0-开始录音  1-中途发送 2-结束
     */
    public String convertMessage(int status, byte[] datas) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        // With null data the result holds only the status, e.g. {"status":2}; NO_WRAP keeps the
        // Base64 text free of line breaks.
        if (datas != null) {
            // Base64 grows the payload by 4/3: 32000 bytes
            // become 42668 characters.
            jsonObject.put("audio", android.util.Base64.encodeToString(datas, android.util.Base64.NO_WRAP));
        }
        return jsonObject.toString();
    }

    /**
     * The client stays assigned but closed, so the next sendMessage builds a new one.
     */
    public void closeSocket() {
        if (clientSocket != null) {
            clientSocket.close();
        }
    }


    /**
     * 回调
     */
    public interface SocketListener {

        void onOpen();

        void onMessage(VoiceBean voiceBean);
    }

    /**
     * Builds the error as a VoiceBean so it reaches the listener on the same path as server
     * replies, on the caller's thread.
     */
    private void returnMsg(int code, String msg) {
        VoiceBean voiceBean = new VoiceBean();
        voiceBean.code = code;
        voiceBean.msg = msg;
        if (mSocketListener != null) {
            mSocketListener.onMessage(voiceBean);
        }
    }

}
