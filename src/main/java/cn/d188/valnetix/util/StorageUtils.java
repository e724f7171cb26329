/*
 * Builds paths under CacheConfig's storage root, each ending in '/' so a file name can be appended
 * directly, and checks whether external storage is mounted and how many bytes are free.
 */
package cn.d188.valnetix.util;

import android.os.Environment;
import android.os.StatFs;

import cn.d188.valnetix.cache.CacheConfig;

/**
 * 外部存储：应用根目录、下载目录与可用空间
 */
public class StorageUtils {

	public static final String rootFolder = CacheConfig.storageRoot + "/";

	public static final String downloadFolder = rootFolder + "download/";

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 外部存储的可用空间不小于 size 字节
	 */
	public static boolean hasEnoughSpace(long size) {
		// getAvailableBytes counts only the free space that applications can use.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() >= size;
	}
}
