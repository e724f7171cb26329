/*
 * Drives a QR scan from start to finish under Robolectric with native graphics. One member's own
 * QR bitmap is taken from the code screen and saved as a PNG on a white background. A second
 * member then picks pictures on the capture screen through a local gallery provider. A blank
 * picture and an empty file must both give the not-recognised toast, and only the real code may
 * start the transfer screen, carrying the code owner's mobile. pick and Gallery share the static
 * picked path, so every pick sets it before the result is delivered.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** My QR code, and the scan screen reading such a code from a gallery picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void scanningAMembersCodeOpensTheTransferToThem() throws IOException {
		signIn("13900139000", "123456");
		MyQRCodeActivity mine = open(MyQRCodeActivity.class);
		assertEquals("李四", text(mine, R.id.tv_user_name));
		// The cast requires the code image to be a BitmapDrawable; any other drawable fails here
		// with a ClassCastException.
		File code = screenshot(((BitmapDrawable) ((ImageView) mine.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap());
		// A new ARGB_8888 bitmap is fully transparent, so after screenshot this is a plain white
		// 200x200 picture with no code in it.
		File blank = screenshot(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		// The picture files sit in the cache directory, so they are still there when the scanner
		// signs in as the other member.
		signIn("13800138000", "123456");
		// the phone is on silent, so no beep is loaded (the host's media player has no sounds)
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		Robolectric.buildContentProvider(Gallery.class).create("gallery");
		CaptureActivity capture = open(CaptureActivity.class);
		pick(capture, blank);
		await(() -> "未能从图片中识别出二维码".equals(latestToast()));
		// The next failure shows the same text that latestToast already holds, so waiting on the
		// text alone would pass at once; the count shows that a new toast arrived.
		int toasts = ShadowToast.shownToastCount();
		// A zero-length .png: the provider still answers with its path, so an undecodable file
		// must end in the same toast.
		pick(capture, File.createTempFile("empty", ".png", RuntimeEnvironment.getApplication().getCacheDir())); // no picture in it
		await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("未能从图片中识别出二维码", latestToast());
		pick(capture, code);
		Intent toTransfer = awaitStarted();
		// The scanned mobile reaches the transfer screen in the "scanning_loading" extra.
		assertEquals("13900139000", toTransfer.getStringExtra("scanning_loading"));
		TransferActivity transfer = open(toTransfer);
		// mobileVerified turns true only once the transfer screen has checked the scanned mobile.
		await(() -> transfer.mobileVerified);
	}

	/** The picture as a screenshot holds it: on the white page. */
	private static File screenshot(Bitmap picture) throws IOException {
		// The same size as the source, so the code keeps its pixel scale.
		Bitmap shot = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		// White is painted first and the picture is drawn over it with a null paint, so
		// transparent areas end up white rather than transparent.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(picture, 0, 0, null);
		// createTempFile gives each shot a unique name, so the code and blank pictures exist side
		// by side.
		File file = File.createTempFile("shot", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless; the quality argument has no effect on it.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Taps the gallery button and picks the picture there. */
	private static void pick(CaptureActivity capture, File picture) {
		// The click must start a pick intent, which nextStarted takes from the queue of started
		// activities.
		capture.findViewById(R.id.btn_card).performClick();
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Set before the result is delivered, because the capture screen queries the provider
		// while it handles that result.
		Gallery.picked = picture.getPath();
		// The id in the URI makes no difference: Gallery.query answers the same row for any URI.
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
	}

	/** The gallery: answers a picked picture's file. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance. The test writes it and every
		 * query reads it.
		 */
		static String picked;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Always exactly one row with a single DATA column holding the file path. The URI,
			// projection, selection and order are ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {picked});
			return cursor;
		}

		/**
		 * The type and write operations do nothing; the provider serves only the query.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
