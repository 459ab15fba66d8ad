package com.valnovik.component.recordvoice.lib;

import android.net.Uri;

/**
 * Hears what becomes of a played voice: started, stopped before its end, or played to its end.
 */
public interface IAudioPlayListener {
    void onStart(Uri playUri);

    void onStop(Uri playUri);

    void onComplete(Uri playUri);
}
