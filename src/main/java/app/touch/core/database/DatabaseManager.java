package app.touch.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The assistive touch's database: one row of assistive_table holds the floating icon's size, its
 * theme colour and the popup background.
 */
public class DatabaseManager {
    public SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    public DatabaseManager(Context context) {
        helper = new SQLiteOpenHelper(context, "assistive.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE assistive_table (size INTEGER, theme_color INTEGER, background INTEGER)");
                db.execSQL("INSERT INTO assistive_table VALUES (?, ?, ?)", new Object[]{50, -1, 0xCC000000});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
