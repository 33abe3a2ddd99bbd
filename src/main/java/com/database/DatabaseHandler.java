/*
 * Keeps a bill-reminder SQLite database that ships prebuilt, and reads and writes its bills,
 * bills_notes and categorylist tables. Each constructor looks for the database file in the
 * context's database folder. If the file is there, it is opened read-write. If not, it is filled
 * from the bundled asset or from a named backup file. Every query and update goes through the
 * shared db field that opendatabase sets. A bill's due date is stored twice: as year-first text in
 * duedate, and as the number yyyyMMdd in extra3, which the date filters compare. Status lives in
 * extra2 (such as "paid" or "upcoming") and in extra5 ("complete" or "uncomplete").
 */
package com.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.entity.Bill_Notes_Entity;
import com.entity.ShowDataEntity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TAG = "DatabaseHandler";
    /**
     * One file name used in four places: the helper's super constructor, the existence check, both
     * copy targets and deleteAllDatabase.
     */
    private static String DB_NAME = "reminderbills.sqlite";
    /**
     * The one connection that the read and write methods use; only opendatabase sets it, and close
     * releases it.
     */
    private SQLiteDatabase db;
    String mydate;
    SharedPreferences sh_Pref;
    private String prefName = "MyPref";
    /**
     * The sentinel "no" makes createdatabase copy the bundled asset; any other value is read as a
     * file name inside the backup folder.
     */
    String backupName = "no";
    /**
     * This path is where the file is checked, copied to and opened. The constructors set it to the
     * context's own database folder, the same one that deleteAllDatabase removes from.
     */
    private String DB_PATH = "/data/data/com.almelix.billsreminder/databases/";
    /**
     * Typed as Context, so it can serve getAssets, internal storage lookup and deleteDatabase for
     * either constructor.
     */
    private Context activity;

    // backupName is the name of a backup file to restore from, or "no" to use the bundled database
    public DatabaseHandler(Activity mActivity, String backupName) throws IOException {
        // Version 1, with empty onCreate and onUpgrade, means the helper never runs any schema
        // SQL; tables exist only because a prebuilt file is copied in.
        super(mActivity, DB_NAME, null, 1);
        activity = mActivity;
        // Taking the parent of getDatabasePath and adding "/" makes DB_PATH + DB_NAME name the
        // same file that the helper and Context.deleteDatabase use.
        DB_PATH = mActivity.getDatabasePath(DB_NAME).getParent() + "/";
        // backupName has to be set before createdatabase runs, because it chooses between the
        // bundled asset and a backup file. The Context constructor leaves it at "no", so that constructor
        // always copies the asset.
        this.backupName = backupName;

        // If the database file already exists, it is opened as it is and backupName
        // is ignored. A restore only takes effect when no file exists at DB_PATH + DB_NAME.
        boolean dbexist = checkdatabase();
        if (dbexist) {
            Log.d("Trong", "Database exists");
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            this.createdatabase();
        }
    }

    /**
     * Same check-then-open-or-create flow as the Activity constructor, but backupName keeps its
     * default "no", so a missing file is always filled from the asset.
     */
    public DatabaseHandler(Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        activity = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

        boolean dbexist = checkdatabase();
        if (dbexist) {
            Log.d("Trong", "Database exists");
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            this.createdatabase();
        }
    }

    /**
     * Checks for the file again, so a direct call when the file already exists does nothing. An
     * IOException from either copy is printed and swallowed, so the constructor returns normally
     * even when a backup file is missing or unreadable.
     */
    public void createdatabase() throws IOException {
        boolean dbexist = checkdatabase();

        if (!dbexist) {
            // getReadableDatabase makes the helper create the databases folder and an empty
            // database file; the copy that follows overwrites that file through a
            // FileOutputStream.
            this.getReadableDatabase();
            try {
                if (backupName.equals("no")) {
                    this.copydatabase();
                } else {
                    copydatabasebackup();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only tests that the file exists; it never opens the file, so a zero-length or damaged file
     * still counts as present and is passed to opendatabase.
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            Log.d("Trong", "DB_PATH + DB_NAME " + DB_PATH + DB_NAME);
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            Log.d("Trong", "Database doesn't exist");
        }
        return checkdb;

    }

    /**
     * Copies a user backup over the database file. External storage is used when it is writable,
     * internal storage otherwise. The backup folder is created first, so the folder exists even
     * when the file inside it does not.
     */
    private void copydatabasebackup() throws IOException {
        Storage storage;
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();

        } else {

            storage = SimpleStorage.getInternalStorage(activity);

        }

        // The backup folder sits under the external storage root when it is writable, otherwise
        // under internal storage. backupName is a file name inside that folder.
        storage.createDirectory("Bills_Reminder/Dbdirectry");

        Log.d("name", "AA " + backupName);
        File filep = storage.getFile("Bills_Reminder/Dbdirectry", backupName);
        // A missing backup file throws FileNotFoundException here; it reaches createdatabase,
        // which catches it as an IOException.
        FileInputStream fis = new FileInputStream(filep);

        String outfilename = DB_PATH + DB_NAME;
        // FileOutputStream truncates the target, so whatever the helper created at DB_PATH +
        // DB_NAME is fully replaced by the backup's bytes.
        OutputStream myoutput = new FileOutputStream(outfilename);
        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // FileInputStream.read returns -1 at end of file, which ends the loop; each pass writes
        // only the length actually read, so a short last chunk copies no stale buffer bytes.
        while ((length = fis.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }

        // Close the streams
        myoutput.flush();
        myoutput.close();

        fis.close();
    }

    // copies the database bundled in the assets to the app's database path
    private void copydatabase() throws IOException {

        AssetManager am = activity.getAssets();

        OutputStream os = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] b = new byte[1024];
        int r;

        String[] files = am.list("");
        Arrays.sort(files);
        for (int i = 1; i <= 1; i++) {

            InputStream is = am.open("reminderbills.sqlite");

            while ((r = is.read(b)) != -1) {
                os.write(b, 0, r);
            }
            Log.i("BABY_DATABASE_HELPER", "Copying the database (part " + i
                    + " of 9)");
            is.close();
        }

        os.close();
    }

    /**
     * Opens the file directly instead of through getWritableDatabase, so this connection skips the
     * helper's version handling. Without the create flag, a missing or non-database file raises an
     * SQLiteException here.
     */
    public void opendatabase() throws SQLException {

        String mypath = DB_PATH + DB_NAME;
        db = SQLiteDatabase.openDatabase(mypath, null,
                SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {
        if (db != null)
            db.close();
        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Inserts one bill row. str_duedate must be three dash-separated numeric parts, day first.
     * Fewer parts throw ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException
     * at parseLong. New rows start as "uncomplete" in extra5, so ShowAllData_Without_Paid lists
     * them until markascompleted runs.
     */
    public void SaveIndB(String str_amountt, String str_notes,
                         String str_payeeitem, String str_spinnsersstype,
                         String str_spinnerduebeforedate, String str_spinner_category,
                         String str_repeatstatus, String str_repeatevery, String str_spinnerdmy,
                         String str_beforedate, String str_duedate, int reminderid, String remindertime, String dateid, String status) {
        ContentValues cvalue = new ContentValues();

        cvalue.put("amount", str_amountt);
        cvalue.put("notes", str_notes);
        cvalue.put("itemname", str_payeeitem);
        cvalue.put("type", str_spinnsersstype);
        cvalue.put("remindbeforedate", str_spinnerduebeforedate);
        cvalue.put("category", str_spinner_category);
        cvalue.put("repeats", str_repeatstatus);
        cvalue.put("repeatcount", str_repeatevery);
        cvalue.put("repeattype", str_spinnerdmy);
        cvalue.put("repeatupto", str_beforedate);
        // reverse the order of the date parts, e.g. dd-MM-yyyy to yyyy-MM-dd
        String[] split = str_duedate.split("-");
        String finaleduedate = split[2] + "-" + split[1] + "-" + split[0];
        Log.d("reverse", "Okkk " + finaleduedate);
        cvalue.put("duedate", finaleduedate);

        cvalue.put("reminderid", reminderid);
        cvalue.put("remindertime", remindertime);
        cvalue.put("dateid", dateid);

        cvalue.put("extra2", status);
        // extra3 is the reversed date with the dashes removed: dd-MM-yyyy becomes the number
        // yyyyMMdd. Numeric order matches date order only when month and day are zero-padded to
        // two digits, and the between, upcoming and overdue queries rely on that order.
        cvalue.put("extra3", Long.parseLong(finaleduedate.replace("-", "")));
        cvalue.put("extra5", "uncomplete");

        Log.d("extra1", "k" + str_payeeitem);


        db.insert("bills", null, cvalue);

    }

    /**
     * Marks every row sharing this dateid as paid and records the completion date in extra4.
     * ShowAllPaid then includes those rows, while the overdue queries and ShowAllData_Without_Paid
     * leave them out.
     */
    public void markaspaidbills(String dateid, String completedate) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("extra2", "paid");
        cvalue.put("extra4", completedate);
        db.update("bills", cvalue, "dateid=?", new String[]{String.valueOf(dateid)});
    }

    /**
     * Sets extra5 to "complete" on rows whose reminderid equals notifyId. Such rows then drop out
     * of ShowAllData_Without_Paid, but extra2 is unchanged, so they can still count as overdue or
     * upcoming.
     */
    public void markascompleted(int notifyId) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("extra5", "complete");
        db.update("bills", cvalue, "reminderid=" + notifyId, null);
    }



    /**
     * An empty string means "no filter" for that argument. The type filter is a substring LIKE
     * when used alone but an exact match when combined with a category. If both are empty, the
     * first branch runs and its LIKE '%%' matches every row. A null argument throws
     * NullPointerException.
     */
    public ArrayList<ShowDataEntity> ShowAlldataCatandtype(String catname, String type) {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();
        String selectQuery;
        String[] selectArgs;

        if (catname.equals("")) {
            // SQLite LIKE ignores case for ASCII letters, and any % or _ inside type also act as
            // wildcards.
            selectQuery = "SELECT  *  FROM  bills WHERE type LIKE ?";
            selectArgs = new String[]{"%" + type + "%"};
        } else if (!catname.equals("") && type.equals("")) {
            selectQuery = "SELECT  *  FROM  bills WHERE category=?";
            selectArgs = new String[]{catname};
        } else {
            selectQuery = "SELECT  *  FROM  bills WHERE type=? AND category=?";
            selectArgs = new String[]{type, catname};
        }

        Cursor cursor = db.rawQuery(selectQuery, selectArgs);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                // Columns are read by position, not by name, so the bills table must keep this
                // order: 0 itemname through 13 remindertime, 15 the status shown as
                // left_status_uop, and 17 the paid completion date. Columns 14 and 16 are not
                // read.
                ShowDataEntity fl = new ShowDataEntity();
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }

    /**
     * Finds rows whose extra3 digits contain prvvDate with its dashes removed. A full year-first
     * date such as yyyy-MM-dd matches only rows with that exact yyyyMMdd. A day-first string will
     * not match the stored year-first digits.
     */
    public ArrayList<ShowDataEntity> ShowAlldatatoday(String prvvDate) {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();
        String selectQuery = "SELECT  *  FROM  bills WHERE extra3 LIKE ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + prvvDate.replace("-", "") + "%"});

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                // Fills the entity with the same column positions as ShowAlldataCatandtype.
                ShowDataEntity fl = new ShowDataEntity();
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }

    /**
     * BETWEEN includes both ends, so passing yyyy-MM-01 and yyyy-MM-31 returns every row whose
     * extra3 falls anywhere in that month. Both bounds must reduce to plain digits, otherwise
     * parseLong throws NumberFormatException.
     */
    public ArrayList<ShowDataEntity> ShowAlldatabetweenmonth(String prvvDate, String nextDate) {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();

        String previousn = prvvDate.replace("-", "");
        String nextn = nextDate.replace("-", "");
        String selectQuery = "SELECT  *  FROM  bills WHERE extra3 BETWEEN " + Long.parseLong(previousn) + " AND " + Long.parseLong(nextn);

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                ShowDataEntity fl = new ShowDataEntity();
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }
    /**
     * Today's date comes from the device clock in its default time zone and is formatted as
     * yyyy-MM-dd, then reduced to yyyyMMdd. Rows due today count here with >=; the overdue queries
     * use a strict <, so the same row never appears in both lists.
     */
    public ArrayList<ShowDataEntity> ShowAllUpcomingReminderData() {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();

        flashcardentity.clear();
        String type = "upcoming";
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.d("current date", "AA " + curDate);
        String curnew = curDate.replace("-", "");
        String selectQuery = "SELECT  *  FROM  bills WHERE extra2='" + type + "' AND extra3 >=" + Long.parseLong(curnew);

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                // Same column-position mapping as the other bill list methods.
                ShowDataEntity fl = new ShowDataEntity();
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }

    /**
     * Lists rows whose extra2 is exactly "paid", which markaspaidbills sets or a status passed to
     * SaveIndB or Update_billd_indB supplies.
     */
    public ArrayList<ShowDataEntity> ShowAllPaid() {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();

        String type = "paid";
        String selectQuery = "SELECT  *  FROM  bills WHERE extra2='" + type + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                ShowDataEntity fl = new ShowDataEntity();
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }

    /**
     * DISTINCT folds duplicate category names into one entry; an empty categorylist table gives an
     * empty list, not null.
     */
    public ArrayList<String> getAllCategories() {
        ArrayList<String> list = new ArrayList<String>();

        String selectQuery = "SELECT  DISTINCT catname  FROM  categorylist";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                list.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Overdue means a due number below today's yyyyMMdd with any status other than "paid",
     * including "upcoming"; extra5 is not checked. A row whose extra2 is NULL is left out, because
     * NULL != 'paid' is not true in SQL.
     */
    public ArrayList<ShowDataEntity> ShowAllOverdue() {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();

        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.d("current date", "AA " + curDate);
        String curnew = curDate.replace("-", "");


        String selectQuery = "SELECT  *  FROM  bills WHERE extra3 <" + Long.parseLong(curnew) + " AND extra2!='paid'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                ShowDataEntity fl = new ShowDataEntity();
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }

    /**
     * Removes every bill row with this dateid. The ContentValues built first is never passed to
     * the delete.
     */
    public void deletebills(String dateid) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("extra2", "paid");
        db.delete("bills", "dateid=?", new String[]{String.valueOf(dateid)});
    }

    /**
     * Returns every bill row with no filter. With no ORDER BY, the row order is whatever SQLite
     * yields.
     */
    public ArrayList<ShowDataEntity> ShowAllData() {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();

        String selectQuery = "SELECT  *  FROM  bills ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                ShowDataEntity fl = new ShowDataEntity();
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }

    /**
     * Uses the same WHERE clause as ShowAllPaid and counts the rows with getCount, so the badge
     * number and the list length agree.
     */
    public int ShowAllPaid_Count() {
        int count;
        String type = "paid";
        String selectQuery = "SELECT  *  FROM  bills WHERE extra2='" + type + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Mirrors ShowAllOverdue's condition, so it reads the clock on its own; a call across midnight
     * can disagree with a list fetched just before.
     */
    public int ShowAllOverdue_Count() {
        int count;

        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.d("current date", "AA " + curDate);
        String curnew = curDate.replace("-", "");


        String selectQuery = "SELECT  *  FROM  bills WHERE extra3 <" + Long.parseLong(curnew) + " AND extra2!='paid'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Same condition as ShowAllUpcomingReminderData; the list built at the start is never filled,
     * and only the cursor's row count is returned.
     */
    public int ShowAllUpcomingReminderData_Count() {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();

        int count;

        String type = "upcoming";
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.d("current date", "AA " + curDate);
        String curnew = curDate.replace("-", "");
        String selectQuery = "SELECT  *  FROM  bills WHERE extra2='" + type + "' AND extra3 >=" + Long.parseLong(curnew);

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Leaves out rows that are paid or complete. Because of SQL NULL comparison, rows with a NULL
     * extra2 or extra5 are left out too. Rows from SaveIndB always have extra5 set, but their
     * extra2 is whatever status the caller passed.
     */
    public ArrayList<ShowDataEntity> ShowAllData_Without_Paid() {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();

        String selectQuery = "SELECT  *  FROM  bills WHERE extra2!='paid' AND extra5!='complete'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                ShowDataEntity fl = new ShowDataEntity();
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }

    /**
     * Deletes the database file through the Context. The next constructor call finds no file and
     * copies the asset or backup again. The db field is not reset here.
     */
    public void deleteAllDatabase() {

        activity.deleteDatabase(DB_NAME);

    }

    /**
     * Stores the type and category as integer positions, not names; extra1 holds the second id,
     * and deleteNotes matches on that id.
     */
    public void Add_Notes(String mydateid, String desc, int typepos, int categorypos, String mydateid2) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("date_id", mydateid);
        cvalue.put("description", desc);
        cvalue.put("type", typepos);
        cvalue.put("category", categorypos);


        cvalue.put("extra1", mydateid2);

        Log.d("extra1", "k" + mydateid2);


        db.insert("bills_notes", null, cvalue);
    }

    /**
     * Both positions are concatenated into the SQL as integers. Columns are read by position.
     * setDate_id runs twice, so the entity ends up holding column 5 rather than column 0. Column 1
     * is not read.
     */
    public ArrayList<Bill_Notes_Entity> ShowAllNotes(int categorypos, int typepos) {
        ArrayList<Bill_Notes_Entity> flashcardentity = new ArrayList<Bill_Notes_Entity>();
        String selectQuery = "SELECT  *  FROM  bills_notes WHERE type=" + typepos + " AND category =" + categorypos;

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");


                Bill_Notes_Entity fl = new Bill_Notes_Entity();
                fl.setDate_id(cursor.getString(0));
                fl.setDescription(cursor.getString(2));
                fl.setType(cursor.getInt(3));
                fl.setCategory(cursor.getInt(4));
                fl.setDate_id(cursor.getString(5));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }

    /**
     * Finds the note by date_id and writes the same date_id back with a new description and
     * extra1. type and category are left as they were.
     */
    public void Update_Notes(String mydateid, String desc, String mydateid2) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("date_id", mydateid);
        cvalue.put("description", desc);

        cvalue.put("extra1", mydateid2);

        Log.d("extra1", "k" + mydateid2);


        db.update("bills_notes", cvalue, "date_id=?", new String[]{String.valueOf(mydateid)});
    }

    /**
     * Matches on extra1, not date_id, so the argument must be the second id given to Add_Notes.
     * Every note sharing that value is removed.
     */
    public void deleteNotes(String date_id) {
        ContentValues cvalue = new ContentValues();
        db.delete("bills_notes", "extra1=?", new String[]{String.valueOf(date_id)});

    }

    /**
     * Rewrites every bill field for rows with this dateid, using the same date reversal and extra3
     * derivation as SaveIndB, so date filters follow the new due date. extra5 is not touched, so a
     * completed bill stays completed after editing.
     */
    public void Update_billd_indB(String str_amountt, String str_notes, String str_payeeitem, String str_spinnsersstype, String str_spinnerduebeforedate, String str_spinner_category, String str_repeatstatus, String str_repeatevery, String str_spinnerdmy, String str_beforedate, String str_duedate, int reminderid, String remindertime, String dateid, String status) {
        ContentValues cvalue = new ContentValues();

        cvalue.put("amount", str_amountt);
        cvalue.put("notes", str_notes);
        cvalue.put("itemname", str_payeeitem);
        cvalue.put("type", str_spinnsersstype);
        cvalue.put("remindbeforedate", str_spinnerduebeforedate);
        cvalue.put("category", str_spinner_category);
        cvalue.put("repeats", str_repeatstatus);
        cvalue.put("repeatcount", str_repeatevery);
        cvalue.put("repeattype", str_spinnerdmy);
        cvalue.put("repeatupto", str_beforedate);
        // reverse the order of the date parts, e.g. dd-MM-yyyy to yyyy-MM-dd
        String[] split = str_duedate.split("-");
        String finaleduedate = split[2] + "-" + split[1] + "-" + split[0];
        Log.d("reverse", "Okkk " + finaleduedate);
        cvalue.put("duedate", finaleduedate);

        cvalue.put("reminderid", reminderid);
        cvalue.put("remindertime", remindertime);
        cvalue.put("dateid", dateid);

        cvalue.put("extra2", status);
        cvalue.put("extra3", Long.parseLong(finaleduedate.replace("-", "")));

        Log.d("extra1", "k" + str_payeeitem);


        db.update("bills", cvalue, "dateid=?", new String[]{String.valueOf(dateid)});
    }

    /**
     * Like ShowAllData, but also splits each row's stored year-first duedate for the calendar. A
     * NULL duedate throws NullPointerException, and a non-numeric part throws
     * NumberFormatException.
     */
    public List<ShowDataEntity> getAllDataForCalender() {
        ArrayList<ShowDataEntity> flashcardentity = new ArrayList<ShowDataEntity>();

        String selectQuery = "SELECT  *  FROM  bills ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");

                String duedate = cursor.getString(4);

                // Index 0 of the split is the year, 1 the month and 2 the day; parseInt drops
                // leading zeros, so a month part "03" becomes 3.
                int year = Integer.parseInt(duedate.split("-")[0]);
                int month = Integer.parseInt(duedate.split("-")[1]);
                int date = Integer.parseInt(duedate.split("-")[2]);

                ShowDataEntity fl = new ShowDataEntity();
                fl.setEventyear(year);
                fl.setEventday(date);
                fl.setEventmonth(month);
                fl.setItemname(cursor.getString(0));
                fl.setAmount(cursor.getString(1));
                fl.setDateid(cursor.getString(2));
                fl.setReminderid(cursor.getString(3));
                fl.setDuedate(cursor.getString(4));
                fl.setType(cursor.getString(5));
                fl.setCategory(cursor.getString(6));
                fl.setReminderbeforedate(cursor.getString(7));
                fl.setRepeat(cursor.getString(8));
                fl.setNotes(cursor.getString(9));
                fl.setRepeatupto(cursor.getString(10));
                fl.setRepeatcount(cursor.getString(11));
                fl.setRepeattype(cursor.getString(12));
                fl.setRemindertime(cursor.getString(13));
                fl.setLeft_status_uop(cursor.getString(15));
                fl.setCompletedate_paid(cursor.getString(17));

                flashcardentity.add(fl);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return flashcardentity;
    }


}
