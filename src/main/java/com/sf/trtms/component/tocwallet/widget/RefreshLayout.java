/*
 * A pull-to-refresh view, with load-more off, that ends a refresh only after a set number of
 * requests report back. Callers set the count, then each request calls countDownSuccess or
 * countDownFail. Once the two tallies together reach the count, the refresh finishes as successful
 * if any request succeeded, and every counter resets.
 */
package com.sf.trtms.component.tocwallet.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sf.trtms.lib.widget.refreshview.AbsRefreshView;

public class RefreshLayout extends AbsRefreshView {

    private int mRequestCount = 0;
    private int mFailRequestCount;
    private int mSuccessRequestCount;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEnableLoadMore(false);
    }

    public void countDownFail() {
        mFailRequestCount++;
        changeFinishStatus();
    }

    public void countDownSuccess() {
        mSuccessRequestCount++;
        changeFinishStatus();
    }

    public void setRequestCount(int requestCount) {
        this.mRequestCount = requestCount;
    }

    private void changeFinishStatus() {
        // With a count of 3, two successes and one failure finish with true; a count left at 0
        // finishes on the first report.
        if (mFailRequestCount + mSuccessRequestCount >= mRequestCount) {
            finishRefresh(mSuccessRequestCount > 0);
            resetCount();
        }
    }

    private void resetCount() {
        mFailRequestCount = 0;
        mSuccessRequestCount = 0;
        mRequestCount = 0;
    }
}
