/*
 * Gives content providers a SQLite database whose name, version and schema steps come from the
 * subclass. onCreate builds a helper from getDatabaseName and getDatabaseVersion, and the helper's
 * create and upgrade callbacks call back into createTables and upgradeTables. Subclasses reach the
 * database only through readDatabase and writeDatabase.
 */
package cn.d188.db.provider;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseContentProvider extends ContentProvider {

	private DatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext(), getDatabaseName(), getDatabaseVersion());
		// A constructor never yields null, so this is always true; the database file is first
		// opened by a readDatabase or writeDatabase call.
		return dbHelper != null;
	}

	protected abstract String getDatabaseName();
	protected abstract int getDatabaseVersion();
	protected abstract void createTables(SQLiteDatabase db);
	protected abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

	protected SQLiteDatabase readDatabase() {
		return dbHelper.getReadableDatabase();
	}

	protected SQLiteDatabase writeDatabase() {
		return dbHelper.getWritableDatabase();
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			upgradeTables(db, oldVersion, newVersion);
		}

		@Override
		@SuppressLint("Override")
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
