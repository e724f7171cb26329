/*
 * Checks three wallet features through the real screens. The pay code screen must show an 18-digit
 * bar code and a QR code that decodes to the member's transfer text, switch its tip within two
 * seconds, and renew the bar code on each tick message. Holding the light payment button long
 * enough turns the camera torch on and letting go releases the camera, while a too-short press
 * only shows a toast. Choosing a default pay style shows its name.
 */
package cn.d188.valnetix.fragment;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.idleFor;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.activity.DefaultPayStyleActivity;
import cn.valnetix.activity.MainActivity;
import cn.valnetix.activity.PaymentAcitivity;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.EncodeUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The pay code and the light payment, both opened from the wallet page; the default pay style. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayCodeTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	@Config(qualifiers = "xhdpi") // a phone's screen: the code's fixed 100 px logo then covers little of it
	public void payCodeShowsTheMembersCodeAndRenewsIt() throws Exception {
		signIn("13800138000", "123456");
		open(MainActivity.class).findViewById(R.id.tv_pay).performClick();
		PaymentAcitivity pay = open(nextStarted());
		TextView bar = (TextView) pay.findViewById(R.id.tv_bar_code), tip = (TextView) pay.findViewById(R.id.tv_qr_update_tip);
		await(() -> bar.getText().length() > 0);
		// Four groups of 4, 4, 4 and 6 digits separated by two spaces, 18 digits in all.
		assertTrue(bar.getText().toString().matches("\\d{4}  \\d{4}  \\d{4}  \\d{6}"));
		// The QR text is the md5s result of the fixed prefix followed by EncodeUtils.encode of the
		// phone number.
		assertEquals(AppUtils.Md5Utils.md5s("Transfer:") + EncodeUtils.encode("13800138000"), read(pay.findViewById(R.id.img_qrcode)));
		assertEquals("付款码已更新", tip.getText().toString());
		idleFor(2000);
		// The tip reads as updated right after a refresh and changes to the standing notice within
		// two seconds.
		assertEquals("付款码每分钟自动更新", tip.getText().toString());
		String first = bar.getText().toString();
		((PaymentCodeFragment) pay.getSupportFragmentManager().findFragmentById(R.id.content)).handler.sendEmptyMessage(1); // the minute's tick
		// The bar code must change after the tick, so each renewal gives a new number.
		await(() -> !bar.getText().toString().equals(first));
		assertEquals("付款码已更新", tip.getText().toString());
	}

	@Test
	public void lightPaymentFlashesWhileTheButtonIsHeld() {
		signIn("13800138000", "123456");
		open(MainActivity.class).findViewById(R.id.tv_light_pay).performClick();
		View button = open(nextStarted()).findViewById(R.id.centerImage);
		touch(button, MotionEvent.ACTION_DOWN);
		touch(button, MotionEvent.ACTION_UP);
		assertEquals("按住时间太短", latestToast());
		touch(button, MotionEvent.ACTION_DOWN);
		// With 150 ms of idle time the torch comes on, while an immediate release earlier gave
		// only the too-short toast.
		idleFor(150);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, PhotonPaymentFragment.camera.getParameters().getFlashMode());
		touch(button, MotionEvent.ACTION_UP);
		// Releasing the button clears the static camera field, so nothing holds the camera
		// afterwards.
		assertNull(PhotonPaymentFragment.camera);
	}

	@Test
	public void defaultPayStyleNamesTheChoice() {
		DefaultPayStyleActivity style = open(DefaultPayStyleActivity.class);
		style.findViewById(R.id.rb_pay_guangfa).performClick();
		assertEquals("广发", latestToast());
	}

	private static void touch(View view, int action) {
		// A single event at point (1, 1) with zero down and event times.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/** Reads the QR code an image view shows, as a camera sees it on the white page. */
	private static String read(View image) throws Exception {
		Bitmap code = ((BitmapDrawable) ((android.widget.ImageView) image).getDrawable()).getBitmap();
		Bitmap page = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(page);
		// Transparent pixels have RGB parts of zero and RGBLuminanceSource ignores alpha, so
		// painting onto white first keeps them from reading as dark modules.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(code, 0, 0, null);
		int[] pixels = new int[page.getWidth() * page.getHeight()];
		page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
		// QRCodeReader.decode throws when no code is found, so an unreadable image fails the test
		// instead of returning empty text.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(page.getWidth(), page.getHeight(), pixels)))).getText();
	}
}
