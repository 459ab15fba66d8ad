/*
 * Decides whether an offline sub-app is shown from its local cache or from a freshly downloaded
 * resource zip, and reports the result to one listener through a Handler. checkUpdateOrCache makes
 * a JSON copy of the workbench data and either reads the cache or starts a download. A finished
 * download is MD5-checked, its entries are checked, it is unzipped, a new cache record is saved
 * and DOWNLOAD_SUCCESS is sent. Every failure on that path falls back to getCache, which sends
 * CACHE_SUCCESS when a cache bean exists and FAIL when it does not.
 */
package com.valnovik.module.home.subapp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.bean.SubAppCacheBean;
import com.valnovik.xhttp.download.DownloadListener;
import com.valnovik.xhttp.download.Downloader2;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OffLineSubAppManager {

    private static OffLineSubAppManager subAppManager;

    /**
     * Every caller shares the instance built on the first call, and the handler is built with it.
     * Because Handler() binds to the current thread's looper, callbacks run on the looper of the
     * thread that first calls this.
     */
    public static OffLineSubAppManager getInstance() {
        if (subAppManager == null) {
            synchronized (OffLineSubAppManager.class) {
                if (subAppManager == null) {
                    subAppManager = new OffLineSubAppManager();
                }
            }
        }
        return subAppManager;
    }

    private OffLineSubAppManager() {

    }


    /**
     * These texts reach onFail only when no cache bean exists. When a cache exists, getCache only
     * logs them and the listener still gets onSuccess.
     */
    private final String ERROR_NO_CACHE_NO_UPDATE = "本地无缓存，服务无更新";
    private final String ERROR_NO_DOWNLOAD_URL = "资源下载地址空";
    private final String ERROR_DOWNLOAD = "资源下载失败";
    private final String ERROR_MD5 = "Md5校验失败";
    private final String ERROR_UNZIP = "解压文件失败";

    /**
     * Replaced by a new copy on every checkUpdateOrCache call, so the two-argument getCache always
     * uses the latest call's copy.
     */
    private WorkbenchList workbenchBean;


    private static final int FAIL = 0;
    // 下载解压成功，包含缓存数据回调
    private static final int DOWNLOAD_SUCCESS = 1;
    //缓存读取成功
    private static final int CACHE_SUCCESS = 2;

    /**
     * Read when a message is handled, not when it is sent. If it is still null at that point, the
     * result is dropped.
     */
    private SubAppListener subAppListener;


    /**
     * Whatever thread sends a message, the listener is called on this handler's looper thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case FAIL:
                    // Only getCache sends FAIL, and it always sets obj to a non-empty String, so
                    // toString is not called on null here.
                    if (subAppListener != null)
                        subAppListener.onFail(msg.obj.toString());
                    break;
                case DOWNLOAD_SUCCESS:
                    if (subAppListener != null) {
                        // entry is replaced by the resolved local path before the listener sees
                        // it. The bean is this download's JSON copy, so the caller's WorkbenchList
                        // keeps its original entry.
                        subAppListener.onSuccess((WorkbenchList) msg.obj, false);
                    }
                    break;
                case CACHE_SUCCESS:
                    if (subAppListener != null) {
                        subAppListener.onSuccess((WorkbenchList) msg.obj, true);
                    }
                    break;
                default:
                    // Only the three codes above are ever sent, so any other value fails loudly.
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }


    };

    /**
     * @param workbenchList     服务器配置数据
     * @param updateInfoBean    服务器返回是否更新资源及资源更新信息
     * @param subAppCacheBean   本地缓存的子应用，可能为空
     */
    public void checkUpdateOrCache(WorkbenchList workbenchList, UpdateInfoBean updateInfoBean, SubAppCacheBean subAppCacheBean) {
        // 缓存标记呈现的数据
        workbenchBean = GsonUtils.fromJson(GsonUtils.toJson(workbenchList), WorkbenchList.class);
        // No update is needed if the info is null, the flag is null or false, or the version info
        // is missing. In that case an existing cache is used and nothing is downloaded.
        if (updateInfoBean == null || updateInfoBean.getNeedUpdateResource() == null || !updateInfoBean.getNeedUpdateResource() || updateInfoBean.getResourceVersionInfo() == null) {
            //不需要更新资源
            if (subAppCacheBean != null) {
                getCache(subAppCacheBean,"");
            } else {
                // With a null cache bean, getCache sends FAIL with this text.
                getCache(null, ERROR_NO_CACHE_NO_UPDATE);
            }
            return;
        }

        UpdateInfoBean.ResourceVersionInfoBean versionInfoBean = updateInfoBean.getResourceVersionInfo();

        //缓存版本>=服务器版本 读取本地
        if (isReadCacheDate(versionInfoBean, subAppCacheBean)) {
            getCache(subAppCacheBean,"");
        } else {
            //下载资源包
            downloadResrouce(versionInfoBean, subAppCacheBean);
        }

    }

    /**
     * 缓存版本>=服务器版本
     *
     * @param resourceVersionInfo 需要更改资源的版本信息
     * @param subAppCacheBean     本地子应用的缓存
     * @return Boolean true  读取本地  false  下载资源
     */
    private boolean isReadCacheDate(UpdateInfoBean.ResourceVersionInfoBean resourceVersionInfo, SubAppCacheBean subAppCacheBean) {

        // Without a cache bean there is nothing to compare, so a download is always attempted.
        if (subAppCacheBean == null)
            return false;

        boolean isReadCache = false;

        if (resourceVersionInfo.getVersionCode() <= subAppCacheBean.versionCode)
            isReadCache = true;

        return isReadCache;
    }

    private void getCache(SubAppCacheBean subAppCacheBean, String errorStr) {
        getCache(subAppCacheBean, errorStr, workbenchBean);
    }

    /**
     * Changes cacheBean.entry in place, replacing it with the path resolved by the cache bean,
     * before the bean is handed to the listener.
     */
    private void getCache(SubAppCacheBean subAppCacheBean, String errorStr, WorkbenchList cacheBean) {
        Log.d("SubApp", "getCache:读取本地缓存资源-" + errorStr);
        Message message = mHandler.obtainMessage();

        if (subAppCacheBean == null) {
            message.what = FAIL;
            if (!TextUtils.isEmpty(errorStr))
                message.obj = errorStr;
            else
                message.obj = "本地无缓存";
            mHandler.sendMessage(message);
            return;
        }

        message.what = CACHE_SUCCESS;
        cacheBean.entry = subAppCacheBean.getEntryPath(cacheBean.entry);
        message.obj = cacheBean;
        mHandler.sendMessage(message);
    }

    /**
     * 下载解压资源包
     *
     * @param resourceVersionInfo
     */
    private void downloadResrouce(UpdateInfoBean.ResourceVersionInfoBean resourceVersionInfo, SubAppCacheBean subAppCacheBean) {
        // Held here so that a later checkUpdateOrCache call, which replaces workbenchBean, does
        // not change the bean that this download's callbacks report.
        final WorkbenchList downloadBean = workbenchBean;
        //数据缓存路径
        String subAppPath = SubAppConfig.getOffLineSubAppDownLoadPath(workbenchBean.name, workbenchBean.subappId, resourceVersionInfo.getVersionCode());
        // The zip is saved inside the versioned download directory, and the same directory is the
        // unzip target.
        String zipFilePath = subAppPath + "/" + resourceVersionInfo.getFileName();

        // An empty or null URL falls back to the cache and never starts a download.
        if (TextUtils.isEmpty(resourceVersionInfo.getDownloadUrl())) {
            //读取本地
            getCache(subAppCacheBean, ERROR_NO_DOWNLOAD_URL);
            return;
        }

        // The server's file name is resolved against the directory. A name such as ../x resolves
        // outside it and is refused before anything is written.
        if (!isInsideDir(subAppPath, zipFilePath)) {
            getCache(subAppCacheBean, ERROR_DOWNLOAD);
            return;
        }

        String url = resourceVersionInfo.getDownloadUrl();

        // setDownloadPath receives the remote URL, and setSavePath receives the local zip path.
        Downloader2.Builder builder = new Downloader2.Builder()
                .setDownloadPath(url)
                .setSavePath(zipFilePath)
                .setThreadCount(2)
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onUpdate(long progress, long total) {

                    }

                    @Override
                    public void onComplete() {
                        Message message = mHandler.obtainMessage();

                        //判断MD5
                        String localMd5 = FileUtils.getFileMD5ToString(zipFilePath);
                        Log.d("SubAppManager", "离线子应用下载完成 本地MD5：" + localMd5 + " 服务端MD5：" + resourceVersionInfo.getMd5());
                        if (!TextUtils.equals(localMd5, resourceVersionInfo.getMd5())) {
                            // The corrupt zip is removed so that a later attempt does not start
                            // from a bad file.
                            FileUtils.delete(zipFilePath);
                            //Md5校验失败，读取本地
                            getCache(subAppCacheBean, ERROR_MD5, downloadBean);
                            return;
                        }
                        //解压文件
                        try {
                            // All entries are checked before ZipUtils writes anything. One
                            // escaping entry aborts the whole unzip through the catch below.
                            checkZipEntries(zipFilePath, subAppPath);
                            ZipUtils.unzipFile(zipFilePath, subAppPath);

                            //存入本地缓存
                            SubAppCacheBean subAppCache = new SubAppCacheBean();
                            subAppCache.versionCode = resourceVersionInfo.getVersionCode();
                            subAppCache.versionName = resourceVersionInfo.getVersionName();
                            subAppCache.subAppId = downloadBean.subappId;
                            subAppCache.subAppResroucePath = SubAppConfig.getOffLineSubAppResroucePath(downloadBean.name, downloadBean.subappId, resourceVersionInfo.getVersionCode());
                            // The cache record is saved before success is sent, so a later
                            // checkUpdateOrCache sees this version as cached.
                            SubAppConfig.setSubAppCache(downloadBean.subappId, subAppCache);

                            //回调缓存路径
                            message.what = DOWNLOAD_SUCCESS;
                            downloadBean.entry = subAppCache.getEntryPath(downloadBean.entry);
                            message.obj = downloadBean;
                            mHandler.sendMessage(message);

                            // The zip is only deleted after the success message is queued. The
                            // unzipped files stay in subAppPath.
                            FileUtils.delete(new File(zipFilePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                            //解压失败，读取本地
                            getCache(subAppCacheBean, ERROR_UNZIP, downloadBean);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed download falls back to the previous cache, and if there is none
                        // the listener gets onFail.
                        XLog.e("OffLineSubAppManager", e);
                        getCache(subAppCacheBean, ERROR_DOWNLOAD, downloadBean);
                    }
                });

        // Utils.getApp supplies the application context, so the download does not hold an
        // Activity.
        Downloader2 downloader2 = builder.build(Utils.getApp());
        downloader2.execute();

    }

    /**
     * Canonical paths resolve .. and symlinks before comparing. Requiring the separator rejects
     * siblings such as /a/bc against /a/b, and it also rejects the directory itself.
     */
    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String path = new File(filePath).getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each entry name is appended to the destination and checked with isInsideDir. For example,
     * ../x resolves above destDirPath and throws an IOException.
     */
    private static void checkZipEntries(String zipFilePath, String destDirPath) throws IOException {
        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (!isInsideDir(destDirPath, destDirPath + File.separator + name)) {
                    throw new IOException("Invalid zip entry: " + name);
                }
            }
        }
    }

    /**
     * Only one listener is held, and setting a new one replaces the previous one.
     */
    public void setSubAppListener(SubAppListener subAppListener) {
        this.subAppListener = subAppListener;
    }


    /**
     * isCache is true when data comes from the existing cache and false after a fresh download and
     * unzip.
     */
    public interface SubAppListener {
        /**
         * 缓存读取成功/下载解压成功
         *
         * @param cacheWorkbenchBean 返回呈现对应的数据 可能会发生变更
         */
        void onSuccess(WorkbenchList cacheWorkbenchBean, boolean isCache);

        /**
         * 操作失败
         *
         * @param error 失败原因
         */
        void onFail(String error);
    }


}
