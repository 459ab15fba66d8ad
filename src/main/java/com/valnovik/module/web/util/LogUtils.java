/*
 * Gathers native log files from an RLog folder under the app's external files directory and from a
 * secure xlog path, zips them into the external cache directory and hands the zip path or an
 * IOException message to a LogCallBack. getLog archives both whole folders; if that archive is
 * over 60 MB it is deleted and getRecentLog runs instead, which archives only r.log, the newest
 * other RLog file and the xlog files for today and tomorrow. The two helper methods append paths
 * to a shared list that the zip step then reads. When zipFiles returns false, neither callback
 * fires.
 */
package com.valnovik.module.web.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.valnovik.common.business.PathManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LogUtils {

    /**
     * Bytes per megabyte, used to turn a zip length into whole megabytes.
     */
    private static final int MB = 1024 * 1024;

    public static void getLog(Context context, LogCallBack logCallBack) {
        Log.d("获取Log", "全部日志");
        List<String> list = new ArrayList<>();
        getRLogFile(context, list, true);
        getXLogFile(context, list, true);

        try {
            String path = context.getExternalCacheDir().getPath() + "/NativeLog.zip";
            if (ZipUtils.zipFiles(list, path)) {
                // Integer division truncates, so a 60.9 MB archive counts as 60 and is kept; only
                // 61 MB or more takes the fallback.
                long length = FileUtils.getLength(path) / MB;
                if (length > 60){//超过60M，删除zip文件,重新获取log
                    FileUtils.delete(path);
                    // getRecentLog reports through the same callback, so returning here stops a
                    // second success call with the deleted path.
                    getRecentLog(context,logCallBack);
                    return;
                }

                if (logCallBack != null) {
                    logCallBack.onSuccess(path);
                }
            }

        } catch (IOException e) {
            if (logCallBack != null) {
                logCallBack.onFail(e.getMessage());
            }
        }

    }

    public static void getRecentLog(Context context, LogCallBack logCallBack) {
        Log.d("获取Log", "近期日志");
        List<String> list = new ArrayList<>();
        getRLogFile(context, list, false);
        getXLogFile(context, list, false);

        try {
            // A separate name keeps the recent archive from overwriting the full one.
            String path = context.getExternalCacheDir().getPath() + "/RecentNativeLog.zip";
            if (ZipUtils.zipFiles(list, path)) {
                if (logCallBack != null) {
                    logCallBack.onSuccess(path);
                }
            }

        } catch (IOException e) {
            if (logCallBack != null) {
                logCallBack.onFail(e.getMessage());
            }
        }
    }


    /**
     * 获取日志文件
     **/
    private static void getRLogFile(Context context, List<String> list, boolean isAll) {
        String dirName = context.getExternalFilesDir(null).getPath() + "/RLog";
        // With isAll and an existing folder the whole folder is zipped; otherwise, including isAll
        // with no folder, it falls through to single-file selection.
        if (isAll && FileUtils.isDir(dirName)) {
            list.add(dirName);
            return;
        }
        String fileName = dirName + "/r.log";
        //判断r.log是否存在
        if (FileUtils.isFileExists(fileName)) {
            list.add(fileName);
        }

        //遍历文件夹下除r.log文件外的其他文件，获取最新的一个
        long time = 0;
        int index = -1;
        List<File> files = FileUtils.listFilesInDir(dirName);
        for (int i = 0; i < files.size(); i++) {
            if (TextUtils.equals(files.get(i).getName(), "r.log")) {
                continue;
            }
            // Strictly greater keeps the earlier file on equal times, and a file whose
            // lastModified is 0 is never picked.
            if (files.get(i).lastModified() > time) {
                time = files.get(i).lastModified();
                index = i;
            }
        }
        // index stays -1 when nothing besides r.log is in the folder.
        if (index < 0) {
            return;
        }

        String content = dirName + "/" + files.get(index).getName();
        if (FileUtils.isFileExists(content)) {
            list.add(content);
        }
    }


    /**
     * 获取日志文件
     **/
    private static void getXLogFile(Context context, List<String> list, boolean isAll) {

        String xlog = PathManager.getSecureLogPath(context, "xlog");
        if (isAll && FileUtils.isDir(xlog)) {
            list.add(xlog);
            return;
        }
        //获取今天和后一天日期的日志
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        String filePathToday = xlog + "/" + simpleDateFormat.format(c.getTime());
        if (FileUtils.isFileExists(filePathToday)) {
            list.add(filePathToday);
        }

        // Calendar rolls over months and years, so the last day of a month gives the first of the
        // next.
        c.add(Calendar.DATE, 1);
        String filePathTomorrow = xlog + "/" + simpleDateFormat.format(c.getTime());
        if (FileUtils.isFileExists(filePathTomorrow)) {
            list.add(filePathTomorrow);
        }
    }


    /**
     * onSuccess gets the zip path; onFail gets the exception message, which may be null.
     */
    public interface LogCallBack {
        void onSuccess(String zipFilePath);

        void onFail(String msg);
    }
}
