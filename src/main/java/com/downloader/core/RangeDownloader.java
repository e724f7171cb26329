/*
 * Fetches the task's URL on the calling thread. download requests the unsaved remainder and
 * records the size and type. It then either streams the body into the file or, for a BlockTask of
 * known length, drops that connection and lets worker threads fetch fixed ranges. Every
 * StreamSaver in use sits in savers so stop can halt all of them. The stopped flag, never cleared,
 * makes any later saver be refused.
 */
package com.downloader.core;

import com.downloader.core.task.DownloadTask;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP下载器。isRange时从已下载的位置用Range续传；BlockTask按块用Range分段并发下载
 */
class RangeDownloader extends Downloader {

	private static final int TIMEOUT = 20 * 1000;

	private final boolean isRange;
	private final List<StreamSaver> savers = new ArrayList<StreamSaver>();
	private volatile boolean stopped;

	RangeDownloader(boolean isRange) {
		this.isRange = isRange;
	}

	@Override
	public boolean download(DownloadTask task) {
		FileInfo info = task.fileInfo;
		long start = isRange ? info.getHaveRead() : 0;
		HttpURLConnection conn = null;
		try {
			conn = open(task, start > 0 ? "bytes=" + start + "-" : null);
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// The file is deleted further down whenever start ends up zero, so a server that
				// ignores Range never leaves old bytes under the new ones.
				start = 0;//服务器不支持续传，从头下载
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				return false;
			}
			long len = conn.getContentLengthLong();
			if (len >= 0) {
				// Example: resuming at 300000 with a Content-Length of 700000 records a size of
				// 1000000; an unknown length (-1) leaves the size unchanged.
				info.setFileSize(start + len);
			}
			info.setMimeType(conn.getContentType());
			File file = new File(info.getFilePath());
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			if (start == 0) {
				file.delete();
			}
			info.setHaveRead(start);
			if (info instanceof BlockTask && len >= 0) {
				conn.disconnect();
				return downloadBlocks(task, (BlockTask) info);
			}
			StreamSaver saver = newSaver(task);
			// When the length was known, success also needs haveRead to have reached the recorded
			// size.
			return saver != null && save(saver, conn.getInputStream(), start, task)
					&& (len < 0 || info.getHaveRead() >= info.getFileSize());
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 按块下载：已连续下完的块跳过，其余由 getTaskNum 个线程依次领取
	 */
	private boolean downloadBlocks(final DownloadTask task, final BlockTask info) throws InterruptedException {
		final int size = task.config.getBlockSize();
		info.setBlockSize(size);
		final long total = info.getFileSize();
		// Rounds up: 2500000 bytes in blocks of 1000000 give 3 blocks, and the last covers 2000000
		// to 2499999.
		final int count = (int) ((total + size - 1) / size);
		final BlockInfo[] blocks = new BlockInfo[count];
		for (int i = 0; i < count; i++) {
			blocks[i] = new BlockInfo();
			blocks[i].setBlockIndex(i);
			blocks[i].setStart((long) i * size);
			blocks[i].setEnd(Math.min(total, (long) (i + 1) * size) - 1);
		}
		// Only whole blocks count as done. With haveRead 1200000 and blocks of 1000000, block 0 is
		// skipped, bufferedIndex starts at 0, and block 1 is fetched again from its start.
		long done = info.getHaveRead() / size;
		info.setBufferedIndex(done - 1);
		final AtomicInteger next = new AtomicInteger((int) done);
		// A flag shared by all workers: after the first failed block, every worker quits before
		// taking another index.
		final boolean[] failed = new boolean[1];
		Thread[] workers = new Thread[Math.max(1, task.config.getTaskNum())];
		for (int t = 0; t < workers.length; t++) {
			workers[t] = new Thread(new Runnable() {
				@Override
				public void run() {
					int i;
					while (!failed[0] && !stopped && (i = next.getAndIncrement()) < count) {
						if (!downloadBlock(task, blocks[i])) {
							failed[0] = true;
							return;
						}
						// Under the lock, a finished block extends bufferedIndex over every
						// following block already done. Example: with blocks 0 and 2 done and the
						// index at 0, finishing block 1 moves it to 2.
						synchronized (blocks) {
							blocks[i].setState(1);
							long b = info.getBufferedIndex();
							while (b + 1 < count && blocks[(int) b + 1].getState() == 1) {
								b++;
							}
							info.setBufferedIndex(b);
						}
					}
				}
			});
			workers[t].start();
		}
		for (Thread worker : workers) {
			worker.join();
		}
		if (failed[0] || stopped) {
			return false;
		}
		info.setHaveRead(total);
		return true;
	}

	private boolean downloadBlock(DownloadTask task, BlockInfo block) {
		HttpURLConnection conn = null;
		try {
			conn = open(task, "bytes=" + block.getStart() + "-" + block.getEnd());
			StreamSaver saver = newSaver(task);
			// Each block needs a 206 answer; a 200 would carry the whole file, and it is treated
			// as failure.
			return conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL && saver != null
					&& save(saver, conn.getInputStream(), block.getStart(), task);
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection open(DownloadTask task, String range) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(task.fileInfo.getResUrl()).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		Hashtable<String, String> headers = task.config.getRequestHeaders();
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (range != null) {
			conn.setRequestProperty("Range", range);
		}
		return conn;
	}

	private StreamSaver newSaver(DownloadTask task) {
		StreamSaver saver = new StreamSaver(task.fileInfo, task.getListener(), task.bufferSize);
		// stopped is checked and the saver registered under the same lock that stop takes. So a
		// saver created while stopping is either halted by stop or never used.
		synchronized (savers) {
			if (stopped) {
				return null;
			}
			savers.add(saver);
		}
		return saver;
	}

	private boolean save(StreamSaver saver, InputStream in, long start, DownloadTask task) throws Exception {
		try {
			return saver.saveFile(in, start, new BlockProgressListener(task)) >= 0;
		} finally {
			in.close();
			synchronized (savers) {
				savers.remove(saver);
			}
		}
	}

	@Override
	public void stop() {
		synchronized (savers) {
			stopped = true;
			for (StreamSaver saver : savers) {
				saver.setStop(true);
			}
			savers.clear();
		}
	}

}
