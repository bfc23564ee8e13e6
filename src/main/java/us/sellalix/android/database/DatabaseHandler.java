/*
 * Defines the schema of the app's local SQLite database. When the database is first created, it
 * builds a Days table keyed by an integer day number, with text columns for title, media URLs and
 * summary, and a user table keyed by user name. The static table and column names are the ones
 * DatabaseAdapter builds its queries from.
 */
package us.sellalix.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
	public SQLiteDatabase mDb;
	public DatabaseHandler mDbHelper;
	public final String TAG = "DataAdapter";
	// All Static variables
	// Database Version
	public static final int DATABASE_VERSION = 1;
	// Database Name
	public static final String DATABASE_NAME = "hundread_days";

	// DB Table fields keys
	public static final String TABLE_DAYS = "Days";
	public static final String KEY_DAY_NUM = "DayNum";
	public static final String KEY_TITLE = "Title";
	public static final String KEY_MEDIA_URL = "MediaUrl";
	public static final String KEY_AUDIO_URL = "AudioUrl";
	public static final String KEY_POSTER_URL = "PosterUrl";
	public static final String KEY_ICON_URL = "IconUrl";
	public static final String KEY_SUMMARY = "Summary";

	// DB Table fields keys
	public static final String TABLE_USER_AUTHNTICATION = "UserAuthntication";
	public static final String KEY_USER_NAME = "UserName";
	public static final String KEY_FIRST_NAME = "FirstName";
	public static final String KEY_USER_PASSWORD = "UserPassword";
	public static final String KEY_USER_API_KEY = "UserApiKey";

	public DatabaseHandler(Context context) {
		// The null argument selects the default cursor factory. SQLiteOpenHelper compares
		// DATABASE_VERSION with the version stored in the file to decide whether onCreate or
		// onUpgrade runs on first access.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// create days table string
		String CREATE_DAYS = "CREATE TABLE " + TABLE_DAYS + " ( " + KEY_DAY_NUM
				+ " INTEGER PRIMARY KEY , " + KEY_TITLE + " TEXT, "
				+ KEY_MEDIA_URL + " TEXT, " + KEY_AUDIO_URL + " TEXT, "
				+ KEY_POSTER_URL + " TEXT, " + KEY_ICON_URL + " TEXT, "
				+ KEY_SUMMARY + " TEXT )";
		// The statements in onCreate run only when the database file does not exist yet. INTEGER
		// PRIMARY KEY makes DayNum the table's rowid, so each day number can appear only once.
		db.execSQL(CREATE_DAYS);

		// create user authentication table string
		String CREATE_USER_AUTHNTICATION = "CREATE TABLE "
				+ TABLE_USER_AUTHNTICATION + " ( " + KEY_USER_NAME
				+ " TEXT PRIMARY KEY , " + KEY_FIRST_NAME + " TEXT, "
				+ KEY_USER_PASSWORD + " TEXT, " + KEY_USER_API_KEY + " TEXT )";
		db.execSQL(CREATE_USER_AUTHNTICATION);
	}

	/**
	 * Called only when DATABASE_VERSION exceeds the stored version. Since the body is empty,
	 * raising the version alone leaves the existing tables and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
