/*
 * Maps the confCategory strings "0", "1" and "2" to source types. getByValue scans values() and
 * returns null for any other string, including null.
 */
package com.valnovik.custommessage.meeting;

public enum  MeetingSourceType {
    FUSE("0"),//融合会议
    HAWEI("1"),//华为会议
    ONSITE("2");//现场会议

    private final String value;

    MeetingSourceType(String value) {
        this.value = value;
    }

    public static MeetingSourceType getByValue(String value) {
        for (MeetingSourceType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
