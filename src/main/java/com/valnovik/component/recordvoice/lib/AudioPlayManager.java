/*
 * Plays one voice from a Uri through a single MediaPlayer held by the singleton. startPlay stops
 * whatever is playing, prepares the new player synchronously and, only once that succeeds, stores
 * the player, its Uri and its listener in the fields that stopPlay and the completion callback
 * read back.
 */
package com.valnovik.component.recordvoice.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.valnovik.component.recordvoice.LogUtil;

/**
 * Plays one voice at a time: starting another stops the one playing.
 */
public class AudioPlayManager {

    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener playListener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        stopPlay();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
        } catch (Exception e) {
            LogUtil.log("play " + uri + ": " + e.getMessage());
            mediaPlayer.release();
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            // release runs before onComplete, so the fields are already cleared when the listener
            // may start another voice.
            release();
            if (listener != null) {
                listener.onComplete(uri);
            }
        });
        player = mediaPlayer;
        playingUri = uri;
        playListener = listener;
        mediaPlayer.start();
        if (listener != null) {
            listener.onStart(uri);
        }
    }

    private void stopPlay() {
        if (player == null) {
            return;
        }
        // Uri and listener are copied first because release nulls the fields before onStop is
        // called.
        Uri uri = playingUri;
        IAudioPlayListener listener = playListener;
        player.stop();
        release();
        if (listener != null) {
            listener.onStop(uri);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
        }
        player = null;
        playingUri = null;
        playListener = null;
    }
}
