/*
 * Always builds a RangeDownloader and passes the range flag through unchanged.
 */
package com.downloader.core;

/**
 * 下载器工厂
 */
class DownloaderFactory {

	public static Downloader create(boolean isRange){
		return new RangeDownloader(isRange);
	}
	
}
