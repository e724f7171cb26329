/*
 * Per-chunk write callback that adds each written length to the task's statistics and updates its
 * read count. It then asks the task to report state 3 when a refresh is due.
 */
package com.downloader.core;

import com.downloader.core.task.DownloadTask;

class BlockProgressListener implements StreamSaver.ProgressListener{

	final DownloadTask task;
	
	BlockProgressListener(DownloadTask task){
		this.task = task;
	}
	
	@Override
	public void onProgressChanged(long len) {
		Statistics stat = task.fileInfo.getStatis();
		stat.addDownloaded(len);
		if(task.fileInfo instanceof BlockTask){
			//分块下载
			BlockTask blockTask = (BlockTask)task.fileInfo;
			// Block mode counts whole buffered blocks, capped at the file size. Index 2 with a
			// block size of 102400 gives 307200, or the file size if that is smaller.
			long r = (blockTask.getBufferedIndex() + 1) * blockTask.getBlockSize();
			blockTask.setHaveRead(r >= blockTask.getFileSize() ? blockTask.getFileSize() : r);
		}else{
			//分段下载
			task.fileInfo.addHaveRead(len);
		}
		if (stat.isRefreshDue()) {
            task.notifyStateChanged(task.fileInfo, 3);
        }
	}

}
