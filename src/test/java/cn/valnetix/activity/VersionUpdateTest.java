/*
 * Runs a whole upgrade. A real DownloadService is built and handed to bindService through the
 * shadow application, and the backend publishes version 2. MainActivity offers it, and confirming
 * downloads an APK that is passed to the installer in an ACTION_VIEW intent. A listener on the
 * service records notification ticker texts at each progress step, and error codes, so the test
 * can check the first notification shown and that none remain. The finally block exits the
 * download manager whether or not the assertions pass.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.backend;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import cn.d188.valnetix.framework.download.DownloadService;
import cn.valnetix.AppTestSupport;
import cn.valnetix.DownloadServiceManager;
import cn.valnetix.R;

import com.downloader.core.DownloadListener;
import com.downloader.core.FileInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipFile;

/** A newer version on the server is offered, downloaded through the download service and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application context = RuntimeEnvironment.getApplication();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		// Any bind to this component receives the service's own binder, so the app and the test
		// share one service instance and the listener sees the app's download.
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, DownloadService.class), service.onBind(null));
		context.sendBroadcast(new Intent("cn.d188.valnetix.action.service_state_changed")); // the app binds its download service again
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Copy-on-write so callbacks can append while the test thread reads it.
		List<CharSequence> shown = new CopyOnWriteArrayList<>();
		service.addListener(new DownloadListener() {
			public void onProgressChanged(FileInfo info, int status) {
				// Each progress step copies the tickers of every posted notification, so
				// shown.get(0) is the first ticker seen.
				for (Notification n : shadowOf(notifications).getAllNotifications()) shown.add(n.tickerText);
			}

			public void onError(FileInfo info, int errorCode) {
				// An error is recorded as text, so it would appear where the expected ticker is
				// asserted.
				shown.add("error " + errorCode);
			}
		});
		signIn("13800138000", "123456");
		// Published after signing in and before main opens, so main's check finds version 2.
		backend().publishVersion(2);
		try {
			open(MainActivity.class);
			await(() -> ShadowDialog.getLatestDialog() != null);
			Dialog offer = ShadowDialog.getLatestDialog();
			assertEquals(context.getString(R.string.update_dialog_title), ((TextView) offer.findViewById(R.id.tvShow_title)).getText().toString());
			offer.findViewById(R.id.btShow_sure).performClick();
			// A one-element array lets the lambda store the intent it polls for.
			Intent[] install = new Intent[1];
			await(() -> (install[0] = nextStarted()) != null);
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			try (ZipFile apk = new ZipFile(install[0].getData().getPath())) {
				// The archive's version.txt must start with versionCode=2, which ties the
				// downloaded file to the published build.
				assertTrue(new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), "UTF-8").startsWith("versionCode=2"));
			}
			assertEquals(context.getString(R.string.app_name) + context.getString(R.string.download_loading), shown.get(0));
			// No notification may remain once the download has been handed over.
			assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		} finally {
			DownloadServiceManager.getInstance().exit();
		}
	}
}
