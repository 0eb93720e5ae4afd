/*
 * Downloads a URL into a file on a background thread and reports to a listener through the
 * AsyncTask callbacks. onPreExecute calls onStart, doInBackground streams the response body into
 * the file while publishing percentage progress, and onPostExecute picks onSuccess or onError.
 * doInBackground returns a failure as an Exception instead of throwing it, and returns null on
 * success.
 */
package app.common.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AsyncDownloadTask extends AsyncTask<Void, Integer, Exception> {
    public String url;
    public File file;
    public DownloadListener downloadListener;

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onError(Exception e);
    }

    public AsyncDownloadTask(String url, File file, DownloadListener downloadListener) {
        this.url = url;
        this.file = file;
        this.downloadListener = downloadListener;
    }

    @Override
    public Exception doInBackground(Void... voids) {
        System.out.println("inbackground" + Thread.currentThread().getId());
        // A new client is built for each download, with 15 second connect, read and write
        // timeouts.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();

        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/octet-stream").build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            // A non-success status becomes an IOException carrying the code, for example "HTTP
            // 404".
            if (!response.isSuccessful()) {
                response.close();
                return new IOException("HTTP " + response.code());
            }

            ResponseBody body = response.body();
            if (body == null) {
                return new NullPointerException();
            }

            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                int totalLength = (int) body.contentLength();
                byte[] bytes = new byte[1024 * 10];
                int len;
                int total = 0;
                inputStream = body.byteStream();
                // Opened in overwrite mode, so any bytes already in the file are replaced by the
                // download.
                fos = new FileOutputStream(file, false);
                // Reads 10 KB chunks until read returns -1 at the end of the stream.
                while ((len = inputStream.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                    total += len;
                    // Percent of bytes received so far: 5120 of 20480 bytes gives 25.
                    int progress = (int) ((float) total / totalLength * 100);
                    publishProgress(progress);
                }
                fos.close();
                return null;
            } catch (Exception e) {
                return e;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }

                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return e;
        }
    }

    @Override
    public void onPostExecute(Exception e) {
        if (downloadListener != null) {
            // Success needs no exception and a non-empty file; an empty file with no exception
            // still reaches onError with null.
            if (this.file != null && this.file.exists() && this.file.length() > 0 && e == null) {
                downloadListener.onSuccess();
            } else {
                downloadListener.onError(e);
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Only the first value is read, because doInBackground publishes one value per call.
        int progress = values[0];
        if (downloadListener != null) {
            downloadListener.onProgress(progress);
        }

    }

    @Override
    public void onPreExecute() {
        if (downloadListener != null) {
            downloadListener.onStart();
        }
    }
}
