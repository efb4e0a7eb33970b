/*
 * Keeps favourites in a single SQLite table keyed by catid, built on SQLiteOpenHelper. The helper
 * creates the table when the database is first opened and calls onUpgrade when DATABASE_VERSION
 * rises. Adding, looking up by key and deleting by key each get the database from the helper and
 * leave it open.
 */
package com.cyvatra.allsports.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvatra.allsports.models.ItemFavorite;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites, kept in SQLite, one row per catId.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number runs onUpgrade, which drops the table and every stored favourite.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favorites.db";
    private static final String TABLE_NAME = "favorite";

    private static final String KEY_CAT_ID = "catid";
    private static final String KEY_CID = "cid";
    private static final String KEY_CAT_NAME = "category_name";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_DESC = "description";
    private static final String KEY_DATE = "date";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, and catid as the primary key stops two rows from sharing a key.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + KEY_CAT_ID + " TEXT PRIMARY KEY, " + KEY_CID + " TEXT, "
                + KEY_CAT_NAME + " TEXT, " + KEY_TITLE + " TEXT, " + KEY_IMAGE + " TEXT, " + KEY_DESC + " TEXT, "
                + KEY_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * insert returns -1 rather than throwing when the key already exists. Adding a stored catId
     * therefore keeps the old row, and this method reports nothing.
     */
    public void AddtoFavorite(ItemFavorite favorite) {
        ContentValues values = new ContentValues();
        values.put(KEY_CAT_ID, favorite.getCatId());
        values.put(KEY_CID, favorite.getCId());
        values.put(KEY_CAT_NAME, favorite.getCategoryName());
        values.put(KEY_TITLE, favorite.getTitle());
        values.put(KEY_IMAGE, favorite.getImage());
        values.put(KEY_DESC, favorite.getDescription());
        values.put(KEY_DATE, favorite.getDate());
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * The favourites stored under this catId: one, or none.
     */
    public List<ItemFavorite> getFavRow(String catId) {
        List<ItemFavorite> favorites = new ArrayList<>();
        // catId is bound as a query argument rather than pasted into the SQL.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, KEY_CAT_ID + " = ?", new String[]{catId}, null, null, null);
        // catid is the primary key, so this loop runs at most once.
        while (cursor.moveToNext()) {
            favorites.add(new ItemFavorite(
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_CAT_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_CID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_CAT_NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_DESC)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE))));
        }
        cursor.close();
        return favorites;
    }

    /**
     * Deleting a catId that is not stored changes nothing and raises no error.
     */
    public void RemoveFav(ItemFavorite favorite) {
        getWritableDatabase().delete(TABLE_NAME, KEY_CAT_ID + " = ?", new String[]{favorite.getCatId()});
    }
}
