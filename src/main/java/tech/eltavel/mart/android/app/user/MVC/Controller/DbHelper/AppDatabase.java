/*
 * Stores string key/value pairs in a local SQLite table, each row holding an auto id, an itemkey
 * and an itemvalue. Writes go through addValueInDb, updates and deletes match on itemkey, and both
 * readers map cursor columns 1 and 2 back into DbModel objects. Nothing enforces unique keys, so a
 * key added twice is stored twice and later key-based calls act on all the copies.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AppDatabase extends SQLiteOpenHelper {
    /**
     * Changing this number makes onUpgrade drop the table, clearing all stored pairs.
     */
    private static final int DATABASE_VERSION = 8;
    private static final String DATABASE_NAME = "AppDatabase";
    private static final String ADD_PRODUCT_TABLE = "AppTable";
    private static final String KEY_ID = "id";
    private static final String ITEM_KEY = "itemkey";
    private static final String ITEM_VALUE = "itemvalue";



    public AppDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order puts itemkey at index 1 and itemvalue at index 2, the positions both
        // readers use.
        String CREATE_PRODUCT_TABLE = "CREATE TABLE " + ADD_PRODUCT_TABLE +
                "(" + KEY_ID + " INTEGER PRIMARY KEY," + ITEM_KEY + " TEXT,"
                + ITEM_VALUE + " TEXT"
                + ");";

        db.execSQL(CREATE_PRODUCT_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + ADD_PRODUCT_TABLE);

        onCreate(db);

    }


    /**
     * Inserts every time. To replace the value of an existing key, use updateByKey, which matches
     * rows instead of adding one.
     */
    public void addValueInDb(DbModel account) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ITEM_KEY, account.getItemKey());
        values.put(ITEM_VALUE, account.getItemValue());

        // Inserting Row
        System.out.println("------values added are------ "+values);


        db.insert(ADD_PRODUCT_TABLE, null, values);
        System.out.println("------database created is------ "+db);

        db.close(); // Closing database connection
    }



    /**
     * Matches rows by pId, not by the model's own key. If the model carries a different key, the
     * matching rows are renamed as well as given the new value. When no row matches, nothing
     * changes and no row is inserted.
     */
    public void updateByKey(DbModel account,String pId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ITEM_KEY, account.getItemKey());
        values.put(ITEM_VALUE, account.getItemValue());

        System.out.println("------values added are------ "+values);


        db.update(ADD_PRODUCT_TABLE,values,ITEM_KEY + "=?",new String[]{pId});


    }


    /**
     * Returns every pair in table order as new DbModel objects. An empty table gives an empty
     * list, because moveToFirst returns false.
     */
    public ArrayList<DbModel> getAllValueInDb() {
        ArrayList<DbModel> acc = new ArrayList<DbModel>();

        String selectQuery = "SELECT  * FROM " + ADD_PRODUCT_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                DbModel row = new DbModel();
                row.setItemKey(cursor.getString(1));
                row.setItemValue(cursor.getString(2));

                acc.add(row);
            } while (cursor.moveToNext());

        }
        cursor.close();

        return acc;
    }

    /**
     * Returns all rows with the given key in table order. An empty list means the key is absent.
     */
    public ArrayList<DbModel> getValueByKey(String name) {
        ArrayList<DbModel> acc = new ArrayList<DbModel>();

        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.query(ADD_PRODUCT_TABLE, null, ITEM_KEY + " = ?",
                new String[] { name }, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                DbModel row = new DbModel();
                row.setItemKey(cursor.getString(1));
                row.setItemValue(cursor.getString(2));

                acc.add(row);
            } while (cursor.moveToNext());

        }

        cursor.close();
        return acc;
    }


    // Deleting single entry
    public void deleteValueByKey(DbModel account) {

        SQLiteDatabase db =this.getWritableDatabase();

        // Deletes every row that shares the model's key, including duplicates.
        db.delete(ADD_PRODUCT_TABLE, ITEM_KEY + " = ?",
                new String[]{ String.valueOf(account.getItemKey())});

        db.close();
    }

    public void DeleteCompleteDb(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from "+ ADD_PRODUCT_TABLE);
        db.close();
    }
    /**
     * Counts rows by loading a full select into a cursor and reading its size.
     */
    public int getTotalCount() {
        String countQuery = "SELECT  * FROM " + ADD_PRODUCT_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


}
