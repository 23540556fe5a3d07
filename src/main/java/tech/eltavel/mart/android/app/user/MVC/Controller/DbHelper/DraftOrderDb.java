/*
 * Keeps draft carts in a local SQLite table; each row holds a store id, user id, type, store name,
 * save time and the cart contents as a JSON string. SQLite assigns cart_id as an INTEGER PRIMARY
 * KEY on insert, and later updates, lookups and deletes all use that id. The readers rebuild
 * DraftOrderModel objects from fixed column positions and parse the store and user ids from text
 * back to int, so those columns must hold numbers. A DATABASE_VERSION change drops all saved
 * drafts through onUpgrade.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DraftOrderDb extends SQLiteOpenHelper {
    /**
     * Raising this number wipes all saved drafts, because onUpgrade drops the table.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME = "PartnerDraftOrderDb";
    private static final String ADD_PRODUCT_TABLE = "PartnerDraftTable";
    private static final String CARTID  = "cart_id";
    private static final String STORE_ID = "store_id";
    private static final String USER_ID = "user_id";
    private static final String TYPE = "type";
    private static final String STORE_NAME = "storeName";
    private static final String CART_JSON = "cartjson";
    private static final String SAVE_TIME = "saveTime";



    public DraftOrderDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes 0 to 6 used by both readers. store_id and
        // user_id are declared TEXT, which is why the readers parse them back into int.
        String CREATE_PRODUCT_TABLE = "CREATE TABLE " + ADD_PRODUCT_TABLE +
                "(" + CARTID + " INTEGER PRIMARY KEY," + STORE_ID + " TEXT,"
                + USER_ID + " TEXT," + TYPE + " TEXT,"
                + STORE_NAME + " TEXT," + SAVE_TIME + " TEXT,"
                + CART_JSON + " TEXT"
                + ");";

        db.execSQL(CREATE_PRODUCT_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + ADD_PRODUCT_TABLE);

        onCreate(db);

    }


    /**
     * cart_id is not put, so SQLite assigns the next rowid as the key. The insert result is
     * discarded, so the model passed in does not learn its new id.
     */
    public void addValueInDb(DraftOrderModel account) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(STORE_ID, account.getStore_id());
        values.put(USER_ID, account.getUser_id());
        values.put(TYPE, account.getType());
        values.put(STORE_NAME, account.getStore_name());
        values.put(SAVE_TIME, account.getSave_time());
        values.put(CART_JSON, account.getCart_json());

        // Inserting Row
        System.out.println("------values added are------ "+values);

        db.insert(ADD_PRODUCT_TABLE, null, values);
        System.out.println("------database created is------ "+db);

        db.close(); // Closing database connection
    }


    /**
     * Loads every draft and compares cart ids as decimal strings. It returns true only when some
     * stored row has the same id, so 7 matches a row whose cart_id is 7.
     */
    public boolean isOrderExist(DraftOrderModel order){
        ArrayList<DraftOrderModel>orderList = getAllValueInDb();

        ArrayList<String> keysOfOrders = new ArrayList<>();
        keysOfOrders.clear();
        for(int i=0;i<orderList.size();i++){
            keysOfOrders.add(String.valueOf(orderList.get(i).getCart_id()));
        }

        if (keysOfOrders.contains(String.valueOf(order.getCart_id()))) {
            return true;
        }
        else{
            return false;
        }
    }


    /**
     * Overwrites every non-key column of the row whose cart_id equals the model's id. If no row
     * has that id, nothing changes and no row is inserted.
     */
    public void updateByKey(DraftOrderModel account) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(STORE_ID, account.getStore_id());
        values.put(USER_ID, account.getUser_id());
        values.put(TYPE, account.getType());
        values.put(STORE_NAME, account.getStore_name());
        values.put(SAVE_TIME, account.getSave_time());
        values.put(CART_JSON, account.getCart_json());

        System.out.println("------values added are------ "+values);

        db.update(ADD_PRODUCT_TABLE,values,CARTID + "=?",new String[]{String.valueOf(account.getCart_id())});


    }


    /**
     * Returns every draft in table order. An empty table gives an empty list, because moveToFirst
     * returns false.
     */
    public ArrayList<DraftOrderModel> getAllValueInDb() {
        ArrayList<DraftOrderModel> acc = new ArrayList<DraftOrderModel>();

        String selectQuery = "SELECT  * FROM " + ADD_PRODUCT_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                DraftOrderModel row = new DraftOrderModel();
                row.setCart_id(cursor.getInt(0));
                // Integer.parseInt throws NumberFormatException if the stored text is null or not
                // a number, and that aborts the whole read.
                row.setStore_id(Integer.parseInt(cursor.getString(1)));
                row.setUser_id(Integer.parseInt(cursor.getString(2)));
                row.setType(cursor.getString(3));
                row.setStore_name(cursor.getString(4));
                row.setSave_time(cursor.getString(5));
                row.setCart_json(cursor.getString(6));

                acc.add(row);
            } while (cursor.moveToNext());

        }

        cursor.close();
        return acc;
    }

    /**
     * Looks up a draft by its cart id passed as text, for example "7". The result has zero or one
     * rows, since cart_id is the primary key.
     */
    public ArrayList<DraftOrderModel> getValueByKey(String name) {
        ArrayList<DraftOrderModel> acc = new ArrayList<DraftOrderModel>();

        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.query(ADD_PRODUCT_TABLE, null, CARTID + " = ?",
                new String[] { name }, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                DraftOrderModel row = new DraftOrderModel();
                row.setCart_id(cursor.getInt(0));
                row.setStore_id(Integer.parseInt(cursor.getString(1)));
                row.setUser_id(Integer.parseInt(cursor.getString(2)));
                row.setType(cursor.getString(3));
                row.setStore_name(cursor.getString(4));
                row.setSave_time(cursor.getString(5));
                row.setCart_json(cursor.getString(6));

                acc.add(row);
            } while (cursor.moveToNext());

        }

        cursor.close();
        return acc;
    }


    // Deleting single draft order
    public void deleteValueByKey(int cart_id) {

        SQLiteDatabase db =this.getWritableDatabase();

        // Removes the one draft with this cart id. An unknown id deletes nothing.
        db.delete(ADD_PRODUCT_TABLE, CARTID + " = ?",
                new String[]{ String.valueOf(cart_id)});

        db.close();
    }

    /**
     * Deletes all drafts but keeps the table. Without AUTOINCREMENT, SQLite gives each new row the
     * largest rowid plus one, so after this the ids start again from 1.
     */
    public void DeleteCompleteDb(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from "+ ADD_PRODUCT_TABLE);
        db.close();
    }

    /**
     * Counts drafts by loading a full select into a cursor and reading its size.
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
