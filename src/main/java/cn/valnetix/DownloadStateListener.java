/*
 * Turns download progress callbacks into notification updates through DownloadServiceManager. For
 * downloads of class 1 that reach status 5, it drops the file's .temp suffix, saves the new path
 * in the download record and starts an install.
 */
package cn.valnetix;

import cn.d188.valnetix.download.dao.DownloadRecordDao;
import cn.d188.valnetix.util.ApkInstaller;
import cn.d188.valnetix.util.FileUtils;
import cn.d188.valnetix.framework.download.DownloadManager;

import com.downloader.core.DownloadListener;
import com.downloader.core.FileInfo;

class DownloadStateListener implements DownloadListener {
	final DownloadServiceManager	manager;

	DownloadStateListener(final DownloadServiceManager manager) {
		this.manager = manager;
	}

	@Override
	public void onProgressChanged(final FileInfo info, int status) {
		final String key = info.getKey();
		// only downloads of class 1 get a notification
		if (info.getClassId() == 1) {
			if (status == 1) {
				// Status 1 refreshes the notification only while DownloadManager still reports the
				// key as downloading.
				if (DownloadManager.isDownloading(key)) {
					manager.showProgressNotification(info);
				}
			} else if (status == 4
					|| status == 5) {
				manager.cancelNotification(info);
			} else if (status == 3) {
				manager.showProgressNotification(info);
			}
		}
		// on status 5 the ".temp" file is renamed, recorded and installed
		if (info.getClassId() == 1
				&& status == 5) {
			final String filePath = info.getFilePath();
			final String fileName = info.getFileName();
			// Every .temp occurrence is removed; for example, /dl/app.apk.temp becomes
			// /dl/app.apk, and the extension is taken from the new path.
			final String newfilePath = filePath.replace(".temp", "");
			final String newfileName = fileName.replace(".temp", "");
			final String fileExt = FileUtils.getFileExtension(newfilePath);
			final boolean success = FileUtils.rename(filePath, newfilePath);

			// If the rename fails, the FileInfo, the record and the install are all left
			// untouched.
			if (success) {
				info.setFilePath(newfilePath);
				info.setFileName(newfileName);
				final long dbId = info.getId();
				DownloadRecordDao.getInstance().updateDownloadFile(dbId,
						newfilePath, newfileName, fileExt);
				ApkInstaller.installNormal(manager.app, newfilePath);
			}
		}
	}

	@Override
	public void onError(FileInfo fileInfo, int errorCode) {
		manager.cancelNotification(fileInfo);
	}

}
