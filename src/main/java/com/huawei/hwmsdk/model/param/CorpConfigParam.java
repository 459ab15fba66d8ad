/*
 * Holds a flat set of corp-level settings: booleans, ints, Strings, four enum values and a list of
 * CommonConfig entries, with one fluent setter and one getter per field. Each setter stores its
 * argument as given and returns this, so a whole configuration can be built in one chained
 * expression. No setter validates, converts or copies its input. Fields keep Java defaults (false,
 * 0, null) until set, and no setter touches any field but its own.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AdminType;
import com.huawei.hwmsdk.enums.PncType;
import com.huawei.hwmsdk.enums.UserType;
import com.huawei.hwmsdk.enums.VideoQualityType;
import com.huawei.hwmsdk.model.result.CommonConfig;

import java.util.List;

public class CorpConfigParam {
    private boolean hasRecordPerm;
    private boolean enablePstn;
    private boolean enableAiConfRecord;
    /**
     * Kept as one String; the setter does no splitting, trimming or null check.
     */
    private String sensitiveWord;
    private boolean isSMSEnable;
    private boolean enableHighResolution;
    /**
     * Kept as a String rather than a number, so leading zeros or symbols survive exactly as
     * passed.
     */
    private String pstnNumber;
    private boolean supportWaitingRoom;
    private boolean supportVad;
    /**
     * Set independently of commonConfigs, so nothing here keeps this count in step with the list
     * size.
     */
    private int configNumber;
    /**
     * Stored by reference: setCommonConfigs keeps the caller's list and getCommonConfigs hands
     * back that same object, so later changes made through either side show up in the other.
     */
    private List<CommonConfig> commonConfigs;
    private String corpName;
    /**
     * AdminType, UserType, PncType and VideoQualityType fields all read null until their setters
     * run.
     */
    private AdminType adminType;
    private UserType userType;
    private boolean isCorpEnableInvitation;
    /**
     * A raw int rather than an enum, so any value, including negatives, is stored unchanged.
     */
    private int shareProgrameType;
    /**
     * The total and used counts are separate plain ints; any relation between them is left to
     * whoever fills and reads this object.
     */
    private int vmrPkgCount;
    private int vmrPkgUsedCount;
    private boolean enableDetectMaxBWE;
    private PncType pncTypeDataConf;
    private int maxBitrateValue;
    private boolean barrageSwitch;
    private boolean allowGuestStartConf;
    /**
     * Stored apart from allowGuestStartConf; setting either one leaves the other as it was.
     */
    private int allowGuestStartConfTime;
    private boolean corpEnableGuide;
    private boolean enableShiMoDocsApplication;
    private boolean isDisplayShiMoDocument;
    private boolean enableRequestAnnotation;
    private boolean enableShowAddressBookStructure;
    private VideoQualityType videoQuality;
    private boolean enableArAssist;

    /**
     * Every setter in this class follows this shape: assign the field, then return this, e.g. new
     * CorpConfigParam().setHasRecordPerm(true).setEnablePstn(true) yields one object with both
     * flags true.
     */
    public CorpConfigParam setHasRecordPerm(boolean param) {
        this.hasRecordPerm = param;
        return this;
    }

    /**
     * Getters use the get prefix even for booleans and return the stored value with no default
     * applied, so a flag never set reads false.
     */
    public boolean getHasRecordPerm() {
        return hasRecordPerm;
    }

    public CorpConfigParam setEnablePstn(boolean param) {
        this.enablePstn = param;
        return this;
    }

    public boolean getEnablePstn() {
        return enablePstn;
    }

    public CorpConfigParam setEnableAiConfRecord(boolean param) {
        this.enableAiConfRecord = param;
        return this;
    }

    public boolean getEnableAiConfRecord() {
        return enableAiConfRecord;
    }

    public CorpConfigParam setSensitiveWord(String param) {
        this.sensitiveWord = param;
        return this;
    }

    public String getSensitiveWord() {
        return sensitiveWord;
    }

    /**
     * Flags whose field starts with "is" keep that prefix in both accessor names, as in
     * setIsSMSEnable and getIsSMSEnable.
     */
    public CorpConfigParam setIsSMSEnable(boolean param) {
        this.isSMSEnable = param;
        return this;
    }

    public boolean getIsSMSEnable() {
        return isSMSEnable;
    }

    public CorpConfigParam setEnableHighResolution(boolean param) {
        this.enableHighResolution = param;
        return this;
    }

    public boolean getEnableHighResolution() {
        return enableHighResolution;
    }

    public CorpConfigParam setPstnNumber(String param) {
        this.pstnNumber = param;
        return this;
    }

    public String getPstnNumber() {
        return pstnNumber;
    }

    public CorpConfigParam setSupportWaitingRoom(boolean param) {
        this.supportWaitingRoom = param;
        return this;
    }

    public boolean getSupportWaitingRoom() {
        return supportWaitingRoom;
    }

    public CorpConfigParam setSupportVad(boolean param) {
        this.supportVad = param;
        return this;
    }

    public boolean getSupportVad() {
        return supportVad;
    }

    /**
     * Accepts any int, including zero or negatives, with no check against the list passed to
     * setCommonConfigs.
     */
    public CorpConfigParam setConfigNumber(int param) {
        this.configNumber = param;
        return this;
    }

    public int getConfigNumber() {
        return configNumber;
    }

    /**
     * Accepts null or an empty list alike; getCommonConfigs then returns exactly what was passed.
     */
    public CorpConfigParam setCommonConfigs(List<CommonConfig> param) {
        this.commonConfigs = param;
        return this;
    }

    public List<CommonConfig> getCommonConfigs() {
        return commonConfigs;
    }

    public CorpConfigParam setCorpName(String param) {
        this.corpName = param;
        return this;
    }

    public String getCorpName() {
        return corpName;
    }

    public CorpConfigParam setAdminType(AdminType param) {
        this.adminType = param;
        return this;
    }

    public AdminType getAdminType() {
        return adminType;
    }

    public CorpConfigParam setUserType(UserType param) {
        this.userType = param;
        return this;
    }

    public UserType getUserType() {
        return userType;
    }

    public CorpConfigParam setIsCorpEnableInvitation(boolean param) {
        this.isCorpEnableInvitation = param;
        return this;
    }

    public boolean getIsCorpEnableInvitation() {
        return isCorpEnableInvitation;
    }

    public CorpConfigParam setShareProgrameType(int param) {
        this.shareProgrameType = param;
        return this;
    }

    public int getShareProgrameType() {
        return shareProgrameType;
    }

    public CorpConfigParam setVmrPkgCount(int param) {
        this.vmrPkgCount = param;
        return this;
    }

    public int getVmrPkgCount() {
        return vmrPkgCount;
    }

    public CorpConfigParam setVmrPkgUsedCount(int param) {
        this.vmrPkgUsedCount = param;
        return this;
    }

    public int getVmrPkgUsedCount() {
        return vmrPkgUsedCount;
    }

    public CorpConfigParam setEnableDetectMaxBWE(boolean param) {
        this.enableDetectMaxBWE = param;
        return this;
    }

    public boolean getEnableDetectMaxBWE() {
        return enableDetectMaxBWE;
    }

    public CorpConfigParam setPncTypeDataConf(PncType param) {
        this.pncTypeDataConf = param;
        return this;
    }

    public PncType getPncTypeDataConf() {
        return pncTypeDataConf;
    }

    /**
     * Stored as a plain int with no range check; zero is also the value read back if this setter
     * is never called.
     */
    public CorpConfigParam setMaxBitrateValue(int param) {
        this.maxBitrateValue = param;
        return this;
    }

    public int getMaxBitrateValue() {
        return maxBitrateValue;
    }

    public CorpConfigParam setBarrageSwitch(boolean param) {
        this.barrageSwitch = param;
        return this;
    }

    public boolean getBarrageSwitch() {
        return barrageSwitch;
    }

    public CorpConfigParam setAllowGuestStartConf(boolean param) {
        this.allowGuestStartConf = param;
        return this;
    }

    public boolean getAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    /**
     * Any int is kept as given, whatever allowGuestStartConf holds.
     */
    public CorpConfigParam setAllowGuestStartConfTime(int param) {
        this.allowGuestStartConfTime = param;
        return this;
    }

    public int getAllowGuestStartConfTime() {
        return allowGuestStartConfTime;
    }

    public CorpConfigParam setCorpEnableGuide(boolean param) {
        this.corpEnableGuide = param;
        return this;
    }

    public boolean getCorpEnableGuide() {
        return corpEnableGuide;
    }

    public CorpConfigParam setEnableShiMoDocsApplication(boolean param) {
        this.enableShiMoDocsApplication = param;
        return this;
    }

    public boolean getEnableShiMoDocsApplication() {
        return enableShiMoDocsApplication;
    }

    public CorpConfigParam setIsDisplayShiMoDocument(boolean param) {
        this.isDisplayShiMoDocument = param;
        return this;
    }

    public boolean getIsDisplayShiMoDocument() {
        return isDisplayShiMoDocument;
    }

    public CorpConfigParam setEnableRequestAnnotation(boolean param) {
        this.enableRequestAnnotation = param;
        return this;
    }

    public boolean getEnableRequestAnnotation() {
        return enableRequestAnnotation;
    }

    public CorpConfigParam setEnableShowAddressBookStructure(boolean param) {
        this.enableShowAddressBookStructure = param;
        return this;
    }

    public boolean getEnableShowAddressBookStructure() {
        return enableShowAddressBookStructure;
    }

    public CorpConfigParam setVideoQuality(VideoQualityType param) {
        this.videoQuality = param;
        return this;
    }

    public VideoQualityType getVideoQuality() {
        return videoQuality;
    }

    public CorpConfigParam setEnableArAssist(boolean param) {
        this.enableArAssist = param;
        return this;
    }

    public boolean getEnableArAssist() {
        return enableArAssist;
    }
}
