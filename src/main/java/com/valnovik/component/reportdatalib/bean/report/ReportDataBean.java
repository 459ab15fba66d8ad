/*
 * Holds one report: the sending app and user, the device, an info type and one list for each kind
 * of record. Each list and the Device block are written to the database as a single text column by
 * the converters, and read back through them. Several fields have two getter and setter pairs that
 * read and write the same field, so a value set through one name is seen through the other.
 * Approval has only one pair.
 */
package com.valnovik.component.reportdatalib.bean.report;

import java.util.List;

/**
 * One report as it is posted to the report API and kept offline in greenDAO's REPORT_DATA_BEAN
 * table: who and what app sent it, its type ("Device", "Active", "Event", "Approval", "Push",
 * "User", "Error"), the device, and the records of that type.
 */
public class ReportDataBean {

    /**
     * Database key, null until one is assigned.
     */
    private Long id;
    private String appId;
    private String deviceId;
    private String userId;
    private String appName;
    private String appVersion;
    /**
     * Number fields default to 0 when they are not set.
     */
    private int versionCode;
    private int build;
    /**
     * Picks which kind of report this is; the shown code does not force the matching list to be
     * filled or the others to be empty.
     */
    private String infoType;
    private String email;
    private int userType;
    private Device device;
    private List<User> user;
    private List<Active> active;
    private List<Error> error;
    private List<Event> event;
    private List<Push> push;
    private List<Approval> approval;

    public ReportDataBean() {
    }

    /**
     * Takes every field in declared order; the arguments must follow that order, since several
     * neighbouring ones share a type and a swap still compiles.
     */
    public ReportDataBean(Long id, String appId, String deviceId, String userId, String appName, String appVersion, int versionCode, int build, String infoType, String email, int userType, Device device, List<User> user, List<Active> active, List<Error> error, List<Event> event, List<Push> push, List<Approval> approval) {
        this.id = id;
        this.appId = appId;
        this.deviceId = deviceId;
        this.userId = userId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.versionCode = versionCode;
        this.build = build;
        this.infoType = infoType;
        this.email = email;
        this.userType = userType;
        this.device = device;
        this.user = user;
        this.active = active;
        this.error = error;
        this.event = event;
        this.push = push;
        this.approval = approval;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Same field as getUserId; the two names stay interchangeable.
     */
    public String getUserID() {
        return userId;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Same field as getDevice.
     */
    public Device getDeviceInfoBean() {
        return device;
    }

    public void setDeviceInfoBean(Device device) {
        this.device = device;
    }

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    /**
     * Same list as getUser; the list is stored as given, not copied, so a change to it is seen
     * through both getters.
     */
    public List<User> getUserList() {
        return user;
    }

    public void setUserList(List<User> user) {
        this.user = user;
    }

    public List<Active> getActive() {
        return active;
    }

    public void setActive(List<Active> active) {
        this.active = active;
    }

    /**
     * Same list as getActive.
     */
    public List<Active> getActiveList() {
        return active;
    }

    public void setActiveList(List<Active> active) {
        this.active = active;
    }

    public List<Error> getError() {
        return error;
    }

    public void setError(List<Error> error) {
        this.error = error;
    }

    /**
     * Same list as getError.
     */
    public List<Error> getErrorList() {
        return error;
    }

    public void setErrorList(List<Error> error) {
        this.error = error;
    }

    public List<Event> getEvent() {
        return event;
    }

    public void setEvent(List<Event> event) {
        this.event = event;
    }

    /**
     * Same list as getEvent.
     */
    public List<Event> getEventList() {
        return event;
    }

    public void setEventList(List<Event> event) {
        this.event = event;
    }

    public List<Push> getPush() {
        return push;
    }

    public void setPush(List<Push> push) {
        this.push = push;
    }

    /**
     * Same list as getPush.
     */
    public List<Push> getPushList() {
        return push;
    }

    public void setPushList(List<Push> push) {
        this.push = push;
    }

    public List<Approval> getApproval() {
        return approval;
    }

    public void setApproval(List<Approval> approval) {
        this.approval = approval;
    }
}
