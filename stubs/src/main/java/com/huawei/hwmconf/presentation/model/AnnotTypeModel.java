package com.huawei.hwmconf.presentation.model;

/**
 * Stand-in for the meeting SDK's AnnotTypeModel (vendor AAR, not served): an annotation tool
 * switch (type) and its value (a colour).
 */
public class AnnotTypeModel {
    private int type;

    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
