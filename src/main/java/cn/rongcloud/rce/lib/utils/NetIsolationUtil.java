/*
 * Decides whether a remote media URL may be shown under the file-isolation settings, and can move
 * it onto the configured media server. isIMIsolationDetection reads two flags and the download URL
 * from FeatureConfigManager, and returns an IsolationResult holding an intercept flag and a URL.
 * replaceMessageUrl applies that decision to image and sight messages. replaceUrl and
 * serverUrlIsSame do the URI work by comparing or swapping scheme and authority.
 */
package cn.rongcloud.rce.lib.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.Objects;

public class NetIsolationUtil {
    private static final String TAG = NetIsolationUtil.class.getSimpleName();
    /**
     * Only ImageMessage and SightMessage are handled. Other content and null URIs are left alone.
     * When the result is intercepted, the message keeps its old URL and is not cleared.
     */
    public static void replaceMessageUrl(MessageContent msg) {
        if (msg instanceof ImageMessage){
            ImageMessage message = (ImageMessage) msg;
            Uri mediaUrl = message.getRemoteUri();
            if (mediaUrl != null) {
                IsolationResult result = isIMIsolationDetection(mediaUrl.toString());
                if (!result.isIntercept()){
                    message.setMediaUrl(Uri.parse(result.getUrl()));
                }
            }
        } else if (msg instanceof SightMessage){
            SightMessage message = (SightMessage) msg;
            Uri mediaUrl = message.getMediaUrl();
            if (mediaUrl != null) {
                IsolationResult result = isIMIsolationDetection(mediaUrl.toString());
                if (!result.isIntercept()){
                    message.setMediaUrl(Uri.parse(result.getUrl()));
                }
            }
        }
    }

    /**
     * Checks run in this order. An empty or null string is intercepted. A non-http string passes
     * unchanged. With isolation on and files visible, the URL is rewritten onto the server. With
     * isolation on and files hidden, the URL is intercepted unless it already points at the
     * server.
     */
    public static IsolationResult isIMIsolationDetection(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return new IsolationResult(true, urlString);
        }
        // The prefix check also admits "https". Local file and content URIs take this branch and
        // are always allowed.
        if (!urlString.startsWith("http")) {
            return new IsolationResult(false, urlString);
        }
        boolean fileIsolationEnable = FeatureConfigManager.getInstance().getFileIsolationEnable();
        boolean fileIsVisible = FeatureConfigManager.getInstance().getFileIsVisible();
        // This stays false when isolation is off, so every http URL then passes untouched.
        boolean canNotUse = false;
        if (fileIsolationEnable) {
            Uri uri = Uri.parse(urlString);
            String downloadUrl = FeatureConfigManager.getInstance().getMediaServerInfo().getDownloadUrls();
            // In the visible case the URL is never intercepted, only moved onto the server host.
            if (fileIsVisible) {
                urlString = replaceUrl(downloadUrl, uri);
            } else {
                // In the hidden case the URL keeps its text but is blocked when its host differs
                // from the server's.
                if (!serverUrlIsSame(downloadUrl, uri)) {
                    canNotUse = true;
                }
            }
        }

        return new IsolationResult(canNotUse, urlString);
    }

    /**
     * Only scheme and authority come from serverUrl; path, query and fragment of fileUri are kept.
     * A rewritten result keeps its percent-encoding, so "%20" stays as is. A URL already on the
     * server is returned as is, without decoding.
     */
    public static String replaceUrl(String serverUrl, Uri fileUri) {
        if (serverUrlIsSame(serverUrl, fileUri)) {
            return fileUri.toString();
        } else {
            // For example, server scheme https with authority s:8443, applied to a file URL with
            // scheme http, authority h and path /a/b.png?x=1, gives https with s:8443 and the same
            // /a/b.png?x=1.
            Uri serverUri = Uri.parse(serverUrl);
            Uri.Builder builder = fileUri.buildUpon();
            builder.scheme(serverUri.getScheme());
            builder.authority(serverUri.getAuthority());
            Uri imgUri = builder.build();
            String imgUrl = imgUri.toString();
            return imgUrl;
        }
    }

    /**
     * Compares scheme and authority exactly, with case sensitivity. Authority includes the port
     * and any user info, so "h:443" and "h" differ. Two null values compare equal.
     */
    public static boolean serverUrlIsSame(String serverUrl, Uri imgUri) {
        String host = imgUri.getAuthority();
        String scheme = imgUri.getScheme();

        Uri serverUri = Uri.parse(serverUrl);
        String serverUriHost = serverUri.getAuthority();
        String serverUriScheme = serverUri.getScheme();
        return Objects.equals(scheme, serverUriScheme) && Objects.equals(host, serverUriHost);
    }

    /**
     * Immutable pair. The url is the original or the rewritten string, and isIntercept true means
     * the caller must not use it.
     */
    public static class IsolationResult {
        private boolean isIntercept;
        private String url;

        public IsolationResult(boolean isIntercept, String url) {
            this.isIntercept = isIntercept;
            this.url = url;
        }

        public boolean isIntercept() {
            return isIntercept;
        }

        public String getUrl() {
            return url;
        }
    }
}
