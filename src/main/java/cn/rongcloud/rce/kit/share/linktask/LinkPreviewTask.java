/*
 * Checks that a link is a web address, fetches its page on a new thread with OkHttp, and parses
 * the HTML with two regular expressions into a Link. Every outcome is posted through the
 * main-thread Handler, so a Callback can touch views directly.
 */
package cn.rongcloud.rce.kit.share.linktask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import cn.rongcloud.rce.kit.share.model.Link;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a web page and describes it for a share preview: its title, description and picture from
 * the page's Open Graph tags (og:title, og:description, og:image), else its title tag. The
 * callback runs on the main thread.
 */
public class LinkPreviewTask {
    /**
     * Matches only when property comes before content in the same meta tag. Either quote style
     * works, but the value cannot contain a quote. Group 1 holds the tag name and group 2 the
     * value.
     */
    private static final Pattern META = Pattern.compile("<meta[^>]+property=[\"']og:(title|description|image)[\"'][^>]*content=[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    private final String url;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LinkPreviewTask(Context context, String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        // Text that is not a web address fails at once, without starting a thread.
        if (url == null || !Patterns.WEB_URL.matcher(url).matches()) {
            callback.onMalformedUrl();
            return;
        }
        String address = url.contains("://") ? url : "http://" + url;
        new Thread(() -> {
            // try-with-resources closes the response. Any error, such as a network failure or an
            // unreadable body, ends in onFailed.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute()) {
                Link link = parse(address, response.body().string());
                handler.post(() -> callback.onSuccess(link));
            } catch (Exception e) {
                handler.post(callback::onFailed);
            }
        }).start();
    }

    static Link parse(String address, String html) {
        Link link = new Link();
        link.setUrl(address);
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            // fromHtml turns HTML entities into characters, for example "&amp;" into "&".
            String value = Html.fromHtml(meta.group(2)).toString();
            switch (meta.group(1).toLowerCase()) {
                case "title":
                    link.setTitle(value);
                    break;
                case "description":
                    link.setDescription(value);
                    break;
                // Only og:image can reach this branch. When a tag appears more than once, the last
                // one wins.
                default:
                    link.setImage(value);
                    break;
            }
        }
        // An empty og:title also falls back: first to the title tag, trimmed, and then to the
        // address itself.
        if (TextUtils.isEmpty(link.getTitle())) {
            Matcher title = TITLE.matcher(html);
            link.setTitle(title.find() ? Html.fromHtml(title.group(1)).toString().trim() : address);
        }
        return link;
    }
}
