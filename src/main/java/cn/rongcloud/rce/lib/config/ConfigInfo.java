package cn.rongcloud.rce.lib.config;

import cn.rongcloud.rce.lib.config.model.ConversationSetting;
import cn.rongcloud.rce.lib.config.model.MediaServerInfo;
import cn.rongcloud.rce.lib.config.model.Password;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The server's feature configuration (the "configuration" answer): IM service, file server,
 * feature switches, robot ids, password rule and the other settings the app reads.
 */
public class ConfigInfo {
    @SerializedName("im")
    public RongIMInfo rongIMInfo;
    @SerializedName("media")
    public MediaServerInfo mediaServerInfo;
    @SerializedName("conversation")
    public ConversationSetting conversationSetting;
    public Password password;
    /** Feature switches by name: "audio", "video", "water_mark", "org_structure", "privacy", ... */
    public Map<String, Boolean> features;
    @SerializedName("file_transfer_robot_id")
    public String fileTransferRobotId;
    @SerializedName("approval_robot_id")
    public String approvalRobotId;
    @SerializedName("public_key")
    public String publicKey;
    @SerializedName("qrcode_url")
    public String qrCodeUrl;
    @SerializedName("file_isolation_enable")
    public boolean fileIsolationEnable;
    @SerializedName("file_visible")
    public boolean fileVisible;
}
