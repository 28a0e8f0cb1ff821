/*
 * Opens the local SQLite file and defines three tables. One holds text values with matching
 * integer selection flags and a region. One holds a unit, thirteen integer selections and eleven
 * extra text values. One holds a unit with a single integer. SQLiteOpenHelper calls onCreate when
 * the file is new, and onUpgrade when the stored version is older than DB_VERSION. The upgrade
 * drops all three tables and rebuilds them, so stored rows are lost.
 */
package com.talneria.myapplication.DBHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "Orders";
    public static final String TABLE_PREFERENCE = "Perferences";
    public static final String TABLE_Guess = "Guess";

    private static final String DB_NAME = "homecat.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * all three tables.
     */
    private static final int DB_VERSION = 1;

    public DBHelper (Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" leaves an existing table untouched; every column is nullable and no
        // primary key is declared.
        db.execSQL("create table if not exists " + TABLE_NAME + " (pvalue text " +
                ", tvalue text" +
                ", vvalue text" +
                ", hvalue text" +
                ", svalue text " +
                ", xvalue text" +
                ", createTime text" +
                ", region text" +
                ", regionReg text "+
                ", pselected integer"+
                ", tselected integer"+
                ", vselected integer"+
                ", hselected integer"+
                ", sselected integer"+
                ", xselected integer)" );

        db.execSQL("create table if not exists " + TABLE_PREFERENCE + " (unit text " +
                ",sel0 integer"+
                ", sel1 integer"+
                ", sel2 integer"+
                ", sel3 integer"+
                ", sel4 integer"+
                ", sel5 integer"+
                ", sel6 integer"+
                ", sel7 integer"+
                ", sel8 integer"+
                ", sel9 integer"+
                ", sel10 integer"+
                ", sel11 integer"+
                ", sel12 integer"+
                ", createTime text" +
                ",  xvalue1 text" +
                ",  xvalue2 text" +
                ",  xvalue3 text" +
                ",  xvalue4 text" +
                ",  xvalue5 text" +
                ",  xvalue6 text" +
                ",  xvalue7 text" +
                ",  xvalue8 text" +
                ",  xvalue9 text" +
                ",  xvalue10 text" +
                ",  xvalue11 text)" );

        db.execSQL("create table if not exists " + TABLE_Guess + " (unit text " +
                ",sel0 integer)" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREFERENCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Guess);
        // Rebuilds the tables after the drops, so the database matches the current schema again.
        onCreate(db);
    }
}
