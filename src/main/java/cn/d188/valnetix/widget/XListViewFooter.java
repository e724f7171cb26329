/*
 * Footer for load-more in XListView, made of a content view holding a progress bar and a hint
 * text. XListView grows and shrinks the content view's bottom margin as the user pulls up. It
 * calls setState with 0, 1 or 2 to pick what the footer shows, and hide and show collapse or
 * restore the content height when load-more is turned off or on.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;

/**
 * 底部上拉加载更多View
 * 
 */
public class XListViewFooter extends LinearLayout {

	private View contentView;
	private View progressBar; // 刷新进度条
	private TextView hintView; // 刷新提示
	private Context context; // 上下文对象

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 设置当前刷新状态
	 * 
	 * @param state 当前状态：1 准备加载，2 加载中，其他为普通状态
	 */
	public void setState(int state) {
		// Both views start hidden on every call. States 1 and 2 then show the progress bar and the
		// refreshing text alike, and every other value makes both GONE.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText(R.string.refreshing);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.refreshing);
		} else {
			progressBar.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置底部间距
	 * 
	 * @param height
	 */
	public void setBottomMargin(int height) {
		// Negative heights are ignored, so a pull below zero leaves the previous margin in place.
		if (height >= 0) {
			LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
			lp.bottomMargin = height;
			contentView.setLayoutParams(lp);
		}
	}

	/**
	 * 获取底部间距
	 * 
	 * @return 底部间距
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// XListView reads this margin as the pull-up distance, compared with its 50 px trigger.
		return lp.bottomMargin;
	}

	/**
	 * normal status
	 */
	public void normal() {
		// Shows the hint and removes the progress bar without changing the hint's text.
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 刷新中...
	 */
	public void loading() {
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏上拉加载
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// A zero height collapses the content while the footer itself stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 显示上拉加载
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// WRAP_CONTENT restores the content's natural height after hide.
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 初始化页面组件
	 * 
	 * @param context 上下文对象
	 */
	private void initView(Context context) {

		this.context = context;
		// Inflated without a root, so the explicit params below give the footer full width and
		// wrap-content height.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
