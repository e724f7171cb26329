package cn.valnetix.activity;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.download.AppDownloadInfo;
import cn.d188.valnetix.download.DownloadHelper;
import cn.d188.valnetix.framework.download.DownloadManager;

import com.downloader.core.params.DownloadParams;

/**
 * 下载安装新版本对话框按钮点击监听器
 */
class AboutDownloadClickListener implements View.OnClickListener {

    final AboutActivity activity;

    private final int   hashSuffix;
    private final String url;

    AboutDownloadClickListener(AboutActivity activity, int hashSuffix, String url) {
        this.activity = activity;
        this.hashSuffix = hashSuffix;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The update dialog closes first, whichever download branch runs.
        activity.updateDialog.dismiss();

        AppDownloadInfo appinfo = new AppDownloadInfo();
        appinfo.setAppName(activity.getString(R.string.app_name));
        // The source hash is "valnetix" plus the suffix, e.g. suffix 12 gives "valnetix12"; the key
        // derived from it drives the check below.
        appinfo.setSourceHash("valnetix" + hashSuffix);
        appinfo.setSourceUrl(url);
        appinfo.setCheckAppFile(true);

        DownloadParams params = DownloadHelper.getParamsWrapperFromAppinfo(appinfo);
        String key = params.getKey();
        // A running or queued download with the same key is left to continue, not
        // started twice.
        if (DownloadManager.isDownloading(key) || DownloadManager.isInWaittingQueue(key)) {
            return;
        } else {
            DownloadHelper.download(params, null);
        }
    }
}
