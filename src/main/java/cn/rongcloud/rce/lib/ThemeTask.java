/*
 * Uploads and downloads files and fetches app version data, all through the HttpClientHelper that
 * the single shared instance reaches via its inherited taskDispatcher. An upload takes two
 * requests: it first fetches a media token, then posts the file with that token to the configured
 * upload address, or to the token's server if none is configured. It then turns the upload
 * response into a download URL. Results and failures reach callers only through the callbacks they
 * pass in.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.AppVersionInfo;
import cn.rongcloud.rce.lib.model.MediaTokenInfo;
import cn.rongcloud.rce.lib.model.PinResultCallBack;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.internal.HistoryVersionInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.ProgressCallback;

import io.rong.imkit.utils.language.RongConfigurationManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ThemeTask extends ITask {
    private static final String USER_GET_MEDIA_TOKEN = "/user/get_image_token";
    private static final String APP_VERSION = "/appversion?platform=android&&version_code=%d";
    private static final String APP_VERSION_ALL = "/appversion/all?platforms=android";

    /**
     * Each constant pairs a numeric code with the type name string that uploadFile passes to the
     * HTTP client.
     */
    private enum MediaType {
        FILE_IMAGE(1, "image_jpeg"),
        FILE_AUDIO(2, "audio_amr"),
        FILE_VIDEO(3, "video_3gpp"),
        FILE_TEXT_PLAIN(4, "text_plain");

        private int value = 1;
        private String name = "";

        MediaType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * Looks a constant up by its numeric code. An unknown code, such as 7, falls back to
         * FILE_TEXT_PLAIN rather than returning null.
         */
        public static MediaType setValue(int value) {
            for (MediaType type : MediaType.values()) {
                if (value == type.getValue()) {
                    return type;
                }
            }
            return MediaType.FILE_TEXT_PLAIN;
        }
    }

    /**
     * Private so that the one instance held by SingleTonHolder is the only one.
     */
    private ThemeTask() {
    }

    public static ThemeTask getInstance() {
        return SingleTonHolder.sIns;
    }

    @Override
    public void onInit(final Context ctx, TaskDispatcher dispatcher) {
        super.onInit(ctx, dispatcher);
        // After the base initialisation, copies the maximum file size from the feature
        // configuration's media server info into RongConfigurationManager.
        RongConfigurationManager.getInstance().setFileMaxSize(ctx, FeatureConfigManager.getInstance().getMediaServerInfo().getMaxSize());
    }

    public void cancelRequest(String url) {
        taskDispatcher.getHttpClientHelper().cancelRequest(url);
    }

    @Override
    public TaskDispatcher getTaskDispatcher() {
        return taskDispatcher;
    }

    /**
     * The success payload is dropped and only the outcome and progress are forwarded. callBack is
     * called without a null check, so it must not be null.
     */
    public void downloadFile(String url, String filePath, final PinResultCallBack callBack) {
        taskDispatcher.getHttpClientHelper().downloadFile(url, filePath, null, new HttpClientHelper.Callback() {
            @Override
            public void onSuccess(Object data) {
                callBack.onSuccess();
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callBack.onFail(errorCode);
            }
        }, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                callBack.onProgress(progress);
            }
        });
    }

    /**
     * Uploads with the image type name, "image_jpeg".
     */
    public void uploadFile(File localFile, SimpleResultCallback<String> callback) {
        uploadFile(localFile, MediaType.FILE_IMAGE.getName(), callback);
    }

    public void uploadFile(final File localFile, String type, final SimpleResultCallback<String> callback) {
        // A missing file fails at once on the caller's thread, before any request. Every later
        // failure is reported through callback instead.
        if (localFile == null || !localFile.exists()) {
            throw new IllegalArgumentException(localFile + " file does not exist");
        }
        // A new token is requested for every upload; none is cached.
        getMediaToken(new HttpClientHelper.Callback<MediaTokenInfo>() {
            @Override
            public void onSuccess(final MediaTokenInfo mediaTokenInfo) {
                String uploadUrls = FeatureConfigManager.getInstance().getMediaServerInfo().getUploadUrls();
                if (TextUtils.isEmpty(uploadUrls)) {
                    uploadUrls = "http://" + mediaTokenInfo.getServer();
                }

                // The file name doubles as the storage key, and it is also the fallback path when
                // the response yields no URL.
                Map<String, Object> params = new HashMap();
                params.put("token", mediaTokenInfo.getToken());
                params.put("key", localFile.getName());
                params.put("file", localFile);

                String tmpFileFullPath = localFile.getAbsolutePath();

                taskDispatcher.getHttpClientHelper().uploadFile(tmpFileFullPath, uploadUrls, params, type, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail(RceErrorCode.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // An HTTP error status is reported as NETWORK_ERROR, the same as a
                        // transport failure. The response is closed first because its body is
                        // never read.
                        if (!response.isSuccessful()) {
                            response.close();
                            if (callback != null) {
                                callback.onFail(RceErrorCode.NETWORK_ERROR);
                            }
                            return;
                        }
                        String uploadedUrl;
                        // OkHttp's string() reads the whole body and closes it.
                        String result = response.body().string();

                        String downloadUrls = FeatureConfigManager.getInstance().getMediaServerInfo().getDownloadUrls();
                        // With no configured download address, the base is built from the token's
                        // domain. Either way it must be non-empty, because getUploadedUrl reads
                        // its last character.
                        if (TextUtils.isEmpty(downloadUrls)) {
                            downloadUrls = "http://" + mediaTokenInfo.getDomain();
                        }
                        uploadedUrl = getUploadedUrl(downloadUrls, localFile.getName(), result);
                        if (callback != null) {
                            callback.onSuccess(uploadedUrl);
                        }
                        RceLog.d(TAG, "uploaded: " + uploadedUrl);
                    }
                }, null);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    private void getMediaToken(final HttpClientHelper.Callback<MediaTokenInfo> callback) {
        taskDispatcher.getHttpClientHelper().get(USER_GET_MEDIA_TOKEN, new HttpClientHelper.Callback<MediaTokenInfo>() {
            @Override
            public void onSuccess(MediaTokenInfo mediaTokenInfo) {
                callback.onSuccess(mediaTokenInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    private String getUploadedUrl(String domain, String filename, String uploadResult) {
        if (!"/".equals(domain.substring(domain.length() - 1))) {
            domain = domain + "/";
        }
        String uploadedUrl = null;
        if (!TextUtils.isEmpty(uploadResult)) {
            try {
                JSONObject rcUrlObj = new JSONObject(uploadResult).getJSONObject("rc_url");
                int type = rcUrlObj.getInt("type");
                uploadedUrl = rcUrlObj.getString("path");
                if (type != 1) {
                    uploadedUrl = domain + uploadedUrl;
                }
            } catch (Exception e) {
                RceLog.i(TAG, "not private cloud : " + uploadResult);
            }
        }

        if (uploadedUrl == null) {
            uploadedUrl = domain + filename;
        }
        return uploadedUrl;
    }

    public void getAppVersion(final int currentVersion, final SimpleResultCallback<AppVersionInfo> callback) {
        // The request is started from the work handler's thread rather than the caller's.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Version code 42 gives "/appversion?platform=android&&version_code=42".
                String appVerUrl = String.format(Locale.getDefault(), APP_VERSION, currentVersion);
                taskDispatcher.getHttpClientHelper().get(appVerUrl, new HttpClientHelper.Callback<AppVersionInfo>() {
                    @Override
                    public void onSuccess(AppVersionInfo data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        callback.onFail(errorCode);
                    }
                });
            }
        });
    }

    /**
     * Unlike getAppVersion, this request is started directly on the caller's thread.
     */
    public void getHistoryVersionList(final SimpleResultCallback<HistoryVersionInfo> callback) {
        taskDispatcher.getHttpClientHelper().get(APP_VERSION_ALL, new HttpClientHelper.Callback<HistoryVersionInfo>() {
            @Override
            public void onSuccess(HistoryVersionInfo historyVersionInfo) {
                callback.onSuccess(historyVersionInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    @Override
    public void onLoginSuccess(String userId, StaffInfo staffInfo) {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * then, once, by class initialisation.
     */
    private static class SingleTonHolder {
        private static ThemeTask sIns = new ThemeTask();
    }
}
