/*
 * Stand-in for the IM SDK sight player's callback (io.rong.sight.player.EasyVideoCallback).
 */
package io.rong.sight.player;

public interface EasyVideoCallback {
    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    void onPreparing(EasyVideoPlayer player);

    void onPrepared(EasyVideoPlayer player);

    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onCompletion(EasyVideoPlayer player);

    void onClose();

    default void onSightListRequest() {
    }
}
