package com.huawei.hwmconf.presentation.eventbus;

/**
 * Stand-in for the meeting SDK's ImagePickerState event (vendor AAR, not served): the image picker
 * opened or closed.
 */
public class ImagePickerState {
    private final boolean isEnterImagePicker;

    public ImagePickerState(boolean isEnterImagePicker) {
        this.isEnterImagePicker = isEnterImagePicker;
    }

    public boolean isEnterImagePicker() {
        return isEnterImagePicker;
    }
}
