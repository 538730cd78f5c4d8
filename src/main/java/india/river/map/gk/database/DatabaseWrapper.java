/*
 * Gives process-wide access to the quiz database. initialize creates a single instance on the
 * application context, and getInstance returns it, or null before initialize. Paired methods
 * convert QuizQuestion and QuizSet to and from rows, and inserts use replace-on-conflict, so
 * inserting the same question or quiz again overwrites the stored row. insertQuestion refreshes a
 * stored question count in SharedPrefWrapper, and insertQuestions notifies a DismissListener after
 * each batch. The query methods read through the database field opened in the constructor, while
 * the write methods fetch a writable database from the helper on each call.
 */
package india.river.map.gk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import india.river.map.gk.App;
import india.river.map.gk.base.utils.Logger;
import india.river.map.gk.callback.DismissListener;
import india.river.map.gk.data.HintContent;
import india.river.map.gk.data.QuizQuestion;
import india.river.map.gk.data.QuizSet;
import india.river.map.gk.util.SharedPrefWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * handles database querying and insertion related functionality
 */
public class DatabaseWrapper extends DatabaseBase {
    /**
     * Assigned only in initialize; getInstance returns null until then.
     */
    private static DatabaseWrapper instance;
    /**
     * The same object as the inherited helper; the write methods use this one.
     */
    private DatabaseHelper dbHelper;
    /**
     * Optional; when null, insertQuestions notifies no one.
     */
    private DismissListener listener;

    /**
     * init database for read and write
     */
    public DatabaseWrapper(DatabaseHelper helper) {
        super(helper);
        dbHelper = helper;
        // Opening writable here creates or upgrades the schema at once and gives the query methods
        // a database to use.
        openDatabase(OpenMode.WRITE_MODE);

    }

    /**
     * builds a question from the current cursor row
     */
    private QuizQuestion cursorToQuestion(Cursor cursor) {
        // The cursor must already sit on a row; the callers move it before calling.
        QuizQuestion question = new QuizQuestion();
        HintContent content = new HintContent();
        question.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
        question.setOption1(cursor.getString(cursor.getColumnIndex("option1")));
        question.setOption2(cursor.getString(cursor.getColumnIndex("option2")));
        question.setOption3(cursor.getString(cursor.getColumnIndex("option3")));
        question.setOption4(cursor.getString(cursor.getColumnIndex("option4")));
        question.setQuestionId(cursor.getInt(cursor.getColumnIndex("qId")));
        question.setDayId(cursor.getInt(cursor.getColumnIndex("quizDayId")));
        question.setAnswer(cursor.getInt(cursor.getColumnIndex("quesAns")));
        // The userAns column is read into userAnswer and written back from it in questionToValues,
        // so the two mappings must stay paired.
        question.setUserAnswer(cursor.getInt(cursor.getColumnIndex("userAns")));
        // A HintContent is always attached, even when both hint columns are null.
        content.setText(cursor.getString(cursor.getColumnIndex("hintText")));
        content.setImgUrl(cursor.getString(cursor.getColumnIndex("hintImgUrl")));
        question.setHint(content);
        return question;
    }

    public static DatabaseWrapper getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        // Only the first call creates the instance; later calls keep it, whatever context they
        // pass.
        if (instance == null) {
            synchronized (DatabaseWrapper.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity.
                    DatabaseHelper helper = new DatabaseHelper(context.getApplicationContext());
                    instance = new DatabaseWrapper(helper);

                }
            }
        }
    }

    /**
     * covert question database object to insertable Content Values
     */
    private ContentValues questionToValues(QuizQuestion question) {
        ContentValues values = new ContentValues();
        values.put("question", question.getQuestion());
        values.put("option1", question.getOption1());
        values.put("option2", question.getOption2());
        values.put("option3", question.getOption3());
        values.put("option4", question.getOption4());
        values.put("quesAns", question.getAnswer());
        // userAns is always written, so re-inserting a question replaces the stored user answer
        // with the value the object holds.
        values.put("userAns", question.getUserAnswer());
        values.put("qId", question.getQuestionId());
        values.put("quizDayId", question.getDayId());
        // Without a hint these columns are left out; because REPLACE deletes the conflicting row
        // before inserting, a replaced question then loses its old hint values.
        if (question.getHint() != null) {
            values.put("hintText", question.getHint().getText());
            values.put("hintImgUrl", question.getHint().getImgUrl());
        }
        return values;
    }

    /**
     * convert {@link QuizSet} object to Content values
     */
    private ContentValues quizToValues(QuizSet set) {
        ContentValues values = new ContentValues();
        // quizKeyId is not put, so SQLite assigns it on each insert, including a replacing one.
        values.put("quizId", set.getId());
        values.put("quizTitle", set.getTitle());
        values.put("totalQues", set.getTotalQuestion());
        values.put("triedQues", set.getTotalTried());
        values.put("correctlyAnswered", set.getCorrectlySolved());
        values.put("wronglyAnswered", set.getWrongSolved());
        return values;
    }

    /**
     * convert {@link Cursor} object to {@link QuizSet}
     */
    private QuizSet cursorToQuiz(Cursor cursor) {
        QuizSet set = new QuizSet();
        // The catch covers reading from a cursor that is not on a row, as when no quiz matched;
        // the QuizSet is then returned with whatever defaults QuizSet has. A missing column makes
        // getColumnIndexOrThrow throw IllegalArgumentException, which this catch does not handle.
        try {
            set.setId(cursor.getInt(cursor.getColumnIndexOrThrow("quizId")));
            set.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("quizTitle")));
            set.setTotalQuestion(cursor.getInt(cursor.getColumnIndexOrThrow("totalQues")));
            set.setTotalTried((cursor.getInt(cursor.getColumnIndexOrThrow("triedQues"))));
            set.setCorrectlySolved((cursor.getInt(cursor.getColumnIndexOrThrow("correctlyAnswered"))));
            set.setWrongSolved((cursor.getInt(cursor.getColumnIndexOrThrow("wronglyAnswered"))));
        } catch (CursorIndexOutOfBoundsException ex) {
            App.getInstance().logException(ex);
            Logger.error("DatabaseWrapper", ex.getMessage());
        }
        return set;
    }

    /**
     * opens databases in read and write mode
     */
    @Override
    protected void openDatabase(int mode) {
        // Behaves exactly like DatabaseBase.openDatabase.
        if (mode == OpenMode.READ_MODE) {
            database = helper.getReadableDatabase();
        } else if (mode == OpenMode.WRITE_MODE) {
            database = helper.getWritableDatabase();
        }
    }

    /**
     * stores the user's answer for a question in the question table
     */
    public void updateUserAnswer(int question, int day, int selectedOption) {
        // The count of updated rows is ignored; when no row matches, nothing changes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userAns", selectedOption);
        // Question ids are unique only within a quiz day, so the day is matched too.
        db.update("questionTable", cv, "qId = ? AND quizDayId = ?",
                new String[]{String.valueOf(question), String.valueOf(day)});
    }

    /**
     * set listener
     */
    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * insert question in question table
     */
    public void insertQuestion(QuizQuestion question) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = questionToValues(question);
        // The returned row id is -1 on error; the check skips only a result of 0.
        long insertId = db.insertWithOnConflict("questionTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (insertId != 0) {
            // Stores the number of question rows; a replaced row is counted once.
            SharedPrefWrapper.setTotalQuestions((int) DatabaseUtils.queryNumEntries(db, "questionTable"));
        }
    }

    /**
     * insert quiz in quiz table
     */
    public void insertQuiz(QuizSet set) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues value = quizToValues(set);
        // A quiz with an existing quizId replaces the old row; the result is ignored.
        db.insertWithOnConflict("quizTable", null, value, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void onCorruption(SQLiteDatabase arg0) {
    }

    /**
     * insert questions in the question table and notify the listener
     */
    public void insertQuestions(List<QuizQuestion> list) {
        // Each question is inserted on its own, outside any shared transaction, and each insert
        // recounts the table.
        for (QuizQuestion question : list) {
            insertQuestion(question);
        }
        // Called once after the loop, even for an empty list.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * get a quiz by its id from the quiz table
     */
    public QuizSet getQuizById(int quizNum) {
        QuizSet set = new QuizSet();
        // Falls back to opening a writable database if the field was never set.
        if (database == null) {
            database = dbHelper.getWritableDatabase();

        }
        // quizId is unique, so at most one row matches and the ordering has no effect; the id is
        // an int, so only digits and a minus sign go into the selection.
        Cursor cursor = database.query("quizTable", null, "quizId = " + quizNum, null, null, null, "quizId DESC");
        if (cursor != null) {
            try {
                // With no match, moveToFirst returns false and cursorToQuiz catches the failed
                // read. The fallback set below is returned only when the query gives a null
                // cursor.
                cursor.moveToFirst();
                return cursorToQuiz(cursor);
            } finally {
                // The cursor is closed even when cursorToQuiz throws.
                cursor.close();
            }
        }
        return set;
    }

    /**
     * get all questions from database for a quiz day id
     */
    public List<QuizQuestion> getQuestionsByDay(int day) {
        List<QuizQuestion> questionList = new ArrayList<QuizQuestion>();
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        Cursor cursor =
                database.query("questionTable", null, "quizDayId = " + day, null, null, null, null);
        // For an empty result, isAfterLast is true right away and the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            QuizQuestion question = cursorToQuestion(cursor);
            questionList.add(question);
            cursor.moveToNext();
        }
        cursor.close();
        return questionList;

    }
}
