/*
 * Implements a sliding on/off switch drawn from two track bitmaps and a thumb bitmap, keeping its
 * own checked flag in place of the CheckBox state. onTouchEvent drags the thumb. On release it
 * either treats the gesture as a tap, which performClick turns into an animation toward the
 * opposite state, or animates toward the side the thumb was dragged past. The animation moves
 * thumbX at a fixed pixel speed every 16 ms until it reaches an end, then posts setChecked, which
 * swaps the track and notifies the listeners. thumbX, animating and the bitmaps are the state
 * shared by touch handling, the animation and onDraw.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppUtils;

public class SwitchButton extends CheckBox {
	// 开关的大小
	private final int switchWidth;
	private final int switchHeight;

	private final float velocityDp;
	private final int enabledAlpha;

	/**
	 * Starts true, so a new switch is on until setChecked(false) is called.
	 */
	private boolean checked;

	/**
	 * Layer alpha used by onDraw: 255 when enabled, 85 when disabled.
	 */
	private int alpha;

	private Bitmap uncheckedBitmap;
	private Bitmap checkedBitmap;
	private Bitmap thumbBitmap;
	private Bitmap pressedThumbBitmap;
	private Bitmap currentThumb;

	// 滚动条的当前图片
	private Bitmap currentTrack;

	private Paint paint;

	// 滚动条动画
	private boolean animating;
	/**
	 * Pixels per second, converted from velocityDp.
	 */
	private float animationVelocity;
	private float animationPosition;
	private float signedVelocity;

	private float bitmapWidth;
	private float bitmapHeight;
	private float thumbWidth;

	private float minThumbX;
	private float maxThumbX;
	private float thumbX;
	private float dragStartX;

	private int pressTimeout;
	private int touchSlop;
	// 绘制区域
	private RectF trackBounds;
	private float downY;
	private float downX;
	/**
	 * Target state for a release after a drag: true once the thumb has been dragged past the
	 * middle.
	 */
	private boolean dragChecked;
	private PerformClickRunnable clickRunnable;
	/**
	 * Guards the listener callbacks: a setChecked made from inside a listener updates the state
	 * but does not notify again.
	 */
	private boolean notifying;
	private android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener;
	private android.widget.CompoundButton.OnCheckedChangeListener widgetCheckedListener;

	private Handler handler;

	public SwitchButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		enabledAlpha = 255;
		alpha = enabledAlpha;
		checked = true;
		velocityDp = 350.0f;
		switchWidth = AppUtils.dip2Px(getContext(), 58);
		switchHeight = AppUtils.dip2Px(getContext(), 35);
		
		handler = new AnimationHandler(this);

		init(context, attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context) {
		this(context, null);
	}

	private void init(final Context context, final AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.WHITE);

		final Resources res = context.getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);

		final int width = a.getDimensionPixelSize(R.styleable.SwitchButton_bmWidth, 0);
		final int height = a.getDimensionPixelSize(R.styleable.SwitchButton_bmHeight, 0);
		a.recycle();

		int finalWidth, finalHeight;

		// When both bitmap attributes are set, the 58:35 shape is fitted inside that box;
		// otherwise the default size is used. Example: a 100 x 100 box is taller than the 1.657
		// ratio, so the width stays 100 and the height becomes (int) (100 / 1.657) = 60.
		if (width > 0 && height > 0) {
			// 根据宽和高确定图片的大小
			float res_ratio = (float) switchWidth / switchHeight;
			float view_ratio = (float) width / height;
			if (view_ratio > res_ratio) {
				finalWidth = (int) (height * res_ratio);
				finalHeight = height;
			} else if (view_ratio < res_ratio) {
				finalWidth = width;
				finalHeight = (int) (width / res_ratio);
			} else {
				finalWidth = width;
				finalHeight = height;
			}
		} else {
			finalWidth = switchWidth;
			finalHeight = switchHeight;
		}

		pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		checkedBitmap = BitmapFactory.decodeResource(res,R.drawable.switch_btn_bg_green);
		uncheckedBitmap = BitmapFactory.decodeResource(res,R.drawable.switch_btn_bg_white);
		thumbBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_normal);
		pressedThumbBitmap = BitmapFactory.decodeResource(res,R.drawable.switch_btn_normal);
			

		checkedBitmap = Bitmap.createScaledBitmap(checkedBitmap, finalWidth, finalHeight, true);
		uncheckedBitmap = Bitmap.createScaledBitmap(uncheckedBitmap, finalWidth,finalHeight, true);
		// The thumb is a square as tall as the track, so its travel is the track width minus the
		// track height; a 116 x 70 px track gives maxThumbX 46.
		thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, finalHeight,finalHeight, true);
		pressedThumbBitmap = Bitmap.createScaledBitmap(pressedThumbBitmap,finalHeight, finalHeight, true);

		currentThumb = thumbBitmap;
		currentTrack = checked ? checkedBitmap : uncheckedBitmap;

		bitmapWidth = checkedBitmap.getWidth();
		bitmapHeight = checkedBitmap.getHeight();

		thumbWidth = thumbBitmap.getWidth();
		minThumbX = 0;
		maxThumbX = bitmapWidth - thumbWidth;
		thumbX = checked ? maxThumbX : minThumbX;

		// Rounds the dp speed to whole pixels per second. At density 2, 350 dp becomes 700 px/s,
		// which is 11.2 px per 16 ms step.
		animationVelocity = (int) (velocityDp * res.getDisplayMetrics().density + 0.5f);

		trackBounds = new RectF(0, 0, bitmapWidth, bitmapHeight);
	}

	@Override
	public void setEnabled(boolean enabled) {
		alpha = enabled ? enabledAlpha : enabledAlpha / 3;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Commits the state through the view's message queue 10 ms later, so listeners run after the
	 * current animation step has returned.
	 */
	private void setCheckedDelayed(final boolean checked) {
		postDelayed(new SwitchCheckRunnable(this, checked), 10);
	}

	@Override
	public void setChecked(boolean checked) {

		// Only a real change moves the thumb to its end, swaps the track bitmap, redraws and
		// notifies.
		if (this.checked != checked) {
			this.checked = checked;
			thumbX = this.checked ? maxThumbX : minThumbX;
			currentTrack = this.checked ? checkedBitmap : uncheckedBitmap;
			invalidate();

			if (!notifying) {
				notifying = true;
				// The public listener runs before the package-level widget listener.
				if (checkedChangeListener != null) {
					checkedChangeListener.onCheckedChanged(this, this.checked);
				}
				if (widgetCheckedListener != null) {
					widgetCheckedListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}

		}
	}

	@Override
	public void setOnCheckedChangeListener(android.widget.CompoundButton.OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	void setOnCheckedChangeWidgetListener(android.widget.CompoundButton.OnCheckedChangeListener listener) {
		widgetCheckedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		// Measured from the last ACTION_DOWN position; only the ACTION_UP branch uses them.
		final float dx = Math.abs(x - downX);
		final float dy = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {

			final ViewParent parent = getParent();
			if (parent != null) {
				// Stops a scrolling parent from taking over the gesture while the thumb is
				// dragged.
				parent.requestDisallowInterceptTouchEvent(true);
			}

			downX = x;
			downY = y;

			currentThumb = pressedThumbBitmap;

			// The drag starts from the end that matches the current state, not from thumbX, so a
			// drag during an animation begins at the resting position.
			dragStartX = checked ? maxThumbX : minThumbX;
			dragChecked = checked;
			break;
		}

		case MotionEvent.ACTION_UP: {
			currentThumb = thumbBitmap;

			final float time = event.getEventTime() - event.getDownTime();

			// A tap needs movement under the touch slop on both axes and a duration under the tap
			// timeout plus the pressed-state duration.
			if (dy < touchSlop && dx < touchSlop && time < pressTimeout) {
				if (clickRunnable == null) {
					clickRunnable = new PerformClickRunnable();
				}

				// post fails when the view is not attached, and in that case the click runs
				// directly.
				if (!post(clickRunnable)) {
					performClick();
				}
			} else {
				startAnimation(dragChecked);
			}

			break;
		}

		case MotionEvent.ACTION_MOVE: {
			final float time = event.getEventTime() - event.getDownTime();
			thumbX = dragStartX + event.getX() - downX;

			if (thumbX >= maxThumbX) {
				thumbX = maxThumbX;
			}

			if (thumbX <= minThumbX) {
				thumbX = minThumbX;
			}

			// The threshold is half the thumb's travel: with a 116 px track and a 70 px thumb, the
			// target flips once thumbX passes 23.
			dragChecked = thumbX > (bitmapWidth / 2 - thumbWidth / 2) ? true : false;
			break;
		}
		}

		invalidate();
		// Returning false while disabled stops the system from sending the rest of the gesture
		// after ACTION_DOWN; the branches above have already run for this event.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Animates toward the opposite state. super.performClick is not called, so an
		// OnClickListener set on this view is not invoked from here.
		startAnimation(!checked);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing into a layer with alpha dims both bitmaps together when disabled; restore
		// composites the layer back.
		canvas.saveLayerAlpha(trackBounds, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.drawBitmap(currentTrack, 0, 0, paint);
		canvas.drawBitmap(currentThumb, thumbX, 0, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Measure specs are ignored, so the view is always the size of the scaled track bitmap.
		setMeasuredDimension((int) bitmapWidth, (int) bitmapHeight);
	}

	private final class AnimationRunnable implements Runnable {

		@Override
		public void run() {
			if (animating) {
				stepAnimation();
				requestAnimationFrame(this);
			}
		}
	}

	private void startAnimation(final boolean checked) {
		animating = true;
		// animationPosition starts at the current thumbX, so the animation carries on from
		// wherever a drag left the thumb.
		signedVelocity = checked ? animationVelocity : -animationVelocity;
		animationPosition = thumbX;
		// The first step runs at once on the calling thread; later steps come through
		// requestAnimationFrame.
		new AnimationRunnable().run();
	}

	private void stopAnimation() {
		animating = false;
	}

	private void stepAnimation() {
		// 速度乘以时间等于位移
		animationPosition += (signedVelocity * 16.0f) / 1000.0f;

		// Reaching either end stops the loop, clamps the position and commits the state through
		// setCheckedDelayed. If the state is unchanged, setChecked does nothing more.
		if (animationPosition <= minThumbX) {
			stopAnimation();
			animationPosition = minThumbX;
			setCheckedDelayed(false);
		} else if (animationPosition >= maxThumbX) {
			stopAnimation();
			animationPosition = maxThumbX;
			setCheckedDelayed(true);
		}

		thumbX = animationPosition;
		invalidate();
	}

	public void requestAnimationFrame(Runnable animation) {

		// The runnable for the next step is sent to handler as message 1000, delayed 16 ms.
		Message message = new Message();
		message.what = 1000;
		message.obj = animation;
		handler.sendMessageDelayed(message, 16);
	}

	private class PerformClickRunnable implements Runnable {

		@Override
		public void run() {
			performClick();
		}
	}
}
