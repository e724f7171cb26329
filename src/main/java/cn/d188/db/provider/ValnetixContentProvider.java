/*
 * Exposes one SQLite table, Download, under the authority qfbaodb through the standard query,
 * insert, update and delete calls, on the database supplied by BaseContentProvider. A URI ending
 * in downloads addresses the whole table, and downloads/<id> addresses one row, whose id is ANDed
 * into the caller's selection. Inserts and updates stamp createAt and modifiedAt with the current
 * time unless the caller set them. Every write notifies observers. Batch and bulk calls run the
 * per-row methods inside one transaction on the same writable database.
 */
package cn.d188.db.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import cn.d188.valnetix.download.dao.DownloadContract;

import java.util.ArrayList;

public class ValnetixContentProvider extends BaseContentProvider {

	private static final UriMatcher uriMatcher;
	private static final int DOWNLOAD_URI_COLLECTION = 1;
	private static final int DOWNLOAD_URI_SINGLE = 2;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The # wildcard matches only a numeric segment, so downloads/abc gives NO_MATCH, and
		// every public method then throws IllegalArgumentException.
		uriMatcher.addURI("qfbaodb", "downloads", DOWNLOAD_URI_COLLECTION);
		uriMatcher.addURI("qfbaodb", "downloads/#", DOWNLOAD_URI_SINGLE);
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS Download (_id INTEGER PRIMARY KEY,key TEXT,resUrl TEXT,filePath TEXT,fileName TEXT,fileSize INTEGER,haveRead INTEGER,mimeType TEXT,state INTEGER,classid INTEGER,isDelete INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,ext4 TEXT,ext5 TEXT,ext6 TEXT,ext7 TEXT,ext8 TEXT,ext9 TEXT,ext10 TEXT,ext11 TEXT,ext12 TEXT,ext13 TEXT,ext14 TEXT,ext15 TEXT,ext16 TEXT,createAt INTEGER,modifiedAt INTEGER);");
	}

	@Override
	protected String getDatabaseName() {
		return "valnetix.db";
	}

	@Override
	protected int getDatabaseVersion() {
		// createTables runs only when no database file exists; because upgradeTables is empty,
		// raising this number leaves the Download table as it is.
		return 1;
	}

	@Override
	protected void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
			case DOWNLOAD_URI_COLLECTION:
				type = "vnd.android.cursor.dir/qfbaodb.download";
				break;
			case DOWNLOAD_URI_SINGLE:
				type = "vnd.android.cursor.item/qfbaodb.download";
				break;
			default:
				throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
		return type;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		String where = null;
		String orderBy = null;
		int matcher = uriMatcher.match(uri);
		switch (matcher) {
			case DOWNLOAD_URI_COLLECTION:
				where = selection;
				orderBy = TextUtils.isEmpty(sortOrder) ? "_id" : sortOrder;
				break;
			case DOWNLOAD_URI_SINGLE:
				where = TextUtils.isEmpty(selection) ?
						"_id=" + ContentUris.parseId(uri) :
						selection + " AND " + "_id" + "=" +
								ContentUris.parseId(uri);
				orderBy = TextUtils.isEmpty(sortOrder) ? "_id" : sortOrder;
				break;
			default:
				throw new IllegalArgumentException("Unknown Uri: " + uri + " matcher" + matcher);
		}

		SQLiteDatabase db = readDatabase();
		Cursor c = null;
		try {
			c = db.query("Download",
					projection, where,
					selectionArgs, null, null, orderBy);
			// Registering the request URI lets the cursor refresh when the write methods below
			// call notifyChange. If the query throws, the exception is dropped and null is
			// returned.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		} catch (Exception e) {
		}
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = uriMatcher.match(uri);
		ContentValues localValues;
		// The values are copied, so stamping timestamps never alters the caller's object; a null
		// argument inserts a row that holds only the two timestamps.
		if (values != null) {
			localValues = new ContentValues(values);
		} else {
			localValues = new ContentValues();
		}
		long now = System.currentTimeMillis();
		if (!localValues.containsKey("createAt")) {
			localValues.put("createAt", now);
		}
		if (!localValues.containsKey("modifiedAt")) {
			localValues.put("modifiedAt", now);
		}

		SQLiteDatabase db = writeDatabase();
		Uri insertUri = null;
		switch (code) {
			case DOWNLOAD_URI_COLLECTION:
				long rowID = insertRow(db, "Download", null, localValues);
				// db.insert returns -1 on failure and insertRow returns 0 after a caught
				// exception, so both reach the exception below, as does any URI other than the
				// collection one.
				if (rowID > 0) {
					// The returned and notified URI is built on DownloadContract.CONTENT_URI, not
					// on the incoming uri.
					insertUri = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, rowID);
					getContext().getContentResolver().notifyChange(insertUri, null);
					return insertUri;
				}
		}
		throw new IllegalArgumentException("Failed to insert row into " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = uriMatcher.match(uri);
		int rowsAffected;

		SQLiteDatabase db = writeDatabase();
		switch (code) {
			case DOWNLOAD_URI_COLLECTION:
				rowsAffected = deleteRows(db, "Download", selection, selectionArgs);
				break;
			case DOWNLOAD_URI_SINGLE:
				// Here the id comes first: downloads/7 with state=5 gives _id=7 AND state=5.
				String rowSelection = "_id=" + ContentUris.parseId(uri)
						+ (TextUtils.isEmpty(selection) ? "" : " AND " + selection);
				rowsAffected = deleteRows(db, "Download", rowSelection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown Uri: " + uri + " Matcher : "
						+ code);
		}

		// Observers are notified even when no row matched or deleteRows caught an error.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
					  String[] selectionArgs) {
		SQLiteDatabase db = writeDatabase();
		ContentValues localValues;
		if (values == null) {
			localValues = new ContentValues();
		} else {
			localValues = new ContentValues(values);
		}
		if (!localValues.containsKey("modifiedAt")) {
			localValues.put("modifiedAt", System.currentTimeMillis());
		}

		int rowsAffected = 0;
		int match = uriMatcher.match(uri);
		switch (match) {
			case DOWNLOAD_URI_COLLECTION:
				rowsAffected = updateRows(db, "Download", localValues, selection, selectionArgs);
				break;
			case DOWNLOAD_URI_SINGLE:
				String rowSelection = "_id=" + ContentUris.parseId(uri)
						+ (TextUtils.isEmpty(selection) ? "" : " AND " + selection);
				rowsAffected = updateRows(db, "Download", localValues, rowSelection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = writeDatabase();
		db.beginTransaction();
		ContentProviderResult[] result = null;
		try {
			// The base implementation calls this provider's insert, update and delete for each
			// operation, and they get the same writable database from the helper, so all the
			// writes share this transaction. If any operation throws, the success mark is skipped
			// and endTransaction rolls everything back before the exception propagates.
			result = super.applyBatch(operations);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = writeDatabase();
		db.beginTransaction();
		int insertNum = 0;
		try {
			// The base implementation calls insert once per element. An exception from any row,
			// including the one insert throws on failure, rolls back every row, and the method
			// returns 0.
			insertNum = super.bulkInsert(uri, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {

		} finally {
			db.endTransaction();
		}
		return insertNum;
	}

	private long insertRow(SQLiteDatabase db, String table, String nullColumnHack,
						   ContentValues values) {
		long rowId = 0;
		try {
			rowId = db.insert(table, nullColumnHack, values);
		} catch (Exception e) {
		}
		return rowId;
	}

	private int deleteRows(SQLiteDatabase db, String table, String whereClause,
						   String[] whereArgs) {
		int rowsAffected = 0;
		try {
			rowsAffected = db.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return rowsAffected;
	}

	private int updateRows(SQLiteDatabase db, String table, ContentValues values, String whereClause,
						   String[] whereArgs) {
		int rowsAffected = 0;
		try {
			rowsAffected = db.update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return rowsAffected;
	}
}
