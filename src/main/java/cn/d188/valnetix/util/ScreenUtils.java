/*
 * Converts dp and sp to pixels using the display density and the font scale, rounding to the
 * nearest pixel by adding 0.5 before truncation: 3 dp at density 1.5 is 4.5, plus 0.5 truncates to
 * 5.
 */
package cn.d188.valnetix.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
