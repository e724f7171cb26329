/*
 * Shows the signed-in user's name with a gender tag, their avatar, and a QR code built from their
 * mobile number with the app icon drawn in its centre. onCreate sets the layout and title, then
 * calls initTitleBar before initUserInfo. That order matters because initUserInfo writes into the
 * views that initTitleBar looks up, and it passes logoBitmap into CretaeQRCodeBitmap.
 * CretaeQRCodeBitmap encodes the text with ZXing, paints the logo over the middle of the matrix,
 * and stores the result in qrBitmap.
 */
package cn.valnetix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.EncodeUtils;
import cn.d188.valnetix.util.IdCardValidator;
import cn.d188.valnetix.util.ScreenUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Hashtable;

/**
 * 我的二维码
 */

public class MyQRCodeActivity extends BaseActivity {

	private ImageView qrCodeView;
	private TextView nameView;
	private ImageView avatarView;
	Drawable genderDrawable;
	/** 生成的二维码*/
	private Bitmap qrBitmap;
	/** logo图标*/
	private Bitmap logoBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qrcode);
		
		setLeftTitle(getString(R.string.my_qrcode_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		
		initTitleBar();
		
		initUserInfo();
	}

	private void initTitleBar() {
		avatarView = (ImageView) findViewById(R.id.iv_qrcode_tou);
		nameView = (TextView) findViewById(R.id.tv_user_name);
		qrCodeView = (ImageView) findViewById(R.id.img_qrcode);
		// The app icon is cast to BitmapDrawable, so this resource must be a bitmap and not a
		// vector or shape drawable, or the cast fails.
		logoBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.app_icon)).getBitmap();
	}

	private void initUserInfo() {
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getRealName())) {
			// 已认证或未认证
			nameView.setText(UserInfoStore.getInstance().getRealName());
			// An isSex result of 0 picks the man tag, and any other value falls through to the
			// women tag.
			if (IdCardValidator.isSex(UserInfoStore.getInstance().getIdCard()) == 0) {
				// 男
				genderDrawable = getResources().getDrawable(R.drawable.icon_tag_man);
				// setCompoundDrawables draws using the drawable's own bounds, so the bounds are
				// set to its minimum size first; without them the tag would have zero size.
				genderDrawable.setBounds(0, 0, genderDrawable.getMinimumWidth(), genderDrawable.getMinimumHeight());
				nameView.setCompoundDrawables(null, null, genderDrawable, null);
				nameView.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 12));
			} else {
				genderDrawable = getResources().getDrawable(R.drawable.icon_tag_women);
				genderDrawable.setBounds(0, 0, genderDrawable.getMinimumWidth(), genderDrawable.getMinimumHeight());
				nameView.setCompoundDrawables(null, null, genderDrawable, null);
				nameView.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 12));
			}
		} else {
			// 未认证
			nameView.setText(getString(R.string.account_no_real_name));
		}
		
		// A missing or empty mobile becomes an empty string, so the encode step never sees null.
		String mobile = "";
		if(!TextUtils.isEmpty(UserInfoStore.getInstance().getMobile())){
			mobile = UserInfoStore.getInstance().getMobile();
		}
		
		try {
			// The payload is the AppUtils.Md5.md5s result for the fixed prefix "Transfer:"
			// followed by the EncodeUtils.encode form of the mobile. Any exception here only
			// leaves the code image empty.
			qrCodeView.setImageBitmap(CretaeQRCodeBitmap(AppUtils.Md5.md5s("Transfer:") + EncodeUtils.encode(mobile),logoBitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		loadAvatar();
	}
	  /**
     * 加载头像
     */
	private void loadAvatar(){
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getAvatar())) {
			ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getAvatar(), avatarView, MyApp.optionHeadIcon());
		}
	}
	
	/**
	 * 生成二维码图片
	 * @param string 需要生成的内容
	 * @param m  logo图标
	 */
	public Bitmap CretaeQRCodeBitmap(String string,Bitmap m) {
		
		//对logo图标进行处理
		m = AppUtils.zoomBitmap(m,40);
		
		// An empty payload gives null, which setImageBitmap shows as no image.
		if (TextUtils.isEmpty(string)) {
			return null;
		}
		try {
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
			// Level H is ZXing's highest error correction, which keeps the code readable while its
			// centre is covered by the logo.
			hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hst.put(EncodeHintType.MARGIN, 1); //设置边距
			BitMatrix bitMatrix = new MultiFormatWriter().encode(string,
					BarcodeFormat.QR_CODE, ScreenUtils.dip2px(this, 248), ScreenUtils.dip2px(this, 248), hst);// 生成二维矩阵,参数顺序分别为：编码内容,编码类型,生成图片宽度,生成图片高度,设置参数
			int width = bitMatrix.getWidth(); // 矩阵宽度
			int height = bitMatrix.getHeight(); // 矩阵高度
			// For example, a 500-pixel matrix gives halfW 250, so the logo window covers x 211 to
			// 289, and the logo is read at 1 to 79.
			int halfW = width / 2;
			int halfH = height / 2;
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Inside the 79 by 79 centre window the logo pixels replace the code. getPixel
					// is called with coordinates 1 to 79, so the zoomed logo must be at least 80
					// pixels on each side.
					if (x > halfW - 40 && x < halfW + 40 && y > halfH - 40
							&& y < halfH + 40) {
						pixels[y * width + x] = m.getPixel(x - halfW + 40, y
								- halfH + 40);
					} else {
						if (bitMatrix.get(x, y)) {// 设置二维码的色值
							pixels[y * width + x] = 0xff000000; // 黑色
						} else {
							// Light modules have zero alpha, so the screen background shows
							// through them, while dark modules are opaque black.
							pixels[y * width + x] = 0x00ffffff; // 透明白色
						}
					}
				}
			}
			// 生成二维码图片的格式
			qrBitmap = qrBitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			// createBitmap is static, so calling it through qrBitmap works even while that field
			// is still null.
			qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return qrBitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
