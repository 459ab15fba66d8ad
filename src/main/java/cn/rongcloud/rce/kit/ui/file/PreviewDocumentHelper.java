/*
 * Decides whether a local document may be shown in the in-app reader and, if so, adds a
 * PreviewDocumentFragment to a given container. canOpenDocument checks in order: the
 * reader-initialised flag, the preview-mode preference, a non-null path, file existence and an
 * extension in SUPPORT_TYPES. The preview mode is kept in private shared preferences, defaults to
 * enabled and is changed by switchPreviewDocMode.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.rongcloud.common.util.SPUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class PreviewDocumentHelper {

    private static String TAG = PreviewDocumentHelper.class.getSimpleName();

    /**
     * Lowercase extensions only; contains is case-sensitive, so "PDF" or "Docx" is not matched.
     */
    public static final Set<String> SUPPORT_TYPES = getSupportTypes();

    private static Set<String> getSupportTypes() {
        Set<String> set = new HashSet<>();
        set.add("doc");
        set.add("docx");
        set.add("ppt");
        set.add("pptx");
        set.add("xls");
        set.add("xlsx");
        set.add("txt");
        set.add("pdf");
        return set;
    }

    private static final String PREF_NAME = "rce_preview_doc";
    // 阅读模式是否可用
    private static final String PREVIEW_DOC_KEY = "preview document mode";

    /**
     * Reads the "tbs_init_finish" key through SPUtil, which yields false while that key holds no
     * value.
     */
    public static boolean isInitFinished(Context context) {
        return (boolean) SPUtil.get(context, "tbs_init_finish", false);
    }

    /**
     * Returns true once the fragment is committed. commitAllowingStateLoss lets the commit go
     * through even after the activity saved its state.
     */
    public static boolean openDocument(String filePath, FragmentActivity activity, int containerId) {
        if (canOpenDocument(filePath, activity)) {
            // 打开文档
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            PreviewDocumentFragment fragment = PreviewDocumentFragment.newInstance(filePath);
            transaction.add(containerId, fragment);
            transaction.commitAllowingStateLoss();
        } else {
            return false;
        }
        return true;
    }

    public static boolean canOpenDocument(String filePath, FragmentActivity activity) {
        if (!PreviewDocumentHelper.isInitFinished(activity)) {
            return false;
        }
        if (!PreviewDocumentHelper.isPreviewDocEnabled(activity)) {
            return false;
        }
        // The null check must come before fileExists, because new File(null) throws a
        // NullPointerException.
        if (filePath == null) {
            return false;
        } else {
            // 检查文件是否存在及格式
            if (!PreviewDocumentHelper.fileExists(filePath)) {
                return false;
            }
            String extension = PreviewDocumentHelper.getExtension(filePath);
            if (!PreviewDocumentHelper.SUPPORT_TYPES.contains(extension)) {
                return false;
            }
        }
        return true;
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Returns the text after the last '.'. "a.tar.gz" gives "gz". With no dot, lastIndexOf is -1
     * and the whole string comes back, so "README" gives "README". A dot only in a directory gives
     * a mixed result, e.g. "/x.y/file" gives "y/file".
     */
    public static String getExtension(String filePath) {
        return filePath.substring(filePath.lastIndexOf('.') + 1);
    }

    public static boolean isPreviewDocEnabled(Context context) {
        // The default of true means preview stays on until switchPreviewDocMode stores false.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREVIEW_DOC_KEY, true);
    }

    public static void switchPreviewDocMode(Context context, boolean enable) {
        context = context.getApplicationContext();
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(PREVIEW_DOC_KEY, enable);
        // apply writes asynchronously; later reads in this process already see the new value.
        edit.apply();
    }


}
