/*
 * Decides from a parsed update description whether a hot-fix patch applies, and downloads and
 * installs that patch. getTinkerUpdateState only answers yes or no, while updateHotfix runs its
 * own resource checks and then downloadPatchResource. The download callbacks unzip the archive,
 * find the signed patch file and pass it to TinkerManager, reporting progress to the listener held
 * by TinkerListenerManager. reportHotfixEvent separately sends a JSON payload to StatisticsReport.
 */
package com.valnovik.module.tinker.repository;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.statistics.report.StatisticsReport;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.module.tinker.manager.TinkerListenerManager;
import com.valnovik.openapibusiness.update.UploadType;
import com.valnovik.xhttp.download.DownloadListener;
import com.valnovik.xhttp.download.Downloader2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tinker.sample.android.util.TinkerManager;

public class HotfixRepository {

    /**
     * Log tag shared by every message in this class, including those written inside the download
     * callbacks.
     */
    private static String TAG = "HotfixUpdate";
    /**
     * Lazy holder: the repository, and with it the listener manager lookup, is created on the
     * first getInstance call.
     */
    private static class Holder {
        private static final HotfixRepository INSTANCE = new HotfixRepository();
    }

    /**
     * Fetched once in the constructor; the listener itself is looked up again on each callback, so
     * a listener set later is still used.
     */
    TinkerListenerManager tinkerListenerManager;

    private HotfixRepository() {
        tinkerListenerManager = TinkerListenerManager.getInstance();
    }

    public static HotfixRepository getInstance() {
        return HotfixRepository.Holder.INSTANCE;
    }

    /**
     * 检测是否存在热修复更新
     * @return true - 存在热修复资源更新；  false - 无热修更新、或强制原生更新；
     */
    public boolean getTinkerUpdateState(UpdateInfoBean updateInfoBean) {
        // A null description means there is nothing to install.
        if (updateInfoBean == null)
            return false;
        // This branch applies only when a client update is pending and its info is present. A
        // mandatory client update always wins and returns false.
        if (updateInfoBean.getNeedUpdateClient() && updateInfoBean.getClientVersionInfo() != null) {
            if (updateInfoBean.getClientVersionInfo().getMandatory()) {
                Log.i(TAG, "检测到强制原生更新");
                return false;
            }
            // While a client update is pending, only a mandatory hot fix returns true. A
            // non-mandatory hot fix returns false. A resource of another upload type leaves this
            // block and then fails the type check at the final test, so the result is also false.
            if (updateInfoBean.getNeedUpdateResource()
                    && updateInfoBean.getResourceVersionInfo() != null) {
                UpdateInfoBean.ResourceVersionInfoBean resourceVersionInfo = updateInfoBean.getResourceVersionInfo();
                if (TextUtils.equals(resourceVersionInfo.getUploadType(), UploadType.ANDROID_PACKAGE_HOT_FIX)) {

                    if (resourceVersionInfo.getMandatory()) {
                        Log.i(TAG, "存在非强制原生更新 - 检测到强制热修复版本");
                        return true;
                    } else {
                        Log.i(TAG, "存在非强制原生更新 - 非强制热修复版本");
                        return false;
                    }
                }
            } else {
                // A pending client update with no resource update needed gives false.
                return false;
            }
        }
        // Reached when no client update is flagged, or when the client info is null. Here any
        // hot-fix resource returns true whatever its mandatory flag. For example, needUpdateClient
        // false with a non-mandatory hot fix gives true, but the same hot fix next to a
        // non-mandatory client update gives false.
        if (updateInfoBean.getNeedUpdateResource()
                && updateInfoBean.getResourceVersionInfo() != null
                && TextUtils.equals(updateInfoBean.getResourceVersionInfo().getUploadType(), UploadType.ANDROID_PACKAGE_HOT_FIX)) {
            Log.i(TAG, "检测是否存在热修复更新true");
            return true;
        }
        Log.i(TAG, "检测是否存在热修复更新false");
        return false;
    }

    /**
     * 更新热修复更新
     */
    public void updateHotfix(UpdateInfoBean updateInfoBean) {
        // Null input is ignored without a callback.
        if (updateInfoBean == null)
            return;
        // The client-update flags are not consulted here, so choosing when to call this is left to
        // the caller.
        if (updateInfoBean.getNeedUpdateResource()
                       && updateInfoBean.getResourceVersionInfo() != null) {
            UpdateInfoBean.ResourceVersionInfoBean resourceVersionInfo = updateInfoBean.getResourceVersionInfo();
            if (TextUtils.equals(resourceVersionInfo.getUploadType(), UploadType.ANDROID_PACKAGE_HOT_FIX)) {
                // The version code must be strictly greater than this constant. For example,
                // 230621002 proceeds to the download, while 230621001 is only logged and skipped.
                if (resourceVersionInfo.getVersionCode().intValue() > 230621001L) {
                    Log.i(TAG, "开始热修复更新");
                    downloadPatchResource(resourceVersionInfo);
                } else {
                    Log.d(TAG, "updateHotfix: 热修复版本低于当前版本" + resourceVersionInfo.getVersionCode() + "- 230621001");
                }
            } else {
                Log.d(TAG, "updateHotfix: 热修复类型不匹配" + resourceVersionInfo.getUploadType());
            }
        }
    }


    /**
     * The archive is saved as <internal app data>/TinkerRecourse/<versionCode>/<fileName>. The
     * same versioned directory is used as the unzip target, so each patch version gets its own
     * folder.
     */
    private void downloadPatchResource(UpdateInfoBean.ResourceVersionInfoBean updateBean) {
        Log.i(TAG, "热修复更新信息" + updateBean.toString());
        Log.i(TAG, "热修复资源下载");
        String filePath = PathUtils.getInternalAppDataPath() + "/TinkerRecourse/" + updateBean.getVersionCode();
        String savePath = filePath + "/" + updateBean.getFileName();
        Log.i(TAG, "downloadPatchResource: " + filePath);
        // Configured with two download threads and the breakpoint option on; all later work
        // happens in the listener callbacks.
        Downloader2.Builder builder = new Downloader2.Builder();
        builder.setDownloadPath(updateBean.getDownloadUrl())
                .setSavePath(savePath)
                .setThreadCount(2)
                .setBreakPoint(true)
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onUpdate(long downloadSize, long fileSize) {
                        Log.i(TAG, "onUpdate " + "length：" + downloadSize + " fileSize：" + fileSize);
                    }

                    // Unzips the downloaded archive beside itself and stops at the first entry
                    // named patch_signed_7zip.apk. onDownloadSuccess receives the archive path,
                    // not the extracted file. If no such entry exists, no listener callback fires
                    // at all.
                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete:" + filePath);
                        File sourceFile = new File(savePath);
                        File destFile = new File(filePath);
                        try {
                            List<File> fileList = ZipUtils.unzipFile(sourceFile, destFile);
                            for (File file : fileList) {
                                // Skips null or missing entries in the list returned by the unzip.
                                if (file == null || !file.exists()) {
                                    continue;
                                }
                                String fileName = file.getName();
                                if (TextUtils.equals(fileName, "patch_signed_7zip.apk")) {
                                    tinkerListenerManager.getTinkerListener().onDownloadSuccess(savePath);
                                    LogUtil.log(TAG + "加载补丁包: " + file.getAbsolutePath(), true);
                                    //执行补丁合并步骤
                                    tinkerListenerManager.getTinkerListener().onPatchStart();
                                    TinkerManager.onReceiveUpgradePatch(Utils.getApp(), file.getAbsolutePath());
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            // Calls this anonymous listener's own onError, so an unzip failure
                            // reaches the TinkerListener as a download failure.
                            onError(e);
                            e.printStackTrace();
                        }
                    }

                    // A cancelled download sends nothing to the TinkerListener.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // 下载失败
                        tinkerListenerManager.getTinkerListener().onDownloadFailure(e);
                    }
                });
        // The application context is used so the download is not bound to any screen.
        builder.build(Utils.getApp()).execute();
    }


    /**
     * Passes an empty start time, so the report carries no patch timing fields.
     */
    public void reportHotfixEvent(String currentAction, String meesage) {
        reportHotfixEvent(currentAction, meesage, "");
    }

    /**
     * 上报热修复事件
     *
     */
    public void reportHotfixEvent(String currentAction, String meesage, String startTime) {
        // The payload always carries the fixed hot-fix version name and build number, plus the
        // message.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("hotfixVersionName", "4.7.5");
        paramsMap.put("hotfixBuild", 230621001L);

        // Timing is added only for a non-empty start time. The end time is taken at the moment of
        // reporting, so it records when the event was sent.
        if (!TextUtils.isEmpty(startTime)) {
            paramsMap.put("patchStartTime", startTime);
            paramsMap.put("patchEndTime", TimeUtils.getNowString());
        }

        paramsMap.put("message", meesage);

        // The action string becomes the event name, and the map is sent as a fastjson string.
        StatisticsReport.reportEvent(currentAction, JSON.toJSONString(paramsMap));
    }

}
