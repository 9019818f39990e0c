/*
 * Creates and versions the local SQLite schema of four tables, two of which (contact and
 * group_info) have identical columns, so one row mapping can read either. The public constructor
 * fixes the schema version at 1. onUpgrade drops all four tables and rebuilds them through
 * onCreate, which discards every stored row.
 */
package com.bribetor.oilfieldenet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper{

	/**
	 * Private, so callers choose only the database name, while the cursor factory and the version
	 * come from the public constructor.
	 */
	private DBOpenHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
    	super(context,name,factory,version);
    }
    
    public DBOpenHelper(Context context, String name){
        this(context,name,null,1);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// SQLite does not enforce lengths such as varchar2(11). It uses the declared type only for
    	// column affinity, so longer values are stored as given.
    	db.execSQL("create table contact (PK_ID integer primary key autoincrement,name varchar2(32),mobile1 varchar2(11),mobile2 varchar2(32)"
    			+ ",office_tel varchar2(20),office_tel2 varchar2(20),home_tel varchar2(20),home_tel2 varchar2(20),job varchar2(50)"
    			+ ",station varchar2(50),company_code varchar2(32),company_name varchar2(32),dept_name varchar2(32),qq varchar2(50),post_box varchar2(50),pin_yin varchar2(256))");
    	db.execSQL("create table dept (PK_ID integer primary key autoincrement,dept_code varchar2(3),dept_name varchar2(20),staff_num varchar2(5),pin_yin varchar2(256))");
    	db.execSQL("create table group_info (PK_ID integer primary key autoincrement,name varchar2(32),mobile1 varchar2(11),mobile2 varchar2(32)"
    			+ ",office_tel varchar2(20),office_tel2 varchar2(20),home_tel varchar2(20),home_tel2 varchar2(20),job varchar2(50)"
    			+ ",station varchar2(50),company_code varchar2(32),company_name varchar2(32),dept_name varchar2(32),qq varchar2(50),post_box varchar2(50),pin_yin varchar2(256))");
    	db.execSQL("create table ip_info(PK_ID integer primary key autoincrement,section_number varchar2(5),ip_no varchar2(10),number_type varchar2(1))");
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS contact");
		db.execSQL("DROP TABLE IF EXISTS dept");
		db.execSQL("DROP TABLE IF EXISTS group_info");
		db.execSQL("DROP TABLE IF EXISTS ip_info");
        onCreate(db);
	}
}
