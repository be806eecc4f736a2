/*
 * Keeps a SQLite table of labels the user has used, each row tagged with an int type and stamped
 * with the time it was written. A private SQLiteOpenHelper creates the table from CREATE_TABLE_SQL
 * and, when the schema version changes, drops and recreates it, discarding every row. open() must
 * be called before any insert, delete or query, since they all go through the db field it sets,
 * and close() releases it. insertRow removes any row with the same id before inserting, so
 * re-adding a label refreshes its timestamp. queryByNameAndType returns the rows of one type,
 * newest first, optionally filtered by a name substring.
 */
package com.calvovio.labcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.calvovio.model.Label;

/**
 * lab 历史记录存储
 */
public class HistoryStore {
	/**
	 * Values meant for the type argument of insert and queryByNameAndType; the store does not
	 * check them, and any int is written as given.
	 */
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;
	private static String DATABASE_NAME = "historylabs.db";
	/**
	 * Raising this number makes onUpgrade drop and recreate the table, so all stored history is
	 * lost.
	 */
	private static int DATABASE_VERSION = 3;
	private static String TABLE_NAME = "labhistory";

	/**
	 * 唯一标识id
	 */
	public static String COLUMN_ID = "";

	public static String COLUMN_NAME = "name";

	/**
	 * 标识图片cache key
	 */
	public static String COLUMN_CACHE_KEY = "cacheKey";

	/**
	 * 图片地址
	 */
	public static String COLUMN_IMG_URL = "imgUrl";

	/**
	 * 图片尺寸
	 */
	public static String COLUMN_IMG_SIZE = "imgSize";

	/**
	 * 后缀
	 */
	public static String COLUMN_SUFFIX = "suffix";

	/**
	 * 类型
	 */
	public static String COLUMN_LAB_TYPE = "labtype";

	/**
	 * 创建时间
	 */
	public static String COLUMN_CREATE_TIME = "createtime";

	/**
	 * name is the primary key here, so at most one row can hold a given name.
	 */
	private static String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(" + COLUMN_ID
			+ " text not null," + COLUMN_CACHE_KEY + " text not null,"
			+ COLUMN_IMG_URL + " text not null," + COLUMN_NAME
			+ " text primary key," + COLUMN_IMG_SIZE + " text not null,"
			+ COLUMN_SUFFIX + " text not null,"
			+ COLUMN_LAB_TYPE + " interger not null," + COLUMN_CREATE_TIME + " interger not null)";

	private static String DROP_TABLE_SQL = "drop table if exists " + TABLE_NAME
			+ " ";

	private SQLiteDatabase db;
	private HistoryOpenHelper helper;

	private class HistoryOpenHelper extends SQLiteOpenHelper {
		public HistoryOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);
		}

		/**
		 * oldVersion and newVersion are ignored: every upgrade discards the table instead of
		 * migrating its rows.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(DROP_TABLE_SQL);
			onCreate(db);
		}
	}

	/**
	 * Only builds the helper; no database is opened here, so db stays null until open() is called.
	 */
	public HistoryStore(Context c) {
		synchronized (HistoryStore.class) {
			helper = new HistoryOpenHelper(c, DATABASE_NAME, null,
					DATABASE_VERSION);
		}
	}

	/**
	 * Sets db for every other method and returns this so calls can be chained, as in new
	 * HistoryStore(c).open().
	 */
	public synchronized HistoryStore open() {
		db = helper.getWritableDatabase();
		if (null == db) {
			db = helper.getReadableDatabase();
		}
		return this;
	}

	/**
	 * Reports only whether open() has set db; close() does not reset the field, so this still
	 * returns true after closing.
	 */
	public boolean isOpen() {
		return null != db;
	}

	public synchronized void close() {
		if (null != db)
			db.close();
	}

	/**
	 * The label's cacheKeyHash is stored as the cache key; label must not be null.
	 */
	public long insert(Label label, int type) {
		return insertRow(label.id, label.name, label.cacheKeyHash,
				label.imgUrl, label.imgSize, label.suffix, type);
	}

	/**
	 * Returns the number of rows removed, or 0 when no row has that id.
	 */
	public int deleteById(String id) {
		return db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[] { id });
	}

	public long insertRow(String id, String name, String cacheKey,
			String imgUrl, String imgSize, String suffix, int type) {
		// Deleting first keeps one row per id and gives a re-added label a new create time, so it
		// moves to the top of the newest-first query.
		deleteById(id);
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, id);
		values.put(COLUMN_CACHE_KEY, cacheKey);
		values.put(COLUMN_IMG_URL, imgUrl);
		values.put(COLUMN_NAME, name);
		values.put(COLUMN_IMG_SIZE, imgSize);
		values.put(COLUMN_SUFFIX, suffix);
		values.put(COLUMN_LAB_TYPE, type);
		values.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
		// Returns the new row id, or -1 if the insert fails, for example when the name already
		// belongs to a row with a different id.
		return db.insert(TABLE_NAME, null, values);
	}

	/**
	 * No filter and no ordering; the caller owns the returned cursor and must close it.
	 */
	public Cursor queryAll() {
		return db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_CACHE_KEY, COLUMN_IMG_URL, COLUMN_NAME, COLUMN_IMG_SIZE,
				COLUMN_SUFFIX, COLUMN_LAB_TYPE, COLUMN_CREATE_TIME }, null, null, null, null, null);
	}
	
	public Cursor queryByNameAndType(String name, int type) {
		boolean noFilter = TextUtils.isEmpty(name);
		// type is joined into the SQL text as an int, while name goes through a bound argument.
		String where = noFilter ? COLUMN_LAB_TYPE + "=" + type
				: "(name LIKE ?) and " + COLUMN_LAB_TYPE + "=" + type;
		// Example: name "cat" becomes the pattern %cat%, matching "my cat" and "catalog"; a % or _
		// inside name also acts as a LIKE wildcard.
		String[] whereArgs = noFilter ? null : new String[] { "%" + name + "%" };
		// Create time comes before type in this projection, the reverse of queryAll, so read
		// columns by name rather than by index.
		return db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_CACHE_KEY, COLUMN_IMG_URL, COLUMN_NAME, COLUMN_IMG_SIZE,
				COLUMN_SUFFIX, COLUMN_CREATE_TIME, COLUMN_LAB_TYPE }, where, whereArgs, null, null,
				COLUMN_CREATE_TIME + " desc");
	}

}
