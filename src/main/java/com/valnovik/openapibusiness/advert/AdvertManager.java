/*
 * Decides, for one or several advert pictures, whether to show them now or skip them, and tells
 * the listener either way. Before each decision the picture URLs are split on commas and preloaded
 * into Glide's disk cache, so they are fetched even when the advert is skipped. The decision
 * compares the advert's show and effect modes with the modes stored by AdvertStateManager, then
 * updates those stored modes and flags, so the outcome depends on earlier calls. The context and
 * listener fields are dereferenced without checks and must be set before either path runs.
 */
package com.valnovik.openapibusiness.advert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valnovik.openapibusiness.bean.AdvertBean;
import com.valnovik.openapibusiness.listener.IAdvertManagerListener;

import java.util.ArrayList;
import java.util.Arrays;

public class AdvertManager {

    private String TAG = getClass().getSimpleName();
    private IAdvertManagerListener iAdvertConfigListener;
    private Context context;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AdvertManager advertManager;

    private AdvertManager() {
    }

    /**
     * Double-checked locking: the synchronized block runs only while the instance is still null,
     * so later calls return without taking the lock.
     */
    public static AdvertManager getInstance() {
        if (advertManager == null) {
            synchronized (AdvertManager.class) {
                if (advertManager == null) {
                    advertManager = new AdvertManager();
                }
            }
        }
        return advertManager;
    }

    private void singleAdvert(AdvertBean advertBean) {
        String effectMode = advertBean.effectMode;//启动后,重新启动广告
        String showMode = advertBean.showMode;//每天，每次
        String pictureInfo = advertBean.fileInfo.filePictureUrl;

        if (TextUtils.isEmpty(pictureInfo)) {
            iAdvertConfigListener.onSkip();
            return;
        }
        // Preloading happens before any skip check, so even a skipped advert's pictures reach the
        // cache.
        setParsedata(pictureInfo);
        // Same show mode as stored: the "once" mode skips while the stored once flag is true, and
        // the "all" mode clears that flag. A different mode clears the flag and is stored for the
        // next call.
        if (TextUtils.equals(showMode, AdvertStateManager.getAdvertShowMode(context))) {
            if (showMode.equals(AdvertType.AD_TYPE_SHOWMODE_ONE)) {
                if (AdvertStateManager.getAdvertShowModeOnce(context)) {
                    iAdvertConfigListener.onSkip();
                    return;
                }
            } else if (TextUtils.equals(showMode, AdvertType.AD_TYPE_SHOWMODE_All)) {
                AdvertStateManager.setAdvertShowModeOnce(context, false);
            }
        } else {//新模式
            AdvertStateManager.setAdvertShowModeOnce(context, false);
            AdvertStateManager.setAdvertShowMode(context, showMode);//缓存新的模式
        }

        // Restart effect mode skips while the stored restart flag is false and then sets it true,
        // so the advert is shown on the following call with the same mode. Switching to restart
        // mode also skips the first call.
        if (TextUtils.equals(effectMode, AdvertStateManager.getEffectMode(context))) {
            if (TextUtils.equals(effectMode, AdvertType.AD_TYPE_EFFECT_RESTART)) {
                //广告是否已经播放
                if (!AdvertStateManager.getAdvertEffectModeRestart(context)) {
                    iAdvertConfigListener.onSkip();
                    AdvertStateManager.setAdvertEffectModeRestart(context, true);
                    return;
                }

            } else if (TextUtils.equals(effectMode, AdvertType.AD_TYPE_EFFECT_NOW)) {
                AdvertStateManager.setAdvertEffectModeRestart(context, false);
            }
        } else {//新模式
            AdvertStateManager.setAdvertEffectModeRestart(context, false);
            AdvertStateManager.setEffectMode(context, effectMode);

            if (TextUtils.equals(effectMode, AdvertType.AD_TYPE_EFFECT_RESTART)) {
                iAdvertConfigListener.onSkip();
                AdvertStateManager.setAdvertEffectModeRestart(context, true);

                return;
            }
        }
        // Reached only when no skip branch returned; the listener gets the raw comma-separated
        // string.
        iAdvertConfigListener.onLoadUrl(pictureInfo, advertBean);

    }

    /**
     * Same effect-mode rules as singleAdvert but no show-mode check, and a changed effect mode
     * first clears all stored advert state through clearAdvertStatus.
     */
    private void doubleAdvert(AdvertBean advertBean) {
        String pictureUrl = advertBean.fileInfo.filePictureUrl;
        if (TextUtils.isEmpty(pictureUrl)) {
            iAdvertConfigListener.onSkip();
            return;
        }
        String[] split = setParsedata(pictureUrl);
        String effectMode = advertBean.effectMode;//启动后,重新启动广告
        if (TextUtils.equals(effectMode, AdvertStateManager.getEffectMode(context))) {
            if (TextUtils.equals(effectMode, AdvertType.AD_TYPE_EFFECT_RESTART)) {
                //广告是否已经播放
                if (!AdvertStateManager.getAdvertEffectModeRestart(context)) {
                    iAdvertConfigListener.onSkip();
                    AdvertStateManager.setAdvertEffectModeRestart(context, true);
                    return;
                }

            }
        } else {//新模式
            //清除广告缓存及标记信息
            AdvertStateManager.clearAdvertStatus(context);
            AdvertStateManager.setAdvertEffectModeRestart(context, false);
            AdvertStateManager.setEffectMode(context, effectMode);

            if (TextUtils.equals(effectMode, AdvertType.AD_TYPE_EFFECT_RESTART)) {
                iAdvertConfigListener.onSkip();
                AdvertStateManager.setAdvertEffectModeRestart(context, true);

                return;
            }
        }
        // Copies the split URLs into a list for onLoadUrls, e.g. "a.png,b.png" gives two entries.
        ArrayList<String> pictures = new ArrayList<>();
        pictures.addAll(Arrays.asList(split));

        iAdvertConfigListener.onLoadUrls(pictures, advertBean);

    }

    /**
     * Returns the comma-split pieces unchanged, without trimming, so doubleAdvert passes the same
     * strings it preloaded.
     */
    private String[] setParsedata(String pictureInfo) {
        String[] split = pictureInfo.split(",");
        for (String s : split) {
            cachePicture(s);
        }
        return split;
    }

    private void cachePicture(String url) {
        // DATA caches the downloaded source bytes on disk; both callbacks return false so Glide's
        // normal handling goes on, and preload needs no view.
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "onResourceReady: " + dataSource);
                        return false;
                    }
                })
                .preload();

    }

}
