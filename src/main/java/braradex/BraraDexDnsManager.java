/*
 * Implements the OkHttp `Dns` interface as a single shared instance. `lookup` answers every host
 * through the system resolver. `setDomain` records a domain's dotted IPv4 address, both as the
 * given string and as four raw bytes, in two maps keyed by domain.
 */
package braradex;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class BraraDexDnsManager implements Dns {
    private static final String TAG = BraraDexDnsManager.class.getSimpleName();

    private Map<String, String> domainMap;

    private Map<String, byte[]> domainByteMap;
    private IBraraDexDnsEventListener listener;

    private BraraDexDnsManager() {
        domainMap = new HashMap<>();
        domainByteMap = new HashMap<>();
    }

    /**
     * Initialization-on-demand holder: `INSTANCE` is built once, when `getInstance` first touches
     * this class, so every caller shares one manager.
     */
    private static class Holder {
        private static final BraraDexDnsManager INSTANCE = new BraraDexDnsManager();
    }

    public static BraraDexDnsManager getInstance() {
        return BraraDexDnsManager.Holder.INSTANCE;
    }


    @Override
    public List<InetAddress> lookup(String domain) throws UnknownHostException {
        // Host resolution goes to OkHttp's system resolver, which throws `UnknownHostException`
        // when the name cannot be resolved.
        return Dns.SYSTEM.lookup(domain);
    }

    /**
     * Both maps are keyed by domain, so calling again for the same domain replaces the earlier
     * address. An empty domain or ip is rejected with `IllegalArgumentException`.
     */
    public void setDomain(String domain, String ip) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(ip)) {
            throw new IllegalArgumentException("domain or ip invalid");
        }
        domainMap.put(domain, ip);
        byte[] bytes = new byte[4];
        // The dot is regex-escaped so that it splits on a literal period. For example "10.0.0"
        // gives three parts and is rejected.
        String[] split = ip.split("\\.");
        if (split.length != 4) {
            throw new IllegalArgumentException("domain or ip invalid");
        }
        for (int i = 0; i < 4; i++) {
            try {
                // `byteValue` keeps the low eight bits, so "192" becomes the signed byte -64. A
                // non-numeric part such as "a" is rethrown as `IllegalArgumentException` carrying
                // the whole ip.
                bytes[i] = Integer.valueOf(split[i]).byteValue();
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("ip invalid " + ip);
            }
        }
        domainByteMap.put(domain, bytes);
    }

    public void setListener(IBraraDexDnsEventListener listener) {
        this.listener = listener;
    }

    public interface IBraraDexDnsEventListener {

        void onSystemDnsLookUpException(String domain, String type, String msg);

    }

}
