/*
 * Writes download data into the file at fileInfo's path through a RandomAccessFile opened for each
 * call. The data comes from an InputStream or a byte array, optionally written from a start
 * offset. Each chunk goes through writeBytes, which reports its length to the caller's
 * ProgressListener and then to the BytesListener. A failure to open, seek, read or write, or a
 * stop request during a stream copy, makes the call return -1 instead of a byte count.
 */
package com.downloader.core;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 输入流转文件类
 */
class StreamSaver {

	/**
	 * 默认InputStream缓存byte数组大小
	 */
	private int bufferSize;
	/**
	 * 标识是否停止
	 */
	private boolean stopped;
	/**
	 * 文件信息
	 */
	private FileInfo fileInfo;
	/**
	 * 下载进度监听器
	 */
	private DownloadListener listener;
	
	private BytesListener bytesListener;
	/**
	 * 下载统计对象
	 */
	private Statistics statistics;
	
	StreamSaver(FileInfo inFileInfo, DownloadListener downloadListener) {
		// The default buffer is 16 * 1024 = 16384 bytes per read.
		this(inFileInfo, downloadListener, 16 * 1024);
	}
	
	StreamSaver(FileInfo inFileInfo, DownloadListener downloadListener, int size){
		this.fileInfo = inFileInfo;
		listener = downloadListener;
		bufferSize = size;
		// Statistics are taken from fileInfo once, at construction.
		statistics = fileInfo.getStatis();
	}
	
	public void setProgressListener(DownloadListener downloadListener){
		listener = downloadListener;
	}
	
	public void setBytesListener(BytesListener bytesListener) {
		this.bytesListener = bytesListener;
	}
	
	public void setStop(boolean stop){
		// Locks on this saver, so no listener is needed; the listener is then cleared.
		synchronized (this) {
			stopped = stop;
			// The listener is cleared whether stop is set to true or false.
			listener = null;
		}
	}
	
	/**
	 * 保存文件
	 * @param in InputStream
	 * @param progressListener 下载进度回调激励监听器
	 * @return 保存的字节数,-1则表示保存失败
	 */
	public long saveFile(InputStream in, ProgressListener progressListener){
		long len = -1;
		RandomAccessFile accessFile;
		try {
			// Mode "rw" creates the file if it is missing and keeps existing bytes. With no seek,
			// writing starts at offset 0.
			accessFile = new RandomAccessFile(fileInfo.getFilePath(), "rw");
		} catch (Exception e) {
			return len;
		}
		len = writeStream(in, accessFile, progressListener);
		return len;
	}
	
	/**
	 * 保存文件
	 * @param in InputStream，从此InputStream中读取数据写入文件
	 * @param start 写入文件起始位置（起始位置之前的数据不动，由调用者自己准备好）
	 * @param progressListener 下载进度回调激励监听器
	 * @return 保存的字节数,-1则表示保存失败
	 */
	public long saveFile(InputStream in, long start, ProgressListener progressListener){
		long len = -1;
		RandomAccessFile accessFile;
		try {
			accessFile = new RandomAccessFile(fileInfo.getFilePath(), "rw");
			// Bytes before start are left untouched.
			accessFile.seek(start);
		} catch (Exception e) {
			return len;
		}
		len = writeStream(in, accessFile, progressListener);
		return len;
	}
	
	private long writeStream(InputStream in, RandomAccessFile accessFile,
			ProgressListener progressListener) {
		try {
			BufferedInputStream buffInputStream = new BufferedInputStream(in);
			byte[] bytes = new byte[bufferSize];
			int len;
			long totalLen = 0;
			// Stop is checked only after each chunk is written. A chunk may still land in the file
			// after setStop(true), and the call then returns -1 even though bytes were written.
			while ((len = buffInputStream.read(bytes)) != -1) {
				totalLen += len;
				if(writeBytes(bytes, 0, len, accessFile, progressListener) == -1){
					return -1;//下载失败，写文件时出现错误
				}
				if(stopped){//手动停止了
					return -1;
				}
			}
			return totalLen;
		} catch (Exception e) {
			return -1;//下载失败，流转文件出现错误
		} finally {
			try {
				// The file is closed on success, stop and error paths alike.
				accessFile.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 保存文件
	 * @param bytes 将byte数组写入文件
	 * @param offset 起始偏移位置
	 * @param len 写入字节长度
	 * @param progressListener 下载进度回调激励监听器
	 * @return 保存的字节数,-1则表示保存失败
	 */
	public long saveFile(byte[] bytes, int offset, int len, ProgressListener progressListener){
		long length = -1;
		RandomAccessFile accessFile;
		try {
			accessFile = new RandomAccessFile(fileInfo.getFilePath(), "rw");
		} catch (Exception e) {
			return length;
		}
		length = writeBytes(bytes, offset, len, accessFile, progressListener);
		try {
			// The byte-array paths close the file themselves, because writeBytes leaves it open.
			accessFile.close();
		} catch (Exception e) {
		}
		return length;
	}
	
	/**
	 * 保存文件
	 * @param bytes 将byte数组写入文件
	 * @param offset byte数组起始偏移位置
	 * @param len 写入字节长度
	 * @param start 写入文件起始位置
	 * @param progressListener 下载进度回调激励监听器
	 * @return 保存的字节数,-1则表示保存失败
	 */
	public long saveFile(byte[] bytes, int offset, int len, long start, ProgressListener progressListener){
		long length = -1;
		RandomAccessFile accessFile;
		try {
			accessFile = new RandomAccessFile(fileInfo.getFilePath(), "rw");
			accessFile.seek(start);
		} catch (Exception e) {
			return length;
		}
		length = writeBytes(bytes, offset, len, accessFile, progressListener);
		try {
			accessFile.close();
		} catch (Exception e) {
		}
		return length;
	}
	
	private long writeBytes(byte[] bytes, int offset, int len,
			RandomAccessFile accessFile, ProgressListener progressListener) {
		try {
			// Listeners run only after a successful write. An exception thrown by a listener also
			// turns the result into -1.
			accessFile.write(bytes, offset, len);
			if(progressListener != null){
				progressListener.onProgressChanged(len);
			}
			if (bytesListener != null) {
				bytesListener.onBytesReceived(len);
			}
			return len;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Receives the byte count of each chunk written.
	 */
	interface ProgressListener {

		void onProgressChanged(long len);

	}
	
}
