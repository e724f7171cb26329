/*
 * Loads the home data from the file on the first read and keeps it in a static field, so later
 * reads return that object without opening the file. A write replaces the in-memory copy first and
 * then serializes it, so a failed write still leaves the new data in memory.
 */
package cn.d188.valnetix.util;

import android.content.Context;

import cn.d188.valnetix.bean.HomeIndexData;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one in-memory copy of the home data, backed by the private file "valnetix_local_home".
 */
public class HomeIndexCache {
	private static HomeIndexData cachedHomeIndex;
	
	/**
	 * 获取缓存的首页数据，读取失败时使用空数据，仍为空时抛出NullPointerException
	 */
	public static HomeIndexData getCacheHomeIndexData(Context context){
		if(cachedHomeIndex == null){
			try {
				FileInputStream fis = context.openFileInput("valnetix_local_home");
				ObjectInputStream ois = new ObjectInputStream(fis);
				Serializable serializable = (Serializable)ois.readObject();
				ois.close();
				if (serializable != null) {
					cachedHomeIndex = (HomeIndexData) serializable;
				}
			} catch (Exception e) {
				e.printStackTrace(); 
				// Any read failure, including a missing file, caches an empty object, so later
				// calls don't read the file again.
				cachedHomeIndex = new HomeIndexData();
			}
		}
		if(cachedHomeIndex == null){
			// Reached only when the file deserializes to null.
			throw new NullPointerException("You must set local homeData first!!!");
		}
		return cachedHomeIndex;
	}
	/**
	 * 安全获取首页数据，若不存在，则返回空
	 */
	public static HomeIndexData getCacheHomeIndexSafe(Context context){
		HomeIndexData temp = null;
		try{
			temp = getCacheHomeIndexData(context);
		}catch (Exception e) {
			
		}
		// Null when the strict getter throws.
		return temp;
	}
	/**
	 * 缓存首页数据
	 * @param homeIndex
	 */
	public synchronized static void setCacheHomeIndex(Context context, HomeIndexData homeIndex) {
		if(homeIndex == null){
			throw new NullPointerException("homeData is null!");
		}
		cachedHomeIndex = homeIndex;
		// 先进行序列化，进行缓存本地
		FileOutputStream fos;
		try {
			// MODE_PRIVATE overwrites any earlier file.
			fos = context.openFileOutput("valnetix_local_home", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(homeIndex);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
