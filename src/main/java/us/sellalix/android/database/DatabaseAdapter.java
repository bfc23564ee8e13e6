/*
 * Reads and writes the Days table through a DatabaseHandler. open() must run before either data
 * method, because both use the mDb handle it sets. insertDaysData replaces every row with the
 * given list and then closes the database, so another open() is needed before getDaysContent.
 * getDaysContent turns the row for one day number into a DayNumber, reading each column through
 * GetColumnValue.
 */
package us.sellalix.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

import us.sellalix.android.businessobject.DayNumber;

public class DatabaseAdapter {
	private final Context mContext;
	private final String TAG = "DataAdapter";
	/**
	 * Null until open() runs; insertDaysData and getDaysContent dereference it directly.
	 */
	private DatabaseHandler mDbHandler;
	private SQLiteDatabase mDb;

	public DatabaseAdapter(Context context) {
		this.mContext = context;
		mDbHandler = new DatabaseHandler(mContext);
	}

	public DatabaseAdapter open() throws SQLException {
		try {
			// Closes any database the helper already holds, so each open() starts from a freshly
			// obtained handle. insertDaysData writes through this "readable" handle, which works
			// because getReadableDatabase normally returns the same writable database.
			mDbHandler.close();
			this.mDb = mDbHandler.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
			throw mSQLException;
		}

		// Returns this so the call can be chained, as in new DatabaseAdapter(ctx).open().
		return this;
	}

	public void close() {
		mDbHandler.close();
	}

	/**
	 * Get Cursor column data of String value
	 * 
	 * @param cur
	 * @param ColumnName
	 * @return data, or an empty string if the column can't be read
	 */
	public String GetColumnValue(Cursor cur, String ColumnName) {
		String data = "";
		try {
			// For a column not in the cursor, getColumnIndex returns -1 and getString throws; the
			// empty catch turns that into the "" default.
			int columnIndex = cur.getColumnIndex(ColumnName);
			data = cur.getString(columnIndex);
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * Replaces the contents of the days table and closes the database.
	 * 
	 * @param dayNumbers
	 * @return always null
	 */
	public List<DayNumber> insertDaysData(List<DayNumber> dayNumbers) {
		List<DayNumber> insertionResult = null;
		try {
			// Deleting first makes the call a full replacement. A failed delete is only printed,
			// and insertion still goes ahead.
			mDb.delete(DatabaseHandler.TABLE_DAYS, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Long result = 0L;
		// All inserts share one transaction. setTransactionSuccessful runs after the catch, so a
		// failure partway through still commits the rows inserted before it.
		mDb.beginTransaction();
		ContentValues cv;
		try {
			DayNumber daynumber;
			// One ContentValues is reused across rows and cleared for each, so a field that is null
			// on one row is stored as null, not as the previous row's value.
			cv = new ContentValues(2);
			for (int i = 0; i < dayNumbers.size(); i++) {
				cv.clear();
				daynumber = dayNumbers.get(i);
				// A null field is left out of cv, so its column gets NULL. DayNum is the INTEGER
				// PRIMARY KEY, so a row without it gets a new id from SQLite, and a repeated day
				// number makes insert fail.
				if (daynumber.getDaynum() != null) {
					cv.put(DatabaseHandler.KEY_DAY_NUM, daynumber.getDaynum());
				}
				if (daynumber.getTitle() != null) {
					cv.put(DatabaseHandler.KEY_TITLE, daynumber.getTitle());
				}
				if (daynumber.getMedia_url() != null) {
					cv.put(DatabaseHandler.KEY_MEDIA_URL,
							daynumber.getMedia_url());
				}
				if (daynumber.getAudio_url() != null) {
					cv.put(DatabaseHandler.KEY_AUDIO_URL,
							daynumber.getAudio_url());
				}
				if (daynumber.getPoster_url() != null) {
					cv.put(DatabaseHandler.KEY_POSTER_URL,
							daynumber.getPoster_url());
				}
				if (daynumber.getIcon_url() != null) {
					cv.put(DatabaseHandler.KEY_ICON_URL,
							daynumber.getIcon_url());
				}
				if (daynumber.getSummary() != null) {
					cv.put(DatabaseHandler.KEY_SUMMARY, daynumber.getSummary());
				}
				// insert returns the new row id, or -1 on failure such as a duplicate DayNum; the
				// result is only logged and never checked.
				result = mDb.insert(DatabaseHandler.TABLE_DAYS, null, cv);

				Log.e("DAYS TABLE insertion", result + "");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		// Closes the database, so later reads need another open().
		mDb.close();
		return insertionResult;
	}

	/**
	 * Returns the row whose DayNum equals current_day, or null when none matches. A null
	 * current_day becomes the text "null" through String.valueOf and matches no row.
	 */
	public DayNumber getDaysContent(String current_day) {

		String query = "SELECT " + DatabaseHandler.KEY_DAY_NUM + ", "
				+ DatabaseHandler.KEY_TITLE + ", " + DatabaseHandler.KEY_MEDIA_URL
				+  ", " + DatabaseHandler.KEY_AUDIO_URL
				+  ", " + DatabaseHandler.KEY_POSTER_URL
				+  ", " + DatabaseHandler.KEY_ICON_URL
				+  ", "	+ DatabaseHandler.KEY_SUMMARY +" FROM " + DatabaseHandler.TABLE_DAYS+
				" WHERE "+ DatabaseHandler.KEY_DAY_NUM + " = ?";
		
		Log.e("get days", query);
		Cursor result = null;
		
		DayNumber daynumber = null;

		// The day is bound as text. Because the column has INTEGER affinity, SQLite converts text
		// such as "5" to a number before comparing, so it still matches DayNum 5.
		result = this.mDb.rawQuery(query,
				new String[] { String.valueOf(current_day) });
		if (result != null) {
			// DayNum is the primary key, so at most one row matches and the loop builds a single
			// DayNumber; if several rows came back, the last one would win.
			if (result.getCount() > 0 && result.moveToFirst()) {
				do {
					daynumber = new DayNumber();
					// Every field goes through GetColumnValue, so an unreadable column yields ""
					// rather than an exception.
					daynumber.setDaynum(GetColumnValue(result,
							DatabaseHandler.KEY_DAY_NUM));
					daynumber.setTitle(GetColumnValue(result,
							DatabaseHandler.KEY_TITLE));
					daynumber.setAudio_url(GetColumnValue(result,
							DatabaseHandler.KEY_AUDIO_URL));
					daynumber.setIcon_url(GetColumnValue(result,
							DatabaseHandler.KEY_ICON_URL));
					daynumber.setMedia_url(GetColumnValue(result,
							DatabaseHandler.KEY_MEDIA_URL));
					daynumber.setPoster_url(GetColumnValue(result,
							DatabaseHandler.KEY_POSTER_URL));
					daynumber.setSummary(GetColumnValue(result,
							DatabaseHandler.KEY_SUMMARY));
					
				} while (result.moveToNext());

			}
			// Only the cursor is closed here; mDb stays open for further queries.
			result.close();

		}
		return daynumber;


	}
}
