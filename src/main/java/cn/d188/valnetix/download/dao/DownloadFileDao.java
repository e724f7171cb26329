/*
 * Adapts the download library's FileInfo storage callbacks onto the app's ContentProvider-backed
 * record store. Every method forwards to the DownloadRecordDao singleton, which throws if it is
 * first created before the application instance exists. Writes report true only when at least one
 * row changed. The generic map update first turns loosely typed values into a ContentValues set.
 */
package cn.d188.valnetix.download.dao;

import android.content.ContentValues;

import com.downloader.core.FileInfo;
import com.downloader.core.NullFileDao;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DownloadFileDao extends NullFileDao {

    @Override
    public long insertFile(final FileInfo fileInfo) {
        return DownloadRecordDao.getInstance().insert(fileInfo);
    }

    @Override
    public boolean updateFile(final FileInfo fileInfo) {
        // Matches the row by the record's key, not its id, and rewrites every stored column except
        // key and _id.
        return
                DownloadRecordDao.getInstance().update(fileInfo, fileInfo.getKey()) > 0;
    }

    @Override
    public boolean updateFile(HashMap<String, Object> values, String where, String[] whereArgs) {
        // A null or empty map changes nothing, so this returns false without reaching the
        // provider.
        if (values == null || values.size() <= 0) {
            return false;
        }

        // Copies only recognised column names, casting each value to the Java type its column
        // uses. For example, an Integer under haveRead throws ClassCastException, and any other
        // key, including ext11 through ext16, is dropped.
        ContentValues cValues = new ContentValues();
        Set<String> keys = values.keySet();
        for (String key : keys) {
            if ("key".equals(key)) {
                cValues.put("key", (String) values.get(key));
            } else if ("classid".equals(key)) {
                cValues.put("classid", (Integer) values.get(key));
            } else if ("fileName".equals(key)) {
                cValues.put("fileName", (String) values.get(key));
            } else if ("filePath".equals(key)) {
                cValues.put("filePath", (String) values.get(key));
            } else if ("fileSize".equals(key)) {
                cValues.put("fileSize", (Long) values.get(key));
            } else if ("resUrl".equals(key)) {
                cValues.put("resUrl", (String) values.get(key));
            } else if ("haveRead".equals(key)) {
                cValues.put("haveRead", (Long) values.get(key));
            } else if ("mimeType".equals(key)) {
                cValues.put("mimeType", (String) values.get(key));
            } else if ("state".equals(key)) {
                cValues.put("state", (Integer) values.get(key));
            } else if ("isDelete".equals(key)) {
                cValues.put("isDelete", (Integer) values.get(key));
            } else if ("ext1".equals(key)) {
                cValues.put("ext1", (String) values.get(key));
            } else if ("ext2".equals(key)) {
                cValues.put("ext2", (String) values.get(key));
            } else if ("ext3".equals(key)) {
                cValues.put("ext3", (String) values.get(key));
            } else if ("ext4".equals(key)) {
                cValues.put("ext4", (String) values.get(key));
            } else if ("ext5".equals(key)) {
                cValues.put("ext5", (String) values.get(key));
            } else if ("ext6".equals(key)) {
                cValues.put("ext6", (String) values.get(key));
            } else if ("ext7".equals(key)) {
                cValues.put("ext7", (String) values.get(key));
            } else if ("ext8".equals(key)) {
                cValues.put("ext8", (String) values.get(key));
            } else if ("ext9".equals(key)) {
                cValues.put("ext9", (String) values.get(key));
            } else if ("ext10".equals(key)) {
                cValues.put("ext10", (String) values.get(key));
            }
        }

        // True means the provider reported at least one updated row.
        return DownloadRecordDao.getInstance().update(cValues, where, whereArgs) > 0;
    }

    @Override
    public boolean deleteFile(final long id) {
        // Deletes by the _id primary key; the String overload below matches the key column
        // instead.
        return DownloadRecordDao.getInstance().delete(id) > 0;
    }

    @Override
    public boolean deleteFile(String key) {
        return DownloadRecordDao.getInstance().delete(key) > 0;
    }

    @Override
    public FileInfo queryFile(long id) {
        // Returns the first matching row, or null when nothing matches.
        return DownloadRecordDao.getInstance().query(id);
    }

    @Override
    public List<FileInfo> queryFile(String where, String[] whereArgs) {
        // A null sort order leaves the row order to the provider.
        return DownloadRecordDao.getInstance().query(where, whereArgs, null);
    }

    @Override
    public List<FileInfo> queryFile(String where, String[] whereArgs, String sortOrder) {
        return DownloadRecordDao.getInstance().query(where, whereArgs, sortOrder);
    }

    @Override
    public int getCount(String where, String[] whereArgs) {
        // Counts rows matching the filter through a count(*) projection; the result is zero when
        // the provider returns no cursor.
        return DownloadRecordDao.getInstance().getCount(where, whereArgs);
    }

}
