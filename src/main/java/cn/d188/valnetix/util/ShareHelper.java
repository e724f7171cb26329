/*
 * Builds and shows a ShareSDK share dialog, filled either from the caller's title, text and links
 * or from string resources. When no web image is given, savePic first writes the app icon as a PNG
 * to a fixed file under external storage, and the builder points at that path, so savePic must
 * finish before show reads it. Both methods build the same path from the external storage
 * directory, CacheConfig.imageCacheDir and share_img.png.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.valnetix.R;
import cn.d188.valnetix.cache.CacheConfig;
import cn.sharesdk.framework.ShareSDK;
import com.share.ui.ShareBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper
{
	public static void showShare(String platform, Context ctx, String title, String content, String url, String picUrl)
	{
		ShareSDK.initSDK(ctx);
		ShareBuilder builder = new ShareBuilder();
		builder.disableSSOWhenAuthorize();
		// Any url containing http selects the caller's content. Otherwise all text and links come
		// from resources, and title, content and picUrl are ignored; url must be non-null because
		// contains is called on it.
		if (url.contains("http"))
		{
			builder.setUrl(url);
			builder.setText(content);// 分享文本
			builder.setTitle(title);// 标题
			builder.setTitleUrl(url);// 点击标题后的跳转地址
			if (picUrl.contains("http"))
			{
				builder.setImageUrl(picUrl);
			}
			else
			{
				// If storage is not mounted or the write fails, the path is still set, but the
				// file there may be missing or left from an earlier share.
				savePic(ctx);
				builder.setImagePath(Environment.getExternalStorageDirectory() + CacheConfig.imageCacheDir + "share_img.png");
			}
		}
		else
		{
			savePic(ctx);
			builder.setUrl(ctx.getString(R.string.share_url)); // 点击后的跳转地址
			builder.setTitleUrl(ctx.getString(R.string.share_url)); // 点击标题后的跳转地址
			builder.setTitle(ctx.getString(R.string.share_title)); // 标题
			builder.setText(ctx.getString(R.string.share_content)); // 分享文本
			builder.setImagePath(Environment.getExternalStorageDirectory() + CacheConfig.imageCacheDir + "share_img.png");
		}
		builder.setComment(ctx.getString(R.string.app_name));
		builder.setSite(ctx.getString(R.string.app_name)); // 站点名称
		builder.setSilent(false);
		builder.setPlatform(platform);
		builder.show(ctx);
	}

	public static void savePic(Context ctx)
	{
		String picPath = Environment.getExternalStorageDirectory() + CacheConfig.imageCacheDir;
		// Nothing is written unless external storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			FileOutputStream fos = null;
			try
			{
				File folder = new File(picPath);
				if (!folder.exists())
					folder.mkdirs();
				Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.app_icon);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 100 does not change the output bytes.
				icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] pngBytes = baos.toByteArray();
				File imageFile = new File(picPath + "share_img.png");
				if (imageFile.exists())
					imageFile.delete();
				fos = new FileOutputStream(imageFile);
				fos.write(pngBytes);
				fos.flush();
			}
			catch (Exception e)
			{
			}
			finally
			{
				if (fos != null)
					try
					{
						fos.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		}
	}
}
