/*
 * Shows a voice favorite's duration and toggles its playback through the shared AudioPlayManager
 * singleton. VoiceMessage and HQVoiceMessage are both handled; any other content fails the
 * HQVoiceMessage cast. onItemClick and stopAudioPlay keep the favorite's listening flag in line
 * with what they tell the player.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.message.HQVoiceMessage;
import io.rong.message.VoiceMessage;

/**
 * A voice favorite: its length; a tap plays it, another tap (or leaving the screen) stops it.
 */
public class VoiceMessageFavoritesProvider extends SimpleFavoritesDetailProvider {

    public VoiceMessageFavoritesProvider(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rce_favorites_detail_voice, parent, false);
    }

    @Override
    public void bindView(View view, UIFavoritesInfo uiFavoritesInfo) {
        Object content = uiFavoritesInfo.getMessage().getContent();
        // Content that is not a VoiceMessage is taken to be an HQVoiceMessage.
        int duration = content instanceof VoiceMessage ? ((VoiceMessage) content).getDuration() : ((HQVoiceMessage) content).getDuration();
        ((TextView) view.findViewById(R.id.rce_favorites_item_voice_duration)).setText(duration + "\"");
    }

    @Override
    public void onItemClick(View view, UIFavoritesInfo uiFavoritesInfo) {
        Object content = uiFavoritesInfo.getMessage().getContent();
        // A VoiceMessage has a single uri. An HQVoiceMessage prefers its local copy and falls back
        // to its media URL.
        Uri uri = content instanceof VoiceMessage ? ((VoiceMessage) content).getUri()
                : ((HQVoiceMessage) content).getLocalPath() != null ? ((HQVoiceMessage) content).getLocalPath() : ((HQVoiceMessage) content).getMediaUrl();
        AudioPlayManager player = AudioPlayManager.getInstance();
        // This is read before stopPlay, because once playback stops isPlaying is false and every
        // tap would restart the clip. Example: if this uri is playing, playingThis is true,
        // playback stops, the flag becomes false and nothing restarts.
        boolean playingThis = player.isPlaying() && uri != null && uri.equals(player.getPlayingUri());
        // Whatever the shared player is playing, from this favorite or any other, is stopped
        // before a new clip starts.
        player.stopPlay();
        uiFavoritesInfo.setListening(!playingThis);
        if (!playingThis) {
            player.startPlay(context, uri);
        }
    }

    /**
     * Stops whatever the shared player is playing, not only this favorite's clip, and clears the
     * flag.
     */
    @Override
    public void stopAudioPlay(UIFavoritesInfo uiFavoritesInfo) {
        uiFavoritesInfo.setListening(false);
        AudioPlayManager.getInstance().stopPlay();
    }
}
