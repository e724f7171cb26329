/*
 * Draws the image clipped to a circle centred in the view, with an optional fill behind it and a
 * ring border around it. The constructor reads the styled attributes once into the final fields
 * and the two paints. onDraw then paints the fill, the clipped image and the border in that order,
 * so the border always lands on top.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.valnetix.R;

/**
 * 圆形头像：图片裁成圆形，可加边框（border_width、border_color，border_overlay时边框压在图片上）和圆内底色
 * （civ_fill_color）。
 */
public class RoundImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    /**
     * Stroke width in pixels. A value of 0 skips the ring in onDraw.
     */
    private final int borderWidth;
    private final boolean borderOverlay;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_border_width, 0);
        borderOverlay = a.getBoolean(R.styleable.RoundImageView_border_overlay, false);
        borderPaint.setColor(a.getColor(R.styleable.RoundImageView_border_color, Color.BLACK));
        fillPaint.setColor(a.getColor(R.styleable.RoundImageView_civ_fill_color, Color.TRANSPARENT));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Without overlay, the image circle shrinks by the full border width so the ring sits
        // outside it. For example, a 100x80 view gives radius 40, and with a 4px border the image
        // radius is 36.
        float imageRadius = borderOverlay ? radius : radius - borderWidth;
        canvas.drawCircle(cx, cy, imageRadius, fillPaint);
        clipPath.reset();
        clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the border drawn afterwards is not cut
        // to the image circle.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so radius minus half the width keeps the ring
            // inside the view. Radius 40 and width 4 put the path at 38, and the ring covers 36 to
            // 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
