/*
 * Shows the route history for one date, taken from the launching intent, as a paged
 * pull-to-refresh list with counts of normal and abnormal routes. onCreate builds the views, shows
 * the loading state and requests page 1. A pull-to-refresh starts again from page 1, and a
 * load-more asks for the next page. Every response is merged into mLists, which is re-sorted and
 * re-split so that abnormal routes come first. The page number steps back after an empty page or a
 * failure. Exactly one of the loading, empty, error and content views is visible at any time.
 */
package com.solrodor.ferryman.mission.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodor.ferryman.R;
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView;
import com.solrodor.ferryman.model.HistoryRouteStatus;
import com.solrodor.ferryman.model.RouteDetail;
import com.solrodor.ferryman.model.RouteDetailResp;
import com.solrodor.ferryman.model.RouteNodeDetail;
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.RouteHistoryListTask;

import app.request.RequestManager;
import app.common.base.TitleBarActivity;
import app.route.node.RouteNodeDialog;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.BaseViewHolder;
import app.recycler.PullToRefreshLayout;
import app.toast2.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 线路历史
 */
public class RouteHistoryListActivity extends TitleBarActivity implements PullToRefreshLayout.OnRefreshListener {

	private static final String EXTRA_DATE = "date";

	public String date;

	public TextView tv_normal_num;

	public TextView tv_error_num;

	public PullToRefreshRecyclerView recyclerview;

	public BaseRecyclerAdapter<RouteDetail> recyclerAdapter;

	public View view_empty; // 空数据

	public View view_net_error; // 错误页面

	public View view_loading; // 刷新页面

	public RelativeLayout rl_content; // 内容页面

	/**
	 * Current 1-based page number. It is 0 only until resetAndRequest first runs, and each
	 * callback reads it to tell the first page from a later one.
	 */
	public int pageIndex = 0;

	/**
	 * Every route loaded so far, across all pages. Each response mutates this list in place, and
	 * the adapter is then notified.
	 */
	public List<RouteDetail> mLists = new ArrayList<>();

	public static void start(Activity activity, String date) {
		Intent intent = new Intent(activity, RouteHistoryListActivity.class);
		intent.putExtra(EXTRA_DATE, date);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_route_or_task_history_list);

		initData();
		initViews();
		recyclerview.getPullableRecyclerView().showState(-1);
		resetAndRequest();
	}

	public final void initData() {
		date = getIntent().getStringExtra(EXTRA_DATE);

	}

	public final void initViews() {
		view_empty = findViewById(R.id.view_empty);
		view_net_error = findViewById(R.id.view_net_error);
		view_loading = findViewById(R.id.view_loading);
		view_empty.setVisibility(View.GONE);
		view_net_error.setVisibility(View.GONE);
		view_loading.setVisibility(View.GONE);
		rl_content = findViewById(R.id.rl_content);

		tv_error_num = findViewById(R.id.tv_error_num);
		tv_normal_num = findViewById(R.id.tv_normal_num);

		recyclerview = findViewById(R.id.recyclerview);
		recyclerview.setAllowRefresh(true);
		recyclerview.setAllowLoad(true);
		recyclerview.setOnRefreshListener(this);

		// 初始化列表数据
		showLoading();
		// Each card shows the route's distance and status, plus the arrival time, code and address
		// of its first and last nodes. Tapping the card opens a RouteNodeDialog for that route.
		recyclerAdapter = new BaseRecyclerAdapter<RouteDetail>(this, R.layout.item_route_history_card) {
			@Override
			public void bindItem(BaseViewHolder holder, final RouteDetail item, int viewType, int position) {
				holder.getRootView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						new RouteNodeDialog(RouteHistoryListActivity.this, item).showDialog();
					}
				});
				TextView tv_distance = holder.getView(R.id.tv_distance);
				TextView tv_route_status = holder.getView(R.id.tv_route_status);
				TextView tv_start_time = holder.getView(R.id.tv_start_time);
				TextView tv_start_node_code = holder.getView(R.id.tv_start_node_code);
				TextView tv_start_node_addr = holder.getView(R.id.tv_start_node_addr);
				TextView tv_end_time = holder.getView(R.id.tv_end_time);
				TextView tv_end_node_code = holder.getView(R.id.tv_end_node_code);
				TextView tv_end_node_addr = holder.getView(R.id.tv_end_node_addr);

				tv_distance.setText(item.getDistance());

				// Any status other than the NORMAL type, null included, is shown as the ERROR
				// label in the error colour.
				if (HistoryRouteStatus.NORMAL.getType().equals(item.getRouteStatus())) {//正常
					tv_route_status.setText(HistoryRouteStatus.NORMAL.getValue());
					tv_route_status.setTextColor(RouteHistoryListActivity.this.getResources().getColor(R.color.color_00c288));
				} else {//异常
					tv_route_status.setText(HistoryRouteStatus.ERROR.getValue());
					tv_route_status.setTextColor(RouteHistoryListActivity.this.getResources().getColor(R.color.color_ff5100));
				}
				List<RouteNodeDetail> routeNodes = item.getRouteNodes();
				// These fields are set only when the route has at least one node. With a single
				// node, the start and end rows show the same node.
				if (routeNodes != null && routeNodes.size() > 0) {
					tv_start_time.setText(routeNodes.get(0).getNodeArrivedTime());
					tv_start_node_code.setText(String.format("[%s]", routeNodes.get(0).getNodeCode()));
					tv_start_node_addr.setText(routeNodes.get(0).getNodeAddress());
					tv_end_time.setText(routeNodes.get(routeNodes.size() - 1).getNodeArrivedTime());
					tv_end_node_code.setText(String.format("[%s]", routeNodes.get(routeNodes.size() - 1).getNodeCode()));
					tv_end_node_addr.setText(routeNodes.get(routeNodes.size() - 1).getNodeAddress());
				}
			}
		};
		recyclerAdapter.setItems(mLists);
		recyclerview.setAdapter(recyclerAdapter);
	}

	public final void resetAndRequest() {
		// A refresh always restarts at page 1, so the success callback clears mLists and reloads
		// the header counts.
		pageIndex = 1;
		requestData();
	}

	public final void rollbackPage() {
		// Never goes below 1. For example, if loading page 3 fails, pageIndex drops to 2, so the
		// next load-more asks for page 3 again.
		pageIndex = pageIndex > 1 ? pageIndex - 1 : pageIndex;
	}

	@Override
	public String getDefaultTitle() {
		return "历史路线";
	}

	public final void loadData() {
		// The page number is increased before the request is sent. On an empty or failed reply,
		// rollbackPage undoes the increase.
		pageIndex++;
		requestData();
	}

	public final void showContent() {
		view_net_error.setVisibility(View.GONE);
		view_empty.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
		view_loading.setVisibility(View.GONE);
	}

	public final void showEmpty() {
		view_net_error.setVisibility(View.GONE);
		view_empty.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.GONE);
		view_loading.setVisibility(View.GONE);
	}

	public final void showError() {
		view_loading.setVisibility(View.GONE);
		view_net_error.setVisibility(View.VISIBLE);
		view_empty.setVisibility(View.GONE);
		rl_content.setVisibility(View.GONE);
		// Tapping the error view retries with the current pageIndex. That value has already been
		// rolled back, so the retry asks for the same page that failed.
		view_net_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				requestData();
			}
		});
	}

	public final void showLoading() {
		view_net_error.setVisibility(View.GONE);
		view_empty.setVisibility(View.GONE);
		rl_content.setVisibility(View.GONE);
		view_loading.setVisibility(View.VISIBLE);
	}

	/**
	 * 排序，异常路由固定位于列表顶部
	 */
	public final void sortRoutes() {
		List<RouteDetail> errorRoutes = new ArrayList<>();
		List<RouteDetail> normalRoutes = new ArrayList<>();
		for (int i = 0; i < mLists.size(); i++) {
			// The split keeps the order from Collections.sort within each group. For example,
			// sorted [N1, E1, N2, E2] becomes [E1, E2, N1, N2].
			if (HistoryRouteStatus.NORMAL.getType().equals(mLists.get(i).getRouteStatus())) {//正常
				normalRoutes.add(mLists.get(i));
			} else {//异常
				errorRoutes.add(mLists.get(i));
			}
		}
		// The list is rebuilt in place, so the adapter, which was given this list, sees the new
		// order once notified.
		mLists.clear();
		mLists.addAll(errorRoutes);
		mLists.addAll(normalRoutes);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		resetAndRequest();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadData();
	}

	public final void requestData() {

		// Asks for pages of 20 routes for the selected date. All four callbacks work on the shared
		// mLists and pageIndex.
		RequestManager.getInstance().register(new RouteHistoryListTask(date, pageIndex, 20)).request(new DDSFerryOnSubscriberListener<RouteDetailResp>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// Runs on both success and failure, so the refresh and load-more indicators are
				// always ended.
				recyclerview.finishRefresh(5);
				recyclerview.finishLoadMore(5);
				recyclerview.getPullableRecyclerView().showState(1);
			}

			@Override
			public void onResultSuccess(RouteDetailResp result) {

				//如果返回数据为空，则初始化数据
				if (result == null) {
					result = new RouteDetailResp();
				}

				// Only the first page replaces the header counts and drops earlier routes. Later
				// pages are appended.
				if (pageIndex == 1) {
					tv_error_num.setText(result.getUnnormalRouteCount());
					tv_normal_num.setText(result.getNormalRouteCount());
					mLists.clear();
				}

				List<RouteDetail> routes = result.getRoutes();
				// A null route list is treated as empty, so the merge, the empty check and the
				// page rollback below all still work.
				if (routes == null) {
					routes = new ArrayList<>();
				}
				mLists.addAll(routes);

				// The whole merged list is sorted by RouteDetail's natural order and then
				// partitioned. Because of this, routes from a new page can end up before routes
				// already shown.
				Collections.sort(mLists);
				sortRoutes();

				recyclerAdapter.notifyDataSetChanged();

				if (mLists.isEmpty()) {
					showEmpty();
				} else {
					showContent();
				}

				// An empty page means no more data, so the page number steps back. For example, if
				// page 4 comes back empty, pageIndex returns to 3, and the next load-more retries
				// page 4.
				if (routes.isEmpty()) {
					// 如果当前返回的是空数据， 则回退当前页码
					rollbackPage();
				}
			}

			@Override
			public void onResultFailure(String errCode, String errMsg) {
				// 失败需要回退一般页码
				rollbackPage();
				// If the list already holds routes, they stay visible and only a toast reports the
				// failure. The full error view appears only when there is nothing to show.
				ToastUtil2.INSTANCE.showError(errMsg == null ? "" : errMsg, 3000);
				if (mLists.isEmpty()) {
					showError();
				} else {
					showContent();
				}
			}

			@Override
			public void onExceptionFailure(Throwable e) {
				// 失败需要回退一般页码
				rollbackPage();
				ToastUtil2.INSTANCE.showError(e.getMessage() == null ? "" : e.getMessage(), 3000);
				if (mLists.isEmpty()) {
					showError();
				} else {
					showContent();
				}
			}
		});
	}
}
