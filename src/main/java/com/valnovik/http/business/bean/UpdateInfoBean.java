/*
 * Holds an update-check result and serves it to the updater through IUpdateInfo. The URL, save
 * path, description and force getters read only clientVersionInfo. They answer with an empty
 * string or false unless needUpdateClient is true and a client version is present. File size and
 * MD5 read clientVersionInfo directly. needUpdateResource and resourceVersionInfo are only stored
 * and returned through plain accessors. The two nested beans share key names but differ in types,
 * such as a long versus an Integer file size.
 */
package com.valnovik.http.business.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.valnovik.component.updater.IUpdateInfo;

import java.io.File;
import java.io.Serializable;

public class UpdateInfoBean implements IUpdateInfo {

    /**
     * needUpdateClient : false
     * needUpdateResource : true
     * clientVersionInfo : {"downloadUrl":"","fullDownloadUrl":"","fileName":"","md5":"","versionCode":0,"versionName":"1.0.0","mandatory":false,"platformType":"android","fileSizeInByte":0,"description":"","silent":null,"installMode":null,"uploadType":"NONE"}
     */

    private String appId;
    /**
     * Boxed Boolean that the IUpdateInfo getters unbox in their first check, so it has to be set
     * before those getters are called.
     */
    private Boolean needUpdateClient;
    private Boolean needUpdateResource;
    /**
     * The source for every IUpdateInfo answer. When it is null, the URL, save path and description
     * getters return an empty string and isForceUpdate returns false.
     */
    private ClientVersionInfoBean clientVersionInfo;
    /**
     * Read by no IUpdateInfo method; only its getter, its setter and toString touch it.
     */
    private ResourceVersionInfoBean resourceVersionInfo;

    @Override
    public String getDownloadUrl() {
        // Returns an empty string, not null, when no client update is due. For example, with
        // needUpdateClient false it returns "" even if a downloadUrl is present. When both checks
        // pass, downloadUrl is returned as stored, so it can still be null or empty.
        return needUpdateClient && clientVersionInfo != null ? clientVersionInfo.downloadUrl : "";
    }

    @Override
    public String getSaveApkPath() {
        // Uses the same guard as getDownloadUrl. With no client update pending there is no apk to
        // save, so callers get an empty string rather than a cache path.
        if (!needUpdateClient || clientVersionInfo == null) {
            return "";
        }
        String fileName = clientVersionInfo.fileName;
        // TextUtils.isEmpty treats both null and "" as empty, so a missing file name from the
        // server falls back to a generated one.
        if (TextUtils.isEmpty(fileName)) {
            // Builds the name as package, underscore, versionCode and .apk; for example, package
            // pkg with versionCode 8 gives pkg_8.apk.
            fileName = AppUtils.getAppPackageName() + "_" + clientVersionInfo.versionCode + ".apk";
        }
        // Places the file in an apk folder under the external app cache directory and returns the
        // absolute path, for example <cache>/apk/pkg_8.apk. The folder is not created here.
        return new File(PathUtils.getExternalAppCachePath() + File.separator + "apk", fileName).getAbsolutePath();
    }

    @Override
    public String getDesc() {
        // Returns the description unchanged under the same guard, so an absent description comes
        // back as null.
        return needUpdateClient && clientVersionInfo != null ? clientVersionInfo.description : "";
    }

    @Override
    public boolean isForceUpdate() {
        // A forced update needs all three conditions: a client update pending, a client version
        // present and mandatory true. With needUpdateClient false, a mandatory flag is ignored.
        return needUpdateClient && clientVersionInfo != null && clientVersionInfo.mandatory;
    }

    @Override
    public long getFileSize() {
        // Unlike the getters above, this reads clientVersionInfo with no needUpdateClient or null
        // check, so callers need a client version to be present.
        return clientVersionInfo.fileSizeInByte;
    }

    @Override
    public String getMD5() {
        // Passes md5 through unchanged and, like getFileSize, has no guard, so it expects
        // clientVersionInfo to be set.
        return clientVersionInfo.getMd5();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the boxed value, which can be null here even though the IUpdateInfo getters treat it
     * as a plain boolean.
     */
    public Boolean getNeedUpdateClient() {
        return needUpdateClient;
    }

    public void setNeedUpdateClient(Boolean needUpdateClient) {
        this.needUpdateClient = needUpdateClient;
    }

    public Boolean getNeedUpdateResource() {
        return needUpdateResource;
    }

    public void setNeedUpdateResource(Boolean needUpdateResource) {
        this.needUpdateResource = needUpdateResource;
    }

    public ClientVersionInfoBean getClientVersionInfo() {
        return clientVersionInfo;
    }

    public void setClientVersionInfo(ClientVersionInfoBean clientVersionInfo) {
        this.clientVersionInfo = clientVersionInfo;
    }

    public ResourceVersionInfoBean getResourceVersionInfo() {
        return resourceVersionInfo;
    }

    public void setResourceVersionInfo(ResourceVersionInfoBean resourceVersionInfo) {
        this.resourceVersionInfo = resourceVersionInfo;
    }

    /**
     * Prints every field, with the nested beans rendered through their own toString.
     */
    @Override
    public String toString() {
        return "BodyBean{" +
                "appId='" + appId + '\'' +
                ", needUpdateClient=" + needUpdateClient +
                ", needUpdateResource=" + needUpdateResource +
                ", clientVersionInfo=" + clientVersionInfo +
                ", resourceVersionInfo=" + resourceVersionInfo +
                '}';
    }

    /**
     * Client package details. The outer getters read only downloadUrl, fileName, versionCode,
     * description, mandatory, fileSizeInByte and md5; the other fields are carried for callers of
     * the plain accessors.
     */
    public static class ClientVersionInfoBean {
        /**
         * downloadUrl :
         * fullDownloadUrl :
         * fileName :
         * md5 :
         * versionCode : 0
         * versionName : 1.0.0
         * mandatory : false
         * platformType : android
         * fileSizeInByte : 0
         * description :
         * silent : null
         * installMode : null
         * uploadType : NONE
         */

        private String downloadUrl;
        /**
         * Kept apart from downloadUrl; the outer getDownloadUrl returns downloadUrl and never this
         * field.
         */
        private String fullDownloadUrl;
        private String fileName;
        private String md5;
        /**
         * Integer, so its decimal text is what goes into the fallback apk name.
         */
        private Integer versionCode;
        private String versionName;
        /**
         * Boxed; isForceUpdate unboxes it only after the other two checks pass.
         */
        private Boolean mandatory;
        private String platformType;
        /**
         * Primitive long, so it defaults to 0 when absent and getFileSize then reports 0 rather
         * than null.
         */
        private long fileSizeInByte;
        private String description;
        /**
         * Typed as Object, whereas ResourceVersionInfoBean declares the same keys as Boolean and
         * String.
         */
        private Object silent;
        private Object installMode;
        private String uploadType;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getFullDownloadUrl() {
            return fullDownloadUrl;
        }

        public void setFullDownloadUrl(String fullDownloadUrl) {
            this.fullDownloadUrl = fullDownloadUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public Boolean getMandatory() {
            return mandatory;
        }

        public void setMandatory(Boolean mandatory) {
            this.mandatory = mandatory;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public long getFileSizeInByte() {
            return fileSizeInByte;
        }

        public void setFileSizeInByte(long fileSizeInByte) {
            this.fileSizeInByte = fileSizeInByte;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Object getSilent() {
            return silent;
        }

        public void setSilent(Object silent) {
            this.silent = silent;
        }

        public Object getInstallMode() {
            return installMode;
        }

        public void setInstallMode(Object installMode) {
            this.installMode = installMode;
        }

        public String getUploadType() {
            return uploadType;
        }

        public void setUploadType(String uploadType) {
            this.uploadType = uploadType;
        }

        @Override
        public String toString() {
            return "ClientVersionInfoBean{" +
                    "downloadUrl='" + downloadUrl + '\'' +
                    ", fullDownloadUrl='" + fullDownloadUrl + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", versionCode=" + versionCode +
                    ", versionName='" + versionName + '\'' +
                    ", mandatory=" + mandatory +
                    ", platformType='" + platformType + '\'' +
                    ", fileSizeInByte=" + fileSizeInByte +
                    ", description='" + description + '\'' +
                    ", silent=" + silent +
                    ", installMode=" + installMode +
                    ", uploadType='" + uploadType + '\'' +
                    '}';
        }
    }

    /**
     * Resource package details, marked Serializable, unlike ClientVersionInfoBean. No IUpdateInfo
     * method of the outer class reads it.
     */
    public static class ResourceVersionInfoBean implements Serializable {
        /**
         * fullDownloadUrl : null
         * fileName : 44.1.20180903085312.zip
         * md5 : 32b3d0de5ee07a6ce829a433243fa9b9
         * versionCode : 8
         * versionName : 44.1.20180903085312
         * mandatory : false
         * platformType : android
         * fileSizeInByte : 3850683
         * description : 资源44.1.20180903085312:
         这是个测试用例
         * silent : false
         * installMode : update
         * uploadType : full
         */

        private String downloadUrl;
        /**
         * Declared as Object rather than String, so a caller needs a cast or toString before using
         * it as a URL.
         */
        private Object fullDownloadUrl;
        private String fileName;
        private String md5;
        private Integer versionCode;
        private String versionName;
        private Boolean mandatory;
        private String platformType;
        /**
         * Integer here versus long in the client bean. It cannot hold sizes above
         * Integer.MAX_VALUE (2147483647 bytes), and an absent size stays null.
         */
        private Integer fileSizeInByte;
        private String description;
        /**
         * Typed Boolean and String here, while the client bean keeps the same two keys as Object.
         */
        private Boolean silent;
        private String installMode;
        private String uploadType;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Object getFullDownloadUrl() {
            return fullDownloadUrl;
        }

        public void setFullDownloadUrl(Object fullDownloadUrl) {
            this.fullDownloadUrl = fullDownloadUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public Boolean getMandatory() {
            return mandatory;
        }

        public void setMandatory(Boolean mandatory) {
            this.mandatory = mandatory;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        /**
         * Returns the boxed size, which may be null, unlike the client bean's primitive getter.
         */
        public Integer getFileSizeInByte() {
            return fileSizeInByte;
        }

        public void setFileSizeInByte(Integer fileSizeInByte) {
            this.fileSizeInByte = fileSizeInByte;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Boolean getSilent() {
            return silent;
        }

        public void setSilent(Boolean silent) {
            this.silent = silent;
        }

        public String getInstallMode() {
            return installMode;
        }

        public void setInstallMode(String installMode) {
            this.installMode = installMode;
        }

        public String getUploadType() {
            return uploadType;
        }

        public void setUploadType(String uploadType) {
            this.uploadType = uploadType;
        }

        /**
         * Quotes installMode as text but not fullDownloadUrl, following their declared types.
         */
        @Override
        public String toString() {
            return "ResourceVersionInfoBean{" +
                    "downloadUrl='" + downloadUrl + '\'' +
                    ", fullDownloadUrl=" + fullDownloadUrl +
                    ", fileName='" + fileName + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", versionCode=" + versionCode +
                    ", versionName='" + versionName + '\'' +
                    ", mandatory=" + mandatory +
                    ", platformType='" + platformType + '\'' +
                    ", fileSizeInByte=" + fileSizeInByte +
                    ", description='" + description + '\'' +
                    ", silent=" + silent +
                    ", installMode='" + installMode + '\'' +
                    ", uploadType='" + uploadType + '\'' +
                    '}';
        }
    }
}
