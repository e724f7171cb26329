/*
 * Network kinds that a DownloadConfig reports through getNetType.
 */
package com.downloader.core;

/**
 * 网络类型
 */
public enum NetType {
	WIFI, G3, G2, UNKNOWN
}
