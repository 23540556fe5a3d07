/*
 * Stores received notifications in one SQLite table and reads, updates, deletes and counts them.
 * onCreate builds the table with an auto-numbered id followed by type, message, title and data
 * text columns. The readers map cursor columns by position in that same order. Rows are matched by
 * their type text rather than by id, so updating or deleting by type touches every row sharing
 * that type. Some methods close the database when done and others leave it open.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class NotificationDbHelper extends SQLiteOpenHelper
{


    /**
     * Passing a null cursor factory makes the framework use default cursors; the database file is
     * only created or opened on the first getWritableDatabase or getReadableDatabase call.
     */
    public NotificationDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "notificationDb";

    // Notification table name
    private static final String ADD_PRODUCT_TABLE = "NotificationTable";

    // Notification Table Columns names
    private static final String NOTIFICATION_ID = "notification_id";
    /**
     * The CREATE order below (id, type, message, title, data) fixes the column indices 0 to 4 that
     * the reader methods use.
     */
    private static final String TYPE = "type";
    private static final String NOTIFICATION_MESSAGE = "message";
    private static final String NOTIFICATION_TITLE = "title";
    private static final String NOTIFICATION_DATA = "notification_data";



    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Because the id is INTEGER PRIMARY KEY, SQLite makes it an alias of the rowid and assigns
        // it on insert, which is why the insert and update methods never put it.
        String CREATE_ADD_PRODUCT_TABLE =
                "CREATE TABLE " + ADD_PRODUCT_TABLE +
                        "(" +
                        NOTIFICATION_ID + " INTEGER PRIMARY KEY," +
                        TYPE + " TEXT," +
                        NOTIFICATION_MESSAGE + " TEXT," +
                        NOTIFICATION_TITLE + " TEXT," +
                        NOTIFICATION_DATA + " TEXT" +
                        ");";


        db.execSQL(CREATE_ADD_PRODUCT_TABLE);
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Runs only when DATABASE_VERSION is raised above the version stored on the device;
        // dropping and recreating discards every stored notification instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + ADD_PRODUCT_TABLE);
        onCreate(db);
    }



    // add values in db

    public void addValueInFilterDb(NotificationDbModel notificationDbModel)
    {
        // No duplicate check is made here, so two messages with the same type give two rows with
        // distinct ids; isFilterExist and updateByKey are the type-based alternatives.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TYPE, notificationDbModel.getType());
        values.put(NOTIFICATION_MESSAGE, notificationDbModel.getNotification_message());
        values.put(NOTIFICATION_TITLE, notificationDbModel.getNotification_title());
        values.put(NOTIFICATION_DATA, notificationDbModel.getNotification_data());

        System.out.println("------values added are------ " + values);
        // Inserting Row
        db.insert(ADD_PRODUCT_TABLE, null, values);
        System.out.println("------database created is------ " + db);
        // After closing, the next call reopens the database through the helper.
        db.close(); // Closing database connection
    }


    public boolean isFilterExist(NotificationDbModel notificationDbModel)
    {
        boolean cartExist=false;
        // Existence is decided in memory: every row is loaded and its type collected, so the cost
        // grows with the table; an empty table gives an empty list and a false result.
        ArrayList<NotificationDbModel> notificationDbModels = getAllValueInDb();
        ArrayList<String> cartListId = new ArrayList<>();
        cartListId.clear();
        for (int i =0; i< notificationDbModels.size(); i++)
        {
            String cartId = notificationDbModels.get(i).getType();
            cartListId.add(String.valueOf(cartId));
        }


        // Matching uses String.equals, so it is exact and case-sensitive: a stored
        // order_completed_notification does not match ORDER_COMPLETED_NOTIFICATION.
        if (cartListId.contains(String.valueOf(notificationDbModel.getType())))
        {

            cartExist = true;

        }

        return cartExist;
    }


    public void updateByKey(NotificationDbModel notificationDbModel)
    {// Getting Database Instance
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TYPE, notificationDbModel.getType());
        values.put(NOTIFICATION_MESSAGE, notificationDbModel.getNotification_message());
        values.put(NOTIFICATION_TITLE, notificationDbModel.getNotification_title());
        values.put(NOTIFICATION_DATA, notificationDbModel.getNotification_data());

        System.out.println("------values added are------ " + values);

        // The WHERE clause matches on type, so every row with that type gets the same four values
        // and keeps its own id; if no row matches, nothing changes and no row is added.
        db.update(ADD_PRODUCT_TABLE, values, TYPE + "=?",
                new String[]{String.valueOf(notificationDbModel.getType())});
    }



    public ArrayList<NotificationDbModel> getAllValueInDb()
    {
        ArrayList<NotificationDbModel> valueList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + ADD_PRODUCT_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst())
        {
            do
            {
                NotificationDbModel model = new NotificationDbModel();
                // Indices 0 to 4 follow the CREATE TABLE order, which SELECT * returns; reordering
                // columns there would shift every field read here and in getValueByKey.
                model.setNotification_id(cursor.getInt(0));
                model.setType(cursor.getString(1));
                model.setNotification_message(cursor.getString(2));
                model.setNotification_title(cursor.getString(3));
                model.setNotification_data(cursor.getString(4));
                valueList.add(model);
            }
            while (cursor.moveToNext());
        }


        cursor.close();
        // return notification list
        return valueList;
    }



    public ArrayList<NotificationDbModel> getValueByKey(String type)
    {
        ArrayList<NotificationDbModel> valueList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // A null column list selects all columns, so the same positional indices apply; the type
        // is bound as a parameter rather than joined into the SQL text.
        Cursor cursor = db.query(ADD_PRODUCT_TABLE, null,
                TYPE + " = ?", new String[]{type}, null, null, null);

        if (cursor.moveToFirst())
        {
            do
            {
                NotificationDbModel model = new NotificationDbModel();
                model.setNotification_id(cursor.getInt(0));
                model.setType(cursor.getString(1));
                model.setNotification_message(cursor.getString(2));
                model.setNotification_title(cursor.getString(3));
                model.setNotification_data(cursor.getString(4));
                valueList.add(model);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return valueList;

    }


    // Deleting value
    public void deleteValueByKey(String type)
    {
        SQLiteDatabase db = this.getWritableDatabase();


        // Removes all rows whose type equals the argument; rows of other types stay.
        db.delete(ADD_PRODUCT_TABLE, TYPE + " = ?",
                new String[]{type});
        db.close();
    }


    // Deleting db
    public void DeleteCompleteDb()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Empties the table but keeps its schema, so inserts work afterwards without onCreate
        // running again.
        db.execSQL("delete from " + ADD_PRODUCT_TABLE);
        db.close();

    }


    // Getting notification count
    public int getTotalCount()
    {
        String countQuery = "SELECT  * FROM " + ADD_PRODUCT_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count comes from loading every row into the cursor; an empty table yields 0.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
