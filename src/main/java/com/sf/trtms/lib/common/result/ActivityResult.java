/*
 * A mutable holder pairing a result code with its returned Intent; OnResultFragment creates one
 * for each delivered result and emits it to the waiting stream.
 */
package com.sf.trtms.lib.common.result;

import android.content.Intent;

public class ActivityResult {
    private int mResultCode;
    /**
     * This may be null when the finished activity returned no data.
     */
    private Intent mData;

    public ActivityResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mData = data;
    }

    public Intent getData() {
        return mData;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setData(Intent data) {
        mData = data;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }
}
