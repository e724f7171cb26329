/*
 * Shows a pulsing ripple by adding rippleCount circle views to the centre of this RelativeLayout.
 * Each circle's scale is animated from 1.1 to maxScale and its alpha from 1 to 0, repeating
 * forever. Construction reads the XML attributes, builds the shared stroke paint and the centred
 * layout params, then creates the circles and registers three animators per circle in one
 * AnimatorSet. Circles start invisible: startRippleAnimation shows them and starts the set, and
 * running guards against starting or ending twice. Each circle's animators are delayed by its
 * index times duration / rippleCount, so the rings are evenly spaced in time.
 */
package cn.d188.valnetix.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import cn.valnetix.R;

import java.util.ArrayList;

/**
 * 扩散动画View.
 * 
 */
@SuppressLint("DrawAllocation")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RippleLayout extends RelativeLayout {

	private Context context;

	private int rippleColor = Color.WHITE;
	private float strokeWidth = 0.0f;
	private float radius = 80.0f;
	
	private int duration = 3000;
	private int rippleCount = 3;
	private int delayStep;
	private float maxScale = 5.0f;

	/**
	 * Shared by every circle. initLayoutParams builds it, and that must happen before
	 * createRipples adds the children.
	 */
	private RelativeLayout.LayoutParams layoutParams;

	private Paint ripplePaint;
	AnimatorSet animatorSet;
	private ArrayList<Animator> animators;
	private Handler handler;

	private long startTime;
	/**
	 * Tracks whether startRippleAnimation has run without a matching stop; it is not read from the
	 * AnimatorSet.
	 */
	boolean running;

	public RippleLayout(Context context) {
		super(context);
		running = false;
		ripplePaint = new Paint();
		animatorSet = new AnimatorSet();
		animators = new ArrayList<Animator>();
		handler = new RippleHandler(this);
		init(context, null);
		this.context = context;
	}

	public RippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		running = false;
		ripplePaint = new Paint();
		animatorSet = new AnimatorSet();
		animators = new ArrayList<Animator>();
		handler = new RippleHandler(this);
		init(context, attrs);
		this.context = context;
	}

	public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		running = false;
		ripplePaint = new Paint();
		animatorSet = new AnimatorSet();
		animators = new ArrayList<Animator>();
		handler = new RippleHandler(this);
		init(context, attrs);
		this.context = context;
	}

	/**
	 * In the layout editor this returns before any child is created, so the preview shows no
	 * circles. The order matters: attributes feed the paint, radius feeds the layout params, and
	 * both are used when the circles are added.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (isInEditMode()) {
			return;
		}
		if (null != attrs) {
			readAttributes(context, attrs);
		}
		initPaint();
		initLayoutParams();
		createRipples();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RippleLayout);

		rippleColor = typedArray.getColor(R.styleable.RippleLayout_color,
				Color.WHITE);

		strokeWidth = typedArray.getDimension(R.styleable.RippleLayout_strokeWidth, 0.0f);

		radius = typedArray.getDimension(R.styleable.RippleLayout_radius,
				80.0f);

		duration = typedArray.getInt(R.styleable.RippleLayout_duration, 3000);

		rippleCount = typedArray.getInt(R.styleable.RippleLayout_rippleNums, 3);

		maxScale = typedArray.getFloat(R.styleable.RippleLayout_scale, 5.0f);

		typedArray.recycle();
	}

	/**
	 * Every circle draws with this one paint, and its stroke is fixed at 1.2 px whatever
	 * strokeWidth holds.
	 */
	private void initPaint() {
		ripplePaint = new Paint();
		ripplePaint.setAntiAlias(true);
		strokeWidth = 0.0f;
		ripplePaint.setStyle(Paint.Style.STROKE);
		ripplePaint.setColor(rippleColor);
	
		ripplePaint.setStrokeWidth(1.2f);
	}

	private void initLayoutParams() {
		// Adds 1 to the radius so a circle drawn at radius - 1 stays inside the box; a radius of
		// 80 gives a 162 px square.
		int rippleDiameter = (int) (2 * (radius + 1));
		layoutParams = new RelativeLayout.LayoutParams(rippleDiameter,
				rippleDiameter);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	}

	private void computeDelay() {
		// Integer division: 3000 ms with 3 ripples gives 1000 ms. A rippleCount of zero throws
		// ArithmeticException here.
		delayStep = duration / rippleCount;
	}

	private void createRipples() {
		computeDelay();
		configureAnimatorSet();
		for (int i = 0; i < rippleCount; i++) {
			RippleCircle rippleCircle = new RippleCircle(getContext());
			this.addView(rippleCircle, layoutParams);
			addAnimators(rippleCircle,i);
		}
		// playTogether receives the full list, so every animator must be added before this call;
		// the start delays then produce the stagger.
		animatorSet.playTogether(animators);
	}

	private void configureAnimatorSet() {
		// An AnimatorSet applies its duration and interpolator to its child animators, so these
		// override the per-animator settings.
		animatorSet.setDuration(duration);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * The three animators share one delay, so circle i starts growing and fading at i * delayStep.
	 * With 3 circles over 3000 ms, they start at 0, 1000 and 2000 ms.
	 */
	private void addAnimators(RippleCircle rippleCircle,int i) {
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleCircle,
				"scaleX",1.1F,maxScale);
		scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
		scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
		scaleXAnimator.setStartDelay(delayStep*i);
		scaleXAnimator.setDuration(duration);
		animators.add(scaleXAnimator);

		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleCircle,"scaleY",1.1F,maxScale);
		scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
		scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
		scaleYAnimator.setStartDelay(delayStep*i);
		scaleYAnimator.setDuration(duration);
		animators.add(scaleYAnimator);

		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleCircle,
				"alpha",1.0f, 0.0f);
		alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
		alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
		alphaAnimator.setDuration(duration);
		alphaAnimator.setStartDelay(delayStep*i);
		animators.add(alphaAnimator);
	}

	/**
	 * 开始扩散动画.
	 */
	public void startRippleAnimation() {
		if (!isRippleAnimationRunning()) {
			showRipples();
			animatorSet.start();
			startTime = System.currentTimeMillis();
			running = true;
		}
	}

	/**
	 * Only RippleCircle children are touched; other views placed in the layout keep their
	 * visibility.
	 */
	private void showRipples() {
		for (int i = 0; i < getChildCount(); i++) {
			View rippleView = getChildAt(i);
			if (rippleView instanceof RippleCircle) {
				rippleView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 停止扩散动画.
	 */
	public void stopRippleAnimation() {
		// Circles are not hidden again after the set ends.
		if (isRippleAnimationRunning()) {
			animatorSet.end();
			running = false;
		}
	}

	/** 是否在运行. */
	public boolean isRippleAnimationRunning() {
		return running;
	}

	private class RippleCircle extends View {

		public RippleCircle(Context context) {
			super(context);
			setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Uses the smaller side so the circle fits a box that is not square. In the 162 px box
			// the centre is 81 and the drawn radius is 80.
			int radius = Math.min(getWidth(), getHeight()) / 2;
			canvas.drawCircle(radius, radius, radius - 1.0f, ripplePaint);
		}
	}
}
