// Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.1 (not served by Maven Central): RefreshHeader.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
