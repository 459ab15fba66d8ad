/*
 * Stand-in for the voice assistant's gateway (hxy-voice-assistant): the tips (voice/clew), text
 * understanding (voice/understand: the first intent of stubserver/voice.json whose pattern the
 * text matches, with its slot) and the speech socket (voice/websocket/<account>). Speech
 * recognition is not rebuilt: an utterance (status 0 start, status 1 audio chunks, status 2 end)
 * is heard as the next text that the run put into the data's "heard" list, and is answered, once it
 * ends, with that text and its understanding. The socket is a WebSocket server on its own loopback
 * port, which the setting easy.server.ws names for the app's ws and wss URLs.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

public final class VoiceRoutes implements StubServer.Routes {

    private static final String GW = "mp.example/cangqiong-gateway/hxy-voice-assistant/voice/";
    private static final String SOCKET = "/gateway.example/cangqiong-gateway/hxy-voice-assistant/voice/websocket/";

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on("GET", GW + "clew", req -> {
            if (account(req.header("data-access-token")) == null) return reply(401, "token已失效");
            return reply(0, "success").fluentPut("data", data().getJSONArray("tips"));
        });
        server.on("GET", GW + "understand", req -> {
            if (account(req.header("data-access-token")) == null) return reply(401, "token已失效");
            return understand(req.field("text"));
        });
        startSocket();
    }

    private JSONObject data() {
        return server.data("voice");
    }

    private String account(String accessToken) {
        JSONObject grants = server.data("login").getJSONObject("mpTokens");
        JSONObject grant = accessToken == null || grants == null ? null : grants.getJSONObject(accessToken);
        return grant == null ? null : grant.getString("account");
    }

    /** The text and what it asks for: code 0 with the target (and slot), or code 1 when nothing fits. */
    private JSONObject understand(String text) {
        if (text == null || text.trim().isEmpty()) return reply(1, "没有听清，请再说一遍");
        for (Object o : data().getJSONArray("intents")) {
            JSONObject intent = (JSONObject) o;
            Matcher m = Pattern.compile(intent.getString("pattern")).matcher(text.trim());
            if (m.find()) {
                JSONObject target = new JSONObject(true);
                target.put("targetType", intent.getString("targetType"));
                if (intent.containsKey("slot")) target.put("slot", m.group(intent.getIntValue("slot")).trim());
                return reply(0, "success").fluentPut("toText", text).fluentPut("data", target);
            }
        }
        return reply(1, "暂不支持：" + text).fluentPut("toText", text);
    }

    private static JSONObject reply(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** Starts the speech socket (its threads are daemons) and names it in easy.server.ws. */
    private void startSocket() {
        CountDownLatch started = new CountDownLatch(1);
        Thread thread = new Thread(() -> {
            Socket socket = new Socket(started);
            socket.setConnectionLostTimeout(0);
            socket.run();
        }, "voice-socket");
        thread.setDaemon(true);
        thread.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("the voice socket did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private final class Socket extends WebSocketServer {
        private final CountDownLatch started;

        Socket(CountDownLatch started) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            this.started = started;
        }

        /** Only the signed-in user's own socket is opened. */
        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
                throws InvalidDataException {
            String path = request.getResourceDescriptor();
            String account = account(request.getFieldValue("data-access-token"));
            if (!path.startsWith(SOCKET) || account == null || !account.equals(path.substring(SOCKET.length()))) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "not signed in");
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onStart() {
            System.setProperty("easy.server.ws", "ws://127.0.0.1:" + getPort());
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JSONObject frame = JSON.parseObject(message);
            if (frame.getIntValue("status") != 2) {
                return;
            }
            String text;
            synchronized (server) {
                JSONArray heard = data().getJSONArray("heard");
                text = heard == null || heard.isEmpty() ? null : heard.remove(0).toString();
            }
            conn.send(understand(text).toJSONString());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }
}
