/*
 * Tracks which page to request next: loadMore passes the current page and the fixed page size to
 * the subclass, the page moves forward only on loadMoreSuccess, and refreshSuccess resets it to
 * the start page.
 */
package com.sf.trtms.lib.widget.paging;

/**
 * 分页基类
 */
public abstract class PagingHelper {

    /**
     * 页大小
     */
    private final int PAGE_SIZE;

    /**
     * 起始页码
     */
    private int mStartPage;

    /**
     * 当前页码
     */
    private int mCurrentPage;

    public PagingHelper(int pageSize, int startPage) {
        PAGE_SIZE = pageSize;
        mStartPage = startPage;
        mCurrentPage = mStartPage;
    }

    /**
     * 获取当前页码值
     */
    private int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 获取页大小
     */
    private int getPageSize() {
        return PAGE_SIZE;
    }

    public abstract void doLoadMore(int currentPage, int pageSize);

    public final void loadMore() {
        doLoadMore(getCurrentPage(), getPageSize());
    }

    public void loadMoreSuccess() {
        // With start page 1, each loadMore asks for page 1 until this is called; after that it
        // asks for page 2.
        mCurrentPage++;
    }

    public abstract void doRefresh();

    public final void refresh() {
        doRefresh();
    }

    public void refreshSuccess() {
        mCurrentPage = mStartPage;
    }
}
