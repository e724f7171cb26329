/*
 * Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh.library, not served
 * by any registry): wraps a refreshable view below a header; pulling the view past its start further
 * than the header's height and letting go refreshes and calls the listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode { PULL_FROM_START }

	public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final LinearLayout header;
	private final int touchSlop, loadingHeight;
	private State state = State.RESET;
	private OnRefreshListener<T> onRefreshListener;
	private boolean pulling, progressHidden;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		loadingHeight = (int) (50 * getResources().getDisplayMetrics().density);
		header = createLoadingView(context);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** Children written inside this view in a layout belong to the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	/** Pulling from the start, the only mode the app sets, is all this view does. */
	public void setMode(Mode mode) {
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	/**
	 * Only REFRESHING counts here, unlike the library, which also counts MANUAL_REFRESHING. A view
	 * in MANUAL_REFRESHING therefore reports false and can start a new pull.
	 */
	public boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	/**
	 * The header resets at once whatever the state. The library acts only while refreshing and
	 * scrolls the header away smoothly.
	 */
	public void onRefreshComplete() {
		setState(State.RESET);
	}

	/** The header shows its text only, without the progress wheel. */
	public void hideHeaderImgVsProgress() {
		progressHidden = true;
		header.getChildAt(0).setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return startsPull(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pulling) {
			return startsPull(event) || event.getAction() == MotionEvent.ACTION_DOWN;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int distance = (int) Math.abs(event.getY() - downY) / 2;
			setHeight(header, distance);
			setState(distance > loadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (state == State.RELEASE_TO_REFRESH) {
				setState(State.REFRESHING);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				}
			} else {
				setState(State.RESET);
			}
			break;
		}
		return true;
	}

	/** True once a drag from where the view can be pulled has gone past the touch slop. */
	private boolean startsPull(MotionEvent event) {
		if (isRefreshing()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !pulling) {
			pulling = event.getY() - downY > touchSlop && isReadyForPullStart();
		}
		return pulling;
	}

	private void setState(State newState) {
		state = newState;
		TextView label = (TextView) header.getChildAt(1);
		switch (newState) {
		case RESET:
			setHeight(header, 0);
			break;
		case PULL_TO_REFRESH:
			label.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			label.setText("松开立即刷新");
			break;
		default:
			label.setText("正在刷新...");
			setHeight(header, loadingHeight);
			break;
		}
		header.getChildAt(0).setVisibility(isRefreshing() && !progressHidden ? VISIBLE : GONE);
	}

	private static void setHeight(View view, int height) {
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	private static LinearLayout createLoadingView(Context context) {
		LinearLayout view = new LinearLayout(context);
		view.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		view.addView(progress);
		TextView label = new TextView(context);
		label.setPadding(16, 0, 0, 0);
		view.addView(label);
		return view;
	}
}
