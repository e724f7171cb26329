package com.downloader.core;

/**
 * 下载状态监听器
 */
public interface DownloadListener {

	/**
	 * @param status 1开始下载，2等待中，3下载中（进度刷新），4已停止，5已完成
	 */
	void onProgressChanged(FileInfo fileInfo, int status);

	/**
	 * @param errorCode 1网络不可用，2下载失败（连接、响应或写文件出错）
	 */
	void onError(FileInfo fileInfo, int errorCode);

}
