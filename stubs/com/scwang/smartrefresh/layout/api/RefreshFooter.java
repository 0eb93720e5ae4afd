// Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.1 (not served by Maven Central): RefreshFooter.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows that the list has no more data; true when the footer handles it. */
    boolean setNoMoreData(boolean noMoreData);
}
