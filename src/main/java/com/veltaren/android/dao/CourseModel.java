/*
 * SQLite store for courses in a single table, built by Dagger as one instance per graph. Rows are
 * read back by column position, so the column order in onCreate and the constructor call in query
 * must stay in step. save replaces a whole row by id, and saveMyCourse marks a course as the
 * user's before saving. clearMyCourses unmarks every row, and runInTransaction lets a caller group
 * these writes.
 */
package com.veltaren.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.Course;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CourseModel extends SQLiteOpenHelper {

    @Inject
    public CourseModel(UdemyApplication application) {
        super(application, "courses.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE course (id INTEGER PRIMARY KEY, title TEXT, local_price_amount_micros INTEGER,"
                + " local_price_currency_code TEXT, is_my_course INTEGER, sort_order INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Course load(long id) {
        List<Course> courses = query("id = ?", String.valueOf(id));
        // The id is the primary key, so at most one row matches; null means the course is not
        // stored.
        return courses.isEmpty() ? null : courses.get(0);
    }

    public List<Course> loadMyCourses() {
        return query("is_my_course = ?", "1");
    }

    private List<Course> query(String selection, String arg) {
        List<Course> courses = new ArrayList<>();
        // Null columns select every column in table order, which the positional reads below depend
        // on; rows come back in ascending sort_order.
        try (Cursor c = getReadableDatabase().query("course", null, selection, new String[]{arg}, null, null, "sort_order")) {
            while (c.moveToNext()) {
                // A NULL price stays null instead of becoming 0, and is_my_course is true only
                // when it is stored as 1.
                courses.add(new Course(c.getLong(0), c.getString(1), c.isNull(2) ? null : c.getLong(2),
                        c.getString(3), c.getInt(4) == 1, c.getInt(5)));
            }
        }
        return courses;
    }

    public void save(Course course) {
        ContentValues values = new ContentValues();
        values.put("id", course.getId());
        values.put("title", course.getTitle());
        values.put("local_price_amount_micros", course.getLocalPriceAmountMicros());
        values.put("local_price_currency_code", course.getLocalPriceCurrencyCode());
        // The boolean is stored as 1 or 0, which is what loadMyCourses matches with its argument
        // 1.
        values.put("is_my_course", course.isMyCourse());
        values.put("sort_order", course.getSortOrder());
        getWritableDatabase().insertWithOnConflict("course", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveMyCourse(Course course) {
        course.setIsMyCourse(true);
        save(course);
    }

    public void clearMyCourses() {
        ContentValues values = new ContentValues();
        values.put("is_my_course", false);
        getWritableDatabase().update("course", values, null, null);
    }

    public void runInTransaction(Runnable block) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The block runs on this thread, and its getWritableDatabase calls return the same
            // database, so its writes join this transaction. If the block throws, success is never
            // marked and endTransaction rolls everything back.
            block.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
