package cn.rongcloud.rce.kit.ui.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.Locale;

/**
 * Hands a file to another app that can open it.
 */
public class IntentUtils {

    /**
     * Opens the file with the app that handles its type (from the file name's extension, any type
     * when unknown); a toast says so when no app can.
     */
    public static void openFileByThirdApp(Context context, String fileName, Uri fileUri) {
        String type = null;
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if ("file".equals(fileUri.getScheme())) {
            // Another app may not read a file:// Uri (Android 7+): it gets a content Uri of the app's file provider.
            fileUri = UriUtils.file2Uri(new File(fileUri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
