/*
 * Keeps the signed-in user's data and app settings in the private SharedPreferences file
 * user_info, alongside device and app details read once at construction. One shared instance is
 * created by get(Context) or, if nothing has called that yet, by getInstance() using the
 * application object. Setters backed by the preferences commit straight to disk, so those values
 * survive restarts, while version, device, screen and update fields live only in memory.
 * getHeaders combines the system version with the stored session id to build request headers.
 */
package cn.valnetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.d188.valnetix.bean.GetAboutData;
import cn.d188.valnetix.bean.LoginData;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.util.NetworkUtils;
import cn.d188.valnetix.util.StringUtils;

import com.lockpattern.util.LockPatternUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class UserInfoStore extends Observable {

	/**
	 * Static and not initialised here, so it is null until setCountDown_map assigns a map.
	 */
	public static Map<String, Long> countDown_map;

	public String appKey = "";

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public static Map<String, Long> getCountDown_map() {
		return countDown_map;
	}

	public static void setCountDown_map(Map<String, Long> countDown) {
		countDown_map = countDown;
	}

	/**
	 * Filled in place by getHeaders on every call, so entries a caller put in through setHeaders
	 * stay while the fixed keys are overwritten.
	 */
	private Map<String, String> headers = new HashMap<>();

	/**
	 * Returns the live map, not a copy. The Cookie entry is added only when a session id exists,
	 * for example id abc gives PHPSESSID=abc; this method only ever adds or replaces that entry.
	 */
	public Map<String, String> getHeaders() {
		headers.put("client-sysName", "Android");
		headers.put("client-sysVersion", Build.VERSION.RELEASE);
		if (!TextUtils.isEmpty(getSessionId())) {
			String session = "PHPSESSID=" + getSessionId();
			headers.put("Cookie", session);
		}
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	private String imei;
	private int versionCode;
	private String versionName;
	private String versionCodeText;
	private String sdkInt;
	private String release;
	private String networkType;
	private DisplayMetrics dmSize = new DisplayMetrics();

	/**
	 * Opened in MODE_PRIVATE on the file user_info; every persisted getter and setter goes through
	 * it.
	 */
	private SharedPreferences prefs;
	private Context context;
	private static UserInfoStore instance;
	private String resolution;
	/**
	 * Kept in memory only, so it starts as false whenever a new instance is built.
	 */
	private boolean isUpdate = false;

	// 手势密码
	private static LockPatternUtils lockPatternUtils;

	public DisplayMetrics getDmSize() {
		return dmSize;
	}

	public void setDmSize(DisplayMetrics dmSize) {
		this.dmSize = dmSize;
	}

	/**
	 * The first context passed in is kept for later package and system lookups; sdkInt and release
	 * are captured once and do not change for this instance.
	 */
	public UserInfoStore(Context context) {
		prefs = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		this.context = context;
		sdkInt = String.valueOf(Build.VERSION.SDK_INT); // 系统版本号
		release = Build.VERSION.RELEASE;
		loadPackageInfo();
	}

	/**
	 * If getPackageInfo fails, the telephony and network lines after it are skipped too, so imei
	 * and networkType stay null along with the version fields. Only NameNotFoundException is
	 * caught; any other exception thrown in this block leaves the constructor.
	 */
	private void loadPackageInfo() {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					0);
			versionName = pi.versionName;
			// Example: version code 12 gives the text "12", which getdes3_key returns.
			versionCodeText = "" + pi.versionCode;
			versionCode = pi.versionCode;
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
			networkType = NetworkUtils.getNetworkTypeName(context);
			context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// package info unavailable; fields keep their defaults
		}
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Returns null when the package lookup fails, after printing the stack trace.
	 */
	public static String getPackageName(Context context) {
		String pkName = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);
			pkName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return pkName;
	}

	/**
	 * Only the first call builds the instance, so later contexts are ignored for it, but
	 * lockPatternUtils is rebuilt from the given context on every call.
	 */
	public synchronized static UserInfoStore get(Context context) {
		if (instance == null) {
			instance = new UserInfoStore(context);

		}
		lockPatternUtils = new LockPatternUtils(context);
		return instance;
	}

	/**
	 * Falls back to the application object from MyApp as the context when nothing has called get
	 * yet.
	 */
	public synchronized static UserInfoStore getInstance() {
		if (instance == null) {
			get(MyApp.getInstance());
		}
		return instance;
	}

	/**
	 * Returns the app version code text set by loadPackageInfo, not the value stored under
	 * user_3des_key that get3DesKey reads.
	 */
	public String getdes3_key() {
		return versionCodeText;
	}

	public String getRelease() {
		return release;
	}

	public String getSdkInt() {
		return sdkInt;
	}

	public String getImei() {
		return imei;
	}

	/**
	 * Null until setResolution has run.
	 */
	public String getResolution() {
		return resolution;
	}

	public String getNetworkType() {
		return networkType;
	}

	public DisplayMetrics GetDm() { // 获取手机分辨率
		return dmSize;
	}

	/**
	 * Removes every key in user_info, including gesture, guide and service settings, so each
	 * getter then returns its default; in-memory fields such as imei are untouched.
	 */
	public void clearSharedPreferences() {
		prefs.edit().clear().commit();
	}

	/**
	 * Copies the two sizes into the existing dmSize rather than keeping dm, so later changes to dm
	 * do not show here; a 1080 by 1920 screen gives the text 1080*1920.
	 */
	public void setResolution(DisplayMetrics dm) {
		this.dmSize.widthPixels = dm.widthPixels; // 屏幕宽度
		this.dmSize.heightPixels = dm.heightPixels; // 屏幕高度
		resolution = String.valueOf(dm.widthPixels) + "*"
				+ String.valueOf(dm.heightPixels);
	}

	public boolean isNewVer() {
		return prefs.getBoolean("isNewVer", false);
	}

	/**
	 * All keys go through one editor and one commit, so they are written together, and a later
	 * individual setter overwrites only its own key. The card number lands under user_card_no, the
	 * key used by both setUserCardNo and setCard_no.
	 */
	public void saveUserInfo(LoginData userInfo) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("user_session_id", userInfo.getSession_id());
		editor.putString("user_token", userInfo.getAccess_token());
		editor.putFloat("user_qfb_money",
				StringUtils.getStringToFloat2(userInfo.getQfb_money()));
		editor.putFloat("user_money", userInfo.getMoney());
		editor.putString("user_id_card", userInfo.getIdcard());
		editor.putString("user_mobile", userInfo.getMobile());
		editor.putString("user_realName", userInfo.getRealname());
		editor.putString("user_nickName", userInfo.getNickname());
		editor.putInt("user_uid", userInfo.getId());
		editor.putString("user_icon_url", userInfo.getAvatar());
		editor.putBoolean("user_is_verify", userInfo.isIs_verify());
		editor.putBoolean("user_isZf", userInfo.isIs_zf());
		editor.putString("user_3des_key", userInfo.getDes3_key());
		editor.putString("user_3des_iv", userInfo.getDes3_iv());
		editor.putInt("user_level_id", userInfo.getLevel());
		editor.putString("user_level_name", userInfo.getLevel_name());
		editor.putString("user_r_member", userInfo.getR_mobile());
		editor.putInt("user_card_no", userInfo.getCard_no());
		editor.putBoolean("user_is_ylverify", userInfo.isIs_YLverify());

		editor.commit();
	}

	/**
	 * Same single-commit pattern as saveUserInfo, for the four service keys.
	 */
	public void saveAbout_Service(GetAboutData serviceinfo) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("service_phone", serviceinfo.getPhone());
		editor.putString("service_qq", serviceinfo.getQq());
		editor.putString("service_time", serviceinfo.getTime());
		editor.putBoolean("service_status", serviceinfo.isStatus());
		editor.commit();
	}

	public int getCoinType() {
		return prefs.getInt("CoinType", 0);
	}

	public void setCoinType(int coinType) {
		// commit writes synchronously on the calling thread; its boolean result is ignored here
		// and in the other setters.
		prefs.edit().putInt("CoinType", coinType).commit();
	}

	public int getUserCardNo() {
		return prefs.getInt("user_card_no", 0);
	}

	public void setUserCardNo(int cardNo) {
		prefs.edit().putInt("user_card_no", cardNo).commit();
	}

	public float getQfbMoney() {
		return prefs.getFloat("user_qfb_money", 0);
	}

	public void setQfbMoney(float qfbMoney) {
		prefs.edit().putFloat("user_qfb_money", qfbMoney).commit();
	}

	public float getUserMoney() {
		return prefs.getFloat("user_money", 0);
	}

	public void setUserMoney(float userMoney) {
		prefs.edit().putFloat("user_money", userMoney).commit();
	}

	public int getUid() {
		return prefs.getInt("user_uid", 0);
	}

	public void setUid(int uid) {
		prefs.edit().putInt("user_uid", uid).commit();
	}

	public Boolean getIsVerify() {
		return prefs.getBoolean("user_is_verify", false);
	}

	/**
	 * The Boolean argument is unboxed for putBoolean, so passing null throws NullPointerException;
	 * the same holds for the other Boolean setters except setService_Status.
	 */
	public void setIsVerify(Boolean isVerify) {
		prefs.edit().putBoolean("user_is_verify", isVerify).commit();
	}

	public Boolean getIsYLVerify() {
		return prefs.getBoolean("user_is_ylverify", false);
	}

	public void setIsYLVerify(Boolean isVerify) {
		prefs.edit().putBoolean("user_is_ylverify", isVerify).commit();
	}

	/**
	 * Null when no session is stored, which getHeaders treats as having no session.
	 */
	public String getSessionId() {
		return prefs.getString("user_session_id", null);
	}

	public void setSessionId(String sessionId) {
		prefs.edit().putString("user_session_id", sessionId).commit();
	}

	public String getToken() {
		return prefs.getString("user_token", null);
	}

	public void setToken(String token) {
		prefs.edit().putString("user_token", token).commit();
	}

	public String getMobile() {
		return prefs.getString("user_mobile", null);
	}

	public void setMobile(String mobile) {
		prefs.edit().putString("user_mobile", mobile).commit();
	}

	public int getLevelId() {
		return prefs.getInt("user_level_id", 0);
	}

	public void setLevelId(int levelId) {
		prefs.edit().putInt("user_level_id", levelId).commit();
	}

	public String getLevelName() {
		return prefs.getString("user_level_name", "");
	}

	public void setLevelName(String levelName) {
		prefs.edit().putString("user_level_name", levelName).commit();
	}

	public String getRmember() {
		return prefs.getString("user_r_member", "");
	}

	public void setRmember(String rmember) {
		prefs.edit().putString("user_r_member", rmember).commit();
	}

	public Boolean getIsZf() {
		return prefs.getBoolean("user_isZf", false);
	}

	public void setIsZf(Boolean isZf) {
		prefs.edit().putBoolean("user_isZf", isZf).commit();
	}

	public String getRealName() {
		return prefs.getString("user_realName", null);
	}

	public void setRealName(String realName) {
		prefs.edit().putString("user_realName", realName).commit();
	}

	public String getNickName() {
		return prefs.getString("user_nickName", null);
	}

	public void setNickName(String nickName) {
		prefs.edit().putString("user_nickName", nickName).commit();
	}

	public String getIdCard() {
		return prefs.getString("user_id_card", null);
	}

	public void setIdCard(String idCard) {
		prefs.edit().putString("user_id_card", idCard).commit();
	}

	public String get3DesKey() {
		return prefs.getString("user_3des_key", null);
	}

	public void set3DesKey(String key) {
		prefs.edit().putString("user_3des_key", key).commit();
	}

	public String get3DesIv() {
		return prefs.getString("user_3des_iv", null);
	}

	public void set3DesIv(String iv) {
		prefs.edit().putString("user_3des_iv", iv).commit();
	}

	public String getAvatar() {
		return prefs.getString("user_icon_url", null);
	}

	public void setAvatar(String avatar) {
		prefs.edit().putString("user_icon_url", avatar).commit();
	}

	/**
	 * Shares the key user_card_no with getUserCardNo, so both pairs see the same value.
	 */
	public int getCard_no() {
		return prefs.getInt("user_card_no", 0);
	}

	public void setCard_no(int card_no) {
		prefs.edit().putInt("user_card_no", card_no).commit();
	}

	public Boolean getGesturespwd_state() {
		return prefs.getBoolean("gesturespwd_state", false);
	}

	public void setGesturespwd_state(Boolean state) {
		prefs.edit().putBoolean("gesturespwd_state", state).commit();
	}

	/**
	 * Unlike the other gesture flags, this one defaults to true when never set.
	 */
	public Boolean getGesturestra_state() {
		return prefs.getBoolean("gesturestra_state", true);
	}

	public void setGesturestra_state(Boolean state) {
		prefs.edit().putBoolean("gesturestra_state", state).commit();
	}

	public Boolean getGesturespwd_dialog_state() {
		return prefs.getBoolean("gesturespwd_dialog_state", false);
	}

	public void setGesturespwd_dialog_state(Boolean state) {
		prefs.edit().putBoolean("gesturespwd_dialog_state", state).commit();
	}

	public boolean isIsupdate() {
		return isUpdate;
	}

	public void setIsupdate(boolean isupdate) {
		this.isUpdate = isupdate;
	}

	public String getService_Phone() {
		return prefs.getString("service_phone", null);
	}

	public void setService_Phone(String service_phone) {
		prefs.edit().putString("service_phone", service_phone).commit();
	}

	public String getService_QQ() {
		return prefs.getString("service_qq", null);
	}

	public void setService_QQ(String service_qq) {
		prefs.edit().putString("service_qq", service_qq).commit();
	}

	public String getService_Time() {
		return prefs.getString("service_time", null);
	}

	public void setService_Time(String service_time) {
		prefs.edit().putString("service_time", service_time).commit();
	}

	public boolean getService_Status() {
		return prefs.getBoolean("service_status", true);
	}

	public void setService_Status(Boolean service_status) {
		// null keeps the default of true
		prefs.edit().putBoolean("service_status",
				service_status == null || service_status).commit();
	}

	/**
	 * The key name comes from CacheConfig; the default is an empty string, not null.
	 */
	public String getNews_ID() {
		return prefs.getString(CacheConfig.newsIdKey, "");
	}

	public void setNews_ID(String news_ID) {
		prefs.edit().putString(CacheConfig.newsIdKey, news_ID).commit();
	}

	public int getGuide_state() {
		return prefs.getInt("guide_state", 0);
	}

	public void setGuide_state(int state) {
		prefs.edit().putInt("guide_state", state).commit();
	}

	/**
	 * Persisted under version_code, separate from the versionCode field read from the installed
	 * package.
	 */
	public int getVersionNet() {
		return prefs.getInt("version_code", 0);
	}

	public void setVersionNet(int versionCode) {
		prefs.edit().putInt("version_code", versionCode).commit();
	}

	/**
	 * Null until get(Context) has run once, and the object returned may be replaced by the next
	 * call to get.
	 */
	public LockPatternUtils getLockPatternUtils() {
		return lockPatternUtils;
	}

}
