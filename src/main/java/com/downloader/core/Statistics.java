/*
 * Keeps a running byte total. Each time a caller polls isRefreshDue after the interval has passed,
 * the bytes since the last refresh become the speed that getCurrentSpeed returns.
 */
package com.downloader.core;

/**
 * 下载统计：累计字节数，按刷新间隔计算当前速度（K/S）
 */
public class Statistics {

	private long refreshInterval = 1000;
	private long downloaded;
	private long lastBytes;
	private long lastTime = System.currentTimeMillis();
	private int currentSpeed;

	public void setRefreshInterval(long refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public synchronized void addDownloaded(long len) {
		downloaded += len;
	}

	/**
	 * 距上次刷新已过刷新间隔时返回true，并算出这段时间的速度
	 */
	public synchronized boolean isRefreshDue() {
		long now = System.currentTimeMillis();
		long span = now - lastTime;
		if (span < refreshInterval || span <= 0) {
			return false;
		}
		// Example: 2048000 bytes over 2000 ms give 2048000 * 1000 / 1024 / 2000 = 1000 K/S; the
		// span <= 0 check keeps this from dividing by zero.
		currentSpeed = (int) ((downloaded - lastBytes) * 1000 / 1024 / span);
		lastBytes = downloaded;
		lastTime = now;
		return true;
	}

	public synchronized int getCurrentSpeed() {
		return currentSpeed;
	}

}
