package com.huawei.hwmmediapicker.mediapicker;

import android.app.Activity;

import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.media.MediaModel;

import java.util.List;

/**
 * Stand-in for the meeting SDK's ImagePicker (vendor AAR, not served): the SDK's gallery screen
 * is not part of the stand-in, so a start answers the listener that no picture was picked.
 */
public class ImagePicker {
    private final HwmMediaPickerCallback<List<MediaModel>> listener;

    private ImagePicker(Builder builder) {
        listener = builder.listener;
    }

    public void start() {
        if (listener != null) {
            listener.onFailed(-1, "no media picker in this build");
        }
    }

    public static class Builder {
        private HwmMediaPickerCallback<List<MediaModel>> listener;

        public Builder(Activity activity) {
        }

        public Builder setContainVideo(boolean containVideo) {
            return this;
        }

        public Builder setMaxLimit(int maxLimit) {
            return this;
        }

        public Builder setRightBtnText(String text) {
            return this;
        }

        public Builder setCompleteListener(HwmMediaPickerCallback<List<MediaModel>> listener) {
            this.listener = listener;
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }
}
