/*
 * Sets up the image loader once at startup and builds the display options that image views pass to
 * it.
 */
package cn.d188.valnetix.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用启动时的初始化：图片加载器
 */
public class AppInitializer {

	public static void init(Context context) {
		// Must run before any image is displayed through ImageLoader, which needs a configuration
		// first.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * 加载中、地址为空、加载失败时都显示 drawableId 的图片，并缓存到内存和磁盘
	 */
	public static DisplayImageOptions getOptions(int drawableId) {
		// The same drawable covers the loading, empty-address and failed states.
		return new DisplayImageOptions.Builder().showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
