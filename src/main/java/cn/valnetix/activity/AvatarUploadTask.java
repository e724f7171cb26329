/*
 * Runs on a worker thread and uploads the file, if it exists, to the URL built from the request.
 */
package cn.valnetix.activity;

import android.os.Looper;

import cn.d188.valnetix.net.ApiRequest;

import java.io.File;

class AvatarUploadTask implements Runnable {

	final AccountBaseInfoActivity activity;
	private final File file;
	private final ApiRequest request;

	AvatarUploadTask(AccountBaseInfoActivity activity, File file, ApiRequest request) {
		this.activity = activity;
		this.file = file;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			// prepare gives this thread a message queue, and loop then blocks running it. The
			// thread stays alive after the upload until its looper quits.
			Looper.prepare();
			if (file.exists()) {
				activity.uploadFile(request.toUrl(false, 1), file);
			}
			Looper.loop();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
