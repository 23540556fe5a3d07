/*
 * Keeps user records in a local SQLite table, one row per User, with the role names array joined
 * into one comma-separated text column. addValueInDb and updateByUserID write rows, and updates
 * match on the userid column. getAllValueInDb and getValueByKey rebuild User objects by reading
 * cursor columns by position, so both depend on the column order fixed in onCreate. isUserExist
 * builds on getAllValueInDb. Raising DATABASE_VERSION makes onUpgrade drop the table, so every
 * stored row is lost.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;


import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.User;

public class AccountDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number runs onUpgrade on the next open, which drops and recreates the table
     * instead of migrating rows.
     */
    private static final int DATABASE_VERSION = 8;
    private static final String DATABASE_NAME = "AppUserDatabase";
    private static final String ADD_PRODUCT_TABLE = "AppUserTable";
    /**
     * Row key assigned by SQLite. None of the write methods set it, and the readers skip it at
     * cursor index 0.
     */
    private static final String KEY_ID = "id";
    private static final String USER_ID = "userid";
    private static final String USER_NAME = "username";
    private static final String USER_EMAIL = "email";
    private static final String USER_IMAGE = "image";
    private static final String FIRST_NAME = "firstname";
    private static final String LAST_NAME = "lastname";
    private static final String USER_ROLE = "userrole";
    private static final String USER_TOKEN = "token";



    public AccountDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order sets the cursor indexes 1 to 8 used by both readers: userid, username,
        // token, firstname, lastname, email, image, userrole. Reordering or inserting a column
        // means changing those indexes as well.
        String CREATE_PRODUCT_TABLE = "CREATE TABLE " + ADD_PRODUCT_TABLE +
                "(" + KEY_ID + " INTEGER PRIMARY KEY," + USER_ID + " TEXT,"
                + USER_NAME + " TEXT," + USER_TOKEN + " TEXT,"
                + FIRST_NAME + " TEXT,"+ LAST_NAME + " TEXT,"
                + USER_EMAIL + " TEXT,"+ USER_IMAGE + " TEXT,"
                + USER_ROLE + " TEXT"
                + ");";

        db.execSQL(CREATE_PRODUCT_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops the table on any version change, so every stored user is lost and onCreate builds
        // an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + ADD_PRODUCT_TABLE);

        onCreate(db);

    }


    /**
     * Inserts a new row without checking for an existing userid, so two calls for one user leave
     * two rows. isUserExist answers that question, and updateByUserID changes a row that already
     * exists.
     */
    public void addValueInDb(User account) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_ID, account.getUser_id());
        values.put(USER_NAME, account.getUsername());
        values.put(USER_TOKEN, account.getToken());
        values.put(FIRST_NAME, account.getUser_first_name());
        values.put(LAST_NAME, account.getUser_last_name());
        values.put(USER_EMAIL, account.getEmail());
        values.put(USER_IMAGE, account.getImage_url());
        // Roles are stored as one comma-joined string, and a null array is stored as an empty
        // string. Role names must not contain commas, because the readers split on commas and such
        // a name would come back as separate entries.
        if(account.getRole_names()!=null) {
            String str = Arrays.toString(account.getRole_names());
            System.out.println("Java String array to String = " + str);
            String result = convertStringArrayToString(account.getRole_names(), ",");
            values.put(USER_ROLE, result);
        }
        else{
            values.put(USER_ROLE, "");
        }

        // Inserting Row
        System.out.println("------values added are------ "+values);


        db.insert(ADD_PRODUCT_TABLE, null, values);
        System.out.println("------database created is------ "+db);

        // After this close, the next getWritableDatabase call on this helper opens the database
        // again.
        db.close(); // Closing database connection
    }



    /**
     * Overwrites every column of the rows whose userid equals the account's id, and a null role
     * array becomes an empty string. If no row matches, nothing is written and no row is added.
     */
    public void updateByUserID(User account) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_ID, account.getUser_id());
        values.put(USER_NAME, account.getUsername());
        values.put(USER_TOKEN, account.getToken());
        values.put(FIRST_NAME, account.getUser_first_name());
        values.put(LAST_NAME, account.getUser_last_name());
        values.put(USER_EMAIL, account.getEmail());
        values.put(USER_IMAGE, account.getImage_url());
        if(account.getRole_names()!=null) {
            String str = Arrays.toString(account.getRole_names());
            System.out.println("Java String array to String = " + str);
            String result = convertStringArrayToString(account.getRole_names(), ",");
            values.put(USER_ROLE, result);
        }
        else{
            values.put(USER_ROLE, "");
        }


        System.out.println("------values added are------ "+values);


        db.update(ADD_PRODUCT_TABLE,values,USER_ID + "=?",new String[]{account.getUser_id()});

    }

    /**
     * Appends each element followed by the delimiter, then cuts off the last character, which
     * drops the trailing delimiter when it is one character long as the callers pass it. For
     * example, {"admin","seller"} builds "admin,seller," and returns "admin,seller". An empty
     * array leaves the builder empty and returns an empty string.
     */
    private static String convertStringArrayToString(String[] strArr, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (String str : strArr)
            sb.append(str).append(delimiter);
        if (sb.length() == 0)
            return "";
        return sb.substring(0, sb.length() - 1);
    }


    /**
     * Reads every stored user and collects their userids, then checks for the account's id with
     * String equality through ArrayList.contains. An empty table returns false without any
     * comparison.
     */
    public boolean isUserExist(User account){
        ArrayList<User>accountList = getAllValueInDb();
        if(accountList.size()>0) {

            ArrayList<String> keysOfAccounts = new ArrayList<>();

            for(int i=0;i<accountList.size();i++){
                keysOfAccounts.add(accountList.get(i).getUser_id());
            }

            if (keysOfAccounts.contains(account.getUser_id())) {
                return true;
            }
            else{
                return false;
            }
        }
        else{
            return false;
        }
    }


    /**
     * Walks all rows in table order and rebuilds one User per row from fixed column indexes. An
     * empty table gives an empty list, because moveToFirst returns false.
     */
    public ArrayList<User> getAllValueInDb() {
        ArrayList<User> user = new ArrayList<User>();

        String selectQuery = "SELECT  * FROM " + ADD_PRODUCT_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                User users = new User();
                users.setUser_id(cursor.getString(1));
                users.setUsername(cursor.getString(2));
                users.setToken(cursor.getString(3));
                users.setUser_first_name(cursor.getString(4));
                users.setUser_last_name(cursor.getString(5));
                users.setEmail(cursor.getString(6));
                users.setImage_url(cursor.getString(7));
                // Reverses the role join: "admin,seller" splits into {"admin","seller"}. A value
                // that CommonFunctions.isNullValue flags becomes a null array instead.
                String string = cursor.getString(8);
                if(!CommonFunctions.isNullValue(string)) {
                    String[] strArray = string.split(",");
                    users.setRole_names(strArray);
                }
                else{
                    users.setRole_names(null);
                }

                user.add(users);
            } while (cursor.moveToNext());

        }
        cursor.close();

        return user;
    }

    /**
     * Returns every row whose userid matches. This is usually zero or one row, but more if
     * addValueInDb ran repeatedly for the same user.
     */
    public ArrayList<User> getValueByKey(String userId) {
        ArrayList<User> user = new ArrayList<User>();

        SQLiteDatabase db =this.getWritableDatabase();
        // The null column list selects all columns, so the same indexes as in getAllValueInDb
        // apply.
        Cursor cursor = db.query(ADD_PRODUCT_TABLE, null, USER_ID + " = ?",
                new String[] { userId }, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                User users = new User();
                users.setUser_id(cursor.getString(1));
                users.setUsername(cursor.getString(2));
                users.setToken(cursor.getString(3));
                users.setUser_first_name(cursor.getString(4));
                users.setUser_last_name(cursor.getString(5));
                users.setEmail(cursor.getString(6));
                users.setImage_url(cursor.getString(7));
                String string = cursor.getString(8);
                if(!CommonFunctions.isNullValue(string)) {
                    String[] strArr = string.split(",");
                    users.setRole_names(strArr);
                }
                else{
                    users.setRole_names(null);
                }


                user.add(users);
            } while (cursor.moveToNext());

        }
        cursor.close();

        return user;
    }


    // Deleting single user
    public void deleteValueByKey(User account) {

        // Removes every row with the account's userid. String.valueOf turns a null id into the
        // text "null", which only matches a row whose stored userid is that text.
        SQLiteDatabase db =this.getWritableDatabase();

        db.delete(ADD_PRODUCT_TABLE, USER_ID + " = ?",
                new String[]{ String.valueOf(account.getUser_id())});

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
     * Counts rows by running a full select and asking the cursor for its size, so the cost grows
     * with the table.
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
