/*
 * Closes the photo-source dialog, then starts either a gallery pick with request code 1 or a
 * camera capture with request code 2. Both point at the file from getFaceImageFile, and the
 * activity's result handling tells them apart by code.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.widget.PhotoPickDialog;

class AvatarSourceClickListener implements PhotoPickDialog.PhotoPickListener {

	final AccountBaseInfoActivity activity;

	AvatarSourceClickListener(AccountBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.cancel();
		switch (v.getId()) {
		case R.id.tv_from_local:
			// 本地获取
			Intent getAlbum;
			// From KitKat on, ACTION_PICK on the external image store is used. Older versions fall
			// back to GET_CONTENT filtered to any image type.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getAlbum = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			} else {
				getAlbum = new Intent();
				getAlbum.setType("image/*"); // 图片格式
				getAlbum.setAction("android.intent.action.GET_CONTENT");
			}
			Uri name = Uri.fromFile(activity.getFaceImageFile());
			// The target file URI goes under the custom "name" key here, not under EXTRA_OUTPUT.
			getAlbum.putExtra("name", name); // 路径位置
			activity.startActivityForResult(getAlbum, 1);
			break;
		case R.id.tv_take_photo:
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// 判断存储卡是否可以用，可用进行存储
			if (AppUtils.hasSdcard()) {
				// Without an SD card, EXTRA_OUTPUT is left out and the capture still starts with
				// request code 2.
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(activity.getFaceImageFile()));
			}
			activity.startActivityForResult(getImageByCamera, 2);
			break;
		default:
			break;
		}
	}
}
