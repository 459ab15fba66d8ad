package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * How a member came into a group: who brought them in, and how (invited, or by scanning the
 * group's code).
 */
public class JoinInfo {

    public enum ActionType {
        @SerializedName("0")
        INVITE,
        @SerializedName("1")
        SCANNER
    }

    @SerializedName("operator_id")
    private String operatorId;
    private ActionType type;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public ActionType getType() {
        return type;
    }

    public void setType(ActionType type) {
        this.type = type;
    }
}
