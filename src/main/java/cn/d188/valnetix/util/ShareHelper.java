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
		ShareBuilder oks = new ShareBuilder();
		oks.disableSSOWhenAuthorize();
		if (url.contains("http"))
		{
			oks.setUrl(url);
			oks.setText(content);// 分享文本
			oks.setTitle(title);// 标题
			oks.setTitleUrl(url);// 点击标题后的跳转地址
			if (picUrl.contains("http"))
			{
				oks.setImageUrl(picUrl);
			}
			else
			{
				savePic(ctx);
				oks.setImagePath(Environment.getExternalStorageDirectory() + CacheConfig.imageCacheDir + "share_img.png");
			}
		}
		else
		{
			savePic(ctx);
			oks.setUrl(ctx.getString(R.string.share_url)); // 点击后的跳转地址
			oks.setTitleUrl(ctx.getString(R.string.share_url)); // 点击标题后的跳转地址
			oks.setTitle(ctx.getString(R.string.share_title)); // 标题
			oks.setText(ctx.getString(R.string.share_content)); // 分享文本
			oks.setImagePath(Environment.getExternalStorageDirectory() + CacheConfig.imageCacheDir + "share_img.png");
		}
		oks.setComment(ctx.getString(R.string.app_name));
		oks.setSite(ctx.getString(R.string.app_name)); // 站点名称
		oks.setSilent(false);
		oks.setPlatform(platform);
		oks.show(ctx);
	}

	public static void savePic(Context ctx)
	{
		String picPath = Environment.getExternalStorageDirectory() + CacheConfig.imageCacheDir;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			FileOutputStream fos = null;
			try
			{
				File file_Path = new File(picPath);
				if (!file_Path.exists())
					file_Path.mkdirs();
				Bitmap bt = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.app_icon);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bt.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] photodateas = baos.toByteArray();
				File file_Image = new File(picPath + "share_img.png");
				if (file_Image.exists())
					file_Image.delete();
				fos = new FileOutputStream(file_Image);
				fos.write(photodateas);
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
