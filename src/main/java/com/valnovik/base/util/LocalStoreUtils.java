/*
 * Stores login state, OpenAPI tokens, account names and cached JSON strings as key/value entries
 * through MMKVUtils, using fastjson to read or build the few values the class inspects itself. The
 * synced-org account list, the fix flag, the mark-point ids and the member account are passed to
 * MMKVUtils together with ID_COMMON; every other key is used without it. The home, workbench,
 * subscribe-tab and score caches build their key by appending getCurrentAccount() to a prefix, so
 * setCurrentAccount must run before those saves and reads for each account to get its own entries.
 * Executive status is derived from two cached strings: the contacts member JSON and the sub-app
 * list.
 */
package com.valnovik.base.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvishew.xlog.XLog;
import com.valnovik.mmkv.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper; each getter reads back exactly the key its matching setter writes.
 */
public class LocalStoreUtils {
    /**
     * Prefix for the XLog debug lines written by the per-account home cache methods.
     */
    static final String TAG = "LocalStoreUtils";

    /**
     * Separator between ids in the single stored mark-point string.
     */
    private static final String SPLIT_CHAR = ",";

    /**
     * Store id passed as the first argument to the MMKVUtils overloads used for the entries that
     * go through ID_COMMON.
     */
    private static final String ID_COMMON = "common";

    private static final String KEY_FIX_OAUTH_TOKEN_INVALID = "fixOAuthTokenInvalid";

    // 旧oauth的token
    private static final String OAUTH_TOKEN = "oauthToken";

    private static final String KEY_CURRENT_ACCOUNT = "hxyUserName";

    // 成员账户名称
    private static final String KEY_ACCOUNT = "account";

    // 移动管理平台配置信息
    private static final String KEY_MP_CONFIG_INFO = "MobilePlatformConfig";

    // 已同步过组织的账户
    private static final String KEY_SYNC_ORG_ACCOUNT = "syncOrgAccount";

    // 当前账户的openapi授权信息
    private static final String KEY_ACCESS_TOKEN = "openApiAccessTokenCache";
    private static final String KEY_REFRESH_TOKEN = "openApiRefreshTokenCache";

    // IAM登录信息
    private static final String KEY_IAM_LOGIN_INFO = "iamInfo";

    // IAM当前用户信息
    private static final String KEY_IAM_USER_INFO = "iamUserInfo";

    // RCE登录信息
    private static final String KEY_RCE_LOGIN_INFO = "rceLoginInfo";

    private static final String KEY_RCE_COOKIE = "rceCookie";

    // 当前账户的子导航列表信息
    private static final String KEY_SUB_APP_LIST = "subAppList";

    private static final String KEY_PASSWORD_LOGIN = "passwordLogin";

    // 当前账户的工作台配置信息
    private static final String KEY_WORK_CONFIG_LIST = "workConfigList";

    /**
     * These prefixes get the current account name appended at call time; SPLASH_ADVERT is the only
     * one below that is used without a suffix.
     */
    private static final String HOME_BANNER = "homeBanner";
    private static final String FUNCTIONS = "functions";
    private static final String HOME_CONFIGS = "homeConfigs";
    private static final String HOME_FUNCTION = "homeFunction";
    private static final String HOME_SUBSCRIBE_TAB = "homeSubscribeTab";
    private static final String SUBSCRIBE_TAB = "subscribeTab";
    private static final String MY_SCORE = "myScore";
    private static final String SPLASH_ADVERT = "splash_advert";

    private static final String KEY_GROUP_COMPANY = "groupCompany";
    private static final String KEY_CURRENT_CONTACTS_MEMBER = "currentContactsMember";
    private static final String KEY_MARK_POINT_GROUP_ID = "markPointGroupId";

    /**
     * 保存OAuth
     */
    @Deprecated
    public static void saveOAuthToken(String token) {
        MMKVUtils.encode(OAUTH_TOKEN, token);
    }

    /**
     * 读取OAuth
     */
    @Deprecated
    public static String getOAuthToken() {
        return MMKVUtils.decodeString(OAUTH_TOKEN);
    }

    public static void saveAccount(String account) {
        // Goes through ID_COMMON, while setCurrentAccount writes its key without a store id, so
        // the two account values are kept apart.
        MMKVUtils.encode(ID_COMMON, KEY_ACCOUNT, account);
    }

    public static String getAccount() {
        return MMKVUtils.decodeString(ID_COMMON, KEY_ACCOUNT);
    }

    public static void setMpConfigInfo(String jsonString) {
        MMKVUtils.encode(KEY_MP_CONFIG_INFO, jsonString);
    }

    public static String getMpConfigInfo() {
        return MMKVUtils.decodeString(KEY_MP_CONFIG_INFO);
    }

    public static void saveSyncOrgAccount(String syncOrgAccount) {
        // getSyncOrgAccounts returns null when nothing is stored yet, so a fresh list is started
        // in that case.
        List<String> syncOrgAccounts = getSyncOrgAccounts();
        if (syncOrgAccounts == null) {
            syncOrgAccounts = new ArrayList<>();
        }
        // No duplicate check: saving the same account twice stores it twice, and
        // containSyncOrgAccount still returns true for it.
        syncOrgAccounts.add(syncOrgAccount);
        // The whole list is written back as one JSON array string, e.g. ["a","b"].
        MMKVUtils.encode(ID_COMMON, KEY_SYNC_ORG_ACCOUNT, JSON.toJSONString(syncOrgAccounts));
    }

    public static List<String> getSyncOrgAccounts() {
        String jsonString = MMKVUtils.decodeString(ID_COMMON, KEY_SYNC_ORG_ACCOUNT);
        // An empty or absent value gives null rather than an empty list, so callers must handle
        // null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseArray(jsonString, String.class);
        }
        return null;
    }

    public static void setFixOAuthTokenInvalid() {
        // Only true is ever written here.
        MMKVUtils.encode(ID_COMMON, KEY_FIX_OAUTH_TOKEN_INVALID, true);
    }

    public static boolean getFixOAuthTokenInvalid() {
        // Tests whether the key exists rather than reading its value; since only true is written,
        // presence means the flag is set.
        return MMKVUtils.contain(ID_COMMON, KEY_FIX_OAUTH_TOKEN_INVALID);
    }

    public static boolean containSyncOrgAccount(String account) {
        List<String> syncOrgAccounts = getSyncOrgAccounts();
        if (syncOrgAccounts != null) {
            return syncOrgAccounts.contains(account);
        }
        return false;
    }

    public static void setCurrentAccount(String account) {
        MMKVUtils.encode(KEY_CURRENT_ACCOUNT, account);
    }

    public static String getCurrentAccount() {
        return MMKVUtils.decodeString(KEY_CURRENT_ACCOUNT);
    }

    public static void saveAccessToken(String token) {
        MMKVUtils.encode(KEY_ACCESS_TOKEN, token);
    }

    public static String getAccessToken() {
        return MMKVUtils.decodeString(KEY_ACCESS_TOKEN);
    }

    public static void saveRefreshToken(String token) {
        MMKVUtils.encode(KEY_REFRESH_TOKEN, token);
    }

    public static String getRefreshToken() {
        return MMKVUtils.decodeString(KEY_REFRESH_TOKEN);
    }

    public static void setIAMLoginInfo(String jsonString) {
        MMKVUtils.encode(KEY_IAM_LOGIN_INFO, jsonString);
    }

    public static String getIAMLoginInfo() {
        return MMKVUtils.decodeString(KEY_IAM_LOGIN_INFO);
    }

    public static void setIAMUserInfo(String jsonString) {
        MMKVUtils.encode(KEY_IAM_USER_INFO, jsonString);
    }

    public static String getIAMUserInfo() {
        return MMKVUtils.decodeString(KEY_IAM_USER_INFO);
    }

    public static void setRCELoginInfo(String jsonString) {
        MMKVUtils.encode(KEY_RCE_LOGIN_INFO, jsonString);
    }

    @Deprecated
    public static String getRCELoginInfo() {
        return MMKVUtils.decodeString(KEY_RCE_LOGIN_INFO);
    }

    public static void saveRceCookie(String jsonString) {
        MMKVUtils.encode(KEY_RCE_COOKIE, jsonString);
    }

    public static String getRceCookie() {
        return MMKVUtils.decodeString(KEY_RCE_COOKIE);
    }

    public static void saveSubAppList(String jsonString) {
        MMKVUtils.encode(KEY_SUB_APP_LIST, jsonString);
    }

    public static String getSubAppList() {
        return MMKVUtils.decodeString(KEY_SUB_APP_LIST);
    }

    public static void saveWorkConfigList(String jsonString) {
        MMKVUtils.encode(KEY_WORK_CONFIG_LIST, jsonString);
    }

    public static String getWorkConfigList() {
        return MMKVUtils.decodeString(KEY_WORK_CONFIG_LIST);
    }

    public static void setPasswordLogin(boolean isPasswordLogin) {
        MMKVUtils.encode(KEY_PASSWORD_LOGIN, isPasswordLogin);
    }

    public static boolean getPasswordLogin() {
        return MMKVUtils.decodeBool(KEY_PASSWORD_LOGIN);
    }

    public static void saveHomeBanner(String jsonString) {
        // The key depends on the account at call time, e.g. account "alice" gives
        // "homeBanneralice"; if getCurrentAccount() returns null, Java concatenation gives
        // "homeBannernull".
        MMKVUtils.encode(HOME_BANNER + getCurrentAccount(), jsonString);
        // Logs the full JSON payload at debug level.
        XLog.d(TAG + ".saveHomeBanner:" + jsonString);
    }

    public static String getHomeBanner() {
        // Builds the key the same way as saveHomeBanner, so after an account switch this reads the
        // new account's entry.
        String banner = MMKVUtils.decodeString(HOME_BANNER + getCurrentAccount());
        XLog.d(TAG + ".getHomeBanner:" + banner);
        return banner;
    }

    public static void saveWorkbenchList(String jsonString) {
        // Per-account key, same scheme as the home banner.
        MMKVUtils.encode(FUNCTIONS + getCurrentAccount(), jsonString);
    }

    public static String getWorkbenchList() {
        return MMKVUtils.decodeString(FUNCTIONS + getCurrentAccount());
    }

    public static void saveHomeFunctionList(String jsonString) {
        MMKVUtils.encode(HOME_FUNCTION + getCurrentAccount(), jsonString);
        XLog.d(TAG + ".saveHomeFunctionList:" + jsonString);
    }

    public static String getHomeFunctionList() {
        String functions = MMKVUtils.decodeString(HOME_FUNCTION + getCurrentAccount());
        XLog.d(TAG + ".getHomeFunctionList:" + functions);
        return functions;
    }

    public static void saveHomeConfigs(String jsonString) {
        MMKVUtils.encode(HOME_CONFIGS + getCurrentAccount(), jsonString);
        XLog.d(TAG + ".saveHomeConfigs:" + jsonString);
    }

    public static String getHomeConfigs() {
        String configs = MMKVUtils.decodeString(HOME_CONFIGS + getCurrentAccount());
        XLog.d(TAG + ".getHomeConfigs:" + configs);
        return configs;
    }

    public static void saveHomeSubscribeTab(String jsonString) {
        MMKVUtils.encode(HOME_SUBSCRIBE_TAB + getCurrentAccount(), jsonString);
        XLog.d(TAG + ".saveHomeSubscribeTab:" + jsonString);
    }

    public static String getHomeSubscribeTab() {
        String tab = MMKVUtils.decodeString(HOME_SUBSCRIBE_TAB + getCurrentAccount());
        XLog.d(TAG + ".getHomeSubscribeTab:" + tab);
        return tab;
    }

    public static void saveSubscribeTab(String jsonString) {
        MMKVUtils.encode(SUBSCRIBE_TAB + getCurrentAccount(), jsonString);
        XLog.d(TAG + ".saveSubscribeTab:" + jsonString);
    }

    public static String getSubscribeTab() {
        String tab = MMKVUtils.decodeString(SUBSCRIBE_TAB + getCurrentAccount());
        XLog.d(TAG + ".getSubscribeTab:" + tab);
        return tab;
    }

    public static void saveMyScore(String jsonString) {
        MMKVUtils.encode(MY_SCORE + getCurrentAccount(), jsonString);
        XLog.d(TAG + ".saveMyScore:" + jsonString);
    }

    public static String getMyScore() {
        String tab = MMKVUtils.decodeString(MY_SCORE + getCurrentAccount());
        XLog.d(TAG + ".getMyScore:" + tab);
        return tab;
    }

    public static void saveSplashAdvert(String jsonString) {
        // Shared by all accounts, unlike the per-account caches above.
        MMKVUtils.encode(SPLASH_ADVERT, jsonString);
    }

    public static String getSplashAdvert() {
        return MMKVUtils.decodeString(SPLASH_ADVERT);
    }

    public static void setGroupCompany(String jsonString) {
        MMKVUtils.encode(KEY_GROUP_COMPANY, jsonString);
    }

    public static String getGroupCompany() {
        return MMKVUtils.decodeString(KEY_GROUP_COMPANY);
    }

    public static void setCurrentContactsMember(String jsonString) {
        MMKVUtils.encode(KEY_CURRENT_CONTACTS_MEMBER, jsonString);
    }

    public static String getCurrentContactsMember() {
        return MMKVUtils.decodeString(KEY_CURRENT_CONTACTS_MEMBER);
    }

    public static boolean currentIsExecutive() {
        // First check: the cached contacts member JSON.
        String currentContactsMember = getCurrentContactsMember();
        if (!TextUtils.isEmpty(currentContactsMember)) {
            JSONObject eModel = JSON.parseObject(currentContactsMember);
            // fastjson getBooleanValue yields false when "is_executive" is missing, so only an
            // explicit true makes the member an executive here.
            if (eModel != null && eModel.getBooleanValue("is_executive")) {
                return true;
            }
        }
        // Fallback when the member flag is absent or false: the user whitelist entry in the
        // sub-app list can also grant executive status.
        if (getUserWhiteListStatus()) {
            return true;
        }
        return false;
    }

    public static boolean getUserWhiteListStatus() {
        String jsonString = getSubAppList();
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }
        // Expects the sub-app list to be a JSON array of objects.
        List<JSONObject> array = JSON.parseArray(jsonString, JSONObject.class);
        for (JSONObject object : array) {
            // The first element whose "id" is "userwhitelist" decides the result; later elements
            // are not examined.
            if (TextUtils.equals("userwhitelist", object.getString("id"))) {
                // Example: [{"id":"userwhitelist","authorized":true}] returns true; a missing
                // "authorized" field returns false.
                return object.getBooleanValue("authorized");
            }
        }
        return false;
    }

    // 多ID以逗号分割
    private static String getMarkPointGroupId() {
        return MMKVUtils.decodeString(ID_COMMON, KEY_MARK_POINT_GROUP_ID);
    }

    /**
     * A comma-separated groupId matches only if every part appears in the stored text; a single id
     * is checked directly. Empty input or nothing stored returns false.
     */
    public static boolean containMarkPointGroupId(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            String markPointGroupId = getMarkPointGroupId();
            if (!TextUtils.isEmpty(markPointGroupId)) {
                // Example: stored "a1,b2" and groupId "a1,b2" splits into a1 and b2, both found,
                // so true; "a1,c3" returns false at c3.
                if (groupId.contains(SPLIT_CHAR)) {

                    // A groupId of just "," has length 1, skips this block and reaches the final
                    // return false.
                    if (groupId.length() > 1) {
                        // String.split drops trailing empty strings, so "a1," is checked as just
                        // "a1".
                        String[] split = groupId.split(SPLIT_CHAR);
                        for (String s : split) {
                            // Each part is tested with String.contains against the whole joined
                            // string, not against separate ids.
                            if (!markPointGroupId.contains(s)) {
                                return false;
                            }
                        }
                        return true;
                    }

                } else {
                    return markPointGroupId.contains(groupId);
                }
            }
        }
        return false;
    }

    public static void setMarkPointGroupId(CharSequence markPointGroupId) {
        // Empty input is ignored, leaving the stored string unchanged.
        if (!TextUtils.isEmpty(markPointGroupId)) {
            String mark = getMarkPointGroupId();
            if (TextUtils.isEmpty(mark)) {
                // First id: stored as given, with no separator.
                MMKVUtils.encode(ID_COMMON, KEY_MARK_POINT_GROUP_ID, markPointGroupId);
            } else {
                // Appends only when the stored text does not already contain the new value.
                // Example: stored "a1", setting "b2" stores "a1,b2", and setting "b2" again
                // changes nothing.
                if (!mark.contains(markPointGroupId)) {
                    String mix = mark + SPLIT_CHAR + markPointGroupId;
                    MMKVUtils.encode(ID_COMMON, KEY_MARK_POINT_GROUP_ID, mix);
                }
            }
        }
    }

    /**
     * 清除全部本地存储
     */
    public static void clear() {
        // Delegates the wipe to MMKVUtils.clear(), which is called with no store id.
        MMKVUtils.clear();
    }

}
