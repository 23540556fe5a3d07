/*
 * Saves filter query strings in a local SQLite table, and SQLite assigns filter_id. The type
 * column works as the lookup key: isFilterExist, updateByKey, getValueByKey and deleteValueByKey
 * all match on it, while the readers map columns 0 to 2 into FilterDbModel. addValueInDb does not
 * check for an existing type, so keeping one row per type depends on calling isFilterExist before
 * choosing between add and update.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FilterDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this version drops every saved filter through onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "FilterDb";
    private static final String ADD_PRODUCT_TABLE = "FilterTable";
    private static final String FILTER_ID  = "filter_id";
    private static final String TYPE = "type";
    private static final String FILTER_STRING = "filter_query";




    public FilterDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // Puts filter_id at index 0, type at 1 and filter_query at 2, matching the indexes the
        // readers use.
        String CREATE_PRODUCT_TABLE = "CREATE TABLE " + ADD_PRODUCT_TABLE +
                "(" + FILTER_ID + " INTEGER PRIMARY KEY," + TYPE + " TEXT,"
                + FILTER_STRING + " TEXT"
                + ");";

        db.execSQL(CREATE_PRODUCT_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + ADD_PRODUCT_TABLE);

        onCreate(db);

    }


    /**
     * Always inserts a new row, even for a type that is already saved. updateByKey is the way to
     * replace an existing filter's query.
     */
    public void addValueInFilterDb(FilterDbModel account) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TYPE, account.getType());
        values.put(FILTER_STRING, account.getFilter_query());


        // Inserting Row
        System.out.println("------values added are------ "+values);


        db.insert(ADD_PRODUCT_TABLE, null, values);
        System.out.println("------database created is------ "+db);

        db.close(); // Closing database connection
    }


    /**
     * Scans all saved filters and compares types through String.valueOf. A null type becomes the
     * text "null", so it matches a stored row whose type is null, since that also reads back as
     * null.
     */
    public boolean isFilterExist(FilterDbModel order){
        ArrayList<FilterDbModel>orderList = getAllValueInDb();

        ArrayList<String> keysOfOrders = new ArrayList<>();
        keysOfOrders.clear();
        for(int i=0;i<orderList.size();i++){
            keysOfOrders.add(String.valueOf(orderList.get(i).getType()));
        }

        if (keysOfOrders.contains(String.valueOf(order.getType()))) {
            return true;
        }
        else{
            return false;
        }
    }


    /**
     * Replaces the query of every row with the same type. The type is both set and used in the
     * where clause, so it stays the same. A null type is sent as the text "null", which does not
     * match an SQL NULL.
     */
    public void updateByKey(FilterDbModel account) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TYPE, account.getType());
        values.put(FILTER_STRING, account.getFilter_query());

        System.out.println("------values added are------ "+values);

        db.update(ADD_PRODUCT_TABLE,values,TYPE + "=?",new String[]{String.valueOf(account.getType())});


    }


    /**
     * Returns every saved filter in table order. An empty table gives an empty list.
     */
    public ArrayList<FilterDbModel> getAllValueInDb() {
        ArrayList<FilterDbModel> acc = new ArrayList<FilterDbModel>();

        String selectQuery = "SELECT  * FROM " + ADD_PRODUCT_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                FilterDbModel row = new FilterDbModel();
                row.setFilter_id(cursor.getInt(0));
                row.setType(cursor.getString(1));
                row.setFilter_query(cursor.getString(2));

                acc.add(row);
            } while (cursor.moveToNext());

        }

        cursor.close();
        return acc;
    }

    /**
     * Returns all rows whose type equals name. The list is empty when no filter of that type is
     * saved.
     */
    public ArrayList<FilterDbModel> getValueByKey(String name) {
        ArrayList<FilterDbModel> acc = new ArrayList<FilterDbModel>();

        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.query(ADD_PRODUCT_TABLE, null, TYPE + " = ?",
                new String[] { name }, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                FilterDbModel row = new FilterDbModel();
                row.setFilter_id(cursor.getInt(0));
                row.setType(cursor.getString(1));
                row.setFilter_query(cursor.getString(2));

                acc.add(row);
            } while (cursor.moveToNext());

        }

        cursor.close();
        return acc;
    }


    // Deleting single filter
    public void deleteValueByKey(String type) {

        SQLiteDatabase db =this.getWritableDatabase();

        // Deletes every row of that type, including any duplicates left by repeated adds.
        db.delete(ADD_PRODUCT_TABLE, TYPE + " = ?",
                new String[]{ type});

        db.close();
    }

    /**
     * Empties the table but keeps its schema, unlike onUpgrade, which drops it.
     */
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
