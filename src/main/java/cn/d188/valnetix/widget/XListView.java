/*
 * Adds pull-down refresh and pull-up load-more to a ListView. onTouchEvent turns finger drags into
 * a taller header or a larger footer bottom margin, divided by a damping factor. On release it
 * starts a refresh or a load through the XListViewListener when the pull passed its threshold.
 * Then a Scroller animates the header or footer back, and computeScroll applies each frame to
 * whichever one scrollsFooter selects. The list keeps itself as its own scroll listener to record
 * the item count. It forwards scroll events to any listener a caller sets. Callers end each action
 * with stopRefresh or stopLoadMore, which clear the busy flags so a new pull can start another
 * one.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.valnetix.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 可以拉动刷新 可以加载更多
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLL_DURATION = 400; // 回弹动画时长
	private static final int PULL_LOAD_MORE_DELTA = 50; // 上拉加载更多的触发距离
	/**
	 * Raw finger movement is divided by this factor, so a 90 px drag moves the header or footer by
	 * 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8F; // 拉动阻尼系数

	/**
	 * -1 means no touch position is recorded yet; onTouchEvent sets it from the first event and
	 * resets it when a gesture ends.
	 */
	private float lastTouchY = -1; // 保存上次记录位置
	private Scroller scroller;

	private boolean pullRefreshEnabled = true; // 下拉刷新是否有效
	private boolean pullLoadEnabled; // 上拉加载更多功能是否有效

	private XListViewHeader headerView;
	RelativeLayout headerContent;
	private XListViewFooter footerView;

	private boolean refreshing = false; // 刷新状态
	private boolean loadingMore; // 加载更多状态
	private boolean footerAdded = false; // 加载更多是否已经添加
	private int totalItemCount; // 数据总数
	/**
	 * Set just before each Scroller animation so computeScroll knows whether to animate the header
	 * height (0) or the footer margin (1).
	 */
	private int scrollsFooter; // 0：回弹头部，1：回弹底部

	/**
	 * Read only by isRefreshing; set to REFRESHING on a triggered refresh and back to RESET by
	 * stopRefresh.
	 */
	private PullToRefreshBase.State state = PullToRefreshBase.State.RESET;

	// 下拉的距离，到达此高度，才能开始刷新
	int refreshThreshold;

	private XListViewListener listener; // 外部监听
	private OnScrollListener scrollListener;

	public interface XScrollListener extends OnScrollListener {
		void onXScrolling(View view);
	}

	public interface XListViewListener {

		/**
		 * 当下拉刷新时，回调
		 */
		void onRefresh();

		/**
		 * 当滚动到最后一行时，回调
		 */
		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public XListViewHeader getHeaderView() {
		return headerView;
	}

	public XListViewFooter getFooterView() {
		return footerView;
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list registers itself through super, because the override below stores caller
		// listeners instead of registering them; this keeps totalItemCount updated.
		super.setOnScrollListener(this);

		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		addHeaderView(headerView);

		footerView = new XListViewFooter(context);

		// The header's layout listener is given this list so it can act on it after layout passes.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (!footerAdded) {
			footerAdded = true;
			// The footer is added before the adapter is handed to ListView, and the flag keeps
			// later setAdapter calls from adding a second copy.
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 启用或禁用下拉刷新功能
	 * 
	 * @param enable 是否开启
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			// INVISIBLE keeps the header content's space while hiding it; drags can still stretch
			// the header, but the refresh state no longer changes.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 启用或禁用上拉加载功能
	 * 
	 * @param enable 是否开启
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
			setFooterDividersEnabled(false);
		} else {
			// Clears any stale loading flag and puts the footer in its idle state, so the next
			// pull can trigger a load.
			loadingMore = false;
			footerView.show();
			footerView.setState(0);
			setFooterDividersEnabled(true);
			//点击加载更多
			footerView.setOnClickListener(new XListViewClickListener(this));
		}
	}

	/**
	 * 结束下拉刷新
	 */
	public void stopRefresh() {
		if (refreshing) {
			// Ignored unless a refresh is running; resetHeader then collapses the header, since
			// refreshing is now false.
			refreshing = false;
			state = PullToRefreshBase.State.RESET;
			resetHeader();
		}
	}


	/**
	 * 结束上拉加载
	 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			// Back to footer state 0, which hides the hint and progress views.
			footerView.setState(0);
		}
	}

	private void notifyXScrolling() {
		// Only listeners that also implement XScrollListener hear about header stretching and
		// header or footer animation.
		if (scrollListener instanceof XScrollListener) {
			((XScrollListener) scrollListener).onXScrolling(this);
		}
	}

	/**
	 * 下拉头部高度属性
	 * 
	 * @param deltaY
	 */
	private void updateHeaderHeight(float deltaY) {
		// The new height is the current height plus the damped delta; the header clamps negative
		// results to 0.
		headerView.setVisiableHeight((int) deltaY + headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {// 刷新中不改变头部状态
			// While idle, a header taller than refreshThreshold shows the release-to-refresh
			// state, otherwise the pull state.
			if (headerView.getVisiableHeight() > refreshThreshold) {// 到达刷新的偏移
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0);// scroll to top each time
	}

	/**
	 * 重置头布局的高度属性
	 */
	private void resetHeader() {
		int visibleHeight = headerView.getVisiableHeight();
		if (visibleHeight == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && visibleHeight <= refreshThreshold) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && visibleHeight > refreshThreshold) {
			// Example: refreshing with height 120 and threshold 80 scrolls from 120 by -40 to rest
			// at 80; when not refreshing it scrolls to 0.
			finalHeight = refreshThreshold;
		}
		scrollsFooter = 0;
		scroller.startScroll(0, visibleHeight, 0, finalHeight - visibleHeight, SCROLL_DURATION);

		// trigger computeScroll
		invalidate();
	}

	/**
	 * 更新底部高度属性
	 * 
	 * @param deltaY
	 */
	private void updateFooterMargin(float deltaY) {
		// Example: margin 30 plus a damped pull of 30 gives 60, above 50, so the footer shows its
		// ready state. A negative sum is ignored by the footer, leaving the margin as it was.
		int bottomMargin = footerView.getBottomMargin() + (int) deltaY;
		if (pullLoadEnabled && !loadingMore) {
			if (bottomMargin > PULL_LOAD_MORE_DELTA) { // over push threshold
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(bottomMargin);
	}

	/**
	 * 重置底部布局
	 */
	private void resetFooter() {
		int bottomMargin = footerView.getBottomMargin();
		// Only a stretched footer animates back, from its margin down to 0 over 400 ms.
		if (bottomMargin > 0) {
			scrollsFooter = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * 开始加载更多
	 */
	final void startLoadMore() {
		// Setting the flag first stops later releases from starting a second load until
		// stopLoadMore clears it.
		loadingMore = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose first event seen here is not ACTION_DOWN, so the first move gets
		// a delta of 0 instead of a jump from -1.
		if (lastTouchY == -1) {
			lastTouchY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			// At the top, a downward drag or an already open header resizes the header. At the
			// last row, an upward drag or an open footer margin grows the footer instead.
			if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				notifyXScrolling();
			} else if (getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterMargin(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture and decides between
			// refresh, load and plain reset.
			lastTouchY = -1; // reset
			if (getFirstVisiblePosition() == 0 && headerView.getVisiableHeight() > 0) {
				// Refresh starts only when enabled and the header is taller than refreshThreshold;
				// the header is reset either way, to the threshold height if refreshing or to 0.
				if (pullRefreshEnabled && headerView.getVisiableHeight() > refreshThreshold) {
					refreshing = true;
					state = PullToRefreshBase.State.REFRESHING;
					headerView.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// Example: a margin of 60 exceeds 50, so a load starts unless one is running, and
				// resetFooter then animates the margin 60 to 0.
				if (pullLoadEnabled && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA && !loadingMore) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling keeps working alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame writes the Scroller's current value to the header height or footer margin and
		// requests another frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollsFooter == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyXScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The listener is stored, not registered, because this list stays the registered listener
		// and forwards each callback.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Cached for onTouchEvent, which treats position totalItemCount - 1 as the last row; the
		// count comes from the list and includes the header and footer rows.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public final boolean isRefreshing() {
		// Reflects only the state field, so it turns true on a triggered refresh and false after
		// stopRefresh.
		return (state == PullToRefreshBase.State.REFRESHING || state == PullToRefreshBase.State.MANUAL_REFRESHING);
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}
}
