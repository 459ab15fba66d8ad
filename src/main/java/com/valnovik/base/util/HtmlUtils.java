/*
 * Builds link-preview data from a page's HTML. It scans meta tags for an image, a description and
 * a title, under either an Open Graph property or a plain name. Where these are missing it falls
 * back to the page title, the URL host or the first absolute img. It returns a map keyed host,
 * title, image and description.
 */
package com.valnovik.base.util;

import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {
    /**
     * Only the host is taken from url; the HTML is parsed on its own.
     */
    public static Map<String, String> getLinkData(URL url,String html) {
        Map<String, String> linkData = null;
        String host = url.getHost();
        Document doc = Jsoup.parse(html);
        Elements metas = doc.select("meta");
        String image = null, description = null,title = doc.title();
        // A later matching meta tag overwrites an earlier one, so the last og:image or image tag
        // wins.
        for (Element meta : metas) {
                                // Each meta tag can fill at most one field, because the checks are
                                // an else-if chain.
                                if (meta.attr("property").equalsIgnoreCase("og:image") || meta.attr("name").equalsIgnoreCase("image")) {
                // An empty content still sets image to "", which is not null, so the img fallback
                // below is skipped.
                image = meta.attr("content");
                } else if (meta.attr("name").equalsIgnoreCase("description") || meta.attr("property").equalsIgnoreCase("og:description")) {
                description = meta.attr("content");
                } else if (meta.attr("name").equalsIgnoreCase("title") || meta.attr("property").equalsIgnoreCase("og:title")) {
                    String proTitle = meta.attr("content");
                    if (!TextUtils.isEmpty(proTitle)) {
                        // An empty meta title is ignored and the document's own title is kept.
                        title = proTitle;
                    }
                }
            }
        // With no description on host h, this becomes "我正在看:" + h.
        description = TextUtils.isEmpty(description) ? "我正在看:" + host : description;
        title = TextUtils.isEmpty(title) ? host : title;
        // If the page has no usable img either, the map's image value is null.
        image = image == null ? getLinkImage(doc) : image;

        linkData = new HashMap<String, String>();
        linkData.put("host", host);
        linkData.put("title", title);
        linkData.put("image", image);
        linkData.put("description", description);
        return linkData;
    }

    /**
     * Looks only at the first img: a relative src such as "/a.png" gives null, while one starting
     * with "http" (so "https" too) is kept.
     */
    private static String getLinkImage(Document doc) {
        Elements imgElements = doc.getElementsByTag("img");
        int count =  imgElements.size();

        String img_src = null;
        if (count > 0) {
            img_src = imgElements.get(0).attr("src");
        }
        if (img_src != null && !img_src.startsWith("http")) {
            img_src = null;
        }
        return img_src;
    }
}
