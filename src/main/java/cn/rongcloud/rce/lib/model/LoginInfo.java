/*
 * Carries the result of a login call as public fields parsed by Gson: token, staff record, user
 * type, password security level, lock data and a list of status entries. Most fields keep their
 * snake_case JSON names, so getters exist in both camel-case and underscore forms and return the
 * same fields.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginInfo {

    public static class LoginStatusEntity {
        /**
         * The no-argument constructor lets code build an empty entry and fill its public fields
         * afterwards; the five-argument one sets all of them at once.
         */
        public LoginStatusEntity(){};

        public LoginStatusEntity(int type, String targetId, String title, String value, long updateDt) {
            this.type = type;
            this.targetId = targetId;
            this.title = title;
            this.value = value;
            this.updateDt = updateDt;
        }

        public int type;
        public String targetId;
        public String title;
        public String value;
        public long updateDt;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getUpdateDt() {
            return updateDt;
        }

        public void setUpdateDt(long updateDt) {
            this.updateDt = updateDt;
        }

        public int getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public List<LoginStatusEntity> login_status;
    public long unlock_expired_time;
    public long retry_count;
    public String token;
    public StaffInfo staff;
    public int user_type;
    /**
     * Starts at -1, which getPwdSecurity returns whenever the JSON omits password_security.
     */
    public int password_security = -1;

    /**
     * The key 3rd_auth_info begins with a digit and cannot be a Java identifier, so it is mapped
     * to this field explicitly.
     */
    @SerializedName("3rd_auth_info")
    public String otherPartyAuthInfo;

    public List<LoginStatusEntity> getLoginStatus() {
        return login_status;
    }

    public long getUnlockExpiredTime() {
        return unlock_expired_time;
    }

    public long getRetryCount() {
        return retry_count;
    }

    public String getToken() {
        return token;
    }

    public StaffInfo getStaffInfo() {
        return staff;
    }

    public UserType getUserType() {
        return UserType.valueOf(this.user_type);
    }

    public int getPwdSecurity() {
        return password_security;
    }

    /**
     * 获取当前用户允许移动设备访问；
     * 1：允许
     * else：禁止
     */
    public boolean getMobileAccess() {
        // Reads the display_mobile flag of staff. staff must be non-null, or this throws
        // NullPointerException.
        return staff.getDisplay_mobile() == 1;
    }


    public String getOtherPartyAuthInfo() {
        return otherPartyAuthInfo;
    }

    public void setOtherPartyAuthInfo(String otherPartyAuthInfo) {
        this.otherPartyAuthInfo = otherPartyAuthInfo;
    }

    /**
     * Returns the same list as getLoginStatus. Below it, getUser_type gives the raw int that
     * getUserType turns into an enum.
     */
    public List<LoginStatusEntity> getLogin_status() {
        return login_status;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getPassword_security() {
        return password_security;
    }

    public long getUnlock_expired_time() {
        return unlock_expired_time;
    }

    public long getRetry_count() {
        return retry_count;
    }
}
