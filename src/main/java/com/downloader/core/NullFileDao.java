/*
 * FileDao that stores nothing. Insert reports id 1, updates and deletes report false, queries
 * return null and getCount returns 0.
 */
package com.downloader.core;

import java.util.HashMap;
import java.util.List;

/**
 * 不需要持久化下载任务信息的dao
 */
public class NullFileDao implements FileDao{

	@Override
	public long insertFile(FileInfo info) {
		return 1l;
	}

	@Override
	public boolean updateFile(FileInfo info) {
		return false;
	}

	@Override
	public boolean updateFile(HashMap<String, Object> map, String where,
			String[] whereArgs) {
		return false;
	}

	@Override
	public boolean deleteFile(long infoID) {
		return false;
	}

	@Override
	public boolean deleteFile(String where) {
		return false;
	}

	@Override
	public FileInfo queryFile(long infoID) {
		return null;
	}

	@Override
	public List<FileInfo> queryFile(String where, String[] whereArgs) {
		// Callers get null, not an empty list, from every query.
		return null;
	}

	@Override
	public List<FileInfo> queryFile(String where, String[] whereArgs,
			String limit) {
		return null;
	}

	@Override
	public int getCount(String where, String[] whereArgs) {
		return 0;
	}

}
