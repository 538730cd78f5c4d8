/*
 * Holds a DatabaseHelper and the SQLiteDatabase opened from it for subclasses. openDatabase
 * chooses a readable or writable connection by mode code.
 */
package india.river.map.gk.database;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base class for database
 */
public abstract class DatabaseBase implements DatabaseErrorHandler {
    protected SQLiteDatabase database;
    protected DatabaseHelper helper;

    public DatabaseBase(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * A mode matching neither code leaves database unchanged, which is null if nothing was opened
     * before.
     */
    protected void openDatabase(int mode) {
        if (mode == OpenMode.READ_MODE) {
            database = helper.getReadableDatabase();
        } else if (mode == OpenMode.WRITE_MODE) {
            database = helper.getWritableDatabase();
        }
    }

    /**
     * Two distinct int codes accepted by openDatabase.
     */
    protected static class OpenMode {
        public static int READ_MODE = 10001;
        public static int WRITE_MODE = 10002;
    }
}
