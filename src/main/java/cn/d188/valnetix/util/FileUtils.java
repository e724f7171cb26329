/*
 * Plain java.io.File helpers that report success as a boolean instead of throwing; createFolder
 * calls the recursive deleteFile when asked to replace.
 */
package cn.d188.valnetix.util;

import java.io.File;

/**
 * 文件与目录操作
 */
public class FileUtils {

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * 创建目录（含上级目录）；replace 为 true 时先删除已有的同名文件或目录
	 */
	public static boolean createFolder(String path, boolean replace) {
		File folder = new File(path);
		if (replace) {
			deleteFile(path);
		}
		// After replace removes a directory, mkdirs recreates it empty; a plain file left at the
		// path makes mkdirs fail and returns false.
		return folder.isDirectory() || folder.mkdirs();
	}

	/**
	 * 删除文件，或连同内容删除目录
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		// listFiles is null for a plain file or a missing path, which ends the recursion; children
		// go first because File.delete fails on a non-empty directory.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		return file.delete();
	}

	public static boolean rename(String from, String to) {
		return new File(from).renameTo(new File(to));
	}

	/**
	 * 扩展名（不含"."），没有时为空串
	 */
	public static String getFileExtension(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// Only the last dot counts: "a.tar.gz" gives "gz", and ".hidden" gives "hidden".
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
