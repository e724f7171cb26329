/*
 * Pull-down header for XListView whose visible size is the height of an inflated container. It
 * starts at 0, and XListView sets it to match the drag and the Scroller's animation. setState
 * moves among the states noted on the state field. It shows the arrow with a rotation on each
 * change between 0 and 1, and in state 2 it shows the progress bar instead. The height getter and
 * setter give XListView the pull distance it compares against its refresh threshold.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.valnetix.R;

/**
 * 可拉伸头布局
 * 
 */
public class XListViewHeader extends LinearLayout {

	private LinearLayout container;//界面容器
	private ImageView arrowImage;//向上的箭头
	private TextView hintText;//提示消息文本
	private int state = 0;//状态标识：0 普通，1 准备刷新，2 刷新中

	private ProgressBar progressBar;//加载进度条

	private final int rotateDuration = 180;//箭头旋转动画时长
	private Animation rotateUp;//向上旋转的动画

	private Animation rotateDown;//向下旋转的动画

	/**
	 * 头部构造函数
	 * 
	 * @param context
	 */
	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param attrs 参数
	 */
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// The container starts at height 0, so the header is hidden until pulled.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		// Bottom gravity anchors the content to the header's lower edge as the container grows.
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Both rotations turn about the arrow's centre and keep their end angle, so the arrow
		// stays flipped after rotating up.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}

	/**
	 * 设置当前状态
	 * 
	 * @param currentState
	 */
	public void setState(int currentState) {
		// Repeated calls with the same state during a drag do nothing, so animations are not
		// restarted every move.
		if (currentState == state) {
			return;
		}

		if (currentState == 2) { // 刷新中
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			// In state 2 the arrow is invisible and the progress bar is shown; other states show the
			// arrow and hide the progress bar.
			progressBar.setVisibility(View.VISIBLE);
		} else { // 显示箭头图片
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (currentState) {
		case 0:
			// Going from ready back to idle rotates the arrow back down; leaving the refreshing
			// state only clears the arrow's animation.
			if (state == 1) {
				arrowImage.startAnimation(rotateDown);
			}
			if (state == 2) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.pull_to_refresh);
			break;
		case 1:
			// Entering the ready state flips the arrow up and shows the release text.
			if (state != 1) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUp);
				hintText.setText(R.string.release_to_refresh);

			}
			break;
		case 2:
			hintText.setText(R.string.refreshing);
			break;
		default:
		}
		// Stored so the next call can tell which transition it is making.
		state = currentState;
	}

	public void setVisiableHeight(int height) {
		// Clamping keeps drags and animations from setting a negative height; for example -15
		// becomes 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		// Returns the container's layout height, which XListView treats as the current pull
		// distance.
		return lp.height;
	}
}
