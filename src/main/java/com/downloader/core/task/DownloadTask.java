/*
 * Runs one download. init must come first: it attaches config, storage and listener and finds or
 * creates the record. run then reports state 1, lets a Downloader fetch the file, and ends in
 * state 5, state 4 or an error. stop may come from another thread; it sets a flag checked before
 * downloading and forwards to the current downloader.
 */
package com.downloader.core.task;

import com.downloader.core.DownloadConfig;
import com.downloader.core.DownloadListener;
import com.downloader.core.Downloader;
import com.downloader.core.FileDao;
import com.downloader.core.FileInfo;

import java.io.File;
import java.util.List;

/**
 * 下载任务：在线程中下载 fileInfo 描述的文件，状态变化写入下载记录并通知监听器
 */
public class DownloadTask implements Runnable {

	public final FileInfo fileInfo;
	/** 读输入流的缓存大小 */
	public final int bufferSize;
	public DownloadConfig config;
	private FileDao fileDao;
	private DownloadListener listener;
	private volatile Downloader downloader;
	private volatile boolean stopped;

	public DownloadTask(FileInfo fileInfo) {
		this(fileInfo, 16 * 1024);
	}

	public DownloadTask(FileInfo fileInfo, int bufferSize) {
		this.fileInfo = fileInfo;
		this.bufferSize = bufferSize;
	}

	/**
	 * 由下载管理在接收任务时调用。同key已有记录时沿用它的id，保存路径相同且文件还在时从已下载的位置续传；
	 * 没有记录则新增一条
	 */
	public void init(DownloadConfig config, FileDao fileDao, DownloadListener listener) {
		this.config = config;
		this.fileDao = fileDao;
		this.listener = listener;
		fileInfo.getStatis().setRefreshInterval(config.getRefreshInterval());
		if (fileInfo.getId() > 0) {
			return;
		}
		List<FileInfo> records = fileDao.queryFile("key = ? ", new String[] { fileInfo.getKey() });
		if (records == null || records.isEmpty()) {
			fileInfo.setId(fileDao.insertFile(fileInfo));
			return;
		}
		FileInfo record = records.get(0);
		fileInfo.setId(record.getId());
		// File.length() is 0 for a missing file, so a record whose file is gone resumes only if it
		// had read nothing; a changed path starts from zero.
		if (record.getFilePath() != null && record.getFilePath().equals(fileInfo.getFilePath())
				&& new File(record.getFilePath()).length() >= record.getHaveRead()) {
			fileInfo.setHaveRead(record.getHaveRead());
			fileInfo.setFileSize(record.getFileSize());
		}
	}

	public DownloadListener getListener() {
		return listener;
	}

	@Override
	public void run() {
		if (!config.isNetworkAvalid()) {
			fail(1);
			return;
		}
		notifyStateChanged(fileInfo, 1);
		downloader = Downloader.create(config);
		// A stop that arrives before the downloader exists is caught here by the flag.
		boolean done = !stopped && downloader.download(this);
		if (done) {
			notifyStateChanged(fileInfo, 5);
		} else if (stopped) {
			notifyStateChanged(fileInfo, 4);
		} else {
			fail(2);
		}
	}

	public void stop() {
		stopped = true;
		Downloader d = downloader;
		if (d != null) {
			d.stop();
		}
	}

	/**
	 * 记下状态，写入下载记录并通知监听器
	 */
	public void notifyStateChanged(FileInfo info, int state) {
		info.setState(state);
		fileDao.updateFile(info);
		listener.onProgressChanged(info, state);
	}

	private void fail(int errorCode) {
		// An error is stored as state 4 and reported only through onError, not onProgressChanged.
		fileInfo.setState(4);
		fileDao.updateFile(fileInfo);
		listener.onError(fileInfo, errorCode);
	}

}
