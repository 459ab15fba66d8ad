package cn.rongcloud.rce.kit.share.linktask;

import cn.rongcloud.rce.kit.share.model.Link;

/**
 * The outcome of a link preview: the page's description, a page that could not be read, or no
 * valid address.
 */
public interface Callback {
    void onSuccess(Link link);

    void onFailed();

    void onMalformedUrl();
}
