/*
 * Global settings kept as mutable public static fields: storage directory strings, a request code
 * base, state and type constants, share content, amount limits and other values, readable and
 * changeable from anywhere in the process.
 */
package cn.d188.valnetix.cache;

import android.os.Environment;

import cn.d188.valnetix.bean.ShareData;

public class CacheConfig {
	public static String imageCachePath = "qfb/cache/image";
	
	public static String imageCacheDir = "/qfb/imagecache/";
	
	public static String shareImageDir = "/qfb/shareimage/";
	
	public static String downloadDir = "/qfb/download/";
	
	public static String appTag = "valnetix";
	
	/**
	 * Computed once at class load as the external storage path plus "/valnetix"; changing appTag
	 * afterwards does not update it.
	 */
	public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() +"/" + appTag;
	
	public static int requestCodeBase = 10123;
	
	public static int stateNone = 0;
	
	public static int stateActive = 1;
	
	public static int stateInvalid = -1;
	
	public static int typeNone = 0;
	
	public static int typeOne = 1;
	
	public static int typeTwo = 2;
	
	public static ShareData shareData = null;//分享内容
	
	public static float maxAmount = 50000.00f;
	
	public static float unitAmount = 100.00f;
	
	public static float scaleFactor = 2f;

    public static int layoutMode = 1;

    public static String newsIdKey = "news_id";

    public static String rechargePhone = null;
}
