/*
 * Sends a form POST and returns the reply body as text. doPost joins params into key=value pairs
 * with '&', encodes the body with the charset set through setCharsetToEncode (utf-8 until
 * changed), and decodes the reply with the same charset. Any status other than 200 yields null.
 */
package com.brivavio.ddscanner.activate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Form POST over HttpURLConnection (so the JVM's http.proxyHost/http.proxyPort settings apply).
 * Parameter values are sent as given: callers encode them.
 */
public class HttpHelper {
    /**
     * One charset serves three purposes: it encodes the request body, it is named in the
     * Content-Type header, and it decodes the reply.
     */
    private String charset = "utf-8";

    public void setCharsetToEncode(String charset) {
        this.charset = charset;
    }

    public String doPost(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // For {a=1, b=2} the body is a=1&b=2, with pairs in the map's iteration order.
            body.append(entry.getKey()).append('=').append(entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting, and each read, fail with an exception after ten seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(charset));
            }
            // Any status but 200 returns null without reading the body, while I/O failures
            // propagate as IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString(charset);
            }
        } finally {
            // The connection is released on every path, including the null return and thrown
            // exceptions.
            connection.disconnect();
        }
    }
}
