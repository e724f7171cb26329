/*
 * Reports progress as per-segment lengths, not running totals, so a receiver must add them up.
 */
package com.downloader.core;

/**
 * 每写入一段数据后回调该段的字节数
 */
interface BytesListener {

	void onBytesReceived(long len);

}
