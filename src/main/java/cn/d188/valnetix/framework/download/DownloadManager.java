/*
 * Gives static access to the download service: bindToService starts and binds it and stores the
 * ManagerBinder's DownloadManager2 in a static field, and every other call forwards to that field.
 * Before the connection arrives, and after an unbind or disconnect, calls do nothing and boolean
 * queries return false. Callers bind, wait for onConnection, use the service, then unbind with the
 * returned token.
 */
package cn.d188.valnetix.framework.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.downloader.core.DownloadListener;
import com.downloader.core.FileInfo;
import com.downloader.core.params.DownloadParams;
import com.downloader.core.task.DownloadTask;

/**
 * 下载的静态入口：启动并绑定下载服务，其余调用转给服务的 DownloadManager2；未绑定时不做任何事
 */
public final class DownloadManager {

    /** 清单中注册的下载服务 */
    private static final String SERVICE_CLASS = "cn.d188.valnetix.framework.download.DownloadService";

    /**
     * Volatile because the connection callbacks set it on the main thread while any caller reads
     * it; each method copies it to a local so it cannot turn null between the check and the call.
     */
    private static volatile DownloadManager2 sService;

    private DownloadManager() {
    }

    public interface DownloadServiceListener {
        void onConnection();
    }

    public static final class DownloadServiceToken {
        final Context context;
        final ServiceConnection connection;

        DownloadServiceToken(Context context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }

    /**
     * 启动下载服务并绑定，连上后回调 listener.onConnection()
     */
    public static DownloadServiceToken bindToService(Context context, final DownloadServiceListener listener) {
        Intent intent = new Intent().setClassName(context, SERVICE_CLASS);
        // Starting before binding keeps the service running after the last unbind, until it is
        // stopped some other way.
        context.startService(intent);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Any other binder leaves sService unset and onConnection uncalled.
                if (service instanceof BaseDownloadService.ManagerBinder) {
                    sService = ((BaseDownloadService.ManagerBinder) service).getManager();
                    if (listener != null) {
                        listener.onConnection();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                sService = null;
            }
        };
        // Null when bindService fails, so callers must check before passing the token to
        // unbindFromService.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return new DownloadServiceToken(context, connection);
        }
        return null;
    }

    public static void unbindFromService(DownloadServiceToken token) {
        token.context.unbindService(token.connection);
        // Cleared here because Android does not call onServiceDisconnected for an explicit unbind.
        sService = null;
    }

    public static boolean checkServiceBinded() {
        return sService != null;
    }

    public static void setGlobalListener(DownloadListener l) {
        DownloadManager2 service = sService;
        if (service != null) {
            service.setGlobalListener(l);
        }
    }

    public static boolean download(DownloadParams params, DownloadListener l) {
        DownloadManager2 service = sService;
        // The service initialises the task and may queue it; false means not bound or a task with
        // the same key is already present.
        return service != null && service.download(new DownloadTask(params), l);
    }

    public static boolean isDownloading(String key) {
        DownloadManager2 service = sService;
        return service != null && service.isDownloading(key);
    }

    public static boolean isInWaittingQueue(String key) {
        DownloadManager2 service = sService;
        return service != null && service.isInWaittingQueue(key);
    }

    public static void removeFromWaittingQueue(String key) {
        DownloadManager2 service = sService;
        if (service != null) {
            service.removeFromWaittingQueue(key);
        }
    }

    public static void stopDownload(String key) {
        DownloadManager2 service = sService;
        if (service != null) {
            service.stopDownload(key);
        }
    }

    public static void cancelDownload(FileInfo downloadFile, boolean isDelFile) {
        DownloadManager2 service = sService;
        if (service != null) {
            service.cancelDownload(downloadFile, isDelFile);
        }
    }

}
