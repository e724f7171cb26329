/*
 * Static helpers used by the screens. The field checks return a boolean and, when given a context,
 * show a toast naming the first rule that failed. Each check sets one error string id and hands it
 * to passes, which decides both the toast and the result. The rest cover unit conversion, intents
 * for calls and chat, package and process queries, bitmap saving and scaling, month formatting and
 * an MD5 hex digest.
 */
package cn.d188.valnetix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.valnetix.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

/**
 * 常用工具：输入校验（手机号、身份证、银行卡、邮箱）、尺寸换算、拨号/QQ、MD5 等。
 * 带 Context 的校验方法在不通过时弹出对应的提示，不带的只返回结果。
 */
public class AppUtils {

	/**
	 * 手机号：11位数字，1开头，第二位为3-9。
	 */
	public static boolean checkPhoneNum(String phone) {
		// A null context means no toast, only the result.
		return checkPhoneNum(phone, null);
	}

	public static boolean checkPhoneNum(String phone, Context context) {
		// Zero means no error. The checks run in order and the first one that fails chooses the
		// message. Example: "12345678901" is all digits and 11 long, but its second digit is 2, so
		// the prefix message is chosen.
		int error = 0;
		if (TextUtils.isEmpty(phone)) {
			error = R.string.phone_null_error;
		} else if (!phone.matches("\\d+")) {
			error = R.string.phone_illchar_error;
		} else if (phone.length() != 11) {
			error = R.string.phone_length_error;
		} else if (!phone.matches("1[3-9]\\d{9}")) {
			error = R.string.phone_prefix_error;
		}
		return passes(error, context);
	}

	public static boolean isMobileNO(String mobile) {
		return checkPhoneNum(mobile);
	}

	/**
	 * 身份证号：15位或18位，出生日期有效，18位的校验码正确（见 IdCardValidator）。
	 */
	public static boolean checkID_Card(String idCard, Context context) {
		int error = 0;
		// IdCardValidator's result code is mapped to a message: 0 passes, and any code not listed
		// gets the general message.
		switch (IdCardValidator.checkCertiCode(idCard)) {
		case 0:
			break;
		case 1:
			// Code 1 covers both an empty number and a wrong length; the empty case gets its own
			// message.
			error = TextUtils.isEmpty(idCard) ? R.string.idcard_null_error : R.string.idcard_length_error;
			break;
		case 2:
			error = R.string.idcard_birthday_error;
			break;
		case 3:
			error = R.string.idcard_paritybit_error;
			break;
		default:
			error = R.string.idcard_check_error;
			break;
		}
		return passes(error, context);
	}

	/**
	 * 银行卡号：16-19位数字，末位为 Luhn 校验位。
	 */
	public static boolean checkBankCard(String cardNo) {
		return checkBankCard(null, cardNo);
	}

	public static boolean checkBankCard(Context context, String cardNo) {
		int error = 0;
		if (TextUtils.isEmpty(cardNo)) {
			error = R.string.bankcard_cardnumber_null;
		} else if (!BankCardUtils.checkBankCardNum(cardNo)) {
			error = R.string.bankcard_lenth_error;
		} else if (BankCardUtils.getBankCardCheckCode(cardNo.substring(0, cardNo.length() - 1))
				!= cardNo.charAt(cardNo.length() - 1)) {
			error = R.string.bankcard_bit_error;
		}
		return passes(error, context);
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 为空时提示并返回 false。
	 */
	public static boolean isNotEmpty(String text, Context context) {
		// TextUtils.isEmpty is true only for null or zero length, so a string of spaces counts as
		// input.
		if (TextUtils.isEmpty(text)) {
			ToastHelper.showMiddleToast(context, "输入内容不能为空");
			return false;
		}
		return true;
	}

	private static boolean passes(int error, Context context) {
		// The toast needs a context; without one, the result is still returned.
		if (error != 0 && context != null) {
			ToastHelper.showMiddleToast(context, error);
		}
		return error == 0;
	}

	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before truncation rounds to the nearest pixel for positive values: 3 dp at
		// density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2Px(Context context, float dipValue) {
		return dip2px(context, dipValue);
	}

	/**
	 * 拨打电话
	 */
	public static void Tocall(String phone, Context context) {
		// ACTION_CALL dials at once and needs the call permission; the new-task flag allows a
		// non-Activity context.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开QQ与该号码会话，未安装QQ时提示
	 */
	public static void ToQQ(String qq, Context context) {
		try {
			// startActivity throws when no app handles the mqqwpa URI; the catch below turns that
			// into a toast.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			ToastHelper.showMiddleToast(context, R.string.open_qq_err);
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 stands for an unknown version.
			return 0;
		}
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only the process named exactly like the package counts; other processes of the
				// app are ignored.
				if (process.processName.equals(context.getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isInstallWeixin(Context context) {
		try {
			// The lookup throws NameNotFoundException when the package com.tencent.mm is absent,
			// which yields false.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 以JPEG保存到应用私有目录 getFilesDir()/fileName
	 */
	public static void saveMyBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
		// MODE_PRIVATE replaces any existing file of that name. The finally block closes the
		// stream even if compress throws.
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 缩放为 2size x 2size（调用方把它贴在二维码中心、半边长为 size 的方块里）
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int size) {
		// Filtering is on, so the scaled image is smoothed; size 30 gives a 60 x 60 bitmap.
		return Bitmap.createScaledBitmap(bitmap, size * 2, size * 2, true);
	}

	/**
	 * 秒级时间戳 -> "yyyy-MM"，用于判断是否同一月份
	 */
	public static String timeToMonth(String seconds) {
		return DateUtils.formatSeconds(seconds, "yyyy-MM");
	}

	/**
	 * 秒级时间戳 -> "yyyy年MM月"，用于账单分组标题
	 */
	public static String timeToMonthTime(String seconds) {
		return DateUtils.formatSeconds(seconds, "yyyy年MM月");
	}

	public static class Md5Utils {
		/**
		 * UTF-8 字节的 MD5，32位小写十六进制
		 */
		public static String md5s(String plainText) {
			try {
				byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
				StringBuilder sb = new StringBuilder();
				for (byte b : digest) {
					// Masking with 0xff turns the signed byte into 0-255, and %02x pads to two
					// digits. So the byte 10 becomes "0a" and the result is always 32 characters.
					sb.append(String.format("%02x", b & 0xff));
				}
				return sb.toString();
			} catch (Exception e) {
				// Every Java platform must provide MD5 and UTF-8, so this is not expected to
				// happen.
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Adds nothing of its own; md5s can also be called through this name.
	 */
	public static class Md5 extends Md5Utils {
	}
}
