/*
 * Draws a copy of the current section's header on top of the list. Every scroll event rebuilds
 * that copy from the adapter and measures it to the list's width. It also computes a negative
 * offset when the next section's header is about to reach the top, and dispatchDraw then paints
 * the copy over the children. The view listens to its own scrolling and forwards each event to the
 * listener given through setOnScrollListener.
 */
package cn.d188.valnetix.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 组头悬停的列表：顶部始终画出第一可见行所在组的组头，下一组的组头顶上来时把它推上去。适配器须为
 * PinnedHeaderBaseAdapter；外部的OnScrollListener照常收到回调。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private PinnedHeaderBaseAdapter sectionAdapter;
	private OnScrollListener scrollListener;
	private View currentHeader;
	private float headerOffset;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The super call registers this view itself as the listener. The override below stores
		// outside listeners instead, so they cannot replace it.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sectionAdapter = adapter instanceof PinnedHeaderBaseAdapter ? (PinnedHeaderBaseAdapter) adapter : null;
		// Dropped so that a header built by a previous adapter is not offered as convertView to
		// the new one.
		currentHeader = null;
		super.setAdapter(adapter);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Header views added to the ListView come before the adapter's positions, so they are
		// subtracted. While one of them is the first visible row, no header is pinned.
		int position = firstVisibleItem - getHeaderViewsCount();
		if (sectionAdapter == null || sectionAdapter.getCount() == 0 || position < 0 || visibleItemCount == 0) {
			currentHeader = null;
			return;
		}
		// The previous pinned header is passed back as convertView, so the adapter can reuse it
		// instead of building a new one on every scroll.
		currentHeader = sectionAdapter.getSectionHeaderView(sectionAdapter.getSectionForPosition(position), currentHeader, this);
		if (currentHeader.getLayoutParams() == null) {
			// 悬停的组头不是列表的子项，要像子项一样有布局参数
			currentHeader.setLayoutParams(generateDefaultLayoutParams());
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Exact width and unspecified height, so the header takes its natural height.
		currentHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		currentHeader.layout(0, 0, width, currentHeader.getMeasuredHeight());
		headerOffset = 0;
		// 下一组的组头进入悬停区域时，悬停的组头随之上移
		View next = getChildAt(1);
		// Child 1 is the row just below the first visible one, which matches adapter position + 1.
		if (next != null && position + 1 < sectionAdapter.getCount() && sectionAdapter.isSectionHeader(position + 1)
				&& next.getTop() < currentHeader.getMeasuredHeight()) {
			// Example: a header 40 px high with the next header's top at 25 gives an offset of
			// -15. The pinned header is then drawn 15 px higher and seems to be pushed away.
			headerOffset = next.getTop() - currentHeader.getMeasuredHeight();
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the pinned header covers them.
		super.dispatchDraw(canvas);
		if (currentHeader != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), headerOffset);
			// The clip keeps the header from painting outside its own rectangle.
			canvas.clipRect(0, 0, currentHeader.getWidth(), currentHeader.getMeasuredHeight());
			currentHeader.draw(canvas);
			canvas.restore();
		}
	}
}
