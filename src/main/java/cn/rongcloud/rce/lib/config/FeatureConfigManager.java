/*
 * Keeps the server's feature configuration for the engine. The constructor loads the copy last
 * saved in preferences. syncConfigFromServer fetches a fresh copy, stores it in memory and
 * preferences, and passes it to the task dispatcher; the getters read whatever copy is held. init
 * must run before getInstance, which otherwise returns null. Getters go through config(), so
 * before any configuration exists they answer with empty objects, false or empty ids instead of
 * throwing.
 */
package cn.rongcloud.rce.lib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.config.model.ConversationSetting;
import cn.rongcloud.rce.lib.config.model.MediaServerInfo;
import cn.rongcloud.rce.lib.config.model.Password;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.google.gson.Gson;

/**
 * The server's feature configuration: synced from "/configuration/all/{sub}" (e.g. "extranet"),
 * kept in the "RceFeatureConfig" preferences so that the next start has it at once, and handed to
 * every task when it changes. Until a configuration is there every getter gives an empty value.
 */
public class FeatureConfigManager {

    private static final String SYNC_CONFIG = "/configuration/all/%s";
    private static final String SP_NAME = "RceFeatureConfig";
    private static final String SP_CONFIG = "config";

    /** A feature switch of the configuration, by its name there. */
    public enum ConfigType {
        CONFIG_AUDIO("audio"),
        CONFIG_VIDEO("video"),
        CONFIG_WATER_MARK_ENABLE("water_mark"),
        CONFIG_ORG_STRUCTURE("org_structure"),
        CONFIG_PRIVACY("privacy"),
        CONFIG_MOMENT("moment"),
        CONFIG_CONFERENCE_STAFF("conference_call_staff"),
        CONFIG_CONFERENCE_VISITOR("conference_call_visitor");

        /**
         * The name looked up in ConfigInfo.features; it must match the server's key exactly, as
         * getFeature does no other mapping.
         */
        private final String key;

        ConfigType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Set by init; a second init replaces the instance and reloads the saved copy.
     */
    private static FeatureConfigManager sIns;

    private final SharedPreferences sp;
    private final HttpClientHelper httpClientHelper;
    private final TaskDispatcher dispatcher;
    private final Gson gson = new Gson();
    private ConfigInfo configInfo;

    private FeatureConfigManager(Context context, HttpClientHelper httpClientHelper, TaskDispatcher dispatcher) {
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.httpClientHelper = httpClientHelper;
        this.dispatcher = dispatcher;
        // Reading the saved JSON here lets getters answer at once after a restart, before any
        // sync; an empty or missing entry leaves configInfo null.
        String cache = sp.getString(SP_CONFIG, null);
        configInfo = TextUtils.isEmpty(cache) ? null : gson.fromJson(cache, ConfigInfo.class);
    }

    public static void init(Context context, HttpClientHelper httpClientHelper, TaskDispatcher dispatcher) {
        sIns = new FeatureConfigManager(context, httpClientHelper, dispatcher);
    }

    public static FeatureConfigManager getInstance() {
        return sIns;
    }

    /** Whether a configuration from an earlier sync is kept. */
    public boolean isExistCache() {
        return configInfo != null;
    }

    /**
     * syncSub fills the path, e.g. "extranet" gives "/configuration/all/extranet"; the callback
     * may be null.
     */
    public void syncConfigFromServer(String syncSub, final Callback<ConfigInfo> callback) {
        httpClientHelper.get(String.format(SYNC_CONFIG, syncSub), new HttpClientHelper.Callback<ConfigInfo>() {
            @Override
            public void onSuccess(ConfigInfo result) {
                // A body that parsed to nothing goes down the failure path, so the callback gets
                // UNKNOWN and the held copy stays as it was.
                if (result == null) {
                    onFail(RceErrorCode.UNKNOWN);
                    return;
                }
                // Memory is updated before the save, the dispatcher and the callback, so getters
                // called from any of them already see the new copy; apply writes preferences
                // asynchronously.
                configInfo = result;
                sp.edit().putString(SP_CONFIG, gson.toJson(result)).apply();
                dispatcher.refreshFeatureConfig(result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    public boolean getFeature(ConfigType type) {
        // A missing map, a missing key or a null value all count as off; e.g. features {"audio":
        // true} makes CONFIG_AUDIO true and CONFIG_VIDEO false.
        Boolean value = config().features == null ? null : config().features.get(type.getKey());
        return value != null && value;
    }

    public boolean momentEnable() {
        return getFeature(ConfigType.CONFIG_MOMENT);
    }

    public boolean conferenceCallEnableAsStaff() {
        return getFeature(ConfigType.CONFIG_CONFERENCE_STAFF);
    }

    public boolean conferenceCallEnableAsVisitor() {
        return getFeature(ConfigType.CONFIG_CONFERENCE_VISITOR);
    }

    public RongIMInfo getRongIMInfo() {
        // With nothing configured, a fresh empty object comes back on each call, so changes made
        // to it are not kept.
        return config().rongIMInfo != null ? config().rongIMInfo : new RongIMInfo();
    }

    public MediaServerInfo getMediaServerInfo() {
        return config().mediaServerInfo != null ? config().mediaServerInfo : new MediaServerInfo();
    }

    public ConversationSetting getConversationSetting() {
        return config().conversationSetting != null ? config().conversationSetting : new ConversationSetting();
    }

    public Password getPassword() {
        return config().password != null ? config().password : new Password();
    }

    public int getPasswordSecurityLevel() {
        return getPassword().getSecurityLevel();
    }

    public String getFileTransferRobotId() {
        // Robot ids fall back to an empty string, while getPublicKey and getQRCodeUrl below may
        // return null.
        return config().fileTransferRobotId == null ? "" : config().fileTransferRobotId;
    }

    public String getApprovalRobotId() {
        return config().approvalRobotId == null ? "" : config().approvalRobotId;
    }

    public String getPublicKey() {
        return config().publicKey;
    }

    public String getQRCodeUrl() {
        return config().qrCodeUrl;
    }

    public boolean getFileIsolationEnable() {
        return config().fileIsolationEnable;
    }

    public boolean getFileIsVisible() {
        return config().fileVisible;
    }

    /**
     * A new empty ConfigInfo stands in while nothing is held, and its null fields and false flags
     * feed the fallbacks in the getters above.
     */
    private ConfigInfo config() {
        return configInfo != null ? configInfo : new ConfigInfo();
    }
}
