/*
 * Builds a title bar with a left and a right image button, left and right text labels, a middle
 * title text and a middle icon, all inflated from one layout. Each constructor calls initView,
 * which looks up every child once; the setters then only change text, images or visibility.
 * Setting an icon also makes its button visible, so a button stays hidden until a caller gives it
 * an icon or calls a show method. One click listener can be shared by the title, both buttons and
 * the middle icon.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;

/**
 * 界面头部标题栏：包含：左右按钮 标题设置
 */
public class TopNavigation extends NavigationBar {

	private TextView titleText;
	private TextView leftText;
	private TextView rightText;

	private ImageButton leftButton;
	private ImageButton rightButton;

	private ImageView midIcon;

	private LinearLayout container;

	public TopNavigation(Context context) {
		super(context);
		initView(context);
	}

	public TopNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化子控件
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		// Inflating with this view as root attaches the layout and returns this view, so the
		// lookups below and the later findViewById calls search the same tree.
		container = (LinearLayout) inflate(context, R.layout.top_navigation_bar, this);
		titleText = (TextView) container.findViewById(R.id.nav_title_tv);
		leftButton = (ImageButton) container.findViewById(R.id.nav_left_imgbtn);
		rightButton = (ImageButton) container.findViewById(R.id.nav_right_imgbtn);
		rightText = (TextView) container.findViewById(R.id.nav_right_tv);
		leftText = (TextView) findViewById(R.id.nav_left_tv);
		midIcon = (ImageView) findViewById(R.id.nav_title_iv);
	}

	/**
	 * The drawable is set as the icon's background, not its image, and the icon becomes visible.
	 */
	public void setMidIcon(Drawable icon) {
		midIcon.setBackgroundDrawable(icon);
		midIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Both setTitle overloads write the left text label; the centred title is changed through
	 * setMiddleText.
	 */
	public void setTitle(int title) {
		leftText.setText(title);
	}

	public void setTitle(String title) {
		leftText.setText(title);
	}

	/**
	 * 设置左边按钮的图标并显示
	 * 
	 * @param icon
	 */
	@Override
	public void setLeftIcon(int icon) {
		leftButton.setImageResource(icon);
		leftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the left button with whatever image it already has, such as one given in the layout.
	 */
	public void showLeftIcon() {
		leftButton.setVisibility(View.VISIBLE);
	}

	public void showRightIcon() {
		rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置左边按钮的图标和背景并显示
	 * 
	 * @param left
	 * @param background
	 */
	public void setLeftIconAndBackground(int left, int background) {
		// Sets both the image and the background, then makes the button visible.
		leftButton.setImageResource(left);
		leftButton.setBackgroundResource(background);
		leftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右边按钮的图标并显示
	 * 
	 * @param icon
	 */
	@Override
	public void setRightIcon(int icon) {
		rightButton.setImageResource(icon);
		rightButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void setRightIcon(Drawable icon) {
		rightButton.setImageDrawable(icon);
		rightButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}

	@Override
	public ImageView getLeftIcon() {
		// The ImageButton is returned as its ImageView supertype.
		return leftButton;
	}

	@Override
	public ImageView getRightIcon() {
		return rightButton;
	}

	@Override
	public ImageView getMiddleIcon() {
		// Returns null, so callers of this getter get no view to work with.
		return null;
	}

	@Override
	public TextView getMiddleText() {
		return titleText;
	}

	@Override
	public void setLeftText(String string) {
		leftText.setText(string);

	}

	@Override
	public void setLeftText(int res) {
		leftText.setText(res);

	}

	@Override
	public void setRightText(int res) {
		rightText.setText(res);
	}

	@Override
	public void setRightText(String string) {
		rightText.setText(string);

	}

	@Override
	public void setOnChildsClickListener(View.OnClickListener listener) {
		// A shared listener must tell the clicked child apart by its view or id.
		this.titleText.setOnClickListener(listener);
		this.leftButton.setOnClickListener(listener);
		this.rightButton.setOnClickListener(listener);
		this.rightButton.setOnClickListener(listener);
		this.midIcon.setOnClickListener(listener);
	}

	@Override
	public void setMiddleText(int res) {
		titleText.setText(res);
	}

	@Override
	public void setMiddleText(String string) {
		titleText.setText(string);
	}

	@Override
	public TextView getLeftText() {
		return leftText;
	}

	@Override
	public TextView getRightText() {
		return rightText;
	}

}
