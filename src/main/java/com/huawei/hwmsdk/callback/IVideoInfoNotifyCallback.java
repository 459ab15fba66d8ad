/*
 * Turns per-user video-state notifications, each a JSON string, into typed arguments and forwards
 * them to every IHwmVideoInfoNotifyCallback in the list passed to the constructor. Every handler
 * follows the same two steps. First it parses the fields under this instance's lock. Then it
 * copies them into effectively final locals and hands a Runnable that loops over the listeners to
 * HwmContext.runOnMainThread. A JSON parse error sets a flag, so the runnable only logs and skips
 * the listeners. Fields missing from otherwise valid JSON fall back to the opt* defaults instead
 * of aborting.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.enums.StreamType;
import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IVideoInfoNotifyCallback extends BaseCallback {
    /**
     * This listener list is shared by reference with whoever built this object. It is read when
     * each runnable runs, not when the notification arrives.
     */
    List<IHwmVideoInfoNotifyCallback> callbacks;

    public IVideoInfoNotifyCallback(List<IHwmVideoInfoNotifyCallback> callbacks) {
        super("IHwmVideoInfoNotifyCallback");
        this.callbacks = callbacks;
    }


    /**
     * Example: {"userId":7,"name":"A"} delivers (7, "A"). With no "name" key, optString returns an
     * empty string, so listeners get "" rather than null. Null remains only after a parse error,
     * and that path returns before any listener is called.
     */
    public synchronized void onVideoNameChanged(String userInfo) {
        int userId = 0;
        String name = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            // optInt yields 0 when "userId" is missing or not numeric, so a missing id reaches
            // listeners as user 0.
            userId = jsonObject.optInt("userId");
            name = jsonObject.optString("name");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // Locals changed in the try block are not effectively final, so they are copied before the
        // lambda captures them.
        int userIdFinal = userId;
        String nameFinal = name;
        boolean hasJsonExceptionFinal = hasJsonException;
        // The parse-failure flag is checked inside the runnable rather than before posting. A
        // runnable is therefore posted even for malformed input, and it only logs.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoNameChanged(userIdFinal, nameFinal);
            }
        });
    }


    /**
     * optBoolean yields false when "isMute" is missing, so an absent flag is delivered as not
     * muted for the given user.
     */
    public synchronized void onVideoIsMuteChanged(String userInfo) {
        int userId = 0;
        boolean isMute = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            userId = jsonObject.optInt("userId");
            isMute = jsonObject.optBoolean("isMute");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        int userIdFinal = userId;
        boolean isMuteFinal = isMute;
        boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsMuteChanged(userIdFinal, isMuteFinal);
            }
        });
    }


    /**
     * Works like the mute handler but reads "isHandup". For example, {"userId":3} alone delivers
     * (3, false).
     */
    public synchronized void onVideoIsHandupChanged(String userInfo) {
        int userId = 0;
        boolean isHandup = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            userId = jsonObject.optInt("userId");
            isHandup = jsonObject.optBoolean("isHandup");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        int userIdFinal = userId;
        boolean isHandupFinal = isHandup;
        boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsHandupChanged(userIdFinal, isHandupFinal);
            }
        });
    }


    /**
     * Only the user id is read. Listeners receive no flag, just the user the notification is
     * about.
     */
    public synchronized void onVideoIsMaxSpeakerChanged(String userInfo) {
        int userId = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            userId = jsonObject.optInt("userId");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        int userIdFinal = userId;
        boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsMaxSpeakerChanged(userIdFinal);
            }
        });
    }


    /**
     * Reads "isLoading", with the same false default when the key is absent.
     */
    public synchronized void onVideoIsLoadingChanged(String userInfo) {
        int userId = 0;
        boolean isLoading = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            userId = jsonObject.optInt("userId");
            isLoading = jsonObject.optBoolean("isLoading");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        int userIdFinal = userId;
        boolean isLoadingFinal = isLoading;
        boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoIsLoadingChanged(userIdFinal, isLoadingFinal);
            }
        });
    }


    /**
     * The numeric "streamType" goes through StreamType.enumOf. When the key is missing, optInt
     * passes 0 to enumOf. Whatever enumOf returns is forwarded to the listeners without a check.
     */
    public synchronized void onVideoStreamTypeChanged(String streamStatus) {
        StreamType streamType = null;
        int userId = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(streamStatus);
            userId = jsonObject.optInt("userId");
            streamType = StreamType.enumOf(jsonObject.optInt("streamType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        StreamType streamTypeFinal = streamType;
        int userIdFinal = userId;
        boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                callback.onVideoStreamTypeChanged(userIdFinal, streamTypeFinal);
            }
        });
    }


    /**
     * Forwards a numeric quality "level" per user. Both fields default to 0 when missing, so
     * {"level":2} delivers (0, 2).
     */
    public synchronized void onVideoNetQualityChanged(String netQuality) {
        int userId = 0;
        int level = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(netQuality);
            userId = jsonObject.optInt("userId");
            level = jsonObject.optInt("level");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        int userIdFinal = userId;
        int levelFinal = level;
        boolean hasJsonExceptionFinal = hasJsonException;
        // This anonymous Runnable behaves the same as the lambdas in the other handlers.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (hasJsonExceptionFinal) {
                    HCLog.e("SDK", "hasJsonException");
                    return;
                }
                for (IHwmVideoInfoNotifyCallback callback : callbacks) {
                    callback.onVideoNetQualityChanged(userIdFinal, levelFinal);
                }
            }
        });
    }
}
