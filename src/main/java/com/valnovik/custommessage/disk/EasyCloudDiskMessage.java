/*
 * Carries a cloud-disk file reference as a chat message: the media fields inherited from
 * MediaMessageContent, plus disk attributes that are kept as strings except for the int routePath.
 * The byte[] constructor and encode convert the message to and from a UTF-8 JSON object, in which
 * every key is optional and empty strings are left out. writeToParcel and the Parcel constructor
 * copy the same fields in one fixed order so that the message can cross process boundaries.
 */
package com.valnovik.custommessage.disk;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.MediaMessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *创建文件消息类，继承自 MediaMessageContent
 */
@MessageTag(value = "Easy:CloudMsg", flag = 3)//以注解方式将消息 ObjectName : Easy:CloudMsg 标示在类名之前
public class EasyCloudDiskMessage extends MediaMessageContent {

    private String objectSize;          //文件大小
    /**
     * routePath is the only attribute that is not a string. It defaults to 0, encode always writes
     * it, and it is read back with getInt, so a value in incoming JSON that is not a number raises
     * JSONException.
     */
    private int    routePath;  //路径
    private String objPreviewType;      //预览文件格式
    private String objectType;          //文件类型
    private String isAuth;              //是否有权限
    private String privCode;            //权限标示
    private String pboId;
    private String objectName;          //文件名
    private String boId;                //文件ID
    private String isLocked;
    private String filePath;            //文件目录（带文件名）
    private String lockedBy; //文件锁定

    public String getObjectSize() {
        return objectSize;
    }

    public void setObjectSize(String objectSize) {
        this.objectSize = objectSize;
    }

    public int getRoutePath() {
        return routePath;
    }

    public void setRoutePath(int routePath) {
        this.routePath = routePath;
    }

    public String getObjPreviewType() {
        return objPreviewType;
    }

    public void setObjPreviewType(String objPreviewType) {
        this.objPreviewType = objPreviewType;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getPrivCode() {
        return privCode;
    }

    public void setPrivCode(String privCode) {
        this.privCode = privCode;
    }

    public String getPboId() {
        return pboId;
    }

    public void setPboId(String pboId) {
        this.pboId = pboId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getBoId() {
        return boId;
    }

    public void setBoId(String boId) {
        this.boId = boId;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }


    /**
     * Used to build an outgoing message through the setters before encode is called.
     */
    public EasyCloudDiskMessage(){

    }

    /**
     * 在构造方法中解析消息的属性
     */
    public EasyCloudDiskMessage(byte[] data){
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("FileMessage", "UnsupportedEncodingException", e);
        }

        try {
            // Each key is applied only when it is present, so a missing key leaves its field null,
            // or 0 for routePath. The first JSONException stops parsing, for example a "user"
            // value that is not an object: fields set before it are kept and later ones stay
            // unset.
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Wire key names differ from the accessor names: the name travels as "displayName" and
            // the media URL as "downLoadUrl".
            if (jsonObj.has("displayName"))
                setName(jsonObj.optString("displayName"));
            if (jsonObj.has("localPath"))
                setLocalPath(Uri.parse(jsonObj.optString("localPath")));
            if (jsonObj.has("downLoadUrl"))
                setMediaUrl(Uri.parse(jsonObj.optString("downLoadUrl")));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if(jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if(jsonObj.has("objectSize")){
                setObjectSize(jsonObj.getString("objectSize"));
            }
            if(jsonObj.has("routePath")){
                setRoutePath(jsonObj.getInt("routePath"));
            }
            if(jsonObj.has("objPreviewType")){
                setObjPreviewType(jsonObj.getString("objPreviewType"));
            }
            if(jsonObj.has("objectType")){
                setObjectType(jsonObj.getString("objectType"));
            }
            if(jsonObj.has("isAuth")){
                setIsAuth(jsonObj.getString("isAuth"));
            }
            if(jsonObj.has("privCode")){
                setPrivCode(jsonObj.getString("privCode"));
            }
            if(jsonObj.has("pboId")){
                setPboId(jsonObj.getString("pboId"));
            }
            if(jsonObj.has("objectName")){
                setObjectName(jsonObj.getString("objectName"));
            }
            if(jsonObj.has("boId")){
                setBoId(jsonObj.getString("boId"));
            }
            if(jsonObj.has("isLocked")){
                setIsLocked(jsonObj.getString("isLocked"));
            }
            if(jsonObj.has("filePath")){
                setFilePath(jsonObj.getString("filePath"));
            }
            if(jsonObj.has("lockedBy")){
                setLockedBy(jsonObj.getString("lockedBy"));
            }
        } catch (JSONException e) {
            RLog.e("FileMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Mirrors the byte[] constructor with the same key names. Null or empty values are left
        // out, so an empty string encoded here comes back as null after decoding.
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(getName()))
                jsonObj.put("displayName", getName());
            if (getLocalPath() != null)
                jsonObj.put("localPath", getLocalPath().toString());
            if (getMediaUrl() != null)
                jsonObj.put("downLoadUrl", getMediaUrl().toString());
            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if(!TextUtils.isEmpty(getObjectSize())){
                jsonObj.put("objectSize", getObjectSize());
            }
            // routePath is written unconditionally, so 0 appears in the JSON even when it was
            // never set.
            jsonObj.put("routePath", getRoutePath());
            if(!TextUtils.isEmpty(getObjPreviewType())){
                jsonObj.put("objPreviewType", getObjPreviewType());
            }
            if(!TextUtils.isEmpty(getObjectType())){
                jsonObj.put("objectType", getObjectType());
            }
            if(!TextUtils.isEmpty(getIsAuth())){
                jsonObj.put("isAuth", getIsAuth());
            }
            if(!TextUtils.isEmpty(getPrivCode())){
                jsonObj.put("privCode", getPrivCode());
            }
            if(!TextUtils.isEmpty(getPboId())){
                jsonObj.put("pboId", getPboId());
            }
            if(!TextUtils.isEmpty(getObjectName())){
                jsonObj.put("objectName", getObjectName());
            }
            if(!TextUtils.isEmpty(getBoId())){
                jsonObj.put("boId", getBoId());
            }
            if(!TextUtils.isEmpty(getIsLocked())){
                jsonObj.put("isLocked", getIsLocked());
            }
            if(!TextUtils.isEmpty(getFilePath())){
                jsonObj.put("filePath", getFilePath());
            }
            if(!TextUtils.isEmpty(getLockedBy())){
                jsonObj.put("lockedBy", getLockedBy());
            }
        } catch (JSONException e) {
            // The error is logged, and whatever was put before it is still encoded and returned.
            RLog.e("FileMessage", "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("FileMessage", "UnsupportedEncodingException", e);
        }

        // Reached only when UTF-8 encoding is reported as unsupported.
        return null;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * 将消息属性写入 Parcel。
     *
     * @param dest  所述的Parcel。
     * @param flags 写入标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor below: the five inherited fields
        // come first, then the disk attributes in declaration order. Adding, removing or
        // reordering a field here needs the same change there, or every later value is read into
        // the wrong field.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
        ParcelUtils.writeToParcel(dest, getUserInfo());

        ParcelUtils.writeToParcel(dest, this.objectSize);
        // routePath is boxed for writing and read back with readIntFromParcel.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(this.routePath));
        ParcelUtils.writeToParcel(dest, this.objPreviewType);
        ParcelUtils.writeToParcel(dest, this.objectType);
        ParcelUtils.writeToParcel(dest, this.isAuth);
        ParcelUtils.writeToParcel(dest, this.privCode);
        ParcelUtils.writeToParcel(dest, this.pboId);
        ParcelUtils.writeToParcel(dest, this.objectName);
        ParcelUtils.writeToParcel(dest, this.boId);
        ParcelUtils.writeToParcel(dest, this.isLocked);
        ParcelUtils.writeToParcel(dest, this.filePath);
        ParcelUtils.writeToParcel(dest, this.lockedBy);
    }

    /**
     * The platform calls this creator to rebuild messages from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<EasyCloudDiskMessage> CREATOR = new Parcelable.Creator<EasyCloudDiskMessage>() {
        @Override
        public EasyCloudDiskMessage createFromParcel(Parcel source) {
            return new EasyCloudDiskMessage(source);
        }

        @Override
        public EasyCloudDiskMessage[] newArray(int size) {
            return new EasyCloudDiskMessage[size];
        }
    };
    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    protected EasyCloudDiskMessage(Parcel in) {
        // Reads must follow the write order of writeToParcel exactly.
        setExtra(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

        this.objectSize = ParcelUtils.readFromParcel(in);
        this.routePath = ParcelUtils.readIntFromParcel(in);
        this.objPreviewType = ParcelUtils.readFromParcel(in);
        this.objectType = ParcelUtils.readFromParcel(in);
        this.isAuth = ParcelUtils.readFromParcel(in);
        this.privCode = ParcelUtils.readFromParcel(in);
        this.pboId = ParcelUtils.readFromParcel(in);
        this.objectName = ParcelUtils.readFromParcel(in);
        this.boId = ParcelUtils.readFromParcel(in);
        this.isLocked = ParcelUtils.readFromParcel(in);
        this.filePath = ParcelUtils.readFromParcel(in);
        this.lockedBy = ParcelUtils.readFromParcel(in);
    }

    @Override
    public List<String> getSearchableWord() {
        // Only the display name is offered for search, so disk fields such as objectName and
        // filePath are not indexed. The list holds one entry, and that entry is null when no name
        // was set.
        List<String> wordList = new ArrayList<>();
        wordList.add(getName());
        return wordList;
    }

}
