/*
 * One cached server address, with its add time and whether it is the selected one. It is
 * Serializable so it can travel as an intent extra.
 */
package cn.rongcloud.rce.kit.ui.serverconfig.bean;

import java.io.Serializable;

/**
 * 一个服务器地址：地址、添加时间，以及是否为当前所选
 */
public class ServerConfigBean implements Serializable {

    private boolean check;
    /**
     * Set once at creation, in milliseconds; ServerAddActivity uses it to find this entry when
     * editing.
     */
    private long addressAddTemp;
    private String address;

    public ServerConfigBean(boolean check, long addressAddTemp, String address) {
        this.check = check;
        this.addressAddTemp = addressAddTemp;
        this.address = address;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public long getAddressAddTemp() {
        return addressAddTemp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
