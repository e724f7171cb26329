/*
 * Draws a custom radio control as three circles on the view centre: a dimmed ripple, a stroked
 * ring and a filled thumb that shows when checked. onTouchEvent records a touch phase in
 * touchState and a timestamp in lastActionTime. onDraw turns the time elapsed since then into
 * ripple and thumb radii, and keeps requesting frames while a phase is animating. Release toggles
 * the checked state unless the finger left the view's bounds during the gesture.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import cn.valnetix.R;

public class RadioButton   extends CompoundButton {

	/**
	 * Set once a move leaves pressedBounds and kept until the next ACTION_DOWN, so a release after
	 * leaving the view does not toggle.
	 */
	private boolean moveOutside;
	/**
	 * View bounds in parent coordinates, captured on ACTION_DOWN; move positions are converted
	 * into the same coordinates before the test.
	 */
	private Rect pressedBounds;
	private long lastActionTime;
	/**
	 * Touch phase read by onDraw: 1 draws no ripple, 2 grows the ripple while pressed, and 3 plays
	 * the 200 ms release animation before falling back to 1.
	 */
	private int touchState = 1;
	private int uncheckedColor;
	private int checkedColor;
	private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int borderRadius;
	private int strokeWidth;
	private int thumbRadius;
	private int rippleRadius;

	private int defaultWidth;
	private int defaultHeight;

	public RadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// Colours fall back to resource defaults when the attribute is absent; sizes come only
		// from dimension resources, not from XML attributes.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioButton);
		uncheckedColor = a.getColor(R.styleable.RadioButton_radio_color, getResources().getColor(R.color.radio_color));
		checkedColor = a.getColor(R.styleable.RadioButton_radio_checked_color, getResources().getColor(R.color.radio_checked_color));
		a.recycle();

		defaultWidth = getResources().getDimensionPixelSize(R.dimen.radio_width);
		defaultHeight = getResources().getDimensionPixelSize(R.dimen.radio_height);

		borderRadius = getResources().getDimensionPixelSize(R.dimen.radio_border_radius);
		thumbRadius = getResources().getDimensionPixelSize(R.dimen.radio_thumb_radius);
		rippleRadius = getResources().getDimensionPixelSize(R.dimen.radio_ripple_radius);
		strokeWidth = getResources().getDimensionPixelSize(R.dimen.radio_stroke_width);

		// The thumb is filled with the checked colour in both states; when unchecked its radius is
		// 0, so nothing shows.
		thumbPaint.setColor(checkedColor);
	}

	public RadioButton(Context context) {
		this(context, null);
	}

	public RadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions are passed on as EXACTLY, so the view never reports less than its
		// default size.
		super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth(widthMeasureSpec),
				MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(measureHeight(heightMeasureSpec),
						MeasureSpec.EXACTLY));
	}

	/**
	 * EXACTLY keeps the requested size but raises it to defaultWidth, while AT_MOST and
	 * UNSPECIFIED both give defaultWidth whatever limit is offered. Example: a default of 48 with
	 * EXACTLY 30 gives 48.
	 */
	private int measureWidth(int pWidthMeasureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			result = widthSize;
			if (result < defaultWidth) {
				result = defaultWidth;
			}
		} else {
			result = defaultWidth;
		}

		return result;
	}

	/**
	 * Same rule as measureWidth, applied with defaultHeight.
	 */
	private int measureHeight(int pHeightMeasureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
		int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);

		if (heightMode == MeasureSpec.EXACTLY) {
			result = heightSize;
			if (result < defaultHeight) {
				result = defaultHeight;
			}
		} else {
			result = defaultHeight;
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moveOutside = false;
			touchState = 2;
			pressedBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
			lastActionTime = System.currentTimeMillis();
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			// getX and getY are local to the view, so adding getLeft and getTop puts the point in
			// the same parent coordinates as pressedBounds.
			if (!pressedBounds.contains(getLeft() + (int) event.getX(),getTop() + (int) event.getY())) {
				moveOutside = true;
				touchState = 1;
				lastActionTime = System.currentTimeMillis();
				invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!moveOutside) {
				touchState = 3;
				setChecked(!isChecked());
				lastActionTime = System.currentTimeMillis();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = 1;
			invalidate();
			break;
		}

		// Always consumed, so the view receives the rest of the gesture after ACTION_DOWN.
		return true;
	}

	/**
	 * Keeps the RGB channels and scales alpha to 20%; an opaque alpha of 255 becomes 51.
	 */
	private int dimColor(int color) {
		int a = Math.round(Color.alpha(color) * 0.2f);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return Color.argb(a, r, g, b);
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);

		int animCenterThumbRadius = isChecked() ? thumbRadius : 0;
		int rippleTime = 200;
		int animRippleRadius = 0;

		long time = System.currentTimeMillis() - lastActionTime;

		switch (touchState) {
		case 3:
			if (time < rippleTime) {
				// time is a long, so the product is divided as integers before rounding. At time
				// 50, (200-50)*255/200 gives 191, and the ripple radius is 150/200 of
				// rippleRadius.
				int rippleAlpha = Math.round((rippleTime - time) * 255 / rippleTime);
				ripplePaint.setAlpha(rippleAlpha);
				animRippleRadius = Math.round((rippleTime - time) * rippleRadius / rippleTime);
				// The thumb grows from 0 when the release checked the button and shrinks to 0 when
				// it unchecked it.
				animCenterThumbRadius = isChecked() ? Math.round(time * thumbRadius / rippleTime)
						: Math.round((rippleTime - time) * thumbRadius / rippleTime);
			} else {
				touchState = 1;
				ripplePaint.setAlpha(0);
			}
			// Requests another frame even in the finished branch, so the idle state is drawn once
			// more.
			postInvalidate();
			break;

		case 2:
			ripplePaint.setAlpha(255);
			if (time < rippleTime) {
				// The radius grows linearly over the first 200 ms, then holds at rippleRadius
				// while still pressed; postInvalidate keeps frames coming until the phase changes.
				animRippleRadius = Math.round(time * rippleRadius / rippleTime);
			} else {
				animRippleRadius = rippleRadius;
			}
			postInvalidate();
			break;
		}

		if (isChecked()) {
			ripplePaint.setColor(dimColor(checkedColor));
			ringPaint.setColor(checkedColor);
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setStrokeWidth(strokeWidth);
		} else {
			ripplePaint.setColor(dimColor(uncheckedColor));
			ringPaint.setColor(uncheckedColor);
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setStrokeWidth(strokeWidth);
		}
		// Drawn in this order so the ring covers the ripple and the thumb sits on top of both.
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, animRippleRadius, ripplePaint);
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, borderRadius, ringPaint);
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, animCenterThumbRadius, thumbPaint);

	}
	
	
	
	/**
	 * Replaces both colours and the thumb fill. No invalidate is issued, so the change appears on
	 * the next draw.
	 */
	public void setOrlColor(int unchecked,int checked){
		this.uncheckedColor=unchecked;
		this.checkedColor=checked;
		thumbPaint.setColor(checked);
	}

}
