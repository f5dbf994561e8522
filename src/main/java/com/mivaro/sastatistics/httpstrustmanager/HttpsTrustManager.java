package com.mivaro.sastatistics.httpstrustmanager;

import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory for the SDK's https uploads: the platform's default trust.
 */
public final class HttpsTrustManager {
    public static SSLSocketFactory getDefaultSSLSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
