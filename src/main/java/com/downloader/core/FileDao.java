/*
 * Storage for download records by id. DownloadTask looks a record up by its key column, keeps the
 * id that insertFile returns as the record's id, and writes the whole record with updateFile on
 * every state change.
 */
package com.downloader.core;

import java.util.HashMap;
import java.util.List;

/**
 * 下载任务信息的持久化接口
 */
public interface FileDao {

	long insertFile(FileInfo info);

	boolean updateFile(FileInfo info);

	boolean updateFile(HashMap<String, Object> map, String where, String[] whereArgs);

	boolean deleteFile(long infoID);

	boolean deleteFile(String where);

	FileInfo queryFile(long infoID);

	List<FileInfo> queryFile(String where, String[] whereArgs);

	List<FileInfo> queryFile(String where, String[] whereArgs, String limit);

	int getCount(String where, String[] whereArgs);

}
