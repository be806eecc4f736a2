/*
 * Stores labels with a weight each in a SQLite database file of its own, apart from the history
 * store's file. A private SQLiteOpenHelper creates the table on first use and drops and recreates
 * it when DATABASE_VERSION changes, losing every row. open() must run before any insert, delete or
 * query, because they all use the db field it sets, and close() releases it. Rows are written
 * exactly as given, with no replace step, and queryByName returns them highest weight first,
 * optionally filtered by a substring of the name.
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
 * lab 数据库存储
 */
public class LabStore {
	private static String DATABASE_NAME = "labs.db";
	/**
	 * Changing this number triggers onUpgrade, which wipes the table instead of migrating it.
	 */
	private static int DATABASE_VERSION = 2;
	private static String TABLE_NAME = "";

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
	public static String COLUMN_IMG_URL = "";

	/**
	 * 图片尺寸
	 */
	public static String COLUMN_IMG_SIZE = "";

	/**
	 * 后缀
	 */
	public static String COLUMN_SUFFIX = "";

	/**
	 * 权重
	 */
	public static String COLUMN_WEIGHT = "weight";

	/**
	 * The id column is the primary key, so each id can be stored only once.
	 */
	private static String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(" + COLUMN_ID
			+ " text primary key," + COLUMN_CACHE_KEY + " text not null,"
			+ COLUMN_IMG_URL + " text not null," + COLUMN_NAME
			+ " text not null," + COLUMN_IMG_SIZE + " text not null,"
			+ COLUMN_SUFFIX + " text not null,"
			+ COLUMN_WEIGHT + " interger not null)";

	private static String DROP_TABLE_SQL = "drop table if exists " + TABLE_NAME
			+ " ";

	/**
	 * Used only to build the helper in the constructor.
	 */
	private Context context;
	private SQLiteDatabase db;
	private LabOpenHelper helper;

	private class LabOpenHelper extends SQLiteOpenHelper {
		public LabOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(DROP_TABLE_SQL);
			onCreate(db);
		}
	}

	/**
	 * No database is opened here; db stays null until open() is called.
	 */
	public LabStore(Context c) {
		context = c;
		synchronized (LabStore.class) {
			helper = new LabOpenHelper(context, DATABASE_NAME, null,
					DATABASE_VERSION);
		}
	}

	/**
	 * Returns this so construction and opening can be chained.
	 */
	public synchronized LabStore open() {
		db = helper.getWritableDatabase();
		if (null == db) {
			db = helper.getReadableDatabase();
		}
		return this;
	}

	/**
	 * True once open() has set db, and still true after close(), which leaves the field set.
	 */
	public boolean isOpen() {
		return null != db;
	}

	public synchronized void close() {
		if (null != db)
			db.close();
	}

	/**
	 * Copies the label's fields, storing cacheKeyHash as the cache key and its weight as given;
	 * label must not be null.
	 */
	public long insert(Label label) {
		return insertRow(label.id, label.name, label.cacheKeyHash,
				label.imgUrl, label.imgSize, label.suffix, label.weight);
	}

	/**
	 * Returns how many rows were removed, 0 if the id is not stored.
	 */
	public int deleteById(String id) {
		return db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[] { id });
	}

	/**
	 * No delete runs first, so inserting an id that is already stored makes db.insert return -1
	 * and leaves the old row unchanged.
	 */
	public long insertRow(String id, String name, String cacheKey,
			String imgUrl, String imgSize, String suffix, int weight) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, id);
		values.put(COLUMN_CACHE_KEY, cacheKey);
		values.put(COLUMN_IMG_URL, imgUrl);
		values.put(COLUMN_NAME, name);
		values.put(COLUMN_IMG_SIZE, imgSize);
		values.put(COLUMN_SUFFIX, suffix);
		values.put(COLUMN_WEIGHT, weight);
		return db.insert(TABLE_NAME, null, values);
	}

	public Cursor queryAll() {
		return db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_CACHE_KEY, COLUMN_IMG_URL, COLUMN_NAME, COLUMN_IMG_SIZE,
				COLUMN_SUFFIX, COLUMN_WEIGHT }, null, null, null, null, null);
	}
	
	public Cursor queryByName(String name) {
		boolean noFilter = TextUtils.isEmpty(name);
		// With a null or empty name, both where and its arguments are null, so every row is
		// returned.
		String where = noFilter ? null : "(name LIKE ?)";
		// Example: name "red" gives %red%, matching "red" and "bored".
		String[] whereArgs = noFilter ? null : new String[] { "%" + name + "%" };
		// Sorted by weight, highest first; rows of equal weight come back in no defined order.
		return db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_CACHE_KEY, COLUMN_IMG_URL, COLUMN_NAME, COLUMN_IMG_SIZE,
				COLUMN_SUFFIX, COLUMN_WEIGHT }, where, whereArgs, null, null,
				COLUMN_WEIGHT + " desc");
	}

}
