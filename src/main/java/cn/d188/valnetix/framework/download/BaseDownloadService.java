/*
 * Runs downloads inside an Android service, at most three at once, queueing the rest in arrival
 * order. Both maps are keyed by the task's FileInfo key, which the url-based overloads set to the
 * url, and every access to them holds the service's monitor. Each task gets a TaskListener that,
 * when the task ends, frees its slot and starts the oldest waiting task before forwarding the
 * event to all listeners.
 */
package cn.d188.valnetix.framework.download;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.d188.valnetix.framework.common.service.BaseService;

import com.downloader.core.BlockTask;
import com.downloader.core.DownloadConfig;
import com.downloader.core.DownloadListener;
import com.downloader.core.FileDao;
import com.downloader.core.FileInfo;
import com.downloader.core.NetType;
import com.downloader.core.task.DownloadTask;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务：按key管理下载中的任务与等待队列，在线程池中执行任务。绑定时返回的 ManagerBinder 给出本服务的
 * DownloadManager2。下载记录的存储和下载配置由子类提供
 */
public abstract class BaseDownloadService extends BaseService implements DownloadManager2 {

    /** 同时下载的任务数，其余进入等待队列 */
    private static final int MAX_DOWNLOADING = 3;

    private FileDao fileDao;
    private DownloadConfig config;
    private ExecutorService executor;
    /**
     * Volatile because task threads read it while callers may replace it; TaskListener copies it
     * to a local before use.
     */
    private volatile DownloadListener globalListener;
    /**
     * Copy-on-write, so task threads can iterate while listeners are added or removed without
     * locking.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    /**
     * Holds at most MAX_DOWNLOADING tasks; a task stays here after stop() until its listener
     * reports the end.
     */
    private final LinkedHashMap<String, DownloadTask> downloadingSet = new LinkedHashMap<String, DownloadTask>();
    /**
     * Insertion-ordered, so finished() always starts the task that has waited longest.
     */
    private final LinkedHashMap<String, DownloadTask> waittingQueue = new LinkedHashMap<String, DownloadTask>();

    protected abstract FileDao createFileStorage();

    protected abstract DownloadConfig createConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        // The record store and config come from the subclass here; every download path reads
        // config, so none may run before onCreate.
        fileDao = createFileStorage();
        config = createConfig();
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ManagerBinder();
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            // The queue is emptied before running tasks are stopped, so their end events find
            // nothing to start in finished().
            waittingQueue.clear();
            for (DownloadTask task : downloadingSet.values()) {
                task.stop();
            }
        }
        // After shutdown, finished() sees isShutdown and starts no further task.
        executor.shutdown();
        super.onDestroy();
    }

    public final class ManagerBinder extends Binder {
        public DownloadManager2 getManager() {
            return BaseDownloadService.this;
        }
    }

    @Override
    public void setGlobalListener(DownloadListener l) {
        globalListener = l;
    }

    @Override
    public void addListener(DownloadListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(DownloadListener l) {
        listeners.remove(l);
    }

    @Override
    public boolean download(String url, String saveDir, DownloadListener l) {
        // Defaults: name taken from the url, no md5, size 0 and a 16384-byte buffer.
        return download(url, saveDir, null, null, 0, 16 * 1024, l);
    }

    @Override
    public boolean download(String url, String saveDir, String fileName, int bufferSize, DownloadListener l) {
        return download(url, saveDir, fileName, null, 0, bufferSize, l);
    }

    @Override
    public boolean download(String url, String saveDir, int bufferSize, DownloadListener l) {
        return download(url, saveDir, null, null, 0, bufferSize, l);
    }

    @Override
    public boolean download(String url, String saveDir, String fileName, long fileSize, int bufferSize, DownloadListener l) {
        return download(url, saveDir, fileName, null, fileSize, bufferSize, l);
    }

    /**
     * 以url为key下载到 saveDir；未给文件名时取url最后一段。md5不做校验
     */
    @Override
    public boolean download(String url, String saveDir, String fileName, String md5, long fileSize, int bufferSize, DownloadListener l) {
        // Reads as isBlock() || (is2GNeedToForceBlock() && net is G2): block mode comes from
        // config or is forced on 2G, and then a BlockTask carries the info.
        boolean block = config.isBlock() || config.is2GNeedToForceBlock() && config.getNetType() == NetType.G2;
        FileInfo info = block ? new BlockTask() : new FileInfo();
        if (fileName == null) {
            // Takes the text after the last '/', so a url whose last segment is app.apk saves as
            // app.apk; with no '/', lastIndexOf gives -1 and the whole url is used.
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        // The url is both key and resource url, so two calls with the same url count as the same
        // task.
        info.setKey(url);
        info.setResUrl(url);
        info.setFileName(fileName);
        info.setFilePath(new File(saveDir, fileName).getPath());
        info.setFileSize(fileSize);
        return download(new DownloadTask(info, bufferSize), l);
    }

    /**
     * 同key的任务已在下载或等待时返回false；下载中的任务已满时放入等待队列
     */
    @Override
    public synchronized boolean download(DownloadTask task, DownloadListener l) {
        // With three tasks running, the request goes to the queue, which does its own duplicate
        // check, so duplicates are refused on both paths.
        if (downloadingSet.size() >= MAX_DOWNLOADING) {
            return addToWaittingQueue(task, l);
        }
        String key = task.fileInfo.getKey();
        if (downloadingSet.containsKey(key) || waittingQueue.containsKey(key)) {
            return false;
        }
        // The caller's listener is wrapped so this task frees its slot when it ends.
        task.init(config, fileDao, new TaskListener(l));
        start(task);
        return true;
    }

    @Override
    public synchronized boolean addToWaittingQueue(DownloadTask task, DownloadListener l) {
        String key = task.fileInfo.getKey();
        if (downloadingSet.containsKey(key) || waittingQueue.containsKey(key)) {
            return false;
        }
        task.init(config, fileDao, new TaskListener(l));
        waittingQueue.put(key, task);
        // State 2 is reported at once, since the task will not run until finished() picks it.
        task.notifyStateChanged(task.fileInfo, 2);
        return true;
    }

    private void start(DownloadTask task) {
        // Put in the map before execute, so the task counts as downloading even before its thread
        // starts.
        downloadingSet.put(task.fileInfo.getKey(), task);
        executor.execute(task);
    }

    /**
     * 任务结束（停止、完成或出错）后移出下载中的集合，并开始等待队列中的下一个
     */
    private synchronized void finished(String key) {
        downloadingSet.remove(key);
        Iterator<DownloadTask> it = waittingQueue.values().iterator();
        // Starts at most one task per ended task, and none once onDestroy has shut the executor
        // down.
        if (it.hasNext() && downloadingSet.size() < MAX_DOWNLOADING && !executor.isShutdown()) {
            DownloadTask next = it.next();
            it.remove();
            start(next);
        }
    }

    @Override
    public synchronized void stopDownload(String url) {
        // Only running tasks are stopped; a queued task with this key stays queued, see
        // removeFromWaittingQueue.
        DownloadTask task = downloadingSet.get(url);
        if (task != null) {
            task.stop();
        }
    }

    @Override
    public synchronized boolean isDownloading(String url) {
        return downloadingSet.containsKey(url);
    }

    /**
     * 停止并移除任务，删除它的下载记录；isDelFile时同时删除文件
     */
    @Override
    public synchronized void cancelDownload(FileInfo downFile, boolean isDelFile) {
        // Stops a running task and drops a queued one, then deletes the record by the info's id;
        // the file goes only when isDelFile is set and a path is known.
        stopDownload(downFile.getKey());
        waittingQueue.remove(downFile.getKey());
        fileDao.deleteFile(downFile.getId());
        if (isDelFile && downFile.getFilePath() != null) {
            new File(downFile.getFilePath()).delete();
        }
    }

    @Override
    public synchronized void removeFromDownloadingSet(String url) {
        // Removes the entry without stopping the task or starting a queued one.
        downloadingSet.remove(url);
    }

    @Override
    public synchronized boolean isInWaittingQueue(String url) {
        return waittingQueue.containsKey(url);
    }

    /**
     * 移出等待队列的任务记为已停止
     */
    @Override
    public synchronized void removeFromWaittingQueue(String url) {
        DownloadTask task = waittingQueue.remove(url);
        if (task != null) {
            task.notifyStateChanged(task.fileInfo, 4);
        }
    }

    @Override
    public synchronized FileInfo getDownloadFile(String url) {
        // Running tasks are looked up first, then the queue; null when the key is in neither.
        DownloadTask task = downloadingSet.containsKey(url) ? downloadingSet.get(url) : waittingQueue.get(url);
        return task == null ? null : task.fileInfo;
    }

    @Override
    public synchronized int getProgress(String url) {
        FileInfo info = getDownloadFile(url);
        if (info == null || info.getFileSize() <= 0) {
            return 0;
        }
        // Percent read, rounded down: 512 of 2048 bytes gives 25; a size of 0 or less gives 0
        // instead of dividing by zero.
        return (int) (info.getHaveRead() * 100 / info.getFileSize());
    }

    /**
     * 把一个任务的状态转给它自己的监听器、全局监听器和 addListener 加入的监听器
     */
    private final class TaskListener implements DownloadListener {

        private final DownloadListener listener;

        TaskListener(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgressChanged(FileInfo fileInfo, int status) {
            // Statuses 4 and 5 end a task, as onError does; finished() runs before any listener is
            // told, so by then isDownloading(key) is false and the next queued task may already
            // have started.
            if (status == 4 || status == 5) {
                finished(fileInfo.getKey());
            }
            if (listener != null) {
                listener.onProgressChanged(fileInfo, status);
            }
            // Read once into a local, so a concurrent setGlobalListener(null) cannot clear it
            // between the check and the call.
            DownloadListener global = globalListener;
            if (global != null) {
                global.onProgressChanged(fileInfo, status);
            }
            for (DownloadListener l : listeners) {
                l.onProgressChanged(fileInfo, status);
            }
        }

        @Override
        public void onError(FileInfo fileInfo, int errorCode) {
            finished(fileInfo.getKey());
            if (listener != null) {
                listener.onError(fileInfo, errorCode);
            }
            DownloadListener global = globalListener;
            if (global != null) {
                global.onError(fileInfo, errorCode);
            }
            for (DownloadListener l : listeners) {
                l.onError(fileInfo, errorCode);
            }
        }
    }

}
