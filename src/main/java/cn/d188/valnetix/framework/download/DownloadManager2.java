/*
 * Contract for a download manager that starts downloads from a URL or a prepared DownloadTask,
 * queues tasks for later, and lets callers stop, cancel, inspect or track progress by URL.
 * Listeners can be set globally, added or removed, or given with each download call. Each download
 * overload returns a boolean result.
 */
package cn.d188.valnetix.framework.download;

import com.downloader.core.DownloadListener;
import com.downloader.core.FileInfo;
import com.downloader.core.task.DownloadTask;

public interface DownloadManager2 {

    void setGlobalListener(DownloadListener l);

    void addListener(DownloadListener l);

    void removeListener(DownloadListener l);

    boolean download(String url, String saveDir, DownloadListener l);

    boolean download(String url, String saveDir, String fileName, int bufferSize, DownloadListener l);

    boolean download(String url, String saveDir, int bufferSize, DownloadListener l);

    boolean download(String url, String saveDir, String fileName, long fileSize, int bufferSize, DownloadListener l);

    boolean download(String url, String saveDir, String fileName, String md5, long fileSize, int bufferSize, DownloadListener l);

    boolean download(DownloadTask task, DownloadListener l);

    /**
     * Queues the task instead of starting it; isInWaittingQueue and removeFromWaittingQueue check
     * and undo this by URL.
     */
    boolean addToWaittingQueue(DownloadTask task, DownloadListener l);

    void stopDownload(String url);

    boolean isDownloading(String url);

    void cancelDownload(FileInfo downFile, boolean isDelFile);

    void removeFromDownloadingSet(String url);

    boolean isInWaittingQueue(String url);

    void removeFromWaittingQueue(String url);

    FileInfo getDownloadFile(String url);

    int getProgress(String url);

}
