package com.downloader.core.params;

import com.downloader.core.FileInfo;

/**
 * 下载参数：要下载的文件的信息（key、地址、保存路径、大小、分类与扩展字段），交给下载管理生成下载任务
 */
public class DownloadParams extends FileInfo {
}
