/*
 * Checks the singleton DNS manager. After a domain is mapped, a literal IPv4 still resolves as
 * InetAddress does. Mappings to text that is not four dotted numbers are refused with
 * IllegalArgumentException.
 */
package braradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valnovik.easy.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.InetAddress;

@RunWith(AppTestRunner.class)
public class BraraDexDnsManagerTest {

    @Test
    public void lookupUsesTheSystemResolverAndOnlyDottedIpv4IsKept() throws Exception {
        BraraDexDnsManager dns = BraraDexDnsManager.getInstance();
        dns.setDomain("im.example", "192.0.2.7");

        assertEquals(InetAddress.getByName("127.0.0.1"), dns.lookup("127.0.0.1").get(0));
        // Both three groups and an empty group between dots are refused.
        assertThrows(IllegalArgumentException.class, () -> dns.setDomain("im.example", "1.2.3"));
        assertThrows(IllegalArgumentException.class, () -> dns.setDomain("im.example", "1..2.3"));
    }
}
