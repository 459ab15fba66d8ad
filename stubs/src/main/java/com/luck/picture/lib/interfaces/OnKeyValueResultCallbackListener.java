/*
 * Stand-in for PictureSelector's com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
 * (not served): an engine's answer for one source, srcKey being the source it was given and
 * resultValue the path of the file it made (null when it made none).
 */
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {

    void onCallback(String srcKey, String resultValue);
}
