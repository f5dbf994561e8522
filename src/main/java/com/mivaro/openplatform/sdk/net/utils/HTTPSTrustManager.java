/*
 * Supplies one lazily built SSLSocketFactory for TLS connections whose trust checks go through an
 * X509TrustManager wrapper. The wrapper forwards each client and server check to the platform's
 * default trust manager, which it looks up again on every check. After the first call to
 * getSSLSocketFactory, both the factory and the trust-manager array are cached in static fields.
 */
package com.mivaro.openplatform.sdk.net.utils;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HTTPSTrustManager implements X509TrustManager {

  private static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];
  private static TrustManager[] trustManagers;
  private static SSLSocketFactory socketFactory = null;

  @Override public void checkClientTrusted(
      X509Certificate[] x509Certificates, String s) throws CertificateException {
    defaultTrustManager().checkClientTrusted(x509Certificates, s);
  }

  @Override public void checkServerTrusted(
      X509Certificate[] x509Certificates, String s) throws CertificateException {
    defaultTrustManager().checkServerTrusted(x509Certificates, s);
  }

  @Override public X509Certificate[] getAcceptedIssuers() {
    // Reports no accepted issuers, whatever the default manager would list.
    return EMPTY_CERTIFICATES;
  }

  // 使用系统默认的证书校验
  private static X509TrustManager defaultTrustManager() throws CertificateException {
    // Initializing with a null KeyStore makes the factory load the system's default trusted
    // certificates; the first X509TrustManager it yields is returned.
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (NoSuchAlgorithmException | KeyStoreException e) {
      // Lookup failures are rethrown as CertificateException, so the check fails instead of
      // passing.
      throw new CertificateException(e);
    }
    throw new CertificateException("No default X509TrustManager");
  }

  public static SSLSocketFactory getSSLSocketFactory() {
    // Built on the first call and then reused by every later call.
    if (socketFactory == null) {
      if (trustManagers == null) {
        trustManagers = new TrustManager[] { new HTTPSTrustManager() };
      }
      SSLContext sslcontext = null;
      try {
        sslcontext = SSLContext.getInstance("TLS");
        sslcontext.init(null, trustManagers, new SecureRandom());
      } catch (NoSuchAlgorithmException | KeyManagementException e) {
      }
      socketFactory = sslcontext.getSocketFactory();
    }
    return socketFactory;
  }
}
