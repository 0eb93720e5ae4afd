/*
 * Builds OkHttp client builders with TLS, timeout and interceptor settings. The HttpConfig
 * overload delegates TLS setup to the four-argument buildClient. That method either takes the
 * setDebugIgnoreHttps path or installs the caller's socket factory, trust manager and hostname
 * verifier, sending API 16 to 21 devices through buildLollipop. The HttpConfig overload then adds
 * timeouts, the shared header interceptor and, in debug, Stetho. Callers get a builder rather than
 * a client, so they can still change settings before build().
 */
package com.sf.trtms.lib.http.okhttp;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.sf.trtms.lib.http.HttpConfig;

import network.security.tls.ssl.socket.compat.Tls12SocketFactory;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class OkHttpClientManager {

  private static final String TAG = "OkHttpClientManager";

  /**
   * Timeouts are read as seconds, so a defaultConnectTimeOut of 15 gives a 15 second connect
   * limit; the header interceptor is added as an application interceptor.
   */
  public static OkHttpClient.Builder buildClient(Context context, HttpConfig httpConfig) {

    OkHttpClient.Builder builder = buildClient(httpConfig.isIgnoreCert, httpConfig.sslSocketFactory,
        httpConfig.x509TrustManager, httpConfig.hostnameVerifier);

    builder.connectTimeout(httpConfig.defaultConnectTimeOut, TimeUnit.SECONDS)
        .readTimeout(httpConfig.defaultReadTimeOut, TimeUnit.SECONDS)
        .writeTimeout(httpConfig.defaultWriteTimeOut, TimeUnit.SECONDS)
        .addInterceptor(httpConfig.httpHeaderInterceptor);

    // Stetho is initialized on every debug call of this method, and its network interceptor sees
    // requests after OkHttp adds its own headers.
    if (httpConfig.isDebug) {
      Log.d("Stetho", "init Stetho");
      Stetho.initializeWithDefaults(context);
      Log.d("Stetho", "add NetworkInterceptor!");
      builder.addNetworkInterceptor(new StethoInterceptor());
    }

    return builder;
  }

  /**
   * Wraps the caller's factory in Tls12SocketFactory and sets connection specs in order: a TLS 1.2
   * only copy of MODERN_TLS first, then COMPATIBLE_TLS, then CLEARTEXT for plain http urls. Any
   * exception is only logged, so the builder can come back with the socket factory set but the
   * default specs.
   */
  private static OkHttpClient.Builder buildLollipop(OkHttpClient.Builder builder,
      SSLSocketFactory socketFactory, X509TrustManager trustManager) {
    try {
      SSLContext sc = SSLContext.getInstance("TLSv1.2");
      sc.init(null, null, null);
      builder.sslSocketFactory(new Tls12SocketFactory(socketFactory), trustManager);

      ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
          .tlsVersions(TlsVersion.TLS_1_2)
          .build();

      List<ConnectionSpec> specs = new ArrayList<>();
      specs.add(cs);
      specs.add(ConnectionSpec.COMPATIBLE_TLS);
      specs.add(ConnectionSpec.CLEARTEXT);

      builder.connectionSpecs(specs);
    } catch (Exception exc) {
      Log.e("OkHttpClientManager", exc.toString());
    }

    return builder;
  }

  /**
   * Builds an SSL context from the first X509 trust manager of the platform default factory and
   * installs its socket factory; if none exists, the IllegalStateException is caught and logged
   * like any other failure and the builder is returned unchanged.
   */
  private static OkHttpClient.Builder setDebugIgnoreHttps(OkHttpClient.Builder builder) {
    SSLContext sslContext;
    SSLSocketFactory sslSocketFactory = null;
    try {
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init((KeyStore) null);
      X509TrustManager trustManager = null;
      for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
        if (tm instanceof X509TrustManager) {
          trustManager = (X509TrustManager) tm;
          break;
        }
      }
      if (trustManager == null) {
        throw new IllegalStateException("No X509TrustManager available");
      }
      sslContext = SSLContext.getInstance("SSL");
      TrustManager[] trustManagers = {trustManager};
      sslContext.init(null, trustManagers, new SecureRandom());
      sslSocketFactory = sslContext.getSocketFactory();
      builder.sslSocketFactory(sslSocketFactory, trustManager)
          .build();
    } catch (Exception exc) {
      Log.e("OkHttpClientManager", exc.toString());
    }

    return builder;
  }

  public static OkHttpClient.Builder buildClient(boolean isIgnoreCert,
      SSLSocketFactory socketFactory, X509TrustManager trustManager,
      HostnameVerifier hostnameVerifier) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    // This path returns early, so the given socket factory, trust manager and hostname verifier
    // are not applied.
    if (isIgnoreCert) {
      return setDebugIgnoreHttps(builder);
    }

    // JELLY_BEAN is API 16 and LOLLIPOP is API 21, so devices from 16 through 21 inclusive get the
    // TLS 1.2 wrapper, while API 22 and later use the factory directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
      builder = buildLollipop(builder, socketFactory, trustManager);
    } else {
      builder.sslSocketFactory(socketFactory, trustManager);
    }
    builder.hostnameVerifier(hostnameVerifier);
    return builder;
  }
}
