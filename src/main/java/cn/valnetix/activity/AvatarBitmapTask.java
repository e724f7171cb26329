/*
 * Wraps one bitmap in a Runnable that, when run, hands it to AccountBaseInfoActivity.uploadAvatar
 * on whatever thread runs it.
 */
package cn.valnetix.activity;

import android.graphics.Bitmap;

class AvatarBitmapTask implements Runnable {

	final AccountBaseInfoActivity activity;
	private final Bitmap bitmap;

	AvatarBitmapTask(AccountBaseInfoActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		activity.uploadAvatar(bitmap);
	}
}
