package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.JointWorkDao;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

// Database helper. The members below handle the salesman joint-work table and
// the attendance report table: creating them, inserting, reading, updating and
// clearing their rows.
public class DBManager extends SQLiteOpenHelper {

    String TABLE_ATTENDANCE_REPORT;
    String COL_ATTENDANCE_DATE;
    String COL_ATTENDANCE_MORNING_TIME;
    String COL_ATTENDANCE_EVENING_TIME;
    String COL_ATTENDANCE_LEAVE_TIME;
    String COL_SERVER_ATTENDANCE_MORNING_TIME;
    String COL_SERVER_ATTENDANCE_EVENING_TIME;

    /**
     * Builds the schema for table_joint_work. Column names here must stay the same as the keys
     * used in the insert, select and update methods below.
     */
    void createSalesmanJointWorkTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesmanJointWorkTable :: Start");
        String CREATE_JOINT_WORK_TABLE = "create table table_joint_work" +
                "(joint_work_id integer primary key autoincrement," +
                "joint_work_salesman_id text," +
                "app_date text," +
                "app_time text," +
                "latitude text," +
                "longitude text," +
                "accuracy_level text," +
                "network_mode text," +
                "joint_work_status text);";
        db.execSQL(CREATE_JOINT_WORK_TABLE);
        Log.i("DBManager", "createSalesmanJointWorkTable :: Stop");
    }

    /**
     * Returns the new row's id, or 0 when anything fails. insertOrThrow throws instead of
     * returning -1, so 0 is the only failure value a caller sees.
     */
    public long insertIntoSalesmanJointWorkTable(JointWorkDao jointWorkEntry) {
        Log.i("DBManager", " insertIntoSalesmanJointWorkTable:: Start");
        SQLiteDatabase db = null;
        long id = 0;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("joint_work_salesman_id", jointWorkEntry.getSalesmanJointWorkingId());
            contentValues.put("app_date", jointWorkEntry.getAppDate());
            contentValues.put("app_time", jointWorkEntry.getAppTime());
            contentValues.put("latitude", jointWorkEntry.getLatitude());
            contentValues.put("longitude", jointWorkEntry.getLongitude());
            contentValues.put("accuracy_level", jointWorkEntry.getAccuracy_level());
            contentValues.put("network_mode", jointWorkEntry.getNetwork_mode());
            contentValues.put("joint_work_status", jointWorkEntry.getJointWorkStatus());
            // If this throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            id = db.insertOrThrow("table_joint_work", null, contentValues);
            Log.d("DBManager", "  insert into Salesman Joint Work Table:  ID = " + id);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // endTransaction must run on every path after beginTransaction, otherwise the database
            // stays inside an open transaction. The db null check covers getWritableDatabase
            // itself failing.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoSalesmanJointWorkTable:: Stop");
        }
        return id;
    }

    /**
     * Returns one object, not a list. Each pending row overwrites the same fields, so the result
     * holds the last row the cursor yields. With no pending rows it is a freshly built, unset
     * object, never null.
     */
    public JointWorkDao getSalesmanJointWorkEntry() {
        Log.i("DBManager", " getSalesmanJointWorkEntry:: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        JointWorkDao jointWorkDao = new JointWorkDao();
        try {
            db = getReadableDatabase();
            String selectSQL = "select * from table_joint_work where joint_work_status='pending'";
            cursor = db.rawQuery(selectSQL, null);
            // The filter matches only the exact status text 'pending'. Rows marked "send" by
            // updateIntoSalesmanJointWorkTable are never returned again.
            while (cursor.moveToNext()) {
                jointWorkDao.setJointWorkingId(cursor.getString(cursor.getColumnIndex("joint_work_id")));
                jointWorkDao.setSalesmanJointWorkingId(cursor.getString(cursor.getColumnIndex("joint_work_salesman_id")));
                jointWorkDao.setAppDate(cursor.getString(cursor.getColumnIndex("app_date")));
                jointWorkDao.setAppTime(cursor.getString(cursor.getColumnIndex("app_time")));
                jointWorkDao.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                jointWorkDao.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                jointWorkDao.setAccuracy_level(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                jointWorkDao.setNetwork_mode(cursor.getString(cursor.getColumnIndex("network_mode")));
                jointWorkDao.setJointWorkStatus(cursor.getString(cursor.getColumnIndex("joint_work_status")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSalesmanJointWorkEntry:: Stop");
        }
        return jointWorkDao;
    }

    /**
     * Returns true on every path, including when the update throws or matches zero rows. Callers
     * cannot use the result to tell whether the row changed.
     */
    public boolean updateIntoSalesmanJointWorkTable(String jointWorkLocalId) {
        Log.i("DBManager", "updateIntoSalesmanJointWorkTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("joint_work_status", "send");
            // The match is on the local autoincrement key, so at most one row changes. A key that
            // does not exist updates zero rows without an error.
            int rows = db.update("table_joint_work", values, "joint_work_id=? ", new String[]{jointWorkLocalId});
            Log.d("DBManager", "updateIntoSalesmanJointWorkTable No of  Rows updated = " + rows);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // This return still runs the finally block, so the transaction is ended and rolled
            // back before the method exits.
            return true;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateIntoSalesmanJointWorkTable :: Stop");
        }
        return true;
    }

    public void createTableOfAttendanceReport(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfAttendanceReport :: Start");
        // The column names come from the fields above. They must be set before this runs, because
        // the same fields name the columns in every later query on this table.
        String CREATE_TABLE = "create table " + TABLE_ATTENDANCE_REPORT + "("
                + COL_ATTENDANCE_DATE + " text, "
                + COL_ATTENDANCE_MORNING_TIME + " text, "
                + COL_ATTENDANCE_EVENING_TIME + " text,"
                + COL_ATTENDANCE_LEAVE_TIME + " text, "
                + COL_SERVER_ATTENDANCE_MORNING_TIME + " text, "
                + COL_SERVER_ATTENDANCE_EVENING_TIME + " text "
                + ");";
        db.execSQL(CREATE_TABLE);
        Log.i("DBManager", "createTableOfAttendanceReport :: Stop");
    }

    /**
     * Unlike the other writers, this rethrows the failure to the caller after logging. It also
     * closes the database in every case, so later calls reopen it.
     */
    public void deleteAllRowOfAttendanceReport() throws Exception {
        Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(TABLE_ATTENDANCE_REPORT, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            if (db != null) {
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Stop");
        }
    }

    /**
     * All rows go in one transaction. One failing row rolls back the whole list, and the error is
     * only logged. An empty list commits nothing and leaves the table as it was.
     */
    public void insertIntoAttendanceReportTable(List<AttendanceDAO> attendceReportList) {
        Log.i("DBManager", " insertIntoAttendanceReportTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // One ContentValues is reused for every row. This is sound only because each pass puts
            // all six columns and overwrites the previous row's values. A column set conditionally
            // would carry over from the row before.
            ContentValues contentValues = new ContentValues();
            for (AttendanceDAO attendanceDAO : attendceReportList) {
                contentValues.put(COL_ATTENDANCE_MORNING_TIME, attendanceDAO.getMorningAttendanceTime());
                contentValues.put(COL_ATTENDANCE_EVENING_TIME, attendanceDAO.getEveningAttendanceTime());
                contentValues.put(COL_ATTENDANCE_LEAVE_TIME, attendanceDAO.getLeaveAttendanceTime());
                contentValues.put(COL_ATTENDANCE_DATE, attendanceDAO.getAttendanceDate());
                contentValues.put(COL_SERVER_ATTENDANCE_MORNING_TIME, attendanceDAO.getServerMorningAttendaceTime());
                contentValues.put(COL_SERVER_ATTENDANCE_EVENING_TIME, attendanceDAO.getServerEveningAttendaceTime());
                long id = db.insertOrThrow(TABLE_ATTENDANCE_REPORT, null, contentValues);
                Log.d("DBManager", "  insert into attendance table: attendance ID = " + id);
            }
            // Marked successful only after the loop finishes, so a partial list is never
            // committed.
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoAttendanceReportTable:: Stop");
        }
    }

    /**
     * Returns an empty list when the table has no rows. The query runs before the try, so a
     * failure opening the database or running the query propagates to the caller instead of being
     * caught.
     */
    public List<AttendanceDAO> getAllAttendanceReport() {
        List<AttendanceDAO> AttendanceReportList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = getReadableDatabase();
        String query = "select * from " + TABLE_ATTENDANCE_REPORT + ";";
        cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                AttendanceDAO attendanceReport = new AttendanceDAO();
                attendanceReport.setAttendanceDate(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_DATE)));
                attendanceReport.setMorningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
                attendanceReport.setEveningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));
                attendanceReport.setServerMorningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
                attendanceReport.setServerEveningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));
                AttendanceReportList.add(attendanceReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // The database is closed after each read. Later calls on this helper reopen it through
            // getReadableDatabase or getWritableDatabase.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return AttendanceReportList;
    }

    /**
     * The date is bound as a query argument rather than joined into the SQL text. String.valueOf
     * turns a null filterDate into the text "null", so it never binds SQL NULL.
     */
    public List<AttendanceDAO> getAllAttendanceReportBYDate(String filterDate) {
        List<AttendanceDAO> AttendanceReportList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = getReadableDatabase();
        // The column name here is a fixed literal, not COL_ATTENDANCE_DATE. It must match the name
        // the table was created with, or the query fails and the error goes to the caller.
        String query = "select * from " + TABLE_ATTENDANCE_REPORT + " where " + "attendanceDate" + "=?";
        cursor = db.rawQuery(query, new String[]{String.valueOf(filterDate)});
        try {
            while (cursor.moveToNext()) {
                AttendanceDAO attendanceReport = new AttendanceDAO();
                attendanceReport.setAttendanceDate(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_DATE)));
                attendanceReport.setMorningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
                attendanceReport.setEveningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));
                attendanceReport.setLeaveAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_LEAVE_TIME)));
                attendanceReport.setServerMorningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
                attendanceReport.setServerEveningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));
                AttendanceReportList.add(attendanceReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return AttendanceReportList;
    }
}
