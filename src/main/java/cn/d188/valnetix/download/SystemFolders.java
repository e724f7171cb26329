/*
 * Creates StorageUtils' root and download folders on external storage when it is mounted, skipping
 * any folder that already exists.
 */
package cn.d188.valnetix.download;

import android.os.Environment;

import cn.d188.valnetix.util.FileUtils;
import cn.d188.valnetix.util.StorageUtils;

public class SystemFolders {

	public static void initSystemFolder() {
		String sdCardStatus = Environment.getExternalStorageState();
		// When storage is not mounted, neither folder is created and no error is raised.
		if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
			ensureFolder(StorageUtils.rootFolder);
			ensureFolder(StorageUtils.downloadFolder);
		}
	}

	private static void ensureFolder(String filePath) {
		if (!FileUtils.isFileExist(filePath)) {
			FileUtils.createFolder(filePath, false);
		}
	}

}
