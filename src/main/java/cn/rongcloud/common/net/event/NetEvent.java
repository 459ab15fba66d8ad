package cn.rongcloud.common.net.event;

/**
 * Network events of the meeting libraries, posted on EventBus.
 */
public class NetEvent {

    /** A request of the meeting server failed with this code. */
    public static class NetErrorCodeEvent {
        private final int errorCode;

        public NetErrorCodeEvent(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /** A request of the meeting library failed with this code. */
    public static class LibNetErrorCodeEvent {
        private final int errorCode;

        public LibNetErrorCodeEvent(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /** The network came back or went away. */
    public static class NetworkAbleEvent {
        private final boolean available;

        public NetworkAbleEvent(boolean available) {
            this.available = available;
        }

        public boolean isAvailable() {
            return available;
        }
    }
}
