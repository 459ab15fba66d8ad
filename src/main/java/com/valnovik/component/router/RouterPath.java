/*
 * Constant ARouter paths grouped by module. Each group joins a root segment with a page or service
 * name; for example, Main.MAIN_ACTIVITY2 is "/main/MainActivity2" and Login.LOGIN_ACTIVITY is
 * "/login/LoginActivity". ARouter takes the first segment as the route group by default, and a
 * path here only works if the target declares the identical string in its @Route annotation.
 * RouterManager builds its navigation calls on these constants.
 */
package com.valnovik.component.router;

/**
 * <p>路由路径</p>
 */
public class RouterPath {

    /**
     * Route of the activity that hosts fragments opened through RouterManager.goFragment.
     */
    public static final String CONTAINER_ACTIVITY = "/common/ContainerActivity";
    private static final String BASE = "/common";

    /**
     * Fields of a nested interface are implicitly public static final, so the root "/main" is
     * visible to callers too.
     */
    public interface Main {
        String MAIN = "/main";

        String SPLASH_ACTIVITY = MAIN + "/SplashActivity";
        String AD_ACTIVITY = MAIN + "/ADActivity";

        String DEBUG_ACTIVITY = MAIN + "/AppDebugActivity";
        String MAIN_ACTIVITY2 = MAIN + "/MainActivity2";
        String SEARCH_CENTER_ACTIVITY = MAIN + "/SearchCenterActivity";
        String SEARCH_SINGLE_ACTIVITY = MAIN + "/SearchSingleActivity";

        /**
         * Service routes share the "/main" group with the pages above, so they are looked up the
         * same way.
         */
        String APP_CACHE_SERVICE_IMPL = MAIN + "/AppCacheServiceImpl";
        String APP_COMM_SERVICE_IMPL = MAIN + "/AppCommServiceImpl";
    }

    /**
     * A nested class keeps its root private, so only the finished paths such as
     * "/home/SearchActivity" are exposed.
     */
    public static class Home {
        private static final String HOME = "/home";

        // Fragment
        public static final String HOME_FRAGMENT = HOME + "/HomeFragment";
        public static final String SEARCH_ACTIVITY = HOME + "/SearchActivity";
        public static final String SUB_APP = HOME + "/subApp";
    }

    public static class Work {
        private static final String WORK = "/work";

        // Fragment
        public static final String PAGER_WORK = WORK + "/Work";
    }
    public static class Msg {
        private static final String MSG = "/msg";

        // Fragment
        public static final String PAGER_MSG = MSG + "/Msg";

        // 第三方IM 模块
        public static final String FUNCTION_TIM = MSG + "/Tim";
        public static final String RCE_IM = MSG + "/RceIM";
    }
    public static class Sample {
        private static final String SAMPLE = "/sample";

        // Activity
        public static final String SAMPLE_ACTIVITY = SAMPLE + "/SampleActivity";
    }

    public static class User {
        private static final String USER = "/user";

        // Fragment
        public static final String MINE_FRAGMENT = USER + "/MineFragment";

        public static final String My_INFO_FRAGMNET = USER + "/MyInfoFragment";

        // Activity
        public static final String SETTING_ACTIVITY = USER + "/SettingActivity";
    }

    public static class Tinker {
        private static final String TINKER = "/tinker";

        // Service
        public static final String TINKER_UPDATE = TINKER + "/TinkerUpdateService";
    }

    public interface Login {
        String LOGIN = "/login";

        // Activity
        String LOGIN_ACTIVITY = LOGIN + "/LoginActivity";
        String REGIST_ACTIVITY = LOGIN + "/RegistActivity";
        String FORGET_PWD_ACTIVITY = LOGIN + "/ForgetPwdActivity";

        /**
         * The identity-verification service sits in the "/login" group, next to the login pages.
         */
        String IAM_SERVICE = LOGIN + "/IAMService";
    }

    public interface Contacts {

        String CONTACTS = "/contacts";

        String CONTACTS_MEMBER_ACTIVITY = CONTACTS + "/ContactsMembersActivity";

        String CONTACTS_PICK_ACTIVITY = CONTACTS + "/ContactsPickActivity";

        String CONTACTS_CHECKED_ACTIVITY = CONTACTS + "/ContactsCheckedActivity";

        String CONTACTS_SERVICE = CONTACTS + "/ContactsService";
    }

    /**
     * 融云模块
     */
    public interface RceKit {

        String RCE_KIT = "/rceKit";

        String RCE_SEARCH_GROUP_MEMBER_ACTIVITY = RCE_KIT + "/SearchGroupMemberActivity";
        String RCE_SET_GROUP_INFO_ACTIVITY = RCE_KIT + "/SetGroupInfoActivity";
        String SET_USER_PROFILE_ACTIVITY = RCE_KIT + "/SetUserProfileActivity";
        String FAVORITES_LIST_ACTIVITY = RCE_KIT + "/FavoritesListActivity";
        String LOADING_DATA_ACTIVITY = RCE_KIT + "/LoadingDataActivity";

        /**
         * Provider routes of the RCE kit module; all start with "/rceKit", for example
         * "/rceKit/UserService".
         */
        String RCE_COMM_SERVICE = RCE_KIT + "/CommService";
        String RCE_MESSAGE_SERVICE = RCE_KIT + "/rceMessageService";
        String USER_SERVICE = RCE_KIT + "/UserService";
        String LOGIN_SERVICE = RCE_KIT + "/LoginService";
        String SETTING_SERVICE = RCE_KIT + "/SettingService";
    }

    /**
     * 华为会议模块
     */
    public interface Meeting {

        String MEETING = "/meeting";

        String MANAGER_MEETING_DEMO = MEETING + "/MeetingDemo";
        String MANAGER_SERVICE = MEETING + "/MeetingService";

        /**
         * A separate root, not a child of "/meeting": RouterManager appends it to the package name
         * for the meeting URI, and MANAGER_MEETING_MAIN becomes "/hwmeeting/MeetingMain".
         */
        String HWMEETING = "/hwmeeting";
        String MANAGER_MEETING_MAIN = HWMEETING + "/MeetingMain";
    }

}
