/*
 * Fixed download settings: range requests on, block mode off, Wi-Fi network type, no CMWAP, and
 * the network always reported available.
 */
package com.downloader.core;

import java.util.Hashtable;

/**
 * 下载配置默认参数实现
 */
public class DefaultConfig implements DownloadConfig{

	private final int blockSize = 100 * 1024;//100K
	private final int taskNum = 2;//块下载线程默认为2
	private final int refreshInterval = 300;
	
	public DefaultConfig() {
		
	}
	
	@Override
	public int getBlockSize() {
		// 100 * 1024 = 102400 bytes.
		return 100 * 1024;
	}

	@Override
	public int getTaskNum() {
		return 2;
	}

	@Override
	public boolean isRange() {
		return true;
	}

	@Override
	public boolean isBlock() {
		return false;
	}

	@Override
	public NetType getNetType() {
		return NetType.WIFI;
	}

	@Override
	public boolean isCmwap() {
		return false;
	}

	@Override
	public long getRefreshInterval() {
		return 300;
	}

	@Override
	public int getBufferBlockNum() {//逻辑分块数量
		// Tied to getTaskNum, so changing the thread count also changes this number.
		return getTaskNum();//保持与下载线程数量一致
	}

	@Override
	public boolean isNetworkAvalid() {
		return true;
	}

	@Override
	public Hashtable<String, String> getRequestHeaders() {
		// Returns null rather than an empty table, so callers must null-check.
		return null;
	}

	@Override
	public boolean is2GNeedToForceBlock() {
		return true;
	}

}
