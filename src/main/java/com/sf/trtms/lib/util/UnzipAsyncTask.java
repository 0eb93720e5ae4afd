/*
 * Runs a zip extraction off the main thread and relays its outcome to a caller's listener on the
 * main thread. doInBackground attaches a listener to a fresh ZipUtil that turns each callback into
 * publishProgress. onProgressUpdate then decodes the published value back into success, failure or
 * progress.
 */
package com.sf.trtms.lib.util;

import android.os.AsyncTask;

public class UnzipAsyncTask extends AsyncTask<Void, Object, Void> {

    private String mSavePath;
    private String mDestDir;
    private ZipUtil.OnStatusListener mOnStatusListener;

    public UnzipAsyncTask(String savePath, String destDir, ZipUtil.OnStatusListener onStatusListener) {
        mSavePath = savePath;
        mDestDir = destDir;
        mOnStatusListener = onStatusListener;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        if (null == mOnStatusListener) {
            return;
        }

        // The value's type encodes the event: Boolean means success, String is the failure
        // message, Integer is a percentage. A null value is a failure without a message.
        Object obj = values[0];

        if (obj instanceof Boolean) {
            mOnStatusListener.success();
        } else if (obj == null || obj instanceof String) {
            mOnStatusListener.failed((String) obj);
        } else if (obj instanceof Integer) {
            mOnStatusListener.progress((Integer) obj);
        }
    }

    @Override
    public Void doInBackground(Void... params) {
        ZipUtil.getInstance().setStatusListener(new ZipUtil.OnStatusListener() {
            @Override
            public void failed(String msg) {
                // A null message is still wrapped as a single null element, which onProgressUpdate
                // treats as a failure.
                publishProgress(msg);
            }

            @Override
            public void progress(int progress) {
                publishProgress(progress);
            }

            @Override
            public void success() {
                publishProgress(true);
            }
        }).unzipFiles(mSavePath, mDestDir);

        // There is no result; every outcome travels through progress updates.
        return null;
    }
}
