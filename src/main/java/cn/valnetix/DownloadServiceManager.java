/*
 * Keeps one progress notification per download while the app's download service runs. init
 * prepares folders and binds to the service; once bound, onConnection installs a
 * DownloadStateListener, which calls showProgressNotification and cancelNotification as downloads
 * change. exit unbinds, clears every notification and stops the service. It sets exiting first, so
 * that late progress callbacks cancel notifications instead of showing them.
 */
package cn.valnetix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.valnetix.activity.SplashActivity;
import cn.d188.valnetix.download.DownloadHelper;
import cn.d188.valnetix.download.SystemFolders;
import cn.d188.valnetix.framework.download.DownloadManager;
import cn.d188.valnetix.framework.download.DownloadService;

import com.downloader.core.DownloadListener;
import com.downloader.core.FileInfo;

import java.util.Hashtable;

public final class DownloadServiceManager implements
		DownloadManager.DownloadServiceListener {
	/**
	 * This field is static but is assigned by the instance constructor, so it stays null until
	 * getInstance has run once; DownloadStateListener reads it directly.
	 */
	static MyApp app;
	private static DownloadServiceManager instance;
	private final DownloadListener listener = new DownloadStateListener(this);
	public boolean exiting;
	private DownloadManager.DownloadServiceToken serviceToken;
	private NotificationManager notificationManager;
	/**
	 * Entries are keyed by the file key, while NotificationManager ids come from the file's
	 * numeric id; cancelNotification removes both together.
	 */
	private Hashtable<String, Notification> notifications;

	private DownloadServiceManager(final MyApp app) {
		this.app = app;
		this.notificationManager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notifications = new Hashtable<String, Notification>();
	}

	public static synchronized DownloadServiceManager getInstance() {
		if (instance == null) {
			// MyApp.onCreate must have stored its instance first, otherwise the constructor calls
			// getSystemService on null.
			instance = new DownloadServiceManager(MyApp.getInstance());
		}
		return instance;
	}

	public void init() {
		SystemFolders.initSystemFolder();
		serviceToken = DownloadManager.bindToService(app, this);
	}

	public void exit() {
		try {
			exiting = true;
			if (serviceToken != null) {
				DownloadManager.unbindFromService(serviceToken);
			}
			notificationManager.cancelAll();
			notifications.clear();
			Intent intent = new Intent(app, DownloadService.class);
			app.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnection() {
		DownloadManager.setGlobalListener(listener);
	}

	final void showProgressNotification(FileInfo fileInfo) {
		if (!exiting) {
			final int id = (int) fileInfo.getId();
			Notification notification = null;
			final String key = fileInfo.getKey();
			final String fileName = fileInfo.getDisplayName();
			final String text = "下载中："
					+ DownloadHelper.getDownloadingIntro(fileInfo);
			// The bar is drawn against a maximum of 100, so this percent belongs in 0 to 100.
			final int progress = DownloadHelper.getDownloadPercent(fileInfo);
			// The first update for a key builds a full notification; later ones change only the
			// text and progress on the stored RemoteViews and repost it under the same id.
			if (!notifications.containsKey(key)) {
				notification = buildNotification(fileName, text, progress);
				notifications.put(key, notification);
			} else {
				notification = notifications.get(key);
				final RemoteViews contentView = notification.contentView;
				contentView.setTextViewText(R.id.ap_name, fileName);
				contentView.setTextViewText(R.id.tvDown_Progress, text);
				contentView.setProgressBar(R.id.progressBarDown, 100, progress,
						false);
			}
			notificationManager.notify(id, notification);
		} else {
			cancelNotification(fileInfo);
		}
	}

	private Notification buildNotification(String fileName, String text,
			int progress) {
		RemoteViews contentView = new RemoteViews(app.getPackageName(),
				R.layout.comm_down_notification);
		contentView.setImageViewResource(R.id.ivDown_Icon, R.drawable.app_icon);
		contentView.setTextViewText(R.id.ap_name, fileName);
		contentView.setTextViewText(R.id.tvDown_Progress, text);
		contentView.setProgressBar(R.id.progressBarDown, 100, progress, false);
		Notification notification = new Notification();
		notification.contentView = contentView;
		// Ongoing notifications cannot be swiped away, so here they disappear through
		// cancelNotification or the cancelAll in exit.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.icon = R.drawable.app_icon;
		notification.tickerText = fileName
				+ app.getResources().getString(R.string.download_loading);
		Intent appIntent = new Intent(Intent.ACTION_MAIN);
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(app, SplashActivity.class);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		appIntent.setComponent(cn);
		// Tapping launches SplashActivity the way the launcher would, in a new or existing task.
		notification.contentIntent = PendingIntent.getActivity(app, 0,
				appIntent, 0);
		return notification;
	}

	final void cancelNotification(FileInfo fileInfo) {
		final int id = (int) fileInfo.getId();
		notificationManager.cancel(id);
		notifications.remove(fileInfo.getKey());
	}
}
