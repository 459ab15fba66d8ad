/*
 * Stand-in for the IM SDK's TLS settings holder (io.rong.common.utils.SSLUtils). The stand-in
 * client makes no connections; it only keeps what the app sets.
 */
package io.rong.common.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

public class SSLUtils {
    private static HostnameVerifier hostnameVerifier;
    private static SSLContext sslContext;

    public static void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public static void setSSLContext(SSLContext context) {
        sslContext = context;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLContext getSSLContext() {
        return sslContext;
    }
}
