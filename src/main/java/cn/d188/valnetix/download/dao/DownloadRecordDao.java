/*
 * Stores and reads download records as rows behind DownloadContract.CONTENT_URI, converting
 * between FileInfo objects and ContentValues or Cursor rows. Only the generic where-clause
 * operations call the ContentResolver; the key, id, category and extra-column helpers build a
 * where string with arguments and delegate to them. One process-wide instance is created lazily
 * from the application object. Setting isDelete to 1 hides rows from the downloading and
 * downloaded queries, while the delete methods remove rows outright.
 */
package cn.d188.valnetix.download.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.valnetix.MyApp;

import com.downloader.core.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadRecordDao extends BaseDao<FileInfo> {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DownloadRecordDao instance;

    private DownloadRecordDao(Context context) {
        super(context);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances. Throws
     * IllegalArgumentException when the application object is not yet available, leaving instance
     * null so a later call can retry.
     */
    public static synchronized DownloadRecordDao getInstance() {
        if (instance == null) {
            MyApp context = MyApp.getInstance();
            if (context == null) {
                throw new IllegalArgumentException("context is null!");
            }
            instance = new DownloadRecordDao(context);
        }

        return instance;
    }

    @Override
    public long insert(FileInfo fileInfo) {
        // Stays -1 when the provider returns no URI, signalling a failed insert.
        long id = -1;
        // Fills every column except _id, which the provider assigns, using the same names
        // getDownloadFileFromCursor reads back.
        ContentValues initialValues = new ContentValues();
        initialValues.put("resUrl", fileInfo.getResUrl());
        initialValues.put("filePath", fileInfo.getFilePath());
        initialValues.put("fileName", fileInfo.getFileName());
        initialValues.put("fileSize", fileInfo.getFileSize());
        initialValues.put("mimeType", fileInfo.getMimeType());
        initialValues.put("haveRead", fileInfo.getHaveRead());
        initialValues.put("state", fileInfo.getState());
        initialValues.put("key", fileInfo.getKey());
        initialValues.put("classid", fileInfo.getClassId());
        initialValues.put("isDelete", fileInfo.isDelete());
        initialValues.put("ext1", fileInfo.getExt1());
        initialValues.put("ext2", fileInfo.getExt2());
        initialValues.put("ext3", fileInfo.getExt3());
        initialValues.put("ext4", fileInfo.getExt4());
        initialValues.put("ext5", fileInfo.getExt5());
        initialValues.put("ext6", fileInfo.getExt6());
        initialValues.put("ext7", fileInfo.getExt7());
        initialValues.put("ext8", fileInfo.getExt8());
        initialValues.put("ext9", fileInfo.getExt9());
        initialValues.put("ext10", fileInfo.getExt10());
        initialValues.put("ext11", fileInfo.getExt11());
        initialValues.put("ext12", fileInfo.getExt12());
        initialValues.put("ext13", fileInfo.getExt13());
        initialValues.put("ext14", fileInfo.getExt14());
        initialValues.put("ext15", fileInfo.getExt15());
        initialValues.put("ext16", fileInfo.getExt16());

        Uri uri = context.getContentResolver().insert(DownloadContract.CONTENT_URI, initialValues);
        
        // parseId reads the number from the last path segment of the returned URI, so a URI ending
        // in /42 yields 42.
        if (uri != null) {
            id = ContentUris.parseId(uri);
        }
        
        return id;
    }

    /**
     * Returns the number of rows the provider reports as changed; the FileInfo, extra-column and
     * isDelete helpers below all end here.
     */
    @Override
    public long update(ContentValues contentValues, String where, String[] whereArgs) {
        return context.getContentResolver().update(DownloadContract.CONTENT_URI, contentValues,
                where, whereArgs);
    }

    /**
     * Returns the number of rows removed; the key, id and category deletes below all end here.
     */
    @Override
    public long delete(String where, String[] whereArgs) {
        return context.getContentResolver().delete(DownloadContract.CONTENT_URI, where, whereArgs);
    }

    @Override
    public List<FileInfo> query(String where, String[] selectionArgs, String orderBy) {
        // A limit of 0 means no row cap.
        return query(where, selectionArgs, orderBy, 0);
    }

    @Override
    public List<FileInfo> query(String where, String[] selectionArgs, String orderBy, int limit) {
        Uri uri = DownloadContract.CONTENT_URI;

        // The cap rides on the sort-order string, so orderBy "_id" with limit 10 becomes "_id
        // limit 10" and the provider's ORDER BY clause carries it. Values of 0 or below add
        // nothing.
        if (limit > 0) {
            orderBy += " limit " + limit;
        }

        // A null projection asks for every column, which the cursor reader needs because it looks
        // up each column by name.
        Cursor cursor = context.getContentResolver().query(uri, null, where, selectionArgs,
                orderBy);

        // The reader closes the cursor, and it returns null when the provider gave none.
        return getDownloadFileFromCursor(cursor);

    }

    @Override
    public FileInfo query(String where, String[] selectionArgs) {
        // Takes the first row of an unlimited query and returns null when the result is null or
        // empty; any further matches are discarded.
        List<FileInfo> files = query(where, selectionArgs, null);

        return files == null || files.size() <= 0 ? null : files.get(0);
    }

    @Override
    public int getCount(String where, String[] whereArgs) {
        // Asks the provider for a single aggregate column, read below as an int from column 0.
        String[] projection = new String[] {
            " count(*) "
        };

		int count = 0;
		Cursor cursor = context.getContentResolver().query(
				DownloadContract.CONTENT_URI, projection, where, whereArgs,
				"_id");

		// A null cursor, or one with no row, leaves the count at 0.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			} else {
				count = 0;
			}
			cursor.close();
		}

        return count;
    }

    /**
     * Converts every row into a FileInfo, mapping columns by name, and closes the cursor once all
     * rows are read. Returns null, not an empty list, for a null cursor. A missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static List<FileInfo> getDownloadFileFromCursor(Cursor cursor) {
        if (cursor != null) {
            // Sized to the row count, so an empty cursor yields an empty list.
            List<FileInfo> list = new ArrayList<FileInfo>(cursor.getCount());
            // Starting with moveToFirst rewinds a cursor that was already moved, so every row is
            // read.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                fileInfo.setResUrl(cursor.getString(cursor
                        .getColumnIndexOrThrow("resUrl")));
                fileInfo.setFilePath(cursor.getString(cursor
                        .getColumnIndexOrThrow("filePath")));
                fileInfo.setFileName(cursor.getString(cursor
                        .getColumnIndexOrThrow("fileName")));
                fileInfo.setFileSize(cursor.getLong(cursor
                        .getColumnIndexOrThrow("fileSize")));
                fileInfo.setHaveRead(cursor.getLong(cursor
                        .getColumnIndexOrThrow("haveRead")));
                fileInfo.setMimeType(cursor.getString(cursor
                        .getColumnIndexOrThrow("mimeType")));
                fileInfo.setState(cursor.getInt(cursor
                        .getColumnIndexOrThrow("state")));
                fileInfo.setKey(cursor.getString(cursor
                        .getColumnIndexOrThrow("key")));
                fileInfo.setClassId(cursor.getInt(cursor
                        .getColumnIndexOrThrow("classid")));
                fileInfo.setDelete(cursor.getInt(cursor
                        .getColumnIndexOrThrow("isDelete")));
                fileInfo.setExt1(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext1")));
                fileInfo.setExt2(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext2")));
                fileInfo.setExt3(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext3")));
                fileInfo.setExt4(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext4")));
                fileInfo.setExt5(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext5")));
                fileInfo.setExt6(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext6")));
                fileInfo.setExt7(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext7")));
                fileInfo.setExt8(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext8")));
                fileInfo.setExt9(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext9")));
                fileInfo.setExt10(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext10")));
                fileInfo.setExt11(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext11")));
                fileInfo.setExt12(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext12")));
                fileInfo.setExt13(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext13")));
                fileInfo.setExt14(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext14")));
                fileInfo.setExt15(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext15")));
                fileInfo.setExt16(cursor.getString(cursor
                        .getColumnIndexOrThrow("ext16")));

                list.add(fileInfo);
            }

            cursor.close();

            return list;
        }

        return null;
    }

    /**
     * Rewrites every column of the row whose key equals fileKey, except key itself and _id.
     * Returns the number of rows changed, which is 0 when the key is absent.
     */
    public long update(FileInfo fileInfo,String fileKey) {
        String where = "key = ? ";
        String[] selectionArgs = new String[] {
            fileKey
        };

        ContentValues values = new ContentValues();
        values.put("resUrl", fileInfo.getResUrl());
        values.put("filePath", fileInfo.getFilePath());
        values.put("fileName", fileInfo.getFileName());
        values.put("fileSize", fileInfo.getFileSize());
        values.put("mimeType", fileInfo.getMimeType());
        values.put("haveRead", fileInfo.getHaveRead());
        values.put("state", fileInfo.getState());
        values.put("classid", fileInfo.getClassId());
        values.put("isDelete", fileInfo.isDelete());
        values.put("ext1", fileInfo.getExt1());
        values.put("ext2", fileInfo.getExt2());
        values.put("ext3", fileInfo.getExt3());
        values.put("ext4", fileInfo.getExt4());
        values.put("ext5", fileInfo.getExt5());
        values.put("ext6", fileInfo.getExt6());
        values.put("ext7", fileInfo.getExt7());
        values.put("ext8", fileInfo.getExt8());
        values.put("ext9", fileInfo.getExt9());
        values.put("ext10", fileInfo.getExt10());
        values.put("ext11", fileInfo.getExt11());
        values.put("ext12", fileInfo.getExt12());
        values.put("ext13", fileInfo.getExt13());
        values.put("ext14", fileInfo.getExt14());
        values.put("ext15", fileInfo.getExt15());
        values.put("ext16", fileInfo.getExt16());

        return update(values, where, selectionArgs);
    }

    /**
     * Writes the same column set as the key overload but matches by _id, so the key column is left
     * unchanged.
     */
    public long update(FileInfo fileInfo,long id) {
        String where = "_id = ? ";
        String[] selectionArgs = new String[] {
            String.valueOf(id)
        };

        ContentValues values = new ContentValues();
        values.put("resUrl", fileInfo.getResUrl());
        values.put("filePath", fileInfo.getFilePath());
        values.put("fileName", fileInfo.getFileName());
        values.put("fileSize", fileInfo.getFileSize());
        values.put("mimeType", fileInfo.getMimeType());
        values.put("haveRead", fileInfo.getHaveRead());
        values.put("state", fileInfo.getState());
        values.put("classid", fileInfo.getClassId());
        values.put("isDelete", fileInfo.isDelete());
        values.put("ext1", fileInfo.getExt1());
        values.put("ext2", fileInfo.getExt2());
        values.put("ext3", fileInfo.getExt3());
        values.put("ext4", fileInfo.getExt4());
        values.put("ext5", fileInfo.getExt5());
        values.put("ext6", fileInfo.getExt6());
        values.put("ext7", fileInfo.getExt7());
        values.put("ext8", fileInfo.getExt8());
        values.put("ext9", fileInfo.getExt9());
        values.put("ext10", fileInfo.getExt10());
        values.put("ext11", fileInfo.getExt11());
        values.put("ext12", fileInfo.getExt12());
        values.put("ext13", fileInfo.getExt13());
        values.put("ext14", fileInfo.getExt14());
        values.put("ext15", fileInfo.getExt15());
        values.put("ext16", fileInfo.getExt16());

        return update(values, where, selectionArgs);
    }

    /**
     * Removes rows outright by key, unlike the helpers that only set isDelete.
     */
    public long delete(String key) {
        String where = "key = ? ";
        return delete(where, new String[] {
            key
        });
    }

    /**
     * Removes the row with this _id outright.
     */
    public long delete(long id) {
        String where = "_id = ? ";
        return delete(where, new String[] {
            String.valueOf(id)
        });
    }

    /**
     * Returns the first row whose key matches, or null.
     */
    public FileInfo query(String key) {
        String where = "key = ? ";

        return query(where, new String[] {
            key
        });
    }

    /**
     * Returns the row with this _id, or null.
     */
    public FileInfo query(long id) {
        String where = "_id = ? ";

        return query(where, new String[] {
            String.valueOf(id)
        });
    }

    public List<FileInfo> getDownloadingFiles(int classId) {
        // classId is an int, so it is concatenated into the clause instead of passed as an
        // argument. Rows with state 5 or with isDelete set are excluded.
        String where = "state != 5 AND classid = " + classId + " AND isDelete = 0";
        return query(where, null, null);
    }

    /**
     * Counts the same rows that getDownloadingFiles lists.
     */
    public int getDownloadingCount(int classId) {
        String where = "state != 5 AND classid = " + classId + " AND isDelete = 0";
        return getCount(where, null);
    }

    /**
     * Returns the complement of getDownloadingFiles within the category: non-deleted rows whose
     * state is 5.
     */
    public List<FileInfo> getDownloadedFiles(int classId) {
    	//5了完成状态   classId表示分类   0表示未删除 
        String where = "state = ? AND classid = ? AND isDelete = ? ";

		return query(where, new String[] { String.valueOf(5), String.valueOf(classId),String.valueOf(0) },
				null);
    }

    public int getDownloadedCount(int classId) {
        String where = "state = ? AND classid = ? AND isDelete = ? ";
    	//5了完成状态   classId表示分类   0表示未删除 
        return getCount(where, new String[] { String.valueOf(5), String.valueOf(classId), String.valueOf(0) });
    }

    /**
     * Changes only the path, name and MIME type columns of the row with this _id, leaving progress
     * and state untouched.
     */
    public long updateDownloadFile(long id,String filePath,String fileName,String mimeType) {
        String where = "_id = ? ";
        String[] selectionArgs = new String[] {
            String.valueOf(id)
        };

        ContentValues values = new ContentValues();
        values.put("filePath", filePath);
        values.put("fileName", fileName);
        values.put("mimeType", mimeType);

        return update(values, where, selectionArgs);
    }

    /**
     * Sets isDelete to 1 on every state-5 row in the category, so getDownloadedFiles and
     * getDownloadedCount stop returning them while the rows stay in the table. Rows already
     * flagged are matched again.
     */
    public long setAllHasDownloadedFileRemove(int classId) {
        String where = "state = ? AND classid = ? ";
        String[] selectionArgs = new String[] {
            String.valueOf(5), String.valueOf(classId)
        };

        ContentValues values = new ContentValues();
        values.put("isDelete", 1);

        return update(values, where, selectionArgs);
    }

    /**
     * Flags the single key the same way, but only when that row is in state 5. A row in any other
     * state is left as it is, and 0 is returned.
     */
    public long setHasDownloadedFileRemove(String key) {
        String where = "state = ? AND key = ? ";
        String[] selectionArgs = new String[] {
            String.valueOf(5), key
        };

        ContentValues values = new ContentValues();
        values.put("isDelete", 1);

        return update(values, where, selectionArgs);
    }
    
	/**
	 * Physically removes every state-5 row in the category, including rows whose isDelete is
	 * already 1.
	 */
	public long deleteAllDownloadedFile(int classId) {
		String where = "state = ? AND "
				+ "classid = ? ";
		String[] selectionArgs = new String[] { String.valueOf(5),
				String.valueOf(classId) };

		return delete(where, selectionArgs);
	}
    
    /**
     * Looks up the first row stored under this exact filePath and returns its ext9 value, or null
     * when no row matches.
     */
    public String getGpkDataPath(String filePath){
    	String where = "filePath = ? ";
        String[] selectionArgs = new String[] {
            filePath
        };
        FileInfo fileInfo = query(where, selectionArgs);
        if(fileInfo != null) {
        	return fileInfo.getExt9();
        }
        return null;
    }
    
    /**
     * Stores downloadLimit as its decimal string in ext10 and version in ext4 for every row with
     * this key. The changed-row count is discarded, so callers cannot tell whether any row
     * matched.
     */
    public void updatePackageInfo(String key,int downloadLimit,String version){
        String where = "key = ? ";
        String[] selectionArgs = new String[] {
            key
        };
        
        ContentValues values = new ContentValues();
        values.put("ext10", String.valueOf(downloadLimit));
        values.put("ext4", version);
        
        update(values, where, selectionArgs);
    }
    
    /**
     * Records send as a string in ext11 for rows with this key, for example "1" for 1; no result
     * is returned.
     */
    public void setHasSendDownloadFaileStatics(String key,int send){
        String where = "key = ? ";
        String[] selectionArgs = new String[] {
            key
        };
        
        ContentValues values = new ContentValues();
        values.put("ext11", String.valueOf(send));
        
        update(values, where, selectionArgs);
    }
}
