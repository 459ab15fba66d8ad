package com.valnovik.openapibusiness.update;

/**
 * What an update's package is (the uploadType of the update answer).
 */
public class UploadType {
    /** A whole client package. */
    public static final String ANDROID_PACKAGE = "ANDROID_PACKAGE";
    /** A Tinker hot-fix patch (a zip holding patch_signed_7zip.apk). */
    public static final String ANDROID_PACKAGE_HOT_FIX = "ANDROID_PACKAGE_HOT_FIX";
    /** No package. */
    public static final String NONE = "NONE";
}
