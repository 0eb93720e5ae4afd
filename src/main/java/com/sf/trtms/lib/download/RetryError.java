package com.sf.trtms.lib.download;

/**
 * No retry is left for a download.
 */
public class RetryError extends Exception {

    public RetryError() {
        super("Maximum retry exceeded");
    }
}
