/*
 * Shows a full-size tip view, inflated from the nodata layout, that tells the user a list has no
 * data or failed to load. The constructor inflates the view once and keeps its text and image
 * children. show and showCustomTitle make this layout visible and change the tip text, and hide
 * removes it from layout with GONE.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;

/**
 * 空数据提示窗口
 */
public class TipsLayout extends RelativeLayout {
	private View emptyView;
	private TextView tipText;
	private ImageView imageView;

	public TipsLayout(Context context) {
		this(context, null);
	}

	public TipsLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TipsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with a null root ignores the layout's own root parameters, so the params built
		// below decide its size.
		emptyView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nodata, null);
		tipText = (TextView) emptyView.findViewById(R.id.tv_no_data_tip);
		imageView = (ImageView) emptyView.findViewById(R.id.iv_nodata);

		// Filling both directions lets the tip view cover the whole layout; the centre rule keeps
		// it centred if it wraps.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		this.addView(emptyView, lp);
	}

	/**
	 * 显示空数据，失败状态信息
	 * 
	 * @param type
	 */
	public void show(int type) {
		// Type 1 selects the no-data text and type 2 the failure text; any other value only makes
		// the layout visible and keeps the current text.
		setVisibility(View.VISIBLE);
		if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
			if (type == 1) {
				tipText.setText(R.string.no_data_tips);
			} else if (type == 2) {
				tipText.setText(R.string.faile_data_tips);
			}
		}
	}

	/**
	 * 自定义显示标题
	 * 
	 * @param title
	 */
	public void showCustomTitle(String title) {
		setVisibility(View.VISIBLE);
		if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
			// The text changes only while the inflated tip view is itself visible.
			tipText.setText(title);
		}
	}

	/**
	 * 设置图片资源
	 * 
	 * @param resId
	 */
	public void setImageView(int resId) {
		imageView.setImageResource(resId);
	}

	public void hide() {
		// GONE rather than INVISIBLE, so the hidden tip takes no space in its parent.
		setVisibility(View.GONE);
	}

}
