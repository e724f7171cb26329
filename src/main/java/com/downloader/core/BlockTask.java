/*
 * Extends the file record with the block size used for a block download and the index that
 * download workers advance as blocks finish in order.
 */
package com.downloader.core;

/**
 * 分块下载的文件信息：按块大小分块，记录从头起连续下完的最后一块的索引
 */
public class BlockTask extends FileInfo {

	private int blockSize;
	/** 从第0块起连续下完的最后一块的索引，-1表示还没有 */
	private long bufferedIndex = -1;

	public int getBlockSize() { return blockSize; }
	public void setBlockSize(int blockSize) { this.blockSize = blockSize; }

	public long getBufferedIndex() { return bufferedIndex; }
	public void setBufferedIndex(long bufferedIndex) { this.bufferedIndex = bufferedIndex; }

}
