/*
 * Describes one app to download: identity and version fields, the full package's hash and url, its
 * size, and an optional newest patch. The full package's hash doubles as the download record key,
 * and whether a patch is present alone decides isPatchFile.
 */
package cn.d188.valnetix.download;

/**
 * 要下载的应用的信息
 */
public class AppDownloadInfo implements SerializableTag {

	private long appId;
	private String appName;
	private String packageName;
	private int versionCode;
	private String versionName;
	private int realVersionCode;
	private String iconUrl;
	private int appType;
	private String gpkPath;
	/** 完整安装包的hash与地址 */
	private String sourceHash;
	private String sourceUrl;
	private long fileSize;
	/** 下载前是否删除已有的完整安装包 */
	private boolean checkAppFile;
	/** 最新的增量包，没有则为null */
	private PatchInfo lastestPatch;

	/**
	 * 下载记录的key：完整包的hash
	 */
	public String getDownloadFileKey() {
		// Records are keyed by content hash, so two infos with the same sourceHash share one
		// download record whatever their other fields hold.
		return sourceHash;
	}

	public String getDownloadUrl() {
		// Always the full package url, even when isPatchFile is true, since PatchInfo holds a hash
		// and a version but no url.
		return sourceUrl;
	}

	public boolean isPatchFile() {
		// True whenever a patch object is present, without comparing its fromVersion with any
		// other version code.
		return lastestPatch != null;
	}

	public PatchInfo getLastestPatch() {
		return lastestPatch;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getAppId() { return appId; }
	public void setAppId(long appId) { this.appId = appId; }

	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }

	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }

	public int getVersionCode() { return versionCode; }
	public void setVersionCode(int versionCode) { this.versionCode = versionCode; }

	public String getVersionName() { return versionName; }
	public void setVersionName(String versionName) { this.versionName = versionName; }

	public int getRealVersionCode() { return realVersionCode; }
	public void setRealVersionCode(int realVersionCode) { this.realVersionCode = realVersionCode; }

	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

	public int getAppType() { return appType; }
	public void setAppType(int appType) { this.appType = appType; }

	public String getGpkPath() { return gpkPath; }
	public void setGpkPath(String gpkPath) { this.gpkPath = gpkPath; }

	public String getSourceHash() { return sourceHash; }
	public void setSourceHash(String sourceHash) { this.sourceHash = sourceHash; }

	/**
	 * The value set here is read back through getDownloadUrl, not a getSourceUrl.
	 */
	public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }

	public boolean isCheckAppFile() { return checkAppFile; }
	public void setCheckAppFile(boolean checkAppFile) { this.checkAppFile = checkAppFile; }

}
