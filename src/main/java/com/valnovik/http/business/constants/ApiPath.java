/*
 * Groups relative endpoint paths by backend module as nested interfaces of String constants. Each
 * group builds its paths by joining a module prefix that ends in a slash with a suffix. For
 * example, QrCode.AFFIRM_LOGIN becomes "qrcode/affirmLogin". Because every piece is a literal,
 * every constant is a compile-time constant and can be used in annotations or switch labels.
 * Changing a prefix moves every path built from it.
 */
package com.valnovik.http.business.constants;

/**
 * <Pre>
 *
 * 各模块的接口路径
 *
 * PS：Interface中的变量默认是final和static。因此必须初始化。
 *
 * </Pre>
 */
public interface ApiPath {

    interface QrCode {

        /**
         * Prefix shared by both QR paths below; the trailing slash is what separates it from each
         * suffix.
         */
        String QR_CODE = "qrcode/";
        String AFFIRM_LOGIN = QR_CODE + "affirmLogin";
        String COMMIT_QR = QR_CODE + "commitQR";

    }


    interface Voice {

        /**
         * Both voice paths nest a further "voice/" segment under this prefix, e.g. VOICE_TIPS is
         * "hxy-voice-assistant/voice/clew".
         */
        String VOICE = "hxy-voice-assistant/";
        String VOICE_TIPS = VOICE + "voice/clew";
        String VOICE_UNDERSTAND = VOICE + "voice/understand";

    }


    interface Meeting {

        String MEETING = "v2/meeting/";
        String MEETING_CREATE = MEETING + "create";
        String MEETING_LIST = MEETING + "conferences";
        String MEETING_SIGNATURE = MEETING + "signature";
        String MEETING_CANCEL = MEETING + "del";
        String MEETING_DETAIL = MEETING + "conferencesDetail";
        String MEETING_ADMIN_DETAIL = MEETING + "admin/detail";
        String MEETING_HISTORY = MEETING + "getHistory";
        String MEETING_HISTORY_DETAIL = MEETING + "getHistoryDetail";
        String MEETING_GET_SIP = MEETING + "users/sip";
        String MEETING_QUERY_JOIN_HISTORY = MEETING + "meetingRuHisList";
        String MEETING_ADD_JOIN_HISTORY = MEETING + "addMeetingHis";
        String MEETING_DELETE_JOIN_HISTORY = MEETING + "removeRuHis";
        String MEETING_QUICK_NOTIFY = MEETING + "pushNotify";

        /**
         * The braces are literal text in this constant, and nothing here puts a conference id in
         * their place.
         */
        String MEETING_INVITER = MEETING + "confParticipants/{conferenceID}";

        String MEETING_NEW_EDIT = MEETING + "update";

        String MEETING_NEW_DETAIL = MEETING + "confDetail";

    }


    /**
     * These two paths carry no module prefix, so they stay exactly "login" and
     * "getUserInfo/oauth".
     */
    interface HxyLoginApi {


        //登录接口
        String LOGIN = "login";

        //获取用户信息
        String GET_USER_INFO_OAUTH = "getUserInfo/oauth";

    }


    interface HxyCommon {

        String HXY_COMMON = "hxy_common/";


        /**
         * 获取IAMoauth url
         */
        String GET_IAM_CODE = HXY_COMMON + "iam/oauth/url";

        /**
         * 续期接口
         */
        String IAM_TOKEN_REFRESH_EXPIRE = HXY_COMMON + "iam/token/refreshexpire";

    }

    interface BffApi {
        String BFF = "bff/view/";
        /**
         * Unlike most paths here, the BFF paths end with a full resource name that includes its
         * extension.
         */
        String CHECK_OAUTH = BFF + "OAuth/user/getuserinfo.json";
        String WECHAT_INVOICE = BFF + "invoice/wexin_invoice/plus/weixin/getInvoiceBatch";
    }

    interface OpenApi {
        String OPEN_API = "openapi/";
        String APP_VERSION_HISTORIES = OPEN_API + "app/version/histories";
        String APP_CONFIG_LIST = OPEN_API + "app/config/list";
        String APP_GET_UPDATE_INFO = OPEN_API + "app/getUpdateInfo";
        String APP_SUBAPP_UPDATE = OPEN_API + "subapp/getUpdateInfo";

        String PORTAL_TAB_BAR_LIST = OPEN_API + "portal/tabbar/list";
        String PORTAL_POPUP_LIST = OPEN_API + "portal/popup/list";
        String PORTAL_AD_LIST = OPEN_API + "portal/ad/list";
        /**
         * Holds a literal {configId} segment, while PORTAL_BANNERS below is the same path without
         * it.
         */
        String PORTAL_BANNER = OPEN_API + "portal/banners/{configId}";
        String PORTAL_BANNERS = OPEN_API + "portal/banners";
        //通用 Banner 列表数据
        String PORTAL_BANNER_LIST = OPEN_API + "portal/banner/list";
        String PORTAL_NAVIGATION_LIST = OPEN_API + "portal/navigation/list";
        String PORTAL_NAVIGATION_SAVE = OPEN_API + "portal/navigation/save";
        //集成服务
        String INTEGRATION_LIST = OPEN_API + "integration/list";


        String DEVICE_LOG_FEEDBACK = OPEN_API + "device/log/feedback";
        String DEVICE_UPLOAD_FILE = OPEN_API + "device/log/files/upload";
        String QUERY_INSTRUCT = OPEN_API + "device/order";


        String WORKBENCH_LIST = OPEN_API + "workbench/list";
        String WORKBENCH_SEARCH_TAG = OPEN_API + "workbench/searchTag";
        String WORKBENCH_SEARCH = OPEN_API + "workbench/search";
        String WORKBENCH_QUERY_BY_ID = OPEN_API + "workbench/apps";


        //数据埋点APP上报
        String DATA_REPORT = "report/data";
    }

}
