/*
 * Stores and reads app data in a local SQLite database through DBHelper. Rows in "Orders" map to
 * Order objects, a settings row in "Perferences" maps to settingModel, and "Guess" holds a unit
 * string and a numeric sel0. Each public method opens its own database from the helper, runs one
 * query or one transactional write, and closes the cursor and database in finally, so no
 * connection is kept between calls. Reads log any exception and return a fallback value, and
 * writes return false on failure. Constraint violations on insert show a toast through the stored
 * context.
 */
package com.talneria.myapplication.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    /**
     * Used only to show toasts when an insert hits a constraint violation, so it must stay valid
     * for as long as inserts may run.
     */
    private Context context;

    private static final String TAG = "OrdersDao";
    /**
     * Source of every database handle. Each method asks it for a fresh readable or writable
     * database and closes that database before returning.
     */
    private DBHelper ordersDBHelper;

    /**
     * The projection for "Orders". parseOrder looks up each of these names by index, so any column
     * it reads must also appear here, or getColumnIndex returns -1 and the read throws.
     */
    private final String[] ORDER_COLUMNS = { "pvalue", "tvalue", "vvalue", "hvalue", "svalue","xvalue",
            "createTime", "region", "regionReg", "pselected", "tselected", "vselected", "hselected",
            "sselected","xselected"};
    /**
     * A single element holding a comma-separated list. The query places it directly into the
     * SELECT, so all 25 names are selected, and parseModel relies on every one of them being
     * present.
     */
    private final String[] setting_columns = {"unit, sel0, sel1, sel2, sel3, sel4, sel5, " +
            "sel6, sel7, sel8, sel9, sel10, sel11, sel12, xvalue1,  xvalue2,  xvalue3,  xvalue4,  xvalue5,  xvalue6,  xvalue7,  xvalue8,  xvalue9,  xvalue10,  xvalue11"};

    /**
     * Also one comma-joined element. It selects both unit and sel0, which getCurrentState and
     * getGuess read by name.
     */
    private final String[] guess = {"unit, sel0"};

    /**
     * Builds the helper at once, but no database is opened until a method is called.
     */
    public DBManager(Context context) {
        this.context = context;
        ordersDBHelper = new DBHelper(context);
    }

    /**
     * Returns the unit of the first "Guess" row the query yields. It falls back to "0" when the
     * table is empty or the query throws, and it can return null if the stored unit is null.
     */
    public String getCurrentState(){
        String unit = "0";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = ordersDBHelper.getReadableDatabase();
            cursor = db.query("Guess", guess,
                    null, null, null, null, null);
            if (cursor.getCount() > 0) {
                // The return inside the loop ends it on the first row. Because the query has no
                // ordering, with several rows the result is whichever row SQLite yields first.
                while (cursor.moveToNext()) {
                    unit = cursor.getString(cursor.getColumnIndex("unit"));
                    return unit;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Reached on an empty table or after a logged exception. The finally block has already
        // closed the cursor and database.
        return "0";
    }


    /**
     * Same lookup as getCurrentState, but it reads sel0 as a long. It yields 0 when there is no
     * row or on error, so a stored 0 cannot be told apart from a missing row.
     */
    public long getGuess() {
        long currentModel = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = ordersDBHelper.getReadableDatabase();
            cursor = db.query("Guess", guess,
                    null, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    currentModel = cursor.getLong(cursor.getColumnIndex("sel0"));
                    return currentModel;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return currentModel;
    }

    /**
     * True only when "Guess" has at least one row. Any query failure is logged and reported as
     * false.
     */
    public boolean getHaveGuess() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = ordersDBHelper.getReadableDatabase();
            cursor = db.query("Guess", guess,
                    null, null, null, null, null);
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    /**
     * Returns every "Orders" row as an Order, in the order the query yields them. It returns null,
     * not an empty list, when the table is empty or the read fails, so callers must check for
     * null.
     */
    public List<Order> getAllData() {
        List<Order> orders;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = ordersDBHelper.getReadableDatabase();
            cursor = db.query("Orders", ORDER_COLUMNS,
                    null, null, null, null, null);
            if (cursor.getCount() > 0) {
                // Presized to the row count, so adding the rows never needs to grow the list.
                orders = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Order order = parseOrder(cursor);
                    orders.add(order);
                }
                return orders;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return null;
    }


    /**
     * Returns the settings stored in "Perferences". With no rows or on error, it gives a freshly
     * constructed settingModel with default field values.
     */
    public settingModel getSettingModel() {
        settingModel setmodel;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = ordersDBHelper.getReadableDatabase();
            cursor = db.query("Perferences", setting_columns,
                    null, null, null, null, null);
            if (cursor.getCount() > 0) {
                setmodel = new settingModel();
                // Each row overwrites the previous result, so with several rows the last one read
                // wins. The object created just before the loop is always replaced.
                while (cursor.moveToNext()) {
                    setmodel = parseModel(cursor);
                }
                return setmodel;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return new settingModel();
    }


    /**
     * Deletes the order with the same createTime.
     */
    public boolean deleteOrder(Order order) {
        // Matching is on createTime alone, so every row sharing that value is removed. A null
        // order throws inside the try and yields false.
        SQLiteDatabase db = null;
        try {
            db = ordersDBHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("Orders", "createTime = ?",
                    new String[]{order.createTime});
            // Marks the transaction to commit. If delete throws first, endTransaction in finally
            // rolls it back instead.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        } finally {
            if (db != null) {
                // endTransaction must run before close, and it is what commits or rolls back the
                // transaction.
                db.endTransaction();
                db.close();
            }
        }
        // True even when no row matched, because the deleted-row count is not checked.
        return true;
    }

    /**
     * Removes settings rows by the fixed createTime marker that insertModel writes. Rows stored
     * with any other createTime stay.
     */
    public boolean deletemodel() {
        SQLiteDatabase db = null;
        try {
            db = ordersDBHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("Perferences", "createTime = ?",
                    new String[]{"hello"});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * Inserts an order; returns false if it could not be stored.
     */
    public boolean insertData(Order order) {
        // Writes one Order into "Orders" inside a transaction. It returns false and leaves the
        // table unchanged on any failure.
        SQLiteDatabase db = null;
        try {
            db = ordersDBHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("pvalue", order.pvalue);
            values.put("tvalue", order.tvalue);
            values.put("vvalue", order.vvalue);
            values.put("hvalue", order.hvalue);
            values.put("svalue", order.svalue);
            values.put("xvalue", order.xvalue);
            values.put("createTime", order.createTime);
            values.put("region", order.region);
            values.put("regionReg", order.regionReg);

            values.put("pselected", order.pselected);
            values.put("tselected", order.tselected);
            values.put("vselected", order.vselected);
            values.put("hselected", order.hselected);
            values.put("sselected", order.sselected);
            values.put("xselected", order.xselected);

            // Unlike insert, insertOrThrow raises SQLiteConstraintException on a conflict such as
            // a duplicate key. That lets the next catch tell conflicts apart from other errors.
            db.insertOrThrow("Orders", null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e2) {
            // Shows a short toast instead of logging. Toast.makeText needs a thread with a Looper,
            // so inserts that could conflict should run on such a thread.
            Toast.makeText(context, "\u4e3b\u952e\u91cd\u590d", Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * Adds one "Guess" row. getCurrentState and getGuess only ever read the first row returned, so
     * a second insert may not change what they report.
     */
    public boolean insertGuess(String unit, long sel0) {
        SQLiteDatabase db = null;
        try {
            db = ordersDBHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("sel0", sel0);
            values.put("unit", unit);

            db.insertOrThrow("Guess", null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e2) {
            Toast.makeText(context, "\u4e3b\u952e\u91cd\u590d", Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * Writes a full settings row to "Perferences". It first overwrites xvalue1 through xvalue11 on
     * the passed-in object, so the caller's model changes even if the insert fails.
     */
    public boolean insertModel(settingModel setmodel) {

        // Each xvalueN becomes a fixed label when getISelected(N) is true, and an empty string
        // otherwise. For example, with only index 4 selected, xvalue4 becomes "Speed of sound" and
        // the other ten become "".
        setmodel.xvalue1 = setmodel.getISelected(1)?"Specific internal energy":"";
        setmodel.xvalue2 = setmodel.getISelected(2)?"Specific isobaric heat capacity" :"";
        setmodel.xvalue3 = setmodel.getISelected(3)?"Specific isochoric heat capacity":"";
        setmodel.xvalue4 = setmodel.getISelected(4)?"Speed of sound":"";
        setmodel.xvalue5 = setmodel.getISelected(5)?"Dynamic viscosity":"";
        setmodel.xvalue6 = setmodel.getISelected(6)?"Kinematic viscosity":"";
        setmodel.xvalue7 = setmodel.getISelected(7)?"Thermal conductivity":"";
        setmodel.xvalue8 = setmodel.getISelected(8)?"Entropy index":"";
        setmodel.xvalue9 = setmodel.getISelected(9)?"Static Dielectric Constant":"";
        setmodel.xvalue10 = setmodel.getISelected(10)?"Prandtl number":"";
        setmodel.xvalue11 = setmodel.getISelected(11)?"Refractive Index":"";

        SQLiteDatabase db = null;
        try {
            db = ordersDBHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("sel0", setmodel.sel0);
            values.put("sel1", setmodel.sel1);
            values.put("sel2", setmodel.sel2);

            values.put("sel3", setmodel.sel3);
            values.put("sel4", setmodel.sel4);
            values.put("sel5", setmodel.sel5);

            values.put("sel6", setmodel.sel6);
            values.put("sel7", setmodel.sel7);
            values.put("sel8", setmodel.sel8);
            values.put("sel9", setmodel.sel9);

            values.put("sel10", setmodel.sel10);
            values.put("sel11", setmodel.sel11);
            values.put("sel12", setmodel.sel12);
            // Fixed marker that deletemodel() uses to find the settings row
            values.put("createTime", "hello");
            values.put("unit", setmodel.Unit);

            values.put("xvalue1", setmodel.xvalue1);
            values.put("xvalue2", setmodel.xvalue2);
            values.put("xvalue3", setmodel.xvalue3);
            values.put("xvalue4", setmodel.xvalue4);
            values.put("xvalue5", setmodel.xvalue5);
            values.put("xvalue6", setmodel.xvalue6);
            values.put("xvalue7", setmodel.xvalue7);
            values.put("xvalue8", setmodel.xvalue8);
            values.put("xvalue9", setmodel.xvalue9);
            values.put("xvalue10", setmodel.xvalue10);
            values.put("xvalue11", setmodel.xvalue11);

            // A conflicting insert is rolled back and shows the same toast as insertData.
            db.insertOrThrow("Perferences", null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e2) {
            Toast.makeText(context, "\u4e3b\u952e\u91cd\u590d", Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * Builds an Order from the cursor's current row.
     */
    private Order parseOrder(Cursor cursor) {
        // Expects the cursor to be positioned on a row whose projection includes every
        // ORDER_COLUMNS name. Text columns come back as strings and the six selection flags as
        // ints.
        Order order = new Order();
        order.pvalue = (cursor.getString(cursor.getColumnIndex("pvalue")));

        order.tvalue = (cursor.getString(cursor.getColumnIndex("tvalue")));
        order.vvalue = (cursor.getString(cursor.getColumnIndex("vvalue")));
        order.hvalue = (cursor.getString(cursor.getColumnIndex("hvalue")));
        order.svalue = (cursor.getString(cursor.getColumnIndex("svalue")));
        order.xvalue = (cursor.getString(cursor.getColumnIndex("xvalue")));
        order.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        order.region = cursor.getString(cursor.getColumnIndex("region"));
        order.regionReg = cursor.getString(cursor.getColumnIndex("regionReg"));

        order.pselected = cursor.getInt(cursor.getColumnIndex("pselected"));
        order.tselected = cursor.getInt(cursor.getColumnIndex("tselected"));
        order.vselected = cursor.getInt(cursor.getColumnIndex("vselected"));
        order.hselected = cursor.getInt(cursor.getColumnIndex("hselected"));
        order.sselected = cursor.getInt(cursor.getColumnIndex("sselected"));
        order.xselected = cursor.getInt(cursor.getColumnIndex("xselected"));
        return order;
    }

    /**
     * Reads one settings row into a new settingModel. The row must come from a query using
     * setting_columns, since each lookup here fails on a missing column.
     */
    private settingModel parseModel(Cursor cursor) {

        settingModel outsetting = new settingModel();
        outsetting.sel0 = (cursor.getInt(cursor.getColumnIndex("sel0")));

        outsetting.sel1 = (cursor.getInt(cursor.getColumnIndex("sel1")));
        outsetting.sel2 = (cursor.getInt(cursor.getColumnIndex("sel2")));
        outsetting.sel3 = (cursor.getInt(cursor.getColumnIndex("sel3")));
        outsetting.sel4 = (cursor.getInt(cursor.getColumnIndex("sel4")));
        outsetting.sel5 = (cursor.getInt(cursor.getColumnIndex("sel5")));
        outsetting.sel6 = (cursor.getInt(cursor.getColumnIndex("sel6")));
        outsetting.sel7 = (cursor.getInt(cursor.getColumnIndex("sel7")));
        outsetting.sel8 = (cursor.getInt(cursor.getColumnIndex("sel8")));
        outsetting.sel9 = (cursor.getInt(cursor.getColumnIndex("sel9")));
        outsetting.sel10 = (cursor.getInt(cursor.getColumnIndex("sel10")));
        outsetting.sel11 = (cursor.getInt(cursor.getColumnIndex("sel11")));
        outsetting.sel12 = (cursor.getInt(cursor.getColumnIndex("sel12")));
        outsetting.xvalue1 = (cursor.getString(cursor.getColumnIndex("xvalue1")));
        outsetting.xvalue2 = (cursor.getString(cursor.getColumnIndex("xvalue2")));
        outsetting.xvalue3 = (cursor.getString(cursor.getColumnIndex("xvalue3")));
        outsetting.xvalue4 = (cursor.getString(cursor.getColumnIndex("xvalue4")));
        outsetting.xvalue5 = (cursor.getString(cursor.getColumnIndex("xvalue5")));
        outsetting.xvalue6 = (cursor.getString(cursor.getColumnIndex("xvalue6")));
        outsetting.xvalue7 = (cursor.getString(cursor.getColumnIndex("xvalue7")));
        outsetting.xvalue8 = (cursor.getString(cursor.getColumnIndex("xvalue8")));
        outsetting.xvalue9 = (cursor.getString(cursor.getColumnIndex("xvalue9")));
        outsetting.xvalue10 = (cursor.getString(cursor.getColumnIndex("xvalue10")));
        outsetting.xvalue11 = (cursor.getString(cursor.getColumnIndex("xvalue11")));
        // The column is lowercase "unit" while the field is Unit. The same mapping is used in
        // insertModel when writing.
        outsetting.Unit = (cursor.getString(cursor.getColumnIndex("unit")));
        return outsetting;
    }
}
