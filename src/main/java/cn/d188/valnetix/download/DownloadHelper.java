/*
 * Static helpers between the app and the download engine. They check network and storage before
 * passing DownloadParams to DownloadManager, stop or cancel tasks, and build progress text from a
 * FileInfo. They also build save paths and turn AppDownloadInfo into DownloadParams, packing app
 * metadata into numbered ext slots that downloadFileToAppInfo later reads back from a stored
 * FileInfo. Completion is judged from the DownloadRecordDao record plus the file on disk. No state
 * is held here; every method works only on its arguments and the shared managers.
 */
package cn.d188.valnetix.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.valnetix.MyApp;
import cn.d188.valnetix.download.dao.DownloadRecordDao;
import cn.d188.valnetix.framework.download.DownloadManager;
import cn.d188.valnetix.util.AppExitUtils;
import cn.d188.valnetix.util.FileUtils;
import cn.d188.valnetix.util.NetworkTypeUtils;
import cn.d188.valnetix.util.StorageUtils;
import cn.d188.valnetix.util.ToastHelper;

import com.downloader.core.DownloadListener;
import com.downloader.core.FileInfo;
import com.downloader.core.params.DownloadParams;

import java.io.File;
import java.math.BigDecimal;

public class DownloadHelper {

	/**
	 * Receivers must read the same "key", "notifyType" and "state" extras, so renaming one here
	 * stops them finding the value.
	 */
	public static Intent createDownloadIntent(String fileKey, int notifyType, int downloadState) {
		Intent intent = new Intent("cn.d188.action.download_state_changed");
		intent.putExtra("key", fileKey);
		intent.putExtra("notifyType", notifyType);
		intent.putExtra("state", downloadState);
		return intent;
	}

	/**
	 * Checks run in order (network, mounted SD card, then free space for the expected file size)
	 * and stop at the first failure with a toast; the listener is never called for a rejected
	 * request, and only a request passing all three reaches DownloadManager.
	 */
	public static void download(DownloadParams params, DownloadListener downloadListener) {
		Context context = MyApp.getInstance().getApplicationContext();
		if (!NetworkTypeUtils.isNetworkAvailable(context)) {
			ToastHelper.showMiddleToast(context, "请检查您的网络连接");
			return;
		}
		if (!StorageUtils.hasSDCard()) {
			ToastHelper.showMiddleToast(context, "SD卡未挂载");
			return;
		}
		if(!StorageUtils.hasEnoughSpace(params.getFileSize())) {
			ToastHelper.showMiddleToast(context, "SD卡空间不足");
			return;
		}
		DownloadManager.download(params, downloadListener);
	}

	/**
	 * A running task is stopped and a queued one is just removed from the waiting queue; a key in
	 * neither is ignored.
	 */
	public static void stopDownload(String downloadKey) {
		if (DownloadManager.isDownloading(downloadKey)) {
			DownloadManager.stopDownload(downloadKey);
		} else if (DownloadManager.isInWaittingQueue(downloadKey)) {
			DownloadManager.removeFromWaittingQueue(downloadKey);
		}
	}

	public static String getDownloadingIntro(FileInfo fileInfo) {
		long haveRead = fileInfo.getHaveRead();
		long fileSize = fileInfo.getFileSize();
		// The percent is truncated, made non-negative and capped at 100: 512 of 2048 gives 25.0,
		// hence 25. With a zero size the float division gives Infinity, capped to 100, or NaN when
		// nothing is read, which the int cast turns into 0.
		float tempProgress = haveRead / (float) fileSize * 100;
		int progress = (int) tempProgress;
		int percent = Math.min(Math.abs(progress), 100);

		int currentSpeed = fileInfo.getStatis().getCurrentSpeed();
		StringBuilder sb = new StringBuilder();
		sb.append(AppExitUtils.getSizeStr(haveRead));
		sb.append("/");
		sb.append(AppExitUtils.getSizeStr(fileSize));
		sb.append("  ");
		if (currentSpeed < 1024) {
			String speedStr = String.valueOf(currentSpeed) + "K/S";
			sb.append(speedStr);
		} else if (currentSpeed >= 1024) {
			// From 1024 up the speed is shown in M/S, cut (not rounded) to two decimals: 1536
			// becomes 1.5, printed as "1.50M/S"; smaller values print as a whole K/S number.
			double mSpeed = currentSpeed / 1024.0;
			BigDecimal bd = new BigDecimal(String.valueOf(mSpeed));
			BigDecimal truncatedSpeed = bd.setScale(2, BigDecimal.ROUND_DOWN);
			String speedStr = truncatedSpeed.toString() + "M/S";
			sb.append(speedStr);
		}
		sb.append("  ");
		sb.append(String.valueOf(percent) + "%");
		return sb.toString();
	}

	public static int getDownloadPercent(FileInfo fileInfo) {
		long haveRead = fileInfo.getHaveRead();
		long fileSize = fileInfo.getFileSize();
		float tempProgress = haveRead / (float) fileSize * 100;
		int progress = (int) tempProgress;
		int percent = Math.min(Math.abs(progress), 100);
		return percent;
	}

	/**
	 * Each part is optional, and the two-space separator is added before speed and percent even
	 * when nothing precedes it. Speed here is always in K/S, without the M/S switch of
	 * getDownloadingIntro.
	 */
	public static String getDownloadingIntroAsRequired(FileInfo fileInfo, boolean showSize, boolean showSpeed, boolean showPercent) {
		long haveRead = fileInfo.getHaveRead();
		long fileSize = fileInfo.getFileSize();
		float tempProgress = haveRead / (float) fileSize * 100;
		int progress = (int) tempProgress;
		int percent = Math.min(Math.abs(progress), 100);

		int currentSpeed = fileInfo.getStatis().getCurrentSpeed();
		StringBuilder sb = new StringBuilder();
		if(showSize) {
			sb.append(AppExitUtils.getSizeStr(haveRead));
			sb.append("/");
			sb.append(AppExitUtils.getSizeStr(fileSize));
		}
		// Speed is only shown while DownloadManager reports this key as actively downloading.
		if(showSpeed && DownloadManager.isDownloading(fileInfo.getKey())) {
			sb.append("  ");
			sb.append(currentSpeed + "K/S");
		}
		if(showPercent) {
			sb.append("  ");
			sb.append(String.valueOf(percent) + "%");
		}
		return sb.toString();
	}

	public static int getDownloadingProgress(FileInfo fileInfo) {
		long haveRead = fileInfo.getHaveRead();
		long fileSize = fileInfo.getFileSize();
		// Unlike the other progress helpers, a zero or negative size returns 0 before any
		// division.
		if(fileSize <= 0) {
			return 0;
		}
		float tempProgress = haveRead / (float) fileSize * 100;
		int progress = (int) tempProgress;
		int percent = Math.min(Math.abs(progress), 100);
		return percent;
	}

	public static String getWaittingIntro(FileInfo fileInfo) {
		long haveRead = fileInfo.getHaveRead();
		long fileSize = fileInfo.getFileSize();
		float tempProgress = haveRead / (float) fileSize * 100;
		int progress = (int) tempProgress;
		int percent = Math.min(Math.abs(progress), 100);
		StringBuilder sb = new StringBuilder();
		// Same percent rule as getDownloadingIntro, led by the connecting label and with no speed.
		sb.append("连接中");
		sb.append("  ");
		sb.append(AppExitUtils.getSizeStr(haveRead));
		sb.append("/");
		sb.append(AppExitUtils.getSizeStr(fileSize));
		sb.append("  ");
		sb.append(String.valueOf(percent) + "%");
		return sb.toString();
	}

	public static String getPauseIntro(FileInfo fileInfo) {
		long haveRead = fileInfo.getHaveRead();
		long fileSize = fileInfo.getFileSize();
		float tempProgress = haveRead / (float) fileSize * 100;
		int progress = (int) tempProgress;
		int percent = Math.min(Math.abs(progress), 100);
		// Only the size pair and percent, with the same truncation and cap as the other helpers.
		return AppExitUtils.getSizeStr(haveRead)+"/"+AppExitUtils.getSizeStr(fileSize)+"  "+String.valueOf(percent)+"%";
	}

	/**
	 * The path is downloadFolder + sanitized app name + "-" + hash + suffix. fileType 1 uses the
	 * latest patch hash (empty when there is none) with .patch, 2 the source hash with .gpk, and
	 * any other value the source hash with .apk. For example, name "A/B", hash "h" and type 0 give
	 * downloadFolder + "AB-h.apk". An empty name makes formatFilePath return null, which
	 * concatenation writes as the text "null".
	 */
	public static String createAppSavePath(AppDownloadInfo appInfo, int fileType) {
		String appHash = null;
		String suffix = null;
		switch (fileType) {
			case 1:
				PatchInfo patchInfo = appInfo.getLastestPatch();
				if(patchInfo != null) {
					appHash = patchInfo.getPatchHash();
				}else {
					appHash = "";
				}
				suffix = ".patch";
				break;
			case 2:
				appHash = appInfo.getSourceHash();
				suffix = ".gpk";
				break;
			default:
				appHash = appInfo.getSourceHash();
				suffix = ".apk";
				break;
		}
		return StorageUtils.downloadFolder + formatFilePath(appInfo.getAppName()) + "-" + appHash + suffix;
	}

	public static String createAppSavePathTemp(AppDownloadInfo appInfo, int fileType) {
		// The in-progress file sits beside the final one with .temp added;
		// getParamsWrapperFromAppinfo strips ".temp" from this value to find the final path.
		return createAppSavePath(appInfo, fileType) + ".temp";
	}

	/**
	 * Uses the same type-to-suffix mapping as createAppSavePath, but has no hash and no folder.
	 */
	public static String createAppFileName(AppDownloadInfo appInfo, int fileType) {
		String suffix = null;
		switch (fileType) {
			case 1:
				suffix = ".patch";
				break;
			case 2:
				suffix = ".gpk";
				break;
			default:
				suffix = ".apk";
				break;
		}
		return formatFilePath(appInfo.getAppName()) + suffix;
	}

	public static String formatFilePath(String name) {
		// Removes every \ / * ? : " < > | character; empty or null input returns null rather than
		// an empty string.
		return TextUtils.isEmpty(name) ? null : name.replace("\\", "").replace("/", "").replace("*", "").replace("?", "")
						.replace(":", "").replace("\"", "").replace("<", "").replace(">", "").replace("|", "");
	}

	/*
	 * AppDownloadInfo => DownloadParams
	 */

	public static DownloadParams getParamsWrapperFromAppinfo(AppDownloadInfo appInfo) {
		long appId = appInfo.getAppId();
		String downloadFileKey = appInfo.getDownloadFileKey();
		String resUrl = appInfo.getDownloadUrl();
		String filePath = null;
		String fileName = null;
		long fileSize = appInfo.getFileSize();
		String iconUrl = appInfo.getIconUrl();
		String packageName = appInfo.getPackageName();
		String versionCode = String.valueOf(appInfo.getVersionCode());
		String versionName = appInfo.getVersionName();
		String isPatch = null;
		String fromVersionCode = null;
		// classId is 1 for every request built here.
		int classId = 1;
		int fileType = 0;
		int appType = appInfo.getAppType();
		String gpkPath = appInfo.getGpkPath();
		String realVersionCode = String.valueOf(appInfo.getRealVersionCode());
		// A patch wins over a gpk path, and only a patch sets isPatch to "1" and fromVersionCode;
		// otherwise both stay null. Reading the patch's source version needs getLastestPatch to be
		// non-null whenever isPatchFile is true. A non-empty gpk path gives type 2, anything else
		// type 0.
		if(appInfo.isPatchFile()) {
			fileType = 1;
			isPatch = String.valueOf(1);
			fromVersionCode = String.valueOf(appInfo.getLastestPatch().getFromVersion());
		}else if(!TextUtils.isEmpty(appInfo.getGpkPath())) {
			fileType = 2;
		}
		// Whatever type is chosen, any existing full .apk at the type-0 final path is deleted
		// here, before the temp path for the actual type is set.
		if (appInfo.isCheckAppFile()) {
			// full apk path, without the ".temp" suffix
			String originPath = createAppSavePathTemp(appInfo, 0).replace(".temp", "");
			File file = new File(originPath);
			if ((file.exists() || file.isFile() || file.length() > 0)) {
				FileUtils.deleteFile(originPath);
			}
		}
		filePath = createAppSavePathTemp(appInfo, fileType);
		fileName = createAppFileName(appInfo, fileType);
		DownloadParams paramsWrapper = new DownloadParams();
		paramsWrapper.setKey(downloadFileKey);
		paramsWrapper.setResUrl(resUrl);
		paramsWrapper.setFilePath(filePath);
		paramsWrapper.setFileName(fileName);
		paramsWrapper.setFileSize(fileSize);
		paramsWrapper.setClassId(classId);
		// The ext slots carry app metadata through the download record: ext1 icon URL, ext2
		// package, ext3 version code, ext4 version name, ext5 patch flag, ext6 source version,
		// ext7 app id, ext8 app type, ext9 gpk path, ext10 real version code.
		// downloadFileToAppInfo reads these back by position, so both methods must change
		// together.
		paramsWrapper.setExt1(iconUrl);
		paramsWrapper.setExt2(packageName);
		paramsWrapper.setExt3(versionCode);
		paramsWrapper.setExt4(versionName);
		paramsWrapper.setExt5(isPatch);
		paramsWrapper.setExt6(fromVersionCode);
		paramsWrapper.setExt7(String.valueOf(appId));
		paramsWrapper.setExt8(String.valueOf(appType));
		paramsWrapper.setExt9(gpkPath);
		paramsWrapper.setExt10(realVersionCode);
		return paramsWrapper;
	}

	/*
	 * FileInfo => DownloadParams
	 */

	public static DownloadParams getParamsWrapperFromDownloadFile(FileInfo downloadFile) {
		// Copies every field one to one, including ext11, which getParamsWrapperFromAppinfo never
		// sets.
		String key = downloadFile.getKey();
		String resUrl = downloadFile.getResUrl();
		String filePath = downloadFile.getFilePath();
		String fileName = downloadFile.getFileName();
		long fileSize = downloadFile.getFileSize();
		String ext1 = downloadFile.getExt1();
		String ext2 = downloadFile.getExt2();
		String ext3 = downloadFile.getExt3();
		String ext4 = downloadFile.getExt4();
		String ext5 = downloadFile.getExt5();
		String ext6 = downloadFile.getExt6();
		int classId = downloadFile.getClassId();
		String ext7 = downloadFile.getExt7();
		String ext8 = downloadFile.getExt8();
		String ext9 = downloadFile.getExt9();
		String ext10 = downloadFile.getExt10();
		String ext11 = downloadFile.getExt11();
		DownloadParams paramsWrapper = new DownloadParams();
		paramsWrapper.setKey(key);
		paramsWrapper.setResUrl(resUrl);
		paramsWrapper.setFilePath(filePath);
		paramsWrapper.setFileName(fileName);
		paramsWrapper.setFileSize(fileSize);
		paramsWrapper.setClassId(classId);
		paramsWrapper.setExt1(ext1);
		paramsWrapper.setExt2(ext2);
		paramsWrapper.setExt3(ext3);
		paramsWrapper.setExt4(ext4);
		paramsWrapper.setExt5(ext5);
		paramsWrapper.setExt6(ext6);
		paramsWrapper.setExt7(ext7);
		paramsWrapper.setExt8(ext8);
		paramsWrapper.setExt9(ext9);
		paramsWrapper.setExt10(ext10);
		paramsWrapper.setExt11(ext11);
		return paramsWrapper;
	}

	/*
	 * true only if the download record is completed
	 * and its file still exists
	 */

	public static boolean isDownloadFinish(String downloadKey) {
		// An unknown key returns null and so false, and any state other than 5 gives false without
		// touching the disk.
		FileInfo appDownloadFile = DownloadRecordDao.getInstance().query(downloadKey);
		if(appDownloadFile != null) {
			if(appDownloadFile.getState() == 5) {
				return FileUtils.isFileExist(appDownloadFile.getFilePath());
			}
		}
		return false;
	}

	/*
	 * FileInfo => AppDownloadInfo
	 */
	public static AppDownloadInfo downloadFileToAppInfo(FileInfo downloadFile) {
		// appId keeps -1 and the numeric fields keep 0 when their ext slot is null, while a
		// non-numeric string throws NumberFormatException. The name comes from the record's
		// display name. Size, URL, key and the patch slots ext5 and ext6 are not restored.
		long appId = -1;
		String gpkPath = null;
		int realVersionCode = 0;
		int appType = 0;
		if(downloadFile.getExt7() != null) {
			appId = Long.parseLong(downloadFile.getExt7());
		}
		String iconUrl = downloadFile.getExt1();
		String packageName = downloadFile.getExt2();
		int versionCode = 0;
		if(downloadFile.getExt3() != null) {
			versionCode = Integer.parseInt(downloadFile.getExt3());
		}
		String versionName = downloadFile.getExt4();
		String appName = downloadFile.getDisplayName();
		if(downloadFile.getExt8() != null) {
			appType = Integer.parseInt(downloadFile.getExt8());
		}
		gpkPath = downloadFile.getExt9();
		if(downloadFile.getExt10() != null) {
			realVersionCode = Integer.parseInt(downloadFile.getExt10());
		}
		AppDownloadInfo appInfo = new AppDownloadInfo();
		appInfo.setAppId(appId);
		appInfo.setAppName(appName);
		appInfo.setPackageName(packageName);
		appInfo.setVersionCode(versionCode);
		appInfo.setVersionName(versionName);
		appInfo.setIconUrl(iconUrl);
		appInfo.setAppType(appType);
		appInfo.setGpkPath(gpkPath);
		appInfo.setRealVersionCode(realVersionCode);
		return appInfo;
	}

	public static void cancelDownload(FileInfo downloadFile, boolean deleteFile) {
		// Whether the downloaded file is removed is passed to DownloadManager through deleteFile.
		DownloadManager.cancelDownload(downloadFile, deleteFile);
	}

}
