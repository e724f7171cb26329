/*
 * Checks the account info screen that opens from the avatar icon on the main screen. It covers the
 * member's details, changing the avatar from the gallery and from the camera, logging out, and
 * editing the nickname and the referrer. openAccount signs the member in before any screen opens,
 * so the screens read that member from UserInfoStore. Child screens hand their results back
 * through returnTo, as the system would. The second test registers a member of its own so it
 * starts with no referrer, and the rule restores the backend's seed state before the next test.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.openFrom;
import static cn.valnetix.AppTestSupport.register;
import static cn.valnetix.AppTestSupport.returnTo;
import static cn.valnetix.AppTestSupport.shown;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Account info from the wallet page: the member's data, avatar, logout, nickname and referrer. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	private AccountBaseInfoActivity openAccount(String mobile) {
		// Signing in first means the main screen and the account screen show this member.
		signIn(mobile, "123456");
		return openFrom(open(MainActivity.class), R.id.iv_me_image_icon);
	}

	@Test
	public void showsMemberUploadsAvatarAndLogsOut() {
		AccountBaseInfoActivity account = openAccount("13800138000");
		assertEquals("13800138000", text(account, R.id.tv_account_phone));
		assertEquals("张三", text(account, R.id.tv_account_name));
		assertEquals(account.getString(R.string.account_authorized), text(account, R.id.tv_auth));

		// Marks external storage as mounted before the avatar choices are used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		account.findViewById(R.id.rl_headicon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_local).performClick();
		Intent gallery = nextStarted();
		// Hands back a picked image, and the app answers by starting another screen with that uri
		// as its data.
		shadowOf(account).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		assertEquals(Uri.parse("content://media/1"), nextStarted().getData());
		account.findViewById(R.id.rl_headicon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
		// The camera result carries no data, and the app then starts the crop action itself.
		shadowOf(account).receiveResult(nextStarted(), Activity.RESULT_OK, null);
		Intent crop = nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop result puts a 150×150 bitmap under the extra "data". Once the app has uploaded
		// it, the stored avatar holds a path containing /avatar/.
		shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		await(() -> UserInfoStore.getInstance().getAvatar().contains("/avatar/"));
		assertNotNull(((ImageView) account.findViewById(R.id.iv_account_avatars)).getDrawable());

		account.findViewById(R.id.btn_logout).performClick();
		// btn_right confirms logout: the login screen starts, the token is cleared and the account
		// screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(TextUtils.isEmpty(UserInfoStore.getInstance().getToken()));
		assertTrue(account.isFinishing());
	}

	@Test
	public void setsNicknameAndReferrer() {
		register("13570000006"); // a member of this test's own: no referrer yet
		AccountBaseInfoActivity account = openAccount("13570000006");
		UpdateNickNameActivity nick = openFrom(account, R.id.rl_account_nickname);
		// An empty nickname is refused with a toast.
		nick.findViewById(R.id.btn_nickname_submit).performClick();
		assertEquals(shown(nick, R.string.nickname_err_null), latestToast());
		type(nick, R.id.et_update_nickname, "小李");
		nick.findViewById(R.id.btn_nickname_submit).performClick();
		// The screen finishes once the backend accepts the name, and returnTo passes its result so
		// the account screen shows the new nickname.
		await(nick::isFinishing);
		returnTo(account, nick);
		assertEquals("小李", text(account, R.id.tv_nickname));

		UpdateRmemberActivity referrer = openFrom(account, R.id.rl_r_remmber);
		// The referrer is checked as it is typed. A mobile that belongs to no member gets a toast
		// and leaves submit disabled.
		type(referrer, R.id.et_update_rmember, "13700137999"); // no member has it
		await(() -> shown(referrer, R.string.rmentber_empty).equals(latestToast()));
		assertFalse(referrer.findViewById(R.id.btn_rmember_submit).isEnabled());
		// A member's mobile enables submit once the check answers.
		type(referrer, R.id.et_update_rmember, "13800138000");
		await(() -> referrer.findViewById(R.id.btn_rmember_submit).isEnabled());
		referrer.findViewById(R.id.btn_rmember_submit).performClick();
		await(referrer::isFinishing);
		// After submit the stored member carries the new referrer.
		assertEquals("13800138000", UserInfoStore.getInstance().getRmember());
	}
}
