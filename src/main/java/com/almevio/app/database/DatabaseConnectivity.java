/*
 * Defines the local SQLite schema: a cart item table, child tables for attributes, attribute
 * groups, toppings, options and option values, a price table, and an fcm table. Constructing the
 * first instance builds one shared DatabaseHelper that later instances reuse, and subclasses reach
 * it through the protected DBHelper and db fields. The helper creates all eight tables on a fresh
 * database. When the version rises, it drops every table and recreates it, so an upgrade discards
 * stored cart rows.
 */
package com.almevio.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseConnectivity {
    /**
     * Not assigned in this class, so it stays null until a subclass sets it.
     */
    protected SQLiteDatabase db;
    private static final String TAG = "DataBase Connectivity";
    /**
     * Static, so every DatabaseConnectivity shares a single helper for the same database file.
     */
    protected static DatabaseHelper DBHelper;
    private static final String DATABASE_NAME = "gullsgourmet";
    /**
     * Raising this number makes onUpgrade drop and recreate every table.
     */
    private static final int DATABASE_VERSION = 2;
    private final Context context;
    /**
     * Lacks IF NOT EXISTS, which works only because it runs in onCreate, either on a fresh
     * database or after onUpgrade has dropped fcm.
     */
    private static final String CREATE_FCM_TABLE = "CREATE TABLE fcm(id INTEGER PRIMARY KEY,fcm_id TEXT)";
    /**
     * Each cart line gets an autoincrement cartId, and prices are stored as VARCHAR text that must
     * be parsed for arithmetic. The child tables carry a parentCartId INTEGER column with no
     * foreign key, so deleting a MenuItem row leaves its child rows unless the caller deletes them
     * too.
     */
    private static final String CART_TABLE_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS MenuItem(cartId INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "quantity INTEGER , branchId VARCHAR , company_id VARCHAR, category_id VARCHAR, name VARCHAR, description VARCHAR, allergy_info VARCHAR, price VARCHAR, is_attribute VARCHAR, apply_image VARCHAR, image VARCHAR, status VARCHAR, id VARCHAR, imageUrl VARCHAR, ISUNIT INTEGER, MINIMUM_LIMIT INTEGER, MAXIMUM_LIMIT INTEGER " +
            ")";

    private static final String CART_ATTRIBUTE_TABLE_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS MenuItemAttributes(cartId INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "parentCartId INTEGER, name VARCHAR , parentId VARCHAR, id VARCHAR "
            + ")";
    private static final String CART_ATTRIBUTE_GROUP_TABLE_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS MenuItemAttributesGroup(cartId INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "parentCartId INTEGER, value VARCHAR , status VARCHAR , id VARCHAR , price VARCHAR , parentId VARCHAR, isSelected BOOLEAN "
            + ")";

    private static final String CART_TOPPINGS_TABLE_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS MenuItemToppings(cartId INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "parentCartId INTEGER, name VARCHAR , status VARCHAR , id VARCHAR , price VARCHAR , parentId VARCHAR, isSelected BOOLEAN "
            + ")";

    private static final String CART_OPTIONS_TABLE_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS MenuItemOptions(cartId INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "parentCartId INTEGER, name VARCHAR , parentId VARCHAR, choice VARCHAR, id VARCHAR "
            + ")";
    private static final String CART_OPTION_VALUE_TABLE_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS MenuItemOptionsValue(cartId INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "parentCartId INTEGER, name VARCHAR , id VARCHAR , parentId VARCHAR, isSelected BOOLEAN "
            + ")";
    /**
     * Stores attribute, toppings, item and total prices as VARCHAR text, next to branch fields and
     * a quantity.
     */
    private static final String CART_CALC_TABLE_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS MenuCalC(cartId INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "parentCartId INTEGER, branchId VARCHAR , attributePrice VARCHAR , toppingsPrice VARCHAR , itemPrice VARCHAR , parentId VARCHAR, quantity INTEGER , TOTAL_ITEM_VALUE VARCHAR , BRANCH_ADDRESS VARCHAR , BRANCH_NAME INTEGER , totalPrice VARCHAR  "
            + ")";
    public DatabaseConnectivity(Context ctx) {
        this.context = ctx;
        // Only the first construction builds the helper, so it stays bound to the first Context
        // passed, and later ctx values are used only for the context field.
        if (DBHelper == null) {
            System.out.println("Database Context Called");
            DBHelper = new DatabaseHelper(ctx);
        }
    }

    protected class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // SQLiteOpenHelper opens lazily: onCreate or onUpgrade runs on the first
            // getWritableDatabase or getReadableDatabase call, not here.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No foreign keys link these tables, so the creation order carries no dependency.
            db.execSQL(CART_TABLE_CREATE_QUERY);
            db.execSQL(CART_ATTRIBUTE_TABLE_CREATE_QUERY);
            db.execSQL(CART_ATTRIBUTE_GROUP_TABLE_CREATE_QUERY);
            db.execSQL(CART_TOPPINGS_TABLE_CREATE_QUERY);
            db.execSQL(CART_CALC_TABLE_CREATE_QUERY);
            db.execSQL(CART_OPTIONS_TABLE_CREATE_QUERY);
            db.execSQL(CART_OPTION_VALUE_TABLE_CREATE_QUERY);
            db.execSQL(CREATE_FCM_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this
            // check always passes. For example, a version 1 database opened at version 2 has all
            // eight tables dropped and rebuilt empty.
            if (newVersion > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + "MenuItem");
                db.execSQL("DROP TABLE IF EXISTS " + "MenuItemAttributes");
                db.execSQL("DROP TABLE IF EXISTS " + "MenuItemAttributesGroup");
                db.execSQL("DROP TABLE IF EXISTS " + "MenuItemToppings");
                db.execSQL("DROP TABLE IF EXISTS " + "MenuCalC");
                db.execSQL("DROP TABLE IF EXISTS " + "MenuItemOptions");
                db.execSQL("DROP TABLE IF EXISTS " + "MenuItemOptionsValue");
                db.execSQL("DROP TABLE IF EXISTS " + "fcm");
                // Reuses onCreate so an upgraded schema matches a fresh install exactly.
                onCreate(db);
            }
        }
    }
}
