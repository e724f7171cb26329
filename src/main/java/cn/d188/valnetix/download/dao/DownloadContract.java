/*
 * Holds the content URI through which the download DAO reaches its table via the ContentResolver.
 */
package cn.d188.valnetix.download.dao;

import android.net.Uri;

import cn.d188.valnetix.download.Columns;

public class DownloadContract implements Columns {

    // 下载文件ContentProvider的Url
    public static final Uri CONTENT_URI = Uri.parse("content://qfbaodb/downloads");

}
