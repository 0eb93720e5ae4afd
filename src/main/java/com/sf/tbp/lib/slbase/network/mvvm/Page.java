/*
 * Wraps one page of list data together with a Status that records its page number and how its last
 * load finished, as one of the five int codes. Status.firstPage starts at page 1 and
 * Status.nextPage builds page n+1 from an earlier status, so callers chain them as a list
 * refreshes and then loads more. The Page checks add page-number conditions on top of the Status
 * checks.
 */
package com.sf.tbp.lib.slbase.network.mvvm;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 使用此类包装需要分页的数据
 * 1. 使用{@link Page#defaultPage()}方法创建一页新数据作为默认值
 * 2. 通过Page中的状态(如RefreshSuccess等)判断当前页的加载结果, 并执行相应的响应操作
 */
public class Page<T> {
    public static final int EMPTY = 0;
    public static final int REFRESH_FINISHED_SUCCESS = 1;
    public static final int REFRESH_FINISHED_FAIL = 2;
    public static final int LOAD_MORE_FINISHED_SUCCESS = 3;
    public static final int LOAD_MORE_FINISHED_FAIL = 4;

    private @Nullable T mData;
    private final @NonNull Status mStatus;

    public Page(@Nullable T data, @NonNull Status status) {
        mData = data;
        mStatus = status;
    }

    public static <T> Page<T> defaultPage() {
        // A null page on page 1 marked as a failed refresh, so both hasData and isRefreshSuccess
        // are false.
        return new Page<>(null, Status.firstPage(REFRESH_FINISHED_FAIL));
    }

    @Nullable
    public T getData() {
        return mData;
    }

    /**
     * 获取数据当前的页码
     */
    public int getPageNumber() {
        return mStatus == null ? 1 : mStatus.mCurrentPage;
    }

    /**
     * 获取当前页码的状态
     */
    @NonNull
    public Status getStatus() {
        return mStatus;
    }

    public boolean hasData() {
        return mData != null;
    }

    public boolean isLoadMore() {
        return mStatus.isLoadMore();
    }

    public boolean isLoadMoreSuccess() {
        // Success also requires page 2 or later: nextPage(firstPage(REFRESH_FINISHED_SUCCESS),
        // LOAD_MORE_FINISHED_SUCCESS) is page 2 and passes, while a load-more success stamped on
        // page 1 does not.
        return mStatus.isLoadMoreSuccess() && mStatus.mCurrentPage > 1;
    }

    public boolean isRefresh() {
        return mStatus.isRefresh();
    }

    public boolean isRefreshSuccess() {
        // Only page 1 can count as a refresh success.
        return mStatus.isRefreshSuccess() && mStatus.mCurrentPage == 1;
    }

    public static class Status {
        public final @IntRange(from = 0, to = 4) int mFinished;
        public final int mCurrentPage;

        public Status(int currentPage, int finished) {
            mCurrentPage = currentPage;
            mFinished = finished;
        }

        public static Status firstPage(@IntRange(from = 0, to = 4) int finished) {
            return new Status(1, finished);
        }

        public static Status nextPage(@NonNull Status status, @IntRange(from = 0, to = 4) int finished) {
            return new Status(status.mCurrentPage + 1, finished);
        }

        public boolean isLoadMore() {
            // EMPTY matches neither this nor isRefresh.
            return this.mFinished == LOAD_MORE_FINISHED_FAIL || this.mFinished == LOAD_MORE_FINISHED_SUCCESS;
        }

        public boolean isLoadMoreSuccess() {
            return this.mFinished == LOAD_MORE_FINISHED_SUCCESS;
        }

        public boolean isRefresh() {
            return this.mFinished == REFRESH_FINISHED_FAIL || this.mFinished == REFRESH_FINISHED_SUCCESS;
        }

        public boolean isRefreshSuccess() {
            return this.mFinished == REFRESH_FINISHED_SUCCESS;
        }
    }

}
