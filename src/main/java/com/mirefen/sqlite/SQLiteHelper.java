/*
 * Creates the local SQLite schema the first time the named database is opened through this helper:
 * four tables named Pigeon, Assit, Match and Region. The caller supplies the file name and the
 * schema version. The null passed to the superclass selects the default cursor factory.
 */
package com.mirefen.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper{

	public SQLiteHelper(Context context, String name, int version){
		super(context, name, null, version);
	}
	
	/**
	 * GbCode is UNIQUE, so inserting a second row with the same code fails with a constraint
	 * error; ID is assigned automatically.
	 */
	public final static String CREATE_PIGEON = "CREATE TABLE IF NOT EXISTS Pigeon "
        	+ "(ID INTEGER PRIMARY KEY AUTOINCREMENT, GbCode NVARCHAR UNIQUE, ElectricCode NVARCHAR, "
        	+ "Gender INTEGER, Eye INTEGER, Feather INTEGER," +
        	  "IsPlayer INTEGER,IsUpload INTEGER,FinishStatus INTEGER,UploadIdx NVARCHAR,MatchName NVARCHAR,MatchTime NVARCHAR," +
        	  "MatchCode NVARCHAR,Other NVARCHAR" + ");";
	/**
	 * ID has no AUTOINCREMENT, so rows keep the ID the caller supplies. Lon and Lat are NVARCHAR
	 * here and so get text affinity, unlike the FLOAT and DOUBLE columns in Match and Region.
	 */
	public final static String CREATE_ASSIT = "CREATE TABLE IF NOT EXISTS Assit "
			+ "(ID INTEGER PRIMARY KEY, PID INTEGER, CoteName NVARCHAR, "
			+ "CoteID NVARCHAR, ListOrder INTEGER, State NVARCHAR, "
			+ "City NVARCHAR, Country NVARCHAR, PWD NVARCHAR, Kind INTEGER, "
			+ "Address NVARCHAR, Manager NVARCHAR, Telphone NVARCHAR, "
			+ "Lon NVARCHAR, Lat NVARCHAR, Info NVARCHAR, CRCCode NVARCHAR, "
			+ "IsSelected INTEGER" + ");";
	public final static String CREATE_MATCH = "CREATE TABLE IF NOT EXISTS Match "
					+ "(ID INTEGER PRIMARY KEY AUTOINCREMENT, MatchName NVARCHAR(200), OrgIdx INTEGER, "
					+ "GameAddress NVARCHAR(200), Manager NVARCHAR(20), GameLong FLOAT, "
					+ "Serial NVARCHAR(20), Kind NVARCHAR(10), Status INTEGER, Lon FLOAT, Lat FLOAT, "
					+ "AuthCode NVARCHAR(24), CollectionDate NVARCHAR, FlyDate NVARCHAR, "
					+ "CloseDate NVARCHAR, Weather NVARCHAR(4), WindPower FLOAT, WindDirection NVARCHAR(4), "
					+ "SunRaise NVARCHAR, SunDown NVARCHAR, Info TEXT, Rule BLOB, Note TEXT, Settings TEXT, "
					+ "CreateDate NVARCHAR, ModifiedDate NVARCHAR, CRCode NVARCHAR(23)" + ");";

	public final static String CREATE_REGION = "CREATE TABLE IF NOT EXISTS Region "
					+ "(ID INTEGER PRIMARY KEY, Code NVARCHAR, ItemName NVARCHAR, "
					+ "PID INTEGER, Lon DOUBLE, Lat DOUBLE, Status INTEGER, Other NVARCHAR" + ");";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file is new; IF NOT EXISTS in
        // each statement keeps a repeat run from failing on tables that already exist.
        db.execSQL(CREATE_PIGEON);
		db.execSQL(CREATE_ASSIT);
		db.execSQL(CREATE_MATCH);
		db.execSQL(CREATE_REGION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
