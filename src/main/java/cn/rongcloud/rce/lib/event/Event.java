package cn.rongcloud.rce.lib.event;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The engine's connection, login and sync events, posted on EventBus.
 */
public class Event {

    /** The IM connection changed. */
    public static class IMConnectionStatusChangeEvent {
        private final RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

        public IMConnectionStatusChangeEvent(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            this.connectionStatus = connectionStatus;
        }

        public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
            return connectionStatus;
        }
    }

    /** The server says the session is not logged in any more. */
    public static class OutLoginEvent {
    }

    /** The account was made inactive. */
    public static class ReceiveInactiveEvent {
    }

    /** Messages picked for forwarding (sticky until the forward screen takes them). */
    public static class ForwardMessageEvent {
        private final List<Message> forwardMessages;
        private final Message forwardMessage;

        public ForwardMessageEvent(List<Message> forwardMessages, Message forwardMessage) {
            this.forwardMessages = forwardMessages;
            this.forwardMessage = forwardMessage;
        }

        public List<Message> getForwardMessages() {
            return forwardMessages;
        }

        public Message getForwardMessage() {
            return forwardMessage;
        }
    }

    /** Download progress of the document reader, in percent. */
    public static class InitTbsDownload {
        private final int progress;

        public InitTbsDownload(int progress) {
            this.progress = progress;
        }

        public int getProgress() {
            return progress;
        }
    }
}
