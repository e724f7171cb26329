/*
 * Settings read by the download code: DownloadTask checks the network and the refresh interval,
 * and Downloader.create chooses by isRange. RangeDownloader reads the block size, the thread count
 * (it always uses at least one thread) and the request headers.
 */
package com.downloader.core;

import java.util.Hashtable;

/**
 * 下载配置
 */
public interface DownloadConfig {

	/** 分块下载时每块的字节数 */
	int getBlockSize();

	/** 分块下载的线程数 */
	int getTaskNum();

	/** 是否用Range断点续传 */
	boolean isRange();

	/** 是否分块下载 */
	boolean isBlock();

	NetType getNetType();

	boolean isCmwap();

	/** 进度刷新间隔（毫秒） */
	long getRefreshInterval();

	int getBufferBlockNum();

	boolean isNetworkAvalid();

	/** 附加的请求头，可为null */
	Hashtable<String, String> getRequestHeaders();

	/** 2G网络下是否强制分块下载 */
	boolean is2GNeedToForceBlock();

}
