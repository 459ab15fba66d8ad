/*
 * WebSocket client using the RFC 6455 draft that sends the stored access and refresh tokens as
 * handshake headers and only logs its lifecycle events. SocketManager subclasses it anonymously to
 * pass opens and messages on to its listener.
 */
package com.valnovik.module.voice.socket;

import android.util.Log;

import com.valnovik.base.util.LocalStoreUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class ClientSocket extends WebSocketClient {

    private String TAG = getClass().getSimpleName();

    public ClientSocket(URI serverUri) {
        super(serverUri, new Draft_6455());
        // The headers are added in the constructor, so they are part of the opening handshake that
        // a later connect() sends.
        this.addHeader("data-access-token", LocalStoreUtils.getAccessToken());
        this.addHeader("data-refresh-token", LocalStoreUtils.getRefreshToken());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d(TAG, "onOpen: ");
    }

    @Override
    public void onMessage(String message) {
        Log.d(TAG, "onMessage: " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d(TAG, "onClose: " + code + "\nreason:" + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onClose: " + ex.getMessage());
    }

}
