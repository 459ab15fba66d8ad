/*
 * Holds a parsed voice reply: a text message, a numeric code, a DataDTO with targetType and slot
 * strings, and a toText string. Both classes only store public fields and print them all through
 * toString.
 */
package com.valnovik.http.business.bean.voice;

public class VoiceBean {

    public String msg;
    public int code;
    public DataDTO data;
    public String toText;

    @Override
    public String toString() {
        return "VoiceBean{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                ", toText='" + toText + '\'' +
                '}';
    }

    public static class DataDTO {

        public String targetType;
        public String slot;

        @Override
        public String toString() {
            return "DataDTO{" +
                    ",targetType='" + targetType + '\'' +
                    ", slot='" + slot + '\'' +
                    '}';
        }
    }
}
