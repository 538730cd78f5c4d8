/*
 * Defines the SQLite schema of "maps.db": a question table with an autoincrement key and a unique
 * (quizDayId, qId) pair, and a quiz table with a unique quizId. Any version change drops both
 * tables and recreates them, so every stored question, answer and quiz is lost on upgrade.
 */
package india.river.map.gk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This is a helper class which specially creates Database for questionTable,quizTable,
 * upgrades database also
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATA_BASE_NAME = "maps.db";

    /**
     * constructor for class
     */
    public DatabaseHelper(Context context) {
        // Version 4; raising this number makes existing installs run onUpgrade on their next open.
        super(context, DATA_BASE_NAME, null, 4);
    }

    /**
     * creates the question and quiz tables
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // userAns becomes -1 when an insert omits it; the unique pair is what DatabaseWrapper's
        // replace-on-conflict inserts match against.
        String Query = "CREATE TABLE questionTable ( quesKeyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, qId INTEGER , quizDayId INTEGER , question TEXT, option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, quesAns INTEGER, userAns INTEGER DEFAULT -1,hintText TEXT, hintImgUrl TEXT,  unique(quizDayId,qId));";
        db.execSQL(Query);
        // The UNIQUE quizId lets insertQuiz replace an existing quiz instead of adding a second
        // row.
        Query = "CREATE TABLE quizTable ( quizKeyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, quizId INTEGER UNIQUE, quizTitle TEXT, totalQues INTEGER, triedQues INTEGER, wronglyAnswered INTEGER, correctlyAnswered INTEGER); ";
        db.execSQL(Query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS questionTable");
        db.execSQL("DROP TABLE IF EXISTS quizTable");
        onCreate(db);
    }
}
