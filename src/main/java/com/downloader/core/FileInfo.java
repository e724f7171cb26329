/*
 * Carries one download's identity, target path, size and progress, together with a Statistics
 * object. DownloadTask fills id, haveRead and fileSize from storage, and RangeDownloader sets
 * size, type and progress while downloading. The same object is what listeners receive and what
 * FileDao persists. Progress and state are read across threads, which is why those two fields are
 * volatile.
 */
package com.downloader.core;

/**
 * 下载文件信息，也是下载记录的一行（ext1-ext16为调用方自用的扩展字段）
 */
public class FileInfo {

	/**
	 * Zero until DownloadTask.init stores the id from insertFile or from an existing record with
	 * the same key; a positive id makes init skip that lookup.
	 */
	private long id;
	private String key;
	private String resUrl;
	private String filePath;
	private String fileName;
	/**
	 * RangeDownloader sets this to the start offset plus the reported content length, so a resumed
	 * transfer still records the full size.
	 */
	private long fileSize;
	/**
	 * Bytes already saved; this is also the offset used for a Range request when resuming.
	 */
	private volatile long haveRead;
	private String mimeType;
	/** 下载状态，取值同 DownloadListener 的 status */
	private volatile int state;
	private int classId;
	/** 1表示已从列表删除 */
	private int delete;
	private String ext1, ext2, ext3, ext4, ext5, ext6, ext7, ext8;
	private String ext9, ext10, ext11, ext12, ext13, ext14, ext15, ext16;
	/**
	 * One Statistics per record, created with it and never replaced; DownloadTask sets its refresh
	 * interval in init.
	 */
	private final Statistics statis = new Statistics();

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }

	public String getResUrl() { return resUrl; }
	public void setResUrl(String resUrl) { this.resUrl = resUrl; }

	public String getFilePath() { return filePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }

	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }

	public long getFileSize() { return fileSize; }
	public void setFileSize(long fileSize) { this.fileSize = fileSize; }

	public String getMimeType() { return mimeType; }
	public void setMimeType(String mimeType) { this.mimeType = mimeType; }

	public int getState() { return state; }
	public void setState(int state) { this.state = state; }

	public int getClassId() { return classId; }
	public void setClassId(int classId) { this.classId = classId; }

	public long getHaveRead() { return haveRead; }
	public void setHaveRead(long haveRead) { this.haveRead = haveRead; }

	/**
	 * Synchronized because += on a volatile is a read followed by a write, so two concurrent
	 * callers could lose an addition without the lock; setHaveRead takes no lock.
	 */
	public synchronized void addHaveRead(long len) {
		haveRead += len;
	}

	public int isDelete() { return delete; }
	public void setDelete(int delete) { this.delete = delete; }

	public Statistics getStatis() {
		return statis;
	}

	/**
	 * 显示用的名称：文件名去掉扩展名，如 "钱包.apk" 得 "钱包"
	 */
	public String getDisplayName() {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		// Only a dot after the first character counts. So ".nomedia" stays whole, "a.b.apk" gives
		// "a.b", and a name without a dot is returned unchanged.
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}

	public String getExt1() { return ext1; }
	public void setExt1(String ext1) { this.ext1 = ext1; }

	public String getExt2() { return ext2; }
	public void setExt2(String ext2) { this.ext2 = ext2; }

	public String getExt3() { return ext3; }
	public void setExt3(String ext3) { this.ext3 = ext3; }

	public String getExt4() { return ext4; }
	public void setExt4(String ext4) { this.ext4 = ext4; }

	public String getExt5() { return ext5; }
	public void setExt5(String ext5) { this.ext5 = ext5; }

	public String getExt6() { return ext6; }
	public void setExt6(String ext6) { this.ext6 = ext6; }

	public String getExt7() { return ext7; }
	public void setExt7(String ext7) { this.ext7 = ext7; }

	public String getExt8() { return ext8; }
	public void setExt8(String ext8) { this.ext8 = ext8; }

	public String getExt9() { return ext9; }
	public void setExt9(String ext9) { this.ext9 = ext9; }

	public String getExt10() { return ext10; }
	public void setExt10(String ext10) { this.ext10 = ext10; }

	public String getExt11() { return ext11; }
	public void setExt11(String ext11) { this.ext11 = ext11; }

	public String getExt12() { return ext12; }
	public void setExt12(String ext12) { this.ext12 = ext12; }

	public String getExt13() { return ext13; }
	public void setExt13(String ext13) { this.ext13 = ext13; }

	public String getExt14() { return ext14; }
	public void setExt14(String ext14) { this.ext14 = ext14; }

	public String getExt15() { return ext15; }
	public void setExt15(String ext15) { this.ext15 = ext15; }

	public String getExt16() { return ext16; }
	public void setExt16(String ext16) { this.ext16 = ext16; }

}
