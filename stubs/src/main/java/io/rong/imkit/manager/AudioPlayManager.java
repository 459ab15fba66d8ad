/*
 * Stand-in for the IM kit's voice message player (io.rong.imkit.manager.AudioPlayManager): plays
 * one voice file at a time with MediaPlayer.
 */
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import io.rong.common.RLog;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer player;
    private Uri playingUri;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    public boolean isPlaying() {
        return playingUri != null;
    }

    /** Plays uri, stopping what was playing; stops by itself at the end. */
    public void startPlay(Context context, Uri uri) {
        stopPlay();
        try {
            player = new MediaPlayer();
            player.setDataSource(context, uri);
            player.setOnCompletionListener(mp -> stopPlay());
            player.prepare();
            player.start();
            playingUri = uri;
        } catch (Exception e) {
            RLog.e("AudioPlayManager", "startPlay " + uri, e);
            stopPlay();
        }
    }

    public void stopPlay() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            player.release();
            player = null;
        }
        playingUri = null;
    }
}
