/*
 * Describes an instruction sent to the device. The top-level type chooses the kind of instruction,
 * and list holds the device records it applies to.
 */
package com.valnovik.http.business.bean;

import android.text.TextUtils;

import java.util.List;

public class DeviceInstructBean {
    public String type;
    public List<ListBean> list;

    /**
     * TextUtils.equals compares case-sensitively and accepts null, so a null or "LOG" type is
     * neither log nor wipe.
     */
    public boolean isLog() {
        return TextUtils.equals(type, "log");
    }

    public boolean isWipe() {
        return TextUtils.equals(type, "wipe");
    }

    /**
     * Each entry has its own type field, but isLog and isWipe look only at the outer type.
     */
    public static class ListBean {
        public String id;
        public String appId;
        public String deviceId;
        public String type;
        public String createUser;
        public String userId;
        public String username;
        public String manufacturer;
        public String resolution;
        public String model;
        public String network;
        public String version;
        public long createTime;
        public String token;
        /**
         * enable and enabled are separate booleans filled from separate keys; both default to
         * false when absent.
         */
        public boolean enable;
        public boolean deleted;
        public boolean enabled;
        public String name;
        public String brand;
        public boolean wipeStatus;
        public String language;
    }
}
