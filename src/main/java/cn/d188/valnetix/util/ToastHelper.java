/*
 * Shows centred toasts built from the toast_master layout and keeps one static Toast, so each new
 * toast cancels the one still on screen. A null context falls back to the base context of MyApp's
 * instance. A helper also converts density-independent pixels to pixels.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnetix.MyApp;
import cn.valnetix.R;

public class ToastHelper
{
	private static Toast toast = null;

	public static void cancelToast()
	{
		if (toast != null) toast.cancel();
	}

	public static void showMiddleToast(Context ctx, int hint_id)
	{
		cancelToast();
		ctx = ctx == null ? MyApp.getInstance().getBaseContext() : ctx;
		// Resolves the resource to text and delegates, so that text passes through
		// PasswordUtils.ToDBC; the long variant sets the resource directly and skips that
		// conversion.
		showMiddleToast(ctx, ctx.getString(hint_id));
	}

	public static void showMiddleToastLong(Context ctx, int res)
	{
		cancelToast();
		ctx = ctx == null ? MyApp.getInstance().getBaseContext() : ctx;
		// Stored in the shared field so a later call can cancel it.
		toast = new Toast(ctx);
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = mInflater.inflate(R.layout.toast_master, null);
		TextView hint = (TextView) view.findViewById(R.id.my_toast_text);
		hint.setText(res);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}
	
	public static void showMiddleToast(Context ctx, String msg)
	{
		cancelToast();
		ctx = ctx == null ? MyApp.getInstance().getBaseContext() : ctx;
		toast = new Toast(ctx);
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = mInflater.inflate(R.layout.toast_master, null);
		TextView hint = (TextView) view.findViewById(R.id.my_toast_text);
		hint.setText(PasswordUtils.ToDBC(msg));
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	public static int dip2px(float dipValue, Context ctx)
	{
		float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives
		// 4.5 + 0.5 = 5, and 10 dip gives 15.5, cast to 15.
		return (int) (dipValue * scale + 0.5f);
	}
}
