/*
 * Background thread that copies one asset into the app's private files directory under the same
 * name, skipping the copy when a non-empty file is already there; any exception is printed, not
 * rethrown.
 */
package cn.valnetix.activity;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Assets目录下文件拷贝 */
class AssetCopyThread extends Thread {

	final SplashActivity activity;
	private final String fileName;

	AssetCopyThread(SplashActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			File file = new File(activity.getFilesDir(), fileName);
			// A zero-length file counts as missing, so a copy that wrote no bytes before failing
			// is retried on a later run.
			if (!file.exists() || file.length() <= 0) {
				InputStream myInput;
				AssetManager assetManager = activity.getAssets();
				myInput = assetManager.open(fileName);

				OutputStream myOutput = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, length);
				}
				myInput.close();
				myOutput.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
