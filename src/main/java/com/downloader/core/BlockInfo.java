/*
 * Plain holder for one file block: its index, its start and end positions and an int state. All of
 * them are set and read through accessors that do no checks.
 */
package com.downloader.core;

/**
 * 文件分块类
 */
class BlockInfo {
	/**
	 * 文件分块索引
	 */
	private long blockIndex;
	/**
	 * 文件分块起始下载位置
	 */
	private long start;
	/**
	 * 文件分块结束位置
	 */
	private long end;
	
	/**
	 * 文件分块的状态
	 */
	private int state;
	
	public long getBlockIndex() {
		return blockIndex;
	}

	public void setBlockIndex(long blockIndex) {
		this.blockIndex = blockIndex;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
