package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's AnnotationPermission (vendor AAR, not served): who may annotate a shared screen.
 */
public enum AnnotationPermission {
    ANNOTATION_PERMISSION_SHARER_ONLY(0),
    ANNOTATION_PERMISSION_ALL(1);

    private final int value;

    AnnotationPermission(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AnnotationPermission enumOf(int value) {
        for (AnnotationPermission item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
