/*
 * Holds integer-coded enums for why a call ended and whether it was audio or video. Each enum
 * keeps its numeric code in a field. valueOf(int) overloads the generated valueOf(String) and maps
 * a code back by a linear scan over values(), returning null for any code not listed. Codes are
 * the values written to JSON and Parcels by EasyCallEndMessage.
 */
package com.valnovik.custommessage.call;

public class EasyCallCommon {
    /**
     * 通话结束的原因
     */
    public enum CallDisconnectedReason {
        //Local
        CANCEL(1), //取消
        REJECT(2),  //拒绝
        HANGUP(3),  //挂断
        BUSY_LINE(4), //忙线
        NO_RESPONSE(5), //无响应
        ENGINE_UNSUPPORTED(6), //不支持视频
        NETWORK_ERROR(7),
        INIT_VIDEO_ERROR(8),
        OTHER_DEVICE_HAD_ACCEPTED(9), //其他设备已接听
        REMOTE_CANCEL(11),
        REMOTE_REJECT(12),  //拒绝
        REMOTE_HANGUP(13),
        REMOTE_BUSY_LINE(14),
        REMOTE_NO_RESPONSE(15), //无响应
        REMOTE_ENGINE_UNSUPPORTED(16), //不支持视频
        REMOTE_NETWORK_ERROR(17),
        SERVICE_DISCONNECTED(18),
        REJECTED_BY_BLACKLIST(19),
        KICKED_BY_SERVER(21),
        SERVICE_NOT_OPENED(22);
        private int value = 0;

        private CallDisconnectedReason(int value) {
            this.value = value;
        }

        /**
         * Reason codes have gaps: 10, 20 and 0 are absent, so valueOf(10) or valueOf(0) returns
         * null rather than throwing.
         */
        public static CallDisconnectedReason valueOf(int value) {
            for (CallDisconnectedReason e : values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            return null;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum CallMediaType {
        AUDIO(0),
        VIDEO(1),;
        private int value = 0;

        private CallMediaType(int value) {
            this.value = value;
        }

        /**
         * Only 0 (AUDIO) and 1 (VIDEO) match; any other code, such as 2, gives null.
         */
        public static CallMediaType valueOf(int value) {
            for (CallMediaType e : values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            return null;
        }

        public int getValue() {
            return this.value;
        }
    }


}
