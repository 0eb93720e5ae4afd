/*
 * Downloads queued requests to files on one background thread. run takes each DownloadRequest from
 * the blocking queue, and executeDownload makes the HTTP call with OkHttp, following redirects by
 * calling itself. On 200 or 206 it streams the body into the destination file and reports
 * progress, completion or failure to the DownloadDelivery. A timeout is retried later on a Timer
 * thread that calls executeDownload again. The redirect count, the redirect flag and the length
 * and byte counters are fields shared by these calls; run resets the redirect state for each
 * request, and transferData resets the byte count.
 */
package com.sf.trtms.lib.download;

import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadDispatcher extends Thread {

    /**
     * The buffer size used to stream the data
     */
    private static final int BUFFER_SIZE = 4096;

    private static final String TAG = "DownloadDispatcher";
    private static final int HTTP_REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    private static final int HTTP_TEMP_REDIRECT = 307;
    private static final String SF_EXPRESS_HOST = "courier.example";

    private static final int MAX_REDIRECTS = 5;

    /**
     * Set when the dispatcher should stop.
     */
    private volatile boolean mQuit = false;
    /**
     * The queue of download requests to service.
     */
    private final BlockingQueue<DownloadRequest> mQueue;
    private DownloadRequestQueue.DownloadDelivery mDelivery;

    /**
     * Content length of the download.
     */
    private long mContentLength;

    /**
     * Current bytes that has been downloaded until now.
     */
    private long mCurrentBytes;

    /**
     * Counts redirects across the nested executeDownload calls for one request. run resets it, but
     * the timer retry does not.
     */
    private int mRedirectionCount = 0;
    private OkHttpClient okHttpClient;

    /**
     * Keeps the redirect loops in executeDownload running. It is cleared on a 200 or 206 response,
     * on every failure report and on a timeout, which ends every enclosing loop.
     */
    private boolean shouldAllowRedirects = true;

    /**
     * Created in run and cancelled only when the thread quits. Retries scheduled on it run
     * executeDownload on the timer's own thread, not on this dispatcher thread.
     */
    private Timer mTimer;

    public DownloadDispatcher(BlockingQueue<DownloadRequest> queue, DownloadRequestQueue.DownloadDelivery delivery) {
        mQueue = queue;
        mDelivery = delivery;
    }

    /**
     * When interrupting a download we need to indicate our interest.
     */
    public void quit() {
        // The flag is set before the interrupt so that the InterruptedException handler in run
        // sees it and returns.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        mTimer = new Timer();
        DownloadRequest request;
        while (true) {
            try {
                // Take a request from the queue.
                request = mQueue.take();

                //Reset the redirection count and shouldAllowRedirect details
                mRedirectionCount = 0;
                shouldAllowRedirects = true;

                Log.v(TAG, "Download initiated for " + request.getDownloadId());

                // Download states are set as bare numbers: 2 here, and 4, 8, 16, 32 or 128
                // elsewhere in this class.
                updateDownloadState(request, 2);

                // Each request starts from its original URI. The nested redirect calls pass the
                // resolved target URL in this argument instead.
                executeDownload(request, request.getUri().toString());
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (mQuit) {
                    // An interrupt while mQuit is false is swallowed, and the loop goes on to take
                    // the next request.
                    mTimer.cancel();
                    return;
                }
            }
        }
    }

    private void executeDownload(DownloadRequest request, String downloadUrl) {
        // A fresh client is built for every attempt, so its connect and read timeouts follow the
        // retry policy's current timeout. Automatic redirects are off so that 3xx codes reach the
        // switch below.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder = httpClientBuilder.connectTimeout(request.getRetryPolicy().getCurrentTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getRetryPolicy().getCurrentTimeout(), TimeUnit.MILLISECONDS)
                .followRedirects(false)
                .followSslRedirects(false);

        buildWithHttps(httpClientBuilder, downloadUrl);

        okHttpClient = httpClientBuilder.build();

        Request.Builder requestBuilder = new Request.Builder().url(downloadUrl);
        HashMap<String, String> customHeaders = request.getCustomHeaders();
        if (customHeaders != null) {
            for (String headerName : customHeaders.keySet()) {
                requestBuilder.addHeader(headerName, customHeaders.get(headerName));
            }
        }

        Request okRequest = requestBuilder.build();
        Response response = null;
        try {
            updateDownloadState(request, 4);

            response = okHttpClient.newCall(okRequest).execute();

            //parse new url if redirected.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_PARTIAL:
                    // Clearing the flag here also stops the redirect loop of any outer
                    // executeDownload call once a later hop succeeds.
                    shouldAllowRedirects = false;
                    // readResponseHeaders returns 1 when the length is known or the body is
                    // chunked; any other result fails the request with 1006.
                    if (readResponseHeaders(request, response) == 1)
                        transferData(request, response);
                    else
                        updateDownloadFailed(request, 1006,
                                "Transfer-Encoding not found as well as can't know size of download, giving up");

                    return;
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case HTTP_TEMP_REDIRECT:
                    //Redirect to the new url if the url is redirected
                    while (mRedirectionCount < MAX_REDIRECTS && shouldAllowRedirects) {
                        mRedirectionCount++;
                        Log.d(TAG, "Redirect for downloaded Id " + request.getDownloadId());
                        final String location = response.header("Location");
                        // Location is resolved against the URL that produced this response, so
                        // relative targets work. A missing or unresolvable Location fails with
                        // 1007.
                        final HttpUrl target = location == null ? null : response.request().url().resolve(location);
                        if (target == null) {
                            updateDownloadFailed(request, 1007, "MalformedURLException: URI passed is malformed.");
                            break;
                        }
                        executeDownload(request, target.toString());
                    }

                    if (mRedirectionCount >= MAX_REDIRECTS && shouldAllowRedirects) {
                        updateDownloadFailed(request, 1005, "Too many redirects, giving up");
                    }

                    return;
                case HTTP_REQUESTED_RANGE_NOT_SATISFIABLE:
                    updateDownloadFailed(request, HTTP_REQUESTED_RANGE_NOT_SATISFIABLE, response.message());
                    return;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    updateDownloadFailed(request, HttpURLConnection.HTTP_UNAVAILABLE, response.message());
                    return;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    updateDownloadFailed(request, HttpURLConnection.HTTP_INTERNAL_ERROR, response.message());
                    return;
                default:
                    updateDownloadFailed(request, 1002,
                            "Unhandled HTTP response:" + response.code() + " message:" + response.message());
            }
        } catch (SocketTimeoutException e) {
            // A timeout is retried as the retry policy allows; the redirect loops that led here stop.
            shouldAllowRedirects = false;
            attemptRetryOnTimeOutException(request);
        } catch (IOException e) {
            // Any other IOException from execute is reported with code 1007 and this message.
            updateDownloadFailed(request, 1007, "MalformedURLException: URI passed is malformed.");
        } finally {
            // Closing releases the connection. For a redirect this happens only after the nested
            // calls have returned.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Schedules another attempt after the retry policy's timeout, or fails the request once no retries are left.
     *
     * @param request {@link DownloadRequest}
     */
    private void attemptRetryOnTimeOutException(final DownloadRequest request) {
        // The state is set to 128 before it is known whether a retry is still allowed.
        updateDownloadState(request, 128);
        final RetryPolicy retryPolicy = request.getRetryPolicy();
        try {
            // retry() throws RetryError once the policy allows no more attempts, and that error
            // becomes failure 1009.
            retryPolicy.retry();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The flag is set again because the timeout cleared it. The retry restarts
                    // from the original URI and keeps the current mRedirectionCount.
                    shouldAllowRedirects = true;
                    executeDownload(request, request.getUri().toString());
                }
            }, retryPolicy.getCurrentTimeout());
        } catch (RetryError e) {
            Log.e(TAG, e.toString());
            updateDownloadFailed(request, 1009,
                    "Connection time out after maximum retires attempted");
        }
    }

    private void buildWithHttps(OkHttpClient.Builder builder, String downloadUrl) {
        // Only URLs beginning with "https" get the socket factory, trust manager and hostname
        // verifier from ThinDownloadManager; other URLs use OkHttp's defaults.
        if (downloadUrl.startsWith("https")) {
            ThinDownloadManager thinDownloadManager = ThinDownloadManager.getInstance();
            builder.sslSocketFactory(thinDownloadManager.getSSLSocketFactory(), thinDownloadManager.getX509TrustManager())
                    .hostnameVerifier(thinDownloadManager.getHostnameVerifier());
        }
    }

    /**
     * Reads the response from the input stream and writes it to the destination file.
     *
     * @param request {@link DownloadRequest}
     * @param inputStream {@link InputStream}
     * @param outputStream {@link OutputStream}
     */
    private void transferData(DownloadRequest request, InputStream inputStream,
                              OutputStream outputStream) {
        byte data[] = new byte[BUFFER_SIZE];
        // mContentLength was just set by readResponseHeaders; only the byte counter needs
        // resetting per transfer.
        mCurrentBytes = 0;

        updateDownloadState(request, 8);

        Log.d(TAG, "Content Length: " + mContentLength + " for Download Id " + request.getDownloadId());
        while (true) {
            // Cancellation is checked before each read, so a cancelled request stops within one
            // buffer and is reported as failure 1008.
            if (request.isCancelled()) {
                Log.d(TAG, "Stopping the download as Download Request is cancelled for Downloaded Id " + request.getDownloadId());
                request.finish();
                updateDownloadFailed(request, 1008, "Download cancelled");
                return;
            }

            int byteCount = readFromResponse(request, data, inputStream);

            // Progress needs a positive known length, so chunked bodies, which keep -1, get no
            // progress calls. Progress is computed before the new bytes are added. For a
            // 10000-byte file read as 4096, 4096 and 1808 bytes, then -1, the reports are 0, 40,
            // 81 and finally 100 just before completion.
            if ((mContentLength != -1) && (mContentLength > 0)) {
                if (byteCount != Integer.MIN_VALUE) {
                    int progress = (int) ((mCurrentBytes * 100) / mContentLength);
                    updateDownloadProgress(request, progress, mCurrentBytes);
                }
            }

            // -1 means end of stream. Integer.MIN_VALUE marks a read error that readFromResponse
            // has already reported.
            switch (byteCount) {
                case -1: // success, end of stream already reached
                    updateDownloadComplete(request);
                    return;
                case Integer.MIN_VALUE:
                    return;
            }

            /*
             * if destination is not writable due to an error
             * stop the download process and report & return
             */
            if (!writeDataToDestination(request, data, byteCount, outputStream)) {
                return;
            }

            // The counter grows only after a successful write, so it never counts bytes that did
            // not reach the file.
            mCurrentBytes += byteCount;
        }
    }

    /**
     * Parse the response headers and try to read the required details.
     *
     * @param request {@link DownloadRequest}
     * @param response {@link Response}
     * @return Response Code.
     */
    private int readResponseHeaders(DownloadRequest request, Response response) {
        final String transferEncoding = response.header("Transfer-Encoding");
        // Reset for every response so a length from an earlier request cannot carry over.
        mContentLength = -1;

        if (transferEncoding == null) {
            // Content-Length is read only when no Transfer-Encoding header is present.
            mContentLength = getHeaderFieldLong(response, "Content-Length", -1);
        } else {
            Log.d(TAG, "Ignoring Content-Length since Transfer-Encoding is also defined for Downloaded Id " + request.getDownloadId());
        }

        // Examples: Content-Length 2048 returns 1. Transfer-Encoding "chunked" returns 1 and
        // leaves the length at -1. No length header at all, or a non-chunked encoding, returns -1.
        if (mContentLength != -1) {
            return 1;
        } else if (transferEncoding == null || !transferEncoding.equalsIgnoreCase("chunked")) {
            return -1;
        } else {
            return 1;
        }
    }

    private static long getHeaderFieldLong(Response response, String name, long defaultValue) {
        try {
            // A missing header reaches parseLong as null, which throws NumberFormatException, so
            // it gets the default just as a non-numeric value does.
            return Long.parseLong(response.header(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private int readFromResponse(DownloadRequest request, byte[] data, InputStream inputStream) {
        try {
            return inputStream.read(data);
        } catch (IOException ex) {
            Log.e(TAG, ex.toString());
            // A read that fails, including a stream that ends early, is reported as a failure.
            updateDownloadFailed(request, 1004,
                    "IOException: Failed reading response");
            return Integer.MIN_VALUE;
        }
    }

    private void updateDownloadState(DownloadRequest request, int state) {
        request.setDownloadState(state);
    }

    private void updateDownloadFailed(DownloadRequest request, int errorCode, String errorMsg) {
        // Clearing the flag ends any redirect loop still running in an outer executeDownload call.
        shouldAllowRedirects = false;
        request.setDownloadState(32);
        if (request.getDeleteDestinationFileOnFailure()) {
            // Delete the downloaded part of the file
            cleanupDestination(request);
        }
        mDelivery.onDownloadFailed(request, errorCode, errorMsg);
        request.finish();
    }

    private void updateDownloadProgress(DownloadRequest request, int progress, long downloadedBytes) {
        mDelivery.onProgress(request, mContentLength, downloadedBytes, progress);
    }

    private void updateDownloadComplete(DownloadRequest request) {
        // The delivery is notified before the state becomes 16 and the request is finished.
        mDelivery.onDownloadComplete(request);
        request.setDownloadState(16);
        request.finish();
    }

    private boolean writeDataToDestination(DownloadRequest request, byte[] data, int byteCount, OutputStream outputStream) {
        boolean successInWritingToDestination = true;

        try {
            // On failure this reports 1001 and returns false, so transferData stops without a
            // second report.
            outputStream.write(data, 0, byteCount);
        } catch (IOException e) {
            successInWritingToDestination = false;
            Log.e(TAG, e.toString());
            updateDownloadFailed(request, 1001,
                    "IOException when writing download contents to the destination file");
        } catch (Exception e) {
            successInWritingToDestination = false;
            Log.e(TAG, e.toString());
            updateDownloadFailed(request, 1001,
                    "Exception when writing download contents to the destination file");
        }

        return successInWritingToDestination;
    }

    private void cleanupDestination(DownloadRequest request) {
        Log.d(TAG, "cleanupDestination() deleting " + request.getDestinationURI().getPath());
        File destinationFile = new File(request.getDestinationURI().getPath());
        if (destinationFile.exists()) {
            destinationFile.delete();
        }
    }

    /**
     * Download the data from the response and write it to the destination file.
     *
     * @param request {@link DownloadRequest}
     * @param response {@link Response}
     */
    private void transferData(DownloadRequest request, Response response) {
        // Any existing file is deleted first, and the stream below opens in append mode, so every
        // attempt, including a retry, writes into an empty file.
        cleanupDestination(request);

        InputStream inputStream = null;
        OutputStream outputStream = null;
        FileDescriptor outFd = null;

        try {
            inputStream = response.body().byteStream();

            File destinationFile = new File(request.getDestinationURI().getPath());
            boolean errorCreatingDestinationFile = false;
            if (!destinationFile.exists()) {
                // Create the destination file and its parent directories
                try {
                    final File parentFile = destinationFile.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        // The result of mkdirs is not checked. If the parent still does not exist,
                        // createNewFile throws IOException and the catch reports 1001.
                        parentFile.mkdirs();
                    }
                    if (!destinationFile.createNewFile()) {
                        errorCreatingDestinationFile = true;
                        updateDownloadFailed(request, 1001,
                                "Error in creating destination file");
                    }
                } catch (IOException ioe) {
                    Log.e(TAG, ioe.toString());
                    errorCreatingDestinationFile = true;
                    updateDownloadFailed(request, 1001,
                            "Error in creating destination file");
                }
            }

            if (!errorCreatingDestinationFile) {
                try {
                    outputStream = new FileOutputStream(destinationFile, true);
                    // The descriptor is kept so that the written data can be synced to storage in
                    // the finally block.
                    outFd = ((FileOutputStream) outputStream).getFD();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }

                if (inputStream == null) {
                    updateDownloadFailed(request, 1001,
                            "Error in creating input stream");
                } else if (outputStream == null) {
                    updateDownloadFailed(request, 1001,
                            "Error in writing download contents to the destination file");
                } else {
                    transferData(request, inputStream, outputStream);
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }

            // Output is flushed and synced before it is closed. Close runs in its own finally, so
            // it happens even when flush or sync throws.
            try {
                if (outputStream != null)
                    outputStream.flush();
                if (outFd != null)
                    outFd.sync();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }
}
