/*
 * Holds a public service account as Gson reads it, with uid mapped to id and the menu object
 * parsed into a PublicServiceMenuInfo. State and type are stored as the raw ints from the JSON and
 * turned into the nested enums by their getters. The enum setters write back each constant's
 * ordinal().
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A public service account: name, portrait, description, home page, state and menu.
 */
public class PublicServiceInfo {
    @SerializedName("uid")
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String description;
    @SerializedName("home_page_url")
    private String homePageUrl;
    /**
     * Raw state number. getState reads only 1 as ENABLED, so 0, 2 or -1 all give DISABLED.
     */
    private int state;
    private int type;
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;
    @SerializedName("menu")
    private PublicServiceMenuInfo menuInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public State getState() {
        return State.valueOf(state);
    }

    public void setState(State state) {
        this.state = state.getValue();
    }

    public Type getType() {
        return Type.valueOf(type);
    }

    public void setType(Type type) {
        this.type = type.getValue();
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public PublicServiceMenuInfo getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInfo(PublicServiceMenuInfo menuInfo) {
        this.menuInfo = menuInfo;
    }

    /** Whether the service is off (0) or on (1). */
    public enum State {
        /**
         * getValue returns ordinal(), so the order of these constants is the stored number;
         * swapping them would flip 0 and 1.
         */
        DISABLED, ENABLED;

        public int getValue() {
            return ordinal();
        }

        /**
         * Any value but 1 gives DISABLED, so an unknown number reads as off rather than failing.
         */
        public static State valueOf(int value) {
            return value == 1 ? ENABLED : DISABLED;
        }
    }

    /** A public service of the organization (0) or an app (1). */
    public enum Type {
        /**
         * As with State, the number is the ordinal: PUBLIC_SERVICE is 0 and APP_PUBLIC_SERVICE is
         * 1.
         */
        PUBLIC_SERVICE, APP_PUBLIC_SERVICE;

        public int getValue() {
            return ordinal();
        }

        /**
         * Only 1 gives APP_PUBLIC_SERVICE; every other number, including 2, gives PUBLIC_SERVICE.
         */
        public static Type valueOf(int value) {
            return value == 1 ? APP_PUBLIC_SERVICE : PUBLIC_SERVICE;
        }
    }
}
