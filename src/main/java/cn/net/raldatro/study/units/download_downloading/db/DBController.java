/*
 * Keeps local download records in the mydownload table of the SQLite database download.db. The
 * table is created on first open. Records are inserted or replaced by id and deleted by id. One
 * helper instance is shared through getInstance and tied to the application context.
 */
package cn.net.raldatro.study.units.download_downloading.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

import cn.net.raldatro.study.units.download_downloading.domain.MyBusinessInfLocal;

/**
 * 下载记录（MyBusinessInfLocal）保存在 SQLite 数据库 download.db 的 mydownload 表
 */
public class DBController extends SQLiteOpenHelper {

    /**
     * The shared helper is guarded by the synchronized getInstance.
     */
    private static DBController instance;
    private final Context context;

    private DBController(Context context) {
        super(context, "download.db", null, 1);
        this.context = context;
    }

    /** 应用的那一个实例（换了应用上下文时重建，如测试中） */
    public static synchronized DBController getInstance(Context context) throws SQLException {
        Context app = context.getApplicationContext();
        // The comparison is by reference, so a different application context object builds a new
        // helper.
        if (instance == null || instance.context != app) {
            instance = new DBController(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY makes id the row key, which the replace-on-conflict insert and
        // delete by id rely on.
        db.execSQL("CREATE TABLE mydownload (id INTEGER PRIMARY KEY, name TEXT, icon TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createOrUpdateMyDownloadInfo(MyBusinessInfLocal info) throws SQLException {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("name", info.name);
        values.put("icon", info.icon);
        values.put("url", info.url);
        // CONFLICT_REPLACE replaces an existing row with the same id, so this one call covers both
        // create and update.
        getWritableDatabase().insertWithOnConflict("mydownload", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int deleteMyDownloadInfo(int id) throws SQLException {
        // Returns how many rows were deleted, which is 0 when no record has that id.
        return getWritableDatabase().delete("mydownload", "id = ?", new String[]{String.valueOf(id)});
    }
}
