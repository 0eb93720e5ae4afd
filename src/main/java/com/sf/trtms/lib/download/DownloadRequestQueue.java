package com.sf.trtms.lib.download;

/**
 * The requests' queue side that the dispatchers report to.
 */
public class DownloadRequestQueue {

    /** Hears how each download goes; called on the dispatcher's thread. */
    public interface DownloadDelivery {
        void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress);

        void onDownloadComplete(DownloadRequest request);

        void onDownloadFailed(DownloadRequest request, int errorCode, String errorMsg);
    }
}
