/*
 * Stores birthday contacts in one SQLite table, one row per contact, holding a photo blob, a name,
 * date parts, a duration string and an id. getallData maps rows to Contact objects by column
 * position, so the column order in onCreate must stay in step with its index reads. Raising
 * DB_VERSION runs onUpgrade, which discards every stored row.
 */
package apps.fortuneappsdev.birthdayremindercalender.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.fortuneappsdev.birthdayremindercalender.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    Cursor res;
    private static final String KEY_IMAGE = "myimage";
    public static final String KEY_NAME ="myname";
    public static final String KEY_DATE ="mydate";
    public static final String KEY_MONTH ="mymonth";
    public static final String KEY_YEAR ="myyear";
    public static final String KEY_DURATION="myduration";
    public static final String KEY_UID = "myid";

    public static final String DB_NAME = "birthday";
    /**
     * Changing this number makes onUpgrade drop and recreate the table on installed copies, so
     * existing birthdays are lost.
     */
    public static final int DB_VERSION = 3;
    public static final String KEY_TABLE_NAME = "users";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are declared as image, name, date, month, year, duration, id; getallData reads
        // them back as indexes 0 through 6. The id column is TEXT even though Contact holds it as
        // an int.
        String CREATE_TABLE_SCRIPT="CREATE TABLE "+KEY_TABLE_NAME+"("+KEY_IMAGE+" BLOB,"+KEY_NAME+" TEXT,"+KEY_DATE+" TEXT,"+KEY_MONTH+" TEXT,"+KEY_YEAR+" TEXT,"+KEY_DURATION+" TEXT,"+ KEY_UID+" TEXT"+")";
        db.execSQL(CREATE_TABLE_SCRIPT);
    }

    /**
     * No uniqueness is enforced on the id column, so adding the same contact twice stores two rows
     * that a later deleteContact removes together.
     */
    public void addcontact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_IMAGE,contact.get_image());
        values.put(KEY_NAME, contact.getSave_name());
        values.put(KEY_DATE, contact.getSave_date());
        values.put(KEY_MONTH, contact.getSave_month());
        values.put(KEY_YEAR, contact.getSave_year());
        values.put(KEY_DURATION, contact.getSave_duration());
        values.put(KEY_UID, contact.getUid());
        db.insert(KEY_TABLE_NAME, null, values);
        if (db != null && db.isOpen())
            db.close();
    }




    /**
     * Deletes every row whose id text equals the contact's uid and returns how many were removed,
     * zero when none match.
     */
    public Integer deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(KEY_TABLE_NAME, KEY_UID+"=? ", new String[]{String.valueOf(contact.getUid())});
    }

    /**
     * An empty table gives an empty list. If reading a row throws, the exception is printed and
     * the contacts built so far are still returned.
     */
    public List<Contact> getallData() {

        SQLiteDatabase db = this.getWritableDatabase();
        List<Contact> contacts = new ArrayList<>();
        String dbQuery = "SELECT * FROM " + KEY_TABLE_NAME;
        Cursor cursor = db.rawQuery(dbQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Contact contact = new Contact();
                    contact.set_image(cursor.getBlob(0));
                    contact.setSave_name(cursor.getString(1));
                    contact.setSave_date(cursor.getString(2));
                    contact.setSave_month(cursor.getString(3));
                    contact.setSave_year(cursor.getString(4));
                    contact.setSave_duration(cursor.getString(5));
                    // The TEXT id column is read back with getInt, so a stored "12" becomes 12.
                    contact.setUid(cursor.getInt(6));
                    contacts.add(contact);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
         if (db != null && db.isOpen())
            db.close();

        return contacts;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String DROP_TABLE_SCRIPT = "DROP TABLE IF EXISTS " + KEY_TABLE_NAME;
        db.execSQL(DROP_TABLE_SCRIPT);
        onCreate(db);
    }
}
