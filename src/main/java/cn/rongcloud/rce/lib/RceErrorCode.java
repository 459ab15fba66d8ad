package cn.rongcloud.rce.lib;

/**
 * Error codes, each with a number and a default message, grouped loosely by range: 100xx general,
 * 101xx user, 102xx department, 104xx contact, 105xx staff, 106xx group, 107xx company, 108xx and
 * 109xx favorites, 115xx conference. Numbers are not unique across constants, so looking up a
 * constant by number depends on declaration order; see valueOf(int).
 */
public enum RceErrorCode {

    /** Unknown error. */
    UNKNOWN(-1, "unknown"),

    /** Request success. */
    SUCCESS(10000, "success"),

    /** Not permitted. */
    NOT_PERMITTED(10001, "not permitted"),

    /** Not supported. */
    NOT_SUPPORT(10002, "not support"),

    /** Misc failure. */
    MISC_FAILURE(10003, "misc failure"),

    /** Not implement */
    NOT_IMPLEMENT(10004, "not implement"),

    /** Rong server failure.  */
    RONG_SERVER_FAILURE(10005, "rong server failure"),

    /** Invalid parameter. */
    INVALID_PARAMETER(10006, "invalid parameter"),

    /** Not modified. */
    NOT_MODIFIED(10007, "not modified"),

    /** User not found. */
    USER_NOT_FOUND(10100, "user not found"),

    /** Username and password not match. */
    USER_USERNAME_PASSWORD_NOT_MATCH(10101, "username and password not match"),

    /** Unauthorized. */
    USER_UNAUTHORIZED(10102, "unauthorized"),

    /** Password format error. */
    USER_PASSWORD_FORMAT_ERROR(10103, "password format error"),

    /** Nickname cannot be empty. */
    USER_NICKNAME_EMPTY(10104, "nickname cannot be empty"),

    /** Nickname too long. */
    USER_NICKNAME_TOO_LONG(10105, "nickname too long"),

    /** Portrait URL cannot be empty. */
    USER_PORTRAIT_URL_EMPTY(10106, "portrait url cannot be empty"),

    /** Portrait URL too long. */
    USER_PORTRAIT_URL_TOO_LONG(10107, "portrait url too long"),

    /** No login. */
    USER_NO_LOGIN(10108, "no login"),

    /** Empty username. */
    USER_EMPTY_USERNAME(10109, "empty username"),

    /** Empty password. */
    USER_EMPTY_PASSWORD(10110, "empty password"),

    /** User has been forbidden. */
    USER_DISABLED(10111, "user has been forbidden"),

    /** Get IM token failure. */
    USER_GET_IM_TOKEN_FAILURE(10112, "get im token failure"),

    /** User Id cannot be empty. */
    USER_ID_EMPTY(10113, "user Id cannot be empty"),

    /** Password cannot be empty. */
    USER_PASSWORD_EMPTY(10114, "password cannot be empty"),

    /** Invalid phone number. */
    USER_INVALID_PHONE_NUMBER(10115, "invalid phone number"),

    /** Send code over frequency. */
    USER_SEND_CODE_OVER_FREQUENCY(10116, "send code over frequency"),

    /** Verify code over time. */
    USER_VERIFY_CODE_OVER_TIME(10117, "verify code over time"),

    /** Do not send code yet. */
    USER_NOT_SEND_CODE(10118, "not send code yet"),

    /** Do not verify code yet. */
    USER_NOT_VERIFY_CODE(10119, "not verify code yet"),

    /** Verify code error. */
    USER_VERIFY_CODE_ERROR(10120, "verify code error"),

    /** User exist. */
    USER_EXIST(10121, "user exist"),

    /** User blocked by admin. */
    USER_BLOCKED(10122, "user blocked by admin"),

    /** Old password invalid. */
    USER_OLD_PASSWORD_INVALID(10126, "old password invalid"),

    /** Name invalid format. */
    USER_NAME_INVALID_FORMAT(10127, "name invalid format"),

    /** The account is locked. */
    USER_ACCOUNT_LOCKED(10128, "account is locked"),

    /** Need relogin. */
    USER_NEED_LOGIN(10154, "need relogin"),

    /** Department not found. */
    EAB_DEPART_NOT_FOUND(10200, "department not found"),

    /** Department name cannot be empty. */
    EAB_NAME_EMPTY(10201, "department name cannot be empty"),

    /** Invalid department id. */
    EAB_INVALID_DEPART_ID(10202, "invalid department id"),

    /** Parent department not found. */
    EAB_PARENT_DEPART_NOT_FOUND(10203, "parent department not found"),

    /** Invalid creator id. */
    EAB_INVALID_CREATOR_ID(10204, "invalid creator id"),

    /** Creator not found. */
    EAB_CREATOR_NOT_FOUND(10205, "creator not found"),

    /** Invalid manager id. */
    EAB_INVALID_MANAGER_ID(10206, "invalid manager id"),

    /** Manager not found. */
    EAB_MANAGER_NOT_FOUND(10207, "manager not found"),

    /** Invalid depart member id. */
    EAB_INVALID_DEPART_MEMBER_ID(10208, "invalid depart member id"),

    /** Depart member not found. */
    EAB_DEPART_MEMBER_NOT_FOUND(10209, "depart member not found"),

    /** Existed department uid. */
    EAB_DEPART_EXISTED_UID(10210, "existed department uid"),

    /** Contact not found. */
    CONTACT_NOT_FOUND(10400, "contact not found"),

    /** Invalid contact id. */
    CONTACT_INVALID_ID(10401, "invalid contact id"),

    /** Staff not found. */
    STAFF_NOT_FOUND(10500, "staff not found"),

    /** Username cannot be empty. */
    STAFF_USERNAME_EMPTY(10501, "username cannot be empty"),

    /** Username existed. */
    STAFF_USERNAME_EXISTED(10502, "username existed"),

    /** Email cannot be empty. */
    STAFF_EMAIL_EMPTY(10503, "email cannot be empty"),

    /** Email existed. */
    STAFF_EMAIL_EXISTED(10504, "email existed"),

    /** Invalid staff id. */
    STAFF_INVALID_ID(10505, "invalid staff id"),

    /** Existed staff uid. */
    STAFF_EXISTED_UID(10506, "existed staff uid"),

    /** Supervisor not found. */
    STAFF_SUPERVISOR_NOT_FOUND(10507, "supervisor not found"),

    /** Mobile cannot be empty. */
    STAFF_MOBILE_EMPTY(10508, "mobile cannot be empty"),

    /** Mobile existed. */
    STAFF_MOBILE_EXISTED(10509, "mobile existed"),

    /** No valid uid. */
    STAFF_NO_VALID_UID(10510, "no valid uid"),

    /** Staff is deleted. */
    STAFF_IS_DELETED(10511, "staff is deleted"),

    /** Group not found. */
    GROUP_NOT_FOUND(10600, "group not found"),

    /** Group name cannot be empty. */
    GROUP_NAME_EMPTY(10601, "group name cannot be empty"),

    /** Group name too long. */
    GROUP_NAME_TOO_LONG(10602, "group name too long"),

    /** Member up to maximum. */
    GROUP_MEMBER_TO_MAX(10603, "member up to maximum"),

    /** Group number up to maximum. */
    GROUP_NUMBER_TO_MAX(10604, "group number up to maximum"),

    /** Group member not found. */
    GROUP_MEMBER_NOT_FOUND(10605, "group member not found"),

    /** Group member has existed. */
    GROUP_MEMBER_EXISTS(10606, "group member has existed"),

    /** Invalid group id. */
    GROUP_INVALID_ID(10607, "invalid group id"),

    /** Invalid group member id. */
    GROUP_INVALID_MEMBER_ID(10608, "invalid group member id"),

    /** Mapping depart not found. */
    GROUP_MAPPING_DEPART_NOT_FOUND(10609, "mapping depart not found"),

    /** Invalid mapping depart id. */
    GROUP_INVALID_MAPPING_DEPART_ID(10610, "invalid mapping depart id"),

    /** Lack of group type. */
    GROUP_NO_TYPE(10611, "lack of group type"),

    /** Existed group uid. */
    GROUP_EXISTED_UID(10612, "existed group uid"),

    /** Official group has existed. */
    GROUP_OFFICIAL_GROUP_EXISTS(10613, "official group has existed"),

    /** Mapping company not found. */
    GROUP_MAPPING_COMPANY_NOT_FOUND(10614, "mapping company not found"),

    /** Invalid mapping company id. */
    GROUP_INVALID_MAPPING_COMPANY_ID(10615, "invalid mapping company id"),

    /** Group notice not found. */
    GROUP_NOTICE_NOT_FOUND(10639, "group notice not found"),

    /** Group operation manager only. */
    GROUP_OPERATION_MANAGER_ONLY(10626, "group operation manager only"),

    /** Group has deleted. */
    GROUP_HAS_DELETED(10641, "group has deleted"),

    /** Current staff not in group. */
    GROUP_STAFF_NOT_IN_GROUP(10630, "current staff not in group"),

    /** Company not found. */
    COMPANY_NOT_FOUND(10700, "company not found"),

    /** Invalid company id. */
    COMPANY_INVALID_ID(10701, "invalid company id"),

    /** Existed company uid. */
    COMPANY_EXISTED_UID(10702, "existed company uid"),

    /** Empty company name. */
    COMPANY_EMPTY_NAME(10703, "empty company name"),

    /** Empty company fullname. */
    COMPANY_EMPTY_FULLNAME(10704, "empty company fullname"),

    /** Empty company group name. */
    COMPANY_EMPTY_GROUP_NAME(10705, "empty company group name"),

    /** Existed official group. */
    COMPANY_EXISTED_OFFICIAL_GROUP(10706, "existed official group"),

    /** No official group. */
    COMPANY_NO_OFFICIAL_GROUP(10707, "no official group"),

    /** Invalid favorite group id. */
    FAV_GROUP_INVALID_ID(10800, "invalid favorite group id"),

    /** Mapping group not found. */
    FAV_GROUP_MAPPING_GROUP_NOT_FOUND(10801, "mapping group not found"),

    /** Favorite group not existed. */
    FAV_GROUP_NOT_EXISTED(10802, "favorite group not existed"),

    /** Mapping staff not found. */
    FAV_CONTACT_MAPPING_STAFF_NOT_FOUND(10900, "mapping staff not found"),

    /** Favorite contact not existed. */
    FAV_CONTACT_NOT_EXISTED(10901, "favorite contact not existed"),

    /** Not found scope. */
    USER_SETTING_NOT_FOUND_SCOPE(11000, "not found scope"),

    /** Not found name. */
    USER_SETTING__NOT_FOUND_NAME(11001, "not found name"),

    /** Invalid topic. */
    PRESENCE_INVALID_TOPIC(12000, "invalid topic"),

    /** The device is locked. */
    DEVICES_LOCKED(12302, "The device is locked"),

    /**
     * Shares 10122 with USER_BLOCKED, which is declared earlier, so valueOf(10122) returns
     * USER_BLOCKED and never this constant. Code that must recognise this case has to hold the
     * constant itself rather than rebuild it from the number.
     */
    QRCODE_LOGIN_TOKEN_TIMEOUT(10122, "login token timeout"),
    /** Login token invalid. */
    QRCODE_LOGIN_TOKEN_INVALID(10123, "login token invalid"),

    /** Login token polling. */
    QRCODE_LOGIN_TOKEN_POLLING(10124, "login token polling"),

    /** No participant. */
    CONFERENCE_NO_PARTICIPANT(11500, "No participant"),

    /** Group not exist. */
    CONFERENCE_GROUP_NOT_EXIST(11501, "group not exist"),

    /** Member busy. */
    CONFERENCE_MEMBER_BUSY(11502, "member busy"),

    /** Conference not exist. */
    CONFERENCE_NOT_EXIST(11503, "conference not exist"),

    /** Operation not allowed. */
    CONFERENCE_OPERATION_NOT_ALLOWED(11504, "operation not allowed"),

    /** Operation not allowed. */
    CONFERENCE_CONFERENCE_NOT_EXIST(11505, "operation not allowed"),

    /** Member not in group. */
    CONFERENCE_MEMBER_NOT_IN_GROUP(11506, "member not in group"),

    /** Remote error. */
    CONFERENCE_REMOTE_ERROR(11507, "remote error"),

    /** Duty not found. */
    DUTY_NOT_FOUND(13000, "duty not found"),



    /** Argument error. */
    ARGUMENT_ERROR(30000, "argument error"),

    /** Network error. */
    NETWORK_ERROR(40000, "网络异常"),


    /**
     * 10400 and 10401 are also CONTACT_NOT_FOUND and CONTACT_INVALID_ID, which are declared first
     * and win in valueOf(int). 10402 to 10404 are unique.
     */
    FRIEND_CAN_NOT_ADD_SELF(10400, "can not add yourself"),
    FRIEND_REQUEST_NOT_EXIST(10401, "request not exist"),
    FRIEND_NOT_FOUND(10402, "friend not found"),
    FRIEND_REQUEST_TIMEOUT(10403, "request is timeout"),
    FRIEND_ALREADY_CREATED(10404, "friendship is created"),


    /**
     * 12000 is also PRESENCE_INVALID_TOPIC, which is declared earlier, so valueOf(12000) returns
     * that constant. The other pin codes, 11400 to 11405, are unique.
     */
    PIN_GET_LIST_FROM_DB_ERROR(12000, "read pin data from db error"),
    PIN_NOT_IN_RECEIVER_LIST(11400, "not in receiver list"),
    PIN_NOT_THE_CREATOR(11401, "not the creator of the pin"),
    PIN_NOT_CONFIRMED(11402, "not confirmed"),
    PIN_NOT_EXIST(11403, "pin has been deleted"),
    PIN_ALREADY_SENT(11404, "pin has been sent"),
    PIN_NOT_SEND(11405, "pin still not send");

    /**
     * Not final, because valueOf(int) writes a code onto UNKNOWN and valueOf(int, String) writes a
     * message onto the constant it returns. Each enum constant is a single shared instance, so
     * every later caller sees these writes.
     */
    private int code;
    private String msg;

    RceErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Returns the current number. For UNKNOWN this is whatever the last unmatched lookup stored,
     * not necessarily -1.
     */
    public int getValue() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Scans all constants in declaration order, and the first constant with a matching value wins.
     * A number with no match yields UNKNOWN carrying that number. For example, valueOf(99999)
     * returns UNKNOWN whose getValue() is 99999 and whose name() is still "UNKNOWN".
     */
    public static RceErrorCode valueOf(int code) {
        for (RceErrorCode e : values()) {
            if (code == e.getValue()) {
                return e;
            }
        }
        // UNKNOWN keeps the last unmatched number until another unmatched lookup overwrites it.
        // Its message stays "unknown" unless valueOf(int, String) has replaced it.
        UNKNOWN.code = code;
        return UNKNOWN;
    }

    /**
     * Resolves the number as valueOf(int) does, then replaces that constant's message with msg,
     * which may be null. The new message stays on the constant, so getMessage() and toString()
     * return it for all later uses, not just for this result.
     */
    public static RceErrorCode valueOf(int code, String msg) {
        RceErrorCode rceErrorCode = valueOf(code);
        rceErrorCode.msg = msg;
        return rceErrorCode;
    }

    /**
     * Prints the current, possibly overwritten code and message rather than the declared ones,
     * e.g. RceErrorCode{code=10400, msg='contact not found'}.
     */
    @Override
    public String toString() {
        return "RceErrorCode{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
