/*
 * Keeps every language's words in one SQLite table of (lang, word) rows. onCreate fills it once,
 * when the database file is first made, by pairing the language_codes array with the word_lists
 * raw resources by index. open() must run before getRandomWords, which draws words of the language
 * chosen in Settings.
 */
package proxima.makemoney.android.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import proxima.makemoney.android.R;

/**
 * The word lists of every language in SQLite, loaded from the raw word_lists resources when the
 * database is first created.
 */
public class WSDatabase extends SQLiteOpenHelper {

	private final Context context;
	private SQLiteDatabase db;

	public WSDatabase(Context context) {
		super(context, "words.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE words (lang TEXT NOT NULL, word TEXT NOT NULL)");
		// codes[i] labels the words read from list entry i, so both arrays must keep the same
		// order.
		String[] codes = context.getResources().getStringArray(R.array.language_codes);
		TypedArray lists = context.getResources().obtainTypedArray(R.array.word_lists);
		try {
			for (int i = 0; i < codes.length; i++) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(lists.getResourceId(i, 0)), "UTF-8"));
				for (String line; (line = reader.readLine()) != null;) {
					// Lines are trimmed and blank ones skipped, so stray spaces or empty lines add
					// no rows.
					String word = line.trim();
					if (!word.isEmpty()) {
						ContentValues values = new ContentValues();
						values.put("lang", codes[i]);
						values.put("word", word);
						db.insert("words", null, values);
					}
				}
				reader.close();
			}
		} catch (IOException e) {
			// onCreate cannot throw a checked exception, so a read failure is rethrown unchecked.
			throw new IllegalStateException(e);
		} finally {
			// recycle runs even when reading fails, freeing the typed array.
			lists.recycle();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getReadableDatabase();
	}

	/**
	 * Up to count words, in random order, of the language saved in the settings.
	 */
	public String[] getRandomWords(int count) {
		// "en" is used when no language has been saved.
		String language = Settings.getStringValue(context,
				context.getString(R.string.pref_key_language), "en");
		Cursor cursor = db.rawQuery(
				"SELECT word FROM words WHERE lang = ? ORDER BY RANDOM() LIMIT ?",
				new String[] {language, String.valueOf(count)});
		// The array is sized from the cursor, so it is shorter than count when the language has
		// fewer words.
		String[] words = new String[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			words[i] = cursor.getString(0);
		}
		cursor.close();
		return words;
	}
}
