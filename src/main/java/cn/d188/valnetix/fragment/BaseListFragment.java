/*
 * Abstract base for paged list screens, built on a pull-to-refresh ListView plus a load-more
 * footer. Pages are requested through the abstract loadData with a fixed size of 10. The page
 * counter starts at 1, goes up on a footer tap or a scroll to the end, and goes back to 1 in
 * reLoadData. Replies come back through doStuffWithResult, which parses them with parseList,
 * appends them to the adapter and uses the row count to decide whether more data exists. A web
 * error on a later page steps the counter back so the same page is asked for again. Subclasses
 * supply a layout containing lv_list and custom_tipslayout, plus the adapter, loader and parser.
 */
package cn.d188.valnetix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.adapter.DataAdapter;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.widget.TipsLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 类说明：有列表的fragment
 */
public abstract class BaseListFragment<T> extends BaseFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Captured in onCreate, before onCreateView uses it.
	 */
	protected Context context;
	// 列表对象
	protected ListView listView;
	// 数据适配器
	protected DataAdapter<T> adapter;
	private PullToRefreshListView pullToRefreshListView;
	// 是否无更多数据
	protected boolean noMoreData;
	// 当前页
	int page = 1;
	// FooterView
	protected View footerView;
	/**
	 * Starts false and is not changed in this class; doStuffWithResult removes the footer only
	 * when it is true.
	 */
	private boolean footerAdded = false;
	// 错误提示
	protected TipsLayout tipsLayout;
	/**
	 * Set by reLoadData; while it is true, each result or web error ends the pull-to-refresh
	 * animation.
	 */
	private boolean refreshing = false;

	// 列表加载完成回调
	protected void onListViewReady(ListView listView) {
	}

	// Item被选中 回调
	protected void onItemSelected(AdapterView<?> parent, View view,
			int position, long id, T model) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout parameters are not applied.
		View view = inflater.inflate(getLayoutId(), null);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_list);
		// Fails fast when the subclass layout lacks lv_list, rather than hitting a
		// NullPointerException further down.
		if (pullToRefreshListView == null) {
			throw new IllegalArgumentException("can not find id by lv_list.");
		}
		// 设置下拉刷新
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = pullToRefreshListView.getRefreshableView();
		if (listView == null) {
			throw new IllegalArgumentException("can not find mListView.");
		}
		tipsLayout = (TipsLayout) view.findViewById(R.id.custom_tipslayout);
		if (tipsLayout == null) {
			throw new IllegalArgumentException("can not find id.custom_tipslayout.");
		}
		// 设置ListView滑动事件
		listView.setOnScrollListener(this);
		// 设置ListView点击事件
		listView.setOnItemClickListener(this);
		// 回调
		onListViewReady(listView);
		// 创建FooterView--加载更多
		footerView = inflater.inflate(R.layout.view_footer_loading, null);
		// The spinner starts hidden. Its visibility also works as the "load in progress" flag
		// checked in onScrollStateChanged.
		footerView.findViewById(R.id.custom_loading_view).setVisibility(
				View.GONE);
		footerView.findViewById(R.id.tv_loading_tips).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Showing the spinner first stops the scroll handler from starting a
						// second load of the same page.
						footerView.findViewById(R.id.custom_loading_view)
								.setVisibility(View.VISIBLE);
						// Pre-increment: page 1 becomes 2 before loadData is called.
						loadData(++page, 10);
					}
				});
		// 给ListView设置FooterView
		listView.addFooterView(footerView);
		// 设置ListView数据
		adapter = createAdapter();
		// The footer is added before setAdapter, because older Android versions reject
		// addFooterView once an adapter is set.
		listView.setAdapter(adapter);
		// 设置下拉刷新监听
		pullToRefreshListView.setOnRefreshListener(new BaseListRefreshListener(this));
		// A tap on the failure tip retries the page that failed
		tipsLayout.setOnClickListener(new BaseListRetryListener(this));
		// The first page is requested while the view is still being created, so the reply can
		// arrive before onActivityCreated.
		loadData(page, 10);
		return view;
	}

	protected abstract int getLayoutId();

	// 创建适配器用户必须实现
	protected abstract DataAdapter<T> createAdapter();

	// 加载数据用户必须实现
	protected abstract void loadData(int page, int pageSize);

	/**
	 * Restarts from page 1, clearing the end-of-data flag and the old rows. Without clearing, page
	 * 1 would be appended after the rows already shown.
	 */
	public void reLoadData() {
		refreshing = true;
		noMoreData = false;
		page = 1;
		if (adapter != null) {
			adapter.clearDatas();
		}
		loadData(page, 10);
	}

	// 更新FooterView状态
	private void updateFooterState(int state) {
		TextView tvTips = (TextView) footerView.findViewById(R.id.tv_loading_tips);
		ImageView loadingView = (ImageView) footerView.findViewById(R.id.custom_loading_view);
		// States: 1 shows the loading text and spinner, 2 shows "load more", 3 shows "load over";
		// any other value changes nothing.
		if (state == 1) {
			tvTips.setText(getString(R.string.loading));
			loadingView.setVisibility(View.VISIBLE);
		} else if (state == 2) {
			tvTips.setText((getString(R.string.load_more)));
			loadingView.setVisibility(View.GONE);
		} else if (state == 3) {
			tvTips.setText((getString(R.string.load_over)));
			loadingView.setVisibility(View.GONE);
		}

	}

	// 点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions below the header count are headers. With one header, position 0 is ignored and
		// position 1 maps to adapter item 0.
		if (position <= listView.getHeaderViewsCount() - 1) {
			return;
		}
		// Positions at or past the adapter count belong to the footer, so they produce no
		// selection.
		if (position - listView.getHeaderViewsCount() < adapter.getCount()) {
			onItemSelected(parent, view, position, id,
					adapter.getItem(position - listView.getHeaderViewsCount()));
		}
	}

	// 滑动事件
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll loading works only when the fragment's view contains a loading_layout view;
		// otherwise this returns at once.
		if (getView().findViewById(R.id.loading_layout) == null) {
			return;
		}
		// 最后一行可见并且滚动停止或惯性滑动
		if (scrollState == SCROLL_STATE_IDLE
				|| scrollState == SCROLL_STATE_FLING) {
			// getCount includes the footer, so this fires once the footer row is visible.
			if (view.getLastVisiblePosition() >= view.getCount() - 1) {
				if (noMoreData) { // 无更多数据
					((TextView) footerView.findViewById(R.id.tv_loading_tips)).setText(R.string.load_over);
					footerView.findViewById(R.id.custom_loading_view).setVisibility(View.GONE);
				} else if (footerView.findViewById(R.id.custom_loading_view).getVisibility() != View.VISIBLE) {
					// 未在加载中则加载下一页
					footerView.findViewById(R.id.custom_loading_view).setVisibility(View.VISIBLE);
					// Same pre-increment as the footer tap, for example page 3 becomes 4.
					loadData(++page, 10);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	// 解析数据
	protected abstract List<T> parseList(ApiRequest request, ApiResponse response);

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String jsonStr) {
		super.doStuffWithResult(request, response, jsonStr);
		List<T> list = parseList(request, response);
		if (list != null) {
			// A short page means the last page: 7 rows set noMoreData and show "load over".
			// Exactly 10 rows keep loading enabled, and a following empty page then ends it.
			if (list.size() < 10) {
				noMoreData = true;
				updateFooterState(3);
				// 删除加载更多View
				if (footerAdded) {
					listView.removeFooterView(footerView);
				}
			} else {
				noMoreData = false;
				updateFooterState(2);
			}
			if (list instanceof List) {
				adapter.addDatas(list);
				adapter.notifyDataSetChanged();
			}
			// Hides any earlier error tip once rows arrive.
			tipsLayout.hide();

		} else {
			noMoreData = true;
			// A null parse result shows tip state 1 only on the first page; later pages just
			// switch the footer to "load over".
			if (page == 1) {
				tipsLayout.show(1);
			}
			updateFooterState(3);
		}

		if (refreshing) {
			pullToRefreshListView.onRefreshComplete();
		}

	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
		super.doStuffWithResponseErrorWeb(request, error);
		// On the first page the failure shows as tip state 2, since there are no rows to keep.
		if (page == 1) {
			tipsLayout.show(2);
		} else {
			// Step back so the next load requests the page that failed.
			page--;
			// Hides the spinner, which lets the next scroll to the end fire again for the same
			// page.
			updateFooterState(2);
		}
		if (refreshing) {
			pullToRefreshListView.onRefreshComplete();
		}
	}

}
