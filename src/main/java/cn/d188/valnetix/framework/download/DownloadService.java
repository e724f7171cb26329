/*
 * Concrete download service that gives BaseDownloadService its file DAO and configuration. When
 * destroyed, it sends a state-change broadcast unless the manager flagged a deliberate exit.
 */
package cn.d188.valnetix.framework.download;

import android.content.Intent;

import cn.valnetix.DownloadServiceManager;
import cn.d188.valnetix.download.dao.DownloadFileDao;

import com.downloader.core.DownloadConfig;
import com.downloader.core.FileDao;

public class DownloadService extends BaseDownloadService {

    @Override
    protected FileDao createFileStorage() {
        return new DownloadFileDao();
    }

    @Override
    protected DownloadConfig createConfig() {
        return new cn.d188.valnetix.download.DownloadConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!DownloadServiceManager.getInstance().exiting) {
            sendBroadcast(new Intent("cn.d188.valnetix.action.service_state_changed"));//当服务未退出重启时发送广播
        }else{
            // Clears the exit flag so that a later destroy without a deliberate exit broadcasts
            // again.
            DownloadServiceManager.getInstance().exiting = false;
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }

}
