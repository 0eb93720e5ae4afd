/*
 * Sends a string as a UTF-8 JSON POST body to a URL and hands the whole response text to an
 * HttpReply callback. getUrlString starts a new thread for each call and runs the blocking
 * getUrlBytes on it, so onFinished or onError runs on that worker thread, not on the caller's
 * thread.
 */
package com.solrodor.sdk_login.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FetchUrlContent {

    public static final String TAG = "FetchUrlContent";

    /**
     * Blocks until the full response is read, then returns its raw bytes or throws IOException;
     * the finally block disconnects on every path.
     */
    private byte[] getUrlBytes(String urlSpec, String content) throws IOException {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlSpec);
            conn = (HttpURLConnection) url.openConnection();

            // Output must be enabled before getOutputStream is called, or the body cannot be
            // written.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            //以application/json请求格式为例，其他格式可自由修改
            conn.addRequestProperty("Content-Type", "application/json;charset=utf-8");

            // Write body parameters
            OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8);
            osw.write(content);
            osw.flush();
            osw.close();

            conn.connect();

            InputStream stream = conn.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // Any status other than 200 becomes an IOException carrying the server's message and
            // the URL.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(conn.getResponseMessage() + ": with " + urlSpec);
            }
            int byteRead;
            byte[] buffer = new byte[1024];
            // Copies the response in 1024-byte chunks until the stream reports its end.
            while ((byteRead = stream.read(buffer)) > 0) {
                output.write(buffer, 0, byteRead);
            }

            output.close();
            return output.toByteArray();

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void getUrlString(final String urlSpec, final String content, final HttpReply<String> httpReply) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // Decodes with the platform default charset; any exception, such as a
                    // malformed URL or a non-200 status, goes to onError instead of onFinished.
                    result = new String(getUrlBytes(urlSpec, content));
                    if (httpReply != null) {
                        httpReply.onFinished(result);
                    }
                } catch (Exception e) {
                    if (httpReply != null) {
                        httpReply.onError(e);
                    }
                }
            }
        };
        new Thread(runnable).start();
    }
}
