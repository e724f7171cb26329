/*
 * Only config.isRange reaches DownloaderFactory. download runs on the calling thread and returns
 * when finished, and DownloadTask.stop forwards to stop on the instance it created.
 */
package com.downloader.core;

import com.downloader.core.task.DownloadTask;

/**
 * 下载器：在调用线程上把任务的文件下载到本地
 */
public abstract class Downloader {

	/**
	 * 按任务的配置由工厂取得下载器
	 */
	public static Downloader create(DownloadConfig config) {
		return DownloaderFactory.create(config.isRange());
	}

	/**
	 * @return 文件完整保存返回true；失败或被停止返回false
	 */
	public abstract boolean download(DownloadTask task);

	public abstract void stop();

}
