/*
 * Holds the description of one device as text fields, such as brand, model, system version,
 * network, carrier and IP address, each with a getter and a setter. The six-argument constructor
 * fills the commonly known values and leaves the rest null until they are set. toString prints
 * every field except ip.
 */
package com.valnovik.component.reportdatalib.bean.report;

public class Device {

    /**
     * The fields are package-private, so other classes in this package can read them without the
     * getters.
     */
    String deviceBrand; //设备品牌
    String deviceName;  //设备名称
    String deviceModel; //设备型号
    String deviceImei;
    String deviceLanguage;
    String deviceVersion; //设备系统版本
    String token;
    String deviceType; //系统类型
    String deviceNetwork; //联网方式
    String deviceResolution;
    String registrationId; //用户端注册id（极光注册id，个推id等）
    String appPlatform; //手机平台
    String operatorName; //运营商名称
    String ip; //当前设备IP地址

    /**
     * Copies deviceModel into both deviceName and deviceModel, so a model of "X1" gives the name
     * "X1" too; imei, language, token, resolution, registrationId, appPlatform and ip stay null.
     */
    public Device(String deviceBrand, String deviceModel, String deviceVersion, String deviceType, String deviceNetwork, String operatorName) {
        this.deviceBrand = deviceBrand;
        this.deviceName = deviceModel;
        this.deviceModel = deviceModel;
        this.deviceVersion = deviceVersion;
        this.deviceType = deviceType;
        this.deviceNetwork = deviceNetwork;
        this.operatorName = operatorName;
    }


    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public Device() {
    }

    @Override
    public String toString() {
        // Lists every field except ip, so an address set with setIp does not appear in output
        // built from this string.
        return "Device{" +
                "deviceBrand='" + deviceBrand + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceImei='" + deviceImei + '\'' +
                ", deviceLanguage='" + deviceLanguage + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", token='" + token + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceNetwork='" + deviceNetwork + '\'' +
                ", deviceResolution='" + deviceResolution + '\'' +
                ", registrationId='" + registrationId + '\'' +
                ", appPlatform='" + appPlatform + '\'' +
                ", operatorName='" + operatorName + '\'' +
                '}';
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceNetwork() {
        return deviceNetwork;
    }

    public void setDeviceNetwork(String deviceNetwork) {
        this.deviceNetwork = deviceNetwork;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Replaces the copy of the model that the six-argument constructor stored as the name.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    /**
     * Reads and writes the same deviceLanguage field as getDeviceLanguage and setDeviceLanguage,
     * so either pair can be used.
     */
    public String getDevicelanguage() {
        return deviceLanguage;
    }

    public void setDevicelanguage(String devicelanguage) {
        this.deviceLanguage = devicelanguage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceResolution() {
        return deviceResolution;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    /**
     * Reads the same field as getDevicelanguage, so a value set through either setter is returned
     * by both getters.
     */
    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
