/*
 * Routes paged results to page-specific callbacks using the page number fixed at construction. A
 * first-page request maps to onRefresh, onEmpty or onFail. A later page maps to onLoadMore or
 * onLoadMoreEmpty. A transport error on a later page is treated as an empty load-more rather than
 * a failure.
 */
package com.solrodor.ferryman.network;

/**
 * 处理分页数据
 */
public abstract class DDSMultiPageOnSubscriberListenerDDS<T> extends DDSFerryOnSubscriberListener<T> {

    private static final int FIRST_PAGE = 1;

    /**
     * 分页标示（是第几页）
     */
    private int pageCount = 0;

    /**
     * pageCount is the page this request fetched. Values up to FIRST_PAGE count as a
     * first-page request.
     */
    public DDSMultiPageOnSubscriberListenerDDS(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Pages 0 and 1 both count as the first page. For example, new listener(2) takes the load-more
     * branches.
     */
    private boolean isRequestFirstPage() {
        return pageCount <= FIRST_PAGE;
    }

    @Override
    public void onExceptionFailure(Throwable throwable) {
        // Replaces the parent's toast: on a later page the error is folded into onLoadMoreEmpty.
        if (isRequestFirstPage()) {
            onFail(throwable);
        } else {
            onLoadMoreEmpty();
        }
    }

    public abstract void onFail(Throwable throwable);

    @Override
    public abstract void onFinish();

    /**
     * An overload separate from the inherited onResultFailure(String, String), which is still the
     * method the parent's onSuccess calls.
     */
    public abstract void onResultFailure(DDSMotherModel<T> motherModel);

    @Override
    public void onResultSuccess(T t) {
        // Only a null payload counts as empty here; an empty list or other empty object still goes
        // to onRefresh or onLoadMore.
        if (isRequestFirstPage()) {
            if (t == null) {
                onEmpty();
            } else {
                onRefresh(t);
            }
        } else {
            if (t == null) {
                onLoadMoreEmpty();
            } else {
                onLoadMore(t);
            }
        }
    }

    public abstract void onEmpty();

    public abstract void onLoadMore(T t);

    public abstract void onLoadMoreEmpty();

    public abstract void onRefresh(T t);

}
