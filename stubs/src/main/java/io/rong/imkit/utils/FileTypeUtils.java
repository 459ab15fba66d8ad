/*
 * Stand-in for the IM kit's file type helper (io.rong.imkit.utils.FileTypeUtils).
 */
package io.rong.imkit.utils;

import android.content.Context;

import io.rong.imkit.R;

import java.util.Locale;

public class FileTypeUtils {

    /** The icon of a file by its extension: image, document, audio/video, archive or other. */
    public static int fileTypeImageId(Context context, String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": case "jpg": case "jpeg": case "gif": case "bmp": case "webp":
                return R.drawable.rc_file_icon_picture;
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt":
                return R.drawable.rc_file_icon_document;
            case "mp3": case "wav": case "amr": case "aac": case "mp4": case "3gp": case "avi": case "mov":
                return R.drawable.rc_file_icon_media;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return R.drawable.rc_file_icon_archive;
            default:
                return R.drawable.rc_file_icon_else;
        }
    }

    /** "12 B", "1.5 KB", "3.2 MB", "1.1 GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + " B";
        if (size < 1024 * 1024) return String.format(Locale.ROOT, "%.1f KB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.ROOT, "%.1f MB", size / 1024f / 1024f);
        return String.format(Locale.ROOT, "%.1f GB", size / 1024f / 1024f / 1024f);
    }
}
