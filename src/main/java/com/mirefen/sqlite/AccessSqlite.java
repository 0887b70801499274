/*
 * Data access for a local SQLite file holding four tables: Pigeon, Match, Assit and Region. Every
 * data method either calls openDatabase or delegates to one that does. openDatabase lazily opens
 * one static connection that all instances share, so no call order is needed, and after
 * closeDatabase the next call reopens it. Query methods turn cursor rows into Pigeon, Match, Assit
 * or Zone beans by column position. Most methods log failures and report them as false, -1 or null
 * instead of throwing. Batch inserts, clearData, changeRing and the delete-by-ID methods run their
 * steps in one transaction, so a failure rolls back the earlier steps.
 */
package com.mirefen.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mirefen.javabean.Assit;
import com.mirefen.javabean.Match;
import com.mirefen.javabean.Pigeon;
import com.mirefen.javabean.Zone;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 访问sqlite数据库
 *
 */
public class AccessSqlite {
	/**
	 * Used only when openDatabase has to build a new helper, so every instance can reopen the
	 * shared connection after it has been closed.
	 */
	private Context context;

	public AccessSqlite(Context context) {
		this.context = context;
	}

	/**
	 * These are complete statements run as-is through execSQL: the DROP forms remove a table
	 * itself, while the DELETE forms empty a table but keep its definition.
	 */
	public static final String DROP_PIGEON = "DROP TABLE IF EXISTS Pigeon;";
	public static final String DROP_REGION = "DROP TABLE IF EXISTS Region;";
	public static final String DELETE_PIGEON = "DELETE FROM Pigeon";
	public static final String DELETE_REGION = "DELETE FROM Region";
	public static final String DELETE_ASSIT = "DELETE FROM Assit";
	public static final String DELETE_MATCH = "DELETE FROM Match";
	/**
	 * The file name and version are passed together to the helper constructor in openDatabase, so
	 * the shared connection always uses this one file and schema version.
	 */
	public static final String DB_DBNAME = "Pigeon.db";
	public static final int VERSION = 1; // 数据库版本号

	/**
	 * Only the instance that finds db null assigns its helper; other instances leave this field
	 * null.
	 */
	private SQLiteHelper sqlHelper;
	/**
	 * Static, so one connection is shared by every instance and by any outside code. Closing it
	 * through one instance closes it for all, and the next method call on any instance reopens it.
	 */
	public static SQLiteDatabase db;

	/**
	 * 打开连接
	 */
	public void openDatabase() {
		// The helper is built and the database opened only when no connection exists, that is on
		// first use or after closeDatabase; later calls reuse the handle. It is opened writable
		// because the same handle serves both reads and writes.
		if (db == null) {
			sqlHelper = new SQLiteHelper(context, DB_DBNAME, VERSION);
			db = sqlHelper.getWritableDatabase();
		}
	}

	/**
	 * 关闭连接
	 */
	public void closeDatabase() {
		if (db != null) {
			db.close();
			// Resetting to null is what lets the next openDatabase open a fresh connection;
			// otherwise later methods would keep using the closed handle.
			db = null;
		}
	}

	/********************************************* sql操作 **********************************************/

	/**
	 * 执行删除表语句
	 * return true执行成功，false执行失败
	 */
	 public boolean dropTable(String sqlDropTable){
		 boolean isFinish = false;
		 openDatabase();
		 // The result starts as the open state, so false means either the connection could not be
		 // used or the statement threw an SQLException.
		 isFinish = db.isOpen();
		 if (isFinish) {
			try {
				// The statement runs exactly as given, with no bind arguments, so callers pass a
				// fixed statement such as DROP_PIGEON or DROP_REGION.
				db.execSQL(sqlDropTable);
			} catch (SQLException e) {
				Log.d("AccessSqlite", "dropTable", e);
				isFinish = false;
			}
		}
		 return isFinish;
	 }
	 
	/**
	 * 清空表
	 * return true执行成功，false执行失败
	 */
	public boolean clearData() {
		boolean isFinish = false;
		openDatabase();
		isFinish = db.isOpen();
		if (isFinish) {
			// All three deletes share one transaction. If the Region delete throws, endTransaction
			// runs without setTransactionSuccessful and the Pigeon delete is rolled back too, so
			// the tables are emptied together or not at all. Match rows are not touched.
			db.beginTransaction();
			try {
				db.execSQL(DELETE_PIGEON);
				db.execSQL(DELETE_REGION);
				db.execSQL(DELETE_ASSIT);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.d("AccessSqlite", "clearData", e);
				isFinish = false;
			} finally {
				db.endTransaction();
			}
		}
		return isFinish;
	}
	
	/**
	 * 寻鸽表清理（当前为空事务，不删除任何数据）
	 * return true执行成功，false执行失败
	 */
	public boolean clearXunput() {
		boolean isFinish = false;
		openDatabase();
		isFinish = db.isOpen();
		if (isFinish) {
			db.beginTransaction();
			try {
				// Nothing runs between begin and commit, so the returned value only reflects
				// whether the connection was open.
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.d("AccessSqlite", "clearXunput", e);
				isFinish = false;
			} finally {
				db.endTransaction();
			}
		}
		return isFinish;
	}
	
	/**
	 * 插入数据
	 * return true 表示插入成功；false 表示插入失败
	 */
	public boolean batchInsert(List<Pigeon> pLst) {
		boolean isFinish = false;
		openDatabase();
		isFinish = db.isOpen();

		if (isFinish) {
			// One transaction covers the whole list. insertOrThrow throws on the first failing
			// row; for example, if the third of five rows breaks a constraint, the first two are
			// rolled back and false is returned. A null or empty list commits nothing and still
			// returns true.
			db.beginTransaction();
			try {
				if (pLst != null) {
					for (int i = 0; i < pLst.size(); i++) {
						// GbCode is the null-column hack: it is used only when a bean yields empty
						// ContentValues, so SQLite receives a valid INSERT that sets that column
						// to NULL.
						db.insertOrThrow("Pigeon",
								"GbCode",
								pLst.get(i).toContentValues());
					}
				}
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.d("AccessSqlite", "batchInsert", e);
				isFinish = false;
			} finally {
				db.endTransaction();
			}
		}
		return isFinish;
	}
	
	
	/**
	 * 插入数据
	 * return true 表示插入成功；false 表示插入失败
	 */
	public boolean batchInsertMatch(List<Match> mList) {
		boolean isFinish = false;
		openDatabase();
		isFinish = db.isOpen();

		if (isFinish) {
			// Same all-or-nothing pattern as batchInsert, writing Match beans into the Match
			// table.
			db.beginTransaction();
			try {
				if (mList != null) {
					for (int i = 0; i < mList.size(); i++) {
						db.insertOrThrow("Match",
								"matchName",
								mList.get(i).toContentValues());
					}
				}
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.d("AccessSqlite", "batchInsertMatch", e);
				isFinish = false;
			} finally {
				db.endTransaction();
			}
		}
		return isFinish;
	}

	/**
	 * 插入数据
	 * 
	 * @param pigeon
	 * @return id -1表示插入失败；插入行id
	 */
	public long insert(Pigeon pigeon) {
		long rowid = -1;
		openDatabase();
		boolean status = db.isOpen();
		if (status && pigeon != null) {
			try {
				// Unlike insertOrThrow, insert reports SQL errors by returning -1. So -1 covers a
				// null pigeon, a closed connection and a failed insert alike; otherwise the value
				// is the new row id.
				rowid = db.insert("Pigeon",
						"GbCode",
						pigeon.toContentValues());
			} catch (Exception e) {
				Log.d("AccessSqlite", "insert pigeon region", e);
			}
		}
		return rowid;
	}
	
	/**
	 * 插入数据
	 * @param match
	 * @return id -1表示插入失败；插入行id
	 */
	public long insertMatch(Match match) {
		long rowid = -1;
		openDatabase();
		boolean status = db.isOpen();
		if (status && match != null) {
			try {
				// MatchName here and matchName in batchInsertMatch name the same column, because
				// SQLite column names are case-insensitive.
				rowid = db.insert("Match",
						"MatchName",
						match.toContentValues());
			} catch (Exception e) {
				Log.d("AccessSqlite", "insertMatch", e);
			}
		}
		return rowid;
	}

	/**
	 * 通过关键字查询比赛信息
	 */
	private static final String QUERY_MATCH_BY_KIND="SELECT * FROM Match WHERE kind=?;";
	private static final String QUERY_MATCH_BY_STATUS="SELECT * FROM Match WHERE status=?;";
	private static final String QUERY_MATCH_BY_SERIAL="SELECT * FROM Match WHERE serial=?;";
	private static final String QUERY_MATCH="SELECT * FROM Match;";
	/**
	 * SELECT * returns columns in the table's declared order, so the positional reads in
	 * listPigeons depend on that order rather than on a column list kept in this class.
	 */
	private static final String QUERY_PIGEON="SELECT * FROM Pigeon;";
	/**
	 * 查询鸽子
	 * 
	 * @return
	 */
	public List<Pigeon> listPigeons() {
		List<Pigeon> pLst = null;
		openDatabase();
		boolean status = db.isOpen();
		if (!status) {
			return null;
		} else {
			pLst = new LinkedList<Pigeon>();
		}
		Cursor cursor = null;

		try {
			// The empty array means the statement has no placeholders to bind.
			cursor = db.rawQuery(QUERY_PIGEON, new String[] {});
			// On an empty result the cursor is already after the last row, so the loop never runs
			// and an empty list, not null, is returned. Null comes only from a closed connection
			// or an SQLException.
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				// Positions 0 to 13 must match the Pigeon table's column order because the query
				// is SELECT *. Inserting or reordering a table column would shift every later
				// value into the wrong constructor argument.
				int id_col = 0;
				int GBCode_col = 1;
				int ElectricCode_col = 2;
				int gender_col = 3;
				int eye_col = 4;
				int feather_col = 5;
				int isPlayer_col = 6;
				int isUpload_col = 7;
				int finishStatus = 8;
				int UploadIdx = 9;
				int MatchName=10;
				int MatchTime=11;
				int MatchCode=12;
				int Other=13;
				

				// The cursor positions must line up one-to-one with the Pigeon constructor's
				// parameter order: ints at 0, 3 to 8 and strings at 1, 2 and 9 to 13.
				Pigeon p = new Pigeon(cursor.getInt(id_col),
						cursor.getString(GBCode_col), cursor.getString(ElectricCode_col),
						cursor.getInt(gender_col), cursor.getInt(eye_col),
						cursor.getInt(feather_col), cursor.getInt(isPlayer_col),
						cursor.getInt(isUpload_col), cursor.getInt(finishStatus),
						cursor.getString(UploadIdx), cursor.getString(MatchName), cursor.getString(MatchTime), cursor.getString(MatchCode), cursor.getString(Other));

				pLst.add(p);
				cursor.moveToNext();
			}

		} catch (SQLException e) {
			pLst = null;
			Log.d("AccessSqlite", "listPigeons", e);

		} finally {
			if (cursor != null) {
				// The cursor is closed in finally on both success and error, so no open cursor is
				// left on the shared connection.
				cursor.close();
			}
		}
		return pLst;
	}

	/**
	 * Reads every Match row through SELECT * and maps 27 columns by position. Returns an empty
	 * list when there are no rows, and null when the connection is closed or the query throws.
	 */
	public List<Match> listMatchs(){
		List<Match> mLst = null;
		openDatabase();
		boolean status = db.isOpen();
		if (!status) {
			return null;
		} else {
			mLst = new LinkedList<Match>();
		}
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(QUERY_MATCH, new String[] {});
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {	
				
				// Positions 0 to 26 follow the order that getMatchById lists explicitly; for
				// example, 5 is GameLong read as a float, 8 is Status read as an int and 21 is
				// Rule read as a blob. Both the table order and the Match constructor order must
				// match these positions.
				Match m = new Match(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
						cursor.getString(3), cursor.getString(4), cursor.getFloat(5), cursor.getString(6), 
						cursor.getString(7), cursor.getInt(8), cursor.getFloat(9), cursor.getFloat(10), 
						cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), 
						cursor.getString(15), cursor.getFloat(16), cursor.getString(17), cursor.getString(18), 
						cursor.getString(19), cursor.getString(20), cursor.getBlob(21), cursor.getString(22), 
						cursor.getString(23), cursor.getString(24), cursor.getString(25), cursor.getString(26));
 
				mLst.add(m);
				cursor.moveToNext();
			}
				
		} catch (SQLException e) {
			mLst = null;
			e.printStackTrace();
			
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return mLst;
	}
	
	/**
	 * 查询电子环号不等于指定值的鸽子
	 * 
	 * @return
	 */
	public List<Pigeon> listPigeonByIsBinded(String electricCode) {
		List<Pigeon> pLst = null;
		openDatabase();
		boolean status = db.isOpen();
		if (!status) {
			return null;
		} else {
			pLst = new LinkedList<Pigeon>();
		}

		Cursor cursor = null;
		String[] args = { electricCode };
		// This explicit list fixes cursor positions 0 to 13 whatever the table's declared order.
		// Leading spaces in a name are just whitespace in the generated SELECT, and the mixed
		// letter case does not matter to SQLite.
		String[] columns = { "ID", " GbCode", " ElectricCode",
				" Gender", " Eye",
				" Feather", "IsPlayer",
				"IsUpload", "FinishStatus", "UploadIdx", "MatchName", 
				"MatchTime", "MatchCode", 
				" Other"};
		try {
			// The filter keeps rows whose ElectricCode differs from the argument. Rows with a NULL
			// ElectricCode are also dropped, because an SQL comparison with NULL is never true.
			// For example, the argument A1 returns every pigeon whose stored code is set and is
			// not A1.
			cursor = db.query("Pigeon", columns, "ElectricCode != ?", args,
					null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				int id_col = 0;
				int GBCode_col = 1;
				int ElectricCode_col = 2;
				int gender_col = 3;
				int eye_col = 4;
				int feather_col = 5;
				int isPlayer_col = 6;
				int isUpload_col = 7;
				int finishStatus = 8;
				int UploadIdx = 9;
				int MatchName=10;
				int MatchTime=11;
				int MatchCode=12;
				int Other=13;

				Pigeon p = new Pigeon(cursor.getInt(id_col),
						cursor.getString(GBCode_col), cursor.getString(ElectricCode_col),
						cursor.getInt(gender_col), cursor.getInt(eye_col),
						cursor.getInt(feather_col), cursor.getInt(isPlayer_col),
						cursor.getInt(isUpload_col), cursor.getInt(finishStatus),
						cursor.getString(UploadIdx), cursor.getString(MatchName), cursor.getString(MatchTime), 
						cursor.getString(MatchCode), cursor.getString(Other));
				
				pLst.add(p);
				cursor.moveToNext();
			}

		} catch (SQLException e) {
			pLst = null;
			Log.d("AccessSqlite", "listPigeonByIsBinded", e);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pLst;
	}

	/**
	 *通过列表idx获取鸽子的信息
	 */
	public List<Pigeon> listPigeonByIds(ArrayList<Integer> intLst) {
		List<Pigeon> pigeonLst = null;
		openDatabase();
		boolean status = db.isOpen();
		if (!status) {
			return null;
		} else {
			pigeonLst = new ArrayList<Pigeon>();
		}
		// 利用事务遍历查询
		db.beginTransaction();
		try {
			for (int i = 0; i < intLst.size(); i++) {
				Pigeon p = getPigeonById(intLst.get(i));
				pigeonLst.add(p);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("AccessSqlite", "listPigeonByIds", e);
			pigeonLst = null;
		} finally {
			db.endTransaction();
		}
		return pigeonLst;
	}

	/**
	 * 查询鸽子
	 * 
	 * @return
	 */
	public List<Pigeon> listPigeonByIsUpload(int isupload) {
		List<Pigeon> pLst = null;
		openDatabase();
		boolean status = db.isOpen();
		if (!status) {
			return null;
		} else {
			pLst = new LinkedList<Pigeon>();
		}

		Cursor cursor = null;
		// The int is bound as its decimal text; for example, 1 selects the rows whose IsUpload is
		// 1.
		String[] args = { String.valueOf(isupload) };
		String[] columns = { "ID", "GbCode", "ElectricCode",
				"Gender", "Eye", "Feather", "isPlayer",
				"isUpload", "finishStatus", "UploadIdx", "MatchName", "MatchTime", "MatchCode", "Other" };
		try {
			// Every matching row is returned, and an empty list means no row matched.
			cursor = db.query("Pigeon", columns, "isUpload = ?",
					args, null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				int id_col = 0;
				int GBCode_col = 1;
				int ElectricCode_col = 2;
				int gender_col = 3;
				int eye_col = 4;
				int feather_col = 5;
				int isPlayer_col = 6;
				int isUpload_col = 7;
				int finishStatus = 8;
				int UploadIdx = 9;
				int MatchName=10;
				int MatchTime=11;
				int MatchCode=12;
				int Other=13;

				Pigeon p = new Pigeon(cursor.getInt(id_col),
						cursor.getString(GBCode_col), cursor.getString(ElectricCode_col),
						cursor.getInt(gender_col), cursor.getInt(eye_col),
						cursor.getInt(feather_col), cursor.getInt(isPlayer_col),
						cursor.getInt(isUpload_col), cursor.getInt(finishStatus),
						cursor.getString(UploadIdx), cursor.getString(MatchName), cursor.getString(MatchTime), 
						cursor.getString(MatchCode), cursor.getString(Other));



				pLst.add(p);
				cursor.moveToNext();
			}

		} catch (SQLException e) {
			pLst = null;
			Log.d("AccessSqlite", "listPigeonByIsUpload", e);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pLst;
	}

	/**
	 * 查询鸽子
	 * 
	 * @return
	 */
	public List<Pigeon> listPigeonByIsPlayer(int isPlayer) {
		List<Pigeon> pLst = null;
		openDatabase();
		boolean status = db.isOpen();
		if (!status) {
			return null;
		} else {
			pLst = new LinkedList<Pigeon>();
		}

		Cursor cursor = null;
		// Same as listPigeonByIsUpload but filtered on IsPlayer; for example, 1 returns every row
		// whose IsPlayer is 1.
		String[] args = { String.valueOf(isPlayer) };
		String[] columns = { "ID", "GbCode", "ElectricCode",
				"Gender", "Eye", "Feather", "isPlayer",
				"isUpload", "finishStatus", "UploadIdx", "MatchName", "MatchTime", "MatchCode", "Other" };
		try {
			cursor = db.query("Pigeon", columns, "isPlayer = ?",
					args, null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				int id_col = 0;
				int GBCode_col = 1;
				int ElectricCode_col = 2;
				int gender_col = 3;
				int eye_col = 4;
				int feather_col = 5;
				int isPlayer_col = 6;
				int isUpload_col = 7;
				int finishStatus = 8;
				int UploadIdx = 9;
				int MatchName=10;
				int MatchTime=11;
				int MatchCode=12;
				int Other=13;

				Pigeon p = new Pigeon(cursor.getInt(id_col),
						cursor.getString(GBCode_col), cursor.getString(ElectricCode_col),
						cursor.getInt(gender_col), cursor.getInt(eye_col),
						cursor.getInt(feather_col), cursor.getInt(isPlayer_col),
						cursor.getInt(isUpload_col), cursor.getInt(finishStatus),
						cursor.getString(UploadIdx), cursor.getString(MatchName), cursor.getString(MatchTime), 
						cursor.getString(MatchCode), cursor.getString(Other));



				pLst.add(p);
				cursor.moveToNext();
			}

		} catch (SQLException e) {
			pLst = null;
			Log.d("AccessSqlite", "listPigeonByIsPlayer", e);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pLst;
	}

	/**
	 * 通过电子环号查询鸽子信息
	 * 
	 * @param electriccode
	 * @return
	 */
	public Pigeon getPigeonByElectricCode(String electriccode) {

		openDatabase();
		boolean status = db.isOpen();
		if (!status)
			return null;

		Pigeon pigeon = null;
		Cursor cursor = null;
		String[] args = { electriccode };
		String[] columns = { "ID", " GbCode", " ElectricCode",
				" Gender", " Eye",
				" Feather", "isPlayer",
				"isUpload", "finishStatus", "UploadIdx", "MatchName", 
				"MatchTime", "MatchCode", 
				"Other"};

		try {
			cursor = db.query("Pigeon", columns,
					"ElectricCode = ?", args, null, null,
					null);
			cursor.moveToFirst();

			// Each row overwrites pigeon, so if several rows share the electronic code the last
			// one in cursor order is returned. Null means no match, a closed connection or an
			// SQLException.
			while (!cursor.isAfterLast()) {

				int id_col = 0;
				int GBCode_col = 1;
				int ElectricCode_col = 2;
				int gender_col = 3;
				int eye_col = 4;
				int feather_col = 5;
				int isPlayer_col = 6;
				int isUpload_col = 7;
				int finishStatus = 8;
				int UploadIdx = 9;
				int MatchName=10;
				int MatchTime=11;
				int MatchCode=12;
				int Other=13;

				pigeon = new Pigeon(cursor.getInt(id_col),
						cursor.getString(GBCode_col), cursor.getString(ElectricCode_col),
						cursor.getInt(gender_col), cursor.getInt(eye_col),
						cursor.getInt(feather_col), cursor.getInt(isPlayer_col),
						cursor.getInt(isUpload_col), cursor.getInt(finishStatus),
						cursor.getString(UploadIdx), cursor.getString(MatchName), cursor.getString(MatchTime), 
						cursor.getString(MatchCode), cursor.getString(Other));



				cursor.moveToNext();
			}

		} catch (SQLException e) {
			pigeon = null;
			Log.d("AccessSqlite", "getPigeonByElectricCode", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pigeon;
	}

	/**
	 * 通过国标号查询鸽子信息
	 * 
	 * @param gbcode
	 * @return
	 */
	public Pigeon getPigeonByGbCode(String gbcode) {

		openDatabase();
		boolean status = db.isOpen();
		if (!status)
			return null;

		Pigeon pigeon = null;
		Cursor cursor = null;
		String[] args = { gbcode };
		String[] columns = { "ID", "GbCode", "ElectricCode",
				"Gender", "Eye",
				" Feather", "IsPlayer",
				"IsUpload", "FinishStatus", "UploadIdx", "MatchName", 
				"MatchTime", "MatchCode", 
				"Other"};

		try {
			// Same last-row-wins rule as getPigeonByElectricCode, matching on GbCode instead.
			cursor = db.query("Pigeon", columns, "GbCode = ?", args, null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				int id_col = 0;
				int GBCode_col = 1;
				int ElectricCode_col = 2;
				int gender_col = 3;
				int eye_col = 4;
				int feather_col = 5;
				int isPlayer_col = 6;
				int isUpload_col = 7;
				int finishStatus = 8;
				int UploadIdx = 9;
				int MatchName=10;
				int MatchTime=11;
				int MatchCode=12;
				int Other=13;

				pigeon = new Pigeon(cursor.getInt(id_col),
						cursor.getString(GBCode_col), cursor.getString(ElectricCode_col),
						cursor.getInt(gender_col), cursor.getInt(eye_col),
						cursor.getInt(feather_col), cursor.getInt(isPlayer_col),
						cursor.getInt(isUpload_col), cursor.getInt(finishStatus),
						cursor.getString(UploadIdx), cursor.getString(MatchName), cursor.getString(MatchTime), 
						cursor.getString(MatchCode), cursor.getString(Other));

				cursor.moveToNext();
			}

		} catch (SQLException e) {
			pigeon = null;
			Log.d("AccessSqlite", "getPigeonByGbCode", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pigeon;
	}

	/**
	 * 通过ID查询鸽子信息
	 * 
	 * @param id
	 * @return
	 */
	public Pigeon getPigeonById(int id) {

		openDatabase();
		boolean status = db.isOpen();
		if (!status)
			return null;

		Pigeon pigeon = null;
		Cursor cursor = null;
		String[] args = { String.valueOf(id) };
		String[] columns = { "ID", "GbCode", "ElectricCode",
				"Gender", "Eye",
				" Feather", "IsPlayer",
				"IsUpload", "FinishStatus", "UploadIdx", "MatchName", 
				"MatchTime", "MatchCode", 
				"Other"};

		try {
			// listPigeonByIds and deletePigeonById rely on this lookup returning null when no row
			// has the ID.
			cursor = db.query("Pigeon", columns, "ID = ?", args, null,
					null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				int id_col = 0;
				int GBCode_col = 1;
				int ElectricCode_col = 2;
				int gender_col = 3;
				int eye_col = 4;
				int feather_col = 5;
				int isPlayer_col = 6;
				int isUpload_col = 7;
				int finishStatus = 8;
				int UploadIdx = 9;
				int MatchName=10;
				int MatchTime=11;
				int MatchCode=12;
				int Other=13;

				pigeon = new Pigeon(cursor.getInt(id_col),
						cursor.getString(GBCode_col), cursor.getString(ElectricCode_col),
						cursor.getInt(gender_col), cursor.getInt(eye_col),
						cursor.getInt(feather_col), cursor.getInt(isPlayer_col),
						cursor.getInt(isUpload_col), cursor.getInt(finishStatus),
						cursor.getString(UploadIdx), cursor.getString(MatchName), cursor.getString(MatchTime), 
						cursor.getString(MatchCode), cursor.getString(Other));



				cursor.moveToNext();
			}

		} catch (SQLException e) {
			pigeon = null;
			Log.d("AccessSqlite", "getPigeonById", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pigeon;
	}

	/**
	 * 通过ID查询比赛信息
	 * 
	 * @param id
	 * @return
	 */
	public Match getMatchById(int id) {

		openDatabase();
		boolean flag = db.isOpen();
		if (!flag)
			return null;

		Match m = null;
		Cursor cursor = null;
		String[] args = { String.valueOf(id) };
		String[] columns = { "ID", "MatchName", "OrgIdx", "GameAddress", "Manager", "GameLong", "Serial", "Kind",
				"Status", "Lon", "Lat", "AuthCode", "CollectionDate", "FlyDate", "CloseDate",
				"Weather", "WindPower", "WindDirection", "SunRaise", "SunDown",
				"Info", "Rule", "Note", "Settings",
				"CreateDate", "ModifiedDate", "CRCode"};
		
		try {
			// Returns null when no Match row has this ID or the connection is closed;
			// deleteMatchById uses that null to skip the delete.
			cursor = db.query("Match", columns, "ID = ?", args, null,
					null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				
				m = new Match(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
						cursor.getString(3), cursor.getString(4), cursor.getFloat(5), cursor.getString(6), 
						cursor.getString(7), cursor.getInt(8), cursor.getFloat(9), cursor.getFloat(10), 
						cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), 
						cursor.getString(15), cursor.getFloat(16), cursor.getString(17), cursor.getString(18), 
						cursor.getString(19), cursor.getString(20), cursor.getBlob(21), cursor.getString(22), 
						cursor.getString(23), cursor.getString(24), cursor.getString(25), cursor.getString(26));

				cursor.moveToNext();
			}

		} catch (SQLException e) {
			Log.d("AccessSqlite", "getMatchById", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return m;
	}
	
	/**
	 * 删除
	 * 
	 * @return
	 */
	public boolean deletePigeonById(int pigeonID) {
		boolean flag = true;
		openDatabase();
		flag = db.isOpen();
		Pigeon p = null;
		if (!flag)
			return flag;
		// The existence check and the delete share one transaction. When no row exists, the method
		// returns true from inside the try; finally still ends the transaction, which changed
		// nothing. So true means no error occurred, not that a row was removed.
		db.beginTransaction();
		try {
			p = getPigeonById(pigeonID);
			if (p != null) {
				String[] args = { String.valueOf(pigeonID) };
				db.delete("Pigeon", "ID = ?", args);
			} else {
				return flag;
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			flag = false;
			Log.d("AccessSqlite", "deletePigeonById", e);
		} finally {
			db.endTransaction();
		}
		return flag;
	}
	
	/**
	 * 删除比赛数据
	 * 
	 * @return
	 */
	public boolean deleteMatchById(int matchID) {
		boolean flag = true;
		openDatabase();
		flag = db.isOpen();
		Match m = null;
		if (!flag)
			return flag;
		db.beginTransaction();
		try {
			// Same pattern as deletePigeonById: the lookup and delete are in one transaction, and
			// true is returned with nothing deleted when no Match row has the ID.
			m = getMatchById(matchID);
			if (m != null) {
				String[] args = { String.valueOf(matchID) };
				db.delete("Match", "ID = ?", args);
			} else {
				return flag;
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			flag = false;
			Log.d("AccessSqlite", "deleteMatchById", e);
		} finally {
			db.endTransaction();
		}
		return flag;
	}

	/**
	 * Fourteen placeholders: thirteen SET values in column order, then the ID in the WHERE clause.
	 */
	private final static String UPDATE_PIGEON_BY_ID = "UPDATE Pigeon SET GbCode=?, ElectricCode=?, Gender=?, Eye=?, Feather=?, IsPlayer=?, IsUpload=?, FinishStatus=?,UploadIdx=?,MatchName=?,MatchTime=?,MatchCode=?,Other=? WHERE ID=?;";

	/**
	 * 更新鸽子信息
	 * 
	 * @return
	 */
	public boolean updatePigeon(int id, String gbCode, String electricCode,
			int gender, int eye, int feather, int isPlayer, int isUpload,
			int finishStatus, String uploadIdx, String matchName, String matchTime, String matchCode, String other) {

		boolean flag = true;
		openDatabase();
		flag = db.isOpen();

		if (flag) {
			try {

				// The array order must match the placeholders exactly, with id last. execSQL
				// reports no affected-row count, so true is returned even when no row has this ID.
				db.execSQL(UPDATE_PIGEON_BY_ID, 
						new Object[] { gbCode, electricCode, gender, eye, feather, isPlayer, isUpload, finishStatus, uploadIdx, matchName, matchTime, matchCode, other, id });

			} catch (SQLException e) {
				// 更新失败
				flag = false;
				Log.d("AccessSqlite", "updatePigeon", e);
			}
		}
		return flag;
	}
	
	
	private static final String UPDATE_MATCH_BY_ORGIDX="UPDATE Pigeon SET MatchName=?, OrgIdx=?, GameAddress=?, Manager=?, GameLong=?, Serial=?, Kind=?, Status=?, Lon=?, Lat=?, AuthCode=?, CollectionDate=?, FlyDate=?, CloseDate=?, Weather=?, WindPower=?, WindDirection=?, SunRaise=?, SunDown=?, Info=?, Rule=?, Note=?, Settings=?, CreateDate=?, ModifiedDate=?, CRCode=? WHERE OrgIdx=?;";
	
	/**
	 * 更新鸽子电子环号
	 * 
	 * @return
	 */
	private final static String UPDATE_PIGEON_ELECTRICCODE_BY_ID = "UPDATE Pigeon SET ElectricCode=? WHERE ID=?;";

	public boolean updateElectricCodeById(String eCode, int id) {

		boolean flag = true;
		openDatabase();
		flag = db.isOpen();

		if (flag) {
			try {
				// True means the statement ran; an unknown id changes nothing and still returns
				// true. changeRing calls this twice inside its own transaction.
				db.execSQL(UPDATE_PIGEON_ELECTRICCODE_BY_ID,
						new Object[] { eCode, id });

			} catch (SQLException e) {
				/* 更新失败 */
				flag = false;
				Log.d("AccessSqlite", "updateElectricCodeById", e);
			}
		}
		return flag;
	}

	/**
	 * 更新鸽子状态
	 * 
	 * @return
	 */
	private final static String UPDATE_PIGEON_STATUS_BY_ID = "UPDATE Pigeon SET IsPlayer=?, IsUpload=?, FinishStatus=? WHERE ID=?;";

	public boolean updatePigeonStatusById(int isPlayer, int isUpload,
			int finishStaus, int id) {

		boolean flag = true;
		openDatabase();
		flag = db.isOpen();

		if (flag) {
			try {
				// The arguments are bound as isPlayer, isUpload, finishStaus and then id, matching
				// the three SET placeholders followed by the WHERE ID.
				db.execSQL(
						UPDATE_PIGEON_STATUS_BY_ID,
						new Object[] { isPlayer, isUpload, finishStaus, id });

			} catch (SQLException e) {
				/* 更新失败 */
				flag = false;
				Log.d("AccessSqlite", "updatePigeonStatusById", e);
			}
		}
		return flag;
	}

	/**
	 * 清空鸽子局状态
	 * 
	 * @return
	 */
	private final static String UPDATE_PIGEON_STATUS_BY_ISPLAYER = "UPDATE Pigeon SET IsPlayer=?, IsUpload=?, FinishStatus=? WHERE IsPlayer=?;";

	public boolean clearPigeonStatus(int isPlayer, int isUpload,
			int finishStaus, int condition) {

		boolean flag = true;
		openDatabase();
		flag = db.isOpen();

		if (flag) {
			try {
				// Rows are chosen by their current IsPlayer value, not by ID. For example, (0, 0,
				// 0, 1) resets IsPlayer, IsUpload and FinishStatus to 0 on every row whose
				// IsPlayer is 1.
				db.execSQL(
						UPDATE_PIGEON_STATUS_BY_ISPLAYER,
						new Object[] { isPlayer, isUpload, finishStaus,
								condition });
			} catch (SQLException e) {
				/* 更新失败 */
				flag = false;
				Log.d("AccessSqlite", "clearPigeonStatus", e);
			}
		}
		return flag;
	}

	/**
	 * Seven placeholders: six SET values, then the GbCode that selects the rows to update.
	 */
	private final static String UPDATE_PIGEON_UPLOAD_STATUS_BY_ID = "UPDATE Pigeon SET IsUpload=?,FinishStatus=?,UploadIdx=?,MatchName = ?,MatchTime=?,MatchCode=? WHERE GbCode=?;";

	/**
	 * 清空鸽子的上传状态
	 * 
	 * @param isUpload
	 * @param isPlayer
	 * @return
	 */
	private final static String DELETE_PIGEON_UPLOAD_STATUS_BY_ID = "UPDATE Pigeon SET IsUpload=? WHERE IsPlayer=?;";

	public boolean clearPigeonStatus(int isUpload, int isPlayer) {

		boolean flag = true;
		openDatabase();
		flag = db.isOpen();

		if (flag) {
			try {
				// The first argument is the new IsUpload value and the second selects rows by
				// IsPlayer. For example, (0, 1) sets IsUpload to 0 on every row whose IsPlayer is
				// 1.
				db.execSQL(DELETE_PIGEON_UPLOAD_STATUS_BY_ID, new Object[] { isUpload,
						isPlayer });
			} catch (SQLException e) {
				/* 更新失败 */
				flag = false;
				Log.d("AccessSqlite", "clearPigeonStatus", e);
			}
		}
		return flag;
	}

	/**
	 * 更换脚环
	 * 
	 * @param newID
	 * @return
	 */
	public boolean changeRing(String newRing, int newID, String oldRing,
			int oldID) {

		boolean flag = true;
		openDatabase();
		flag = db.isOpen();

		if (flag) {
			// Both updates share one transaction, and the inner openDatabase calls do nothing
			// because db is already set. The && short-circuits: if setting newRing on newID fails,
			// the second update is skipped, and the transaction ends without being marked
			// successful, so neither change is kept.
			db.beginTransaction();
			try {
				if (updateElectricCodeById(newRing, newID)
						&& updateElectricCodeById(oldRing, oldID)) {
					db.setTransactionSuccessful();
				} else {
					flag = false;
				}
			} catch (Exception e) {
				/* 更新失败 */
				flag = false;
				Log.d("AccessSqlite", "changeRing", e);
			} finally {
				db.endTransaction();
			}
		}
		return flag;
	}

	/**
	 * 插入数据
	 * return true 表示插入成功；false 表示插入失败
	 */
	public boolean batchInsertAssit(List<Assit> rList) {
		boolean isFinish = false;
		openDatabase();
		isFinish = db.isOpen();

		if (isFinish) {
			// 利用事务批量插入
			db.beginTransaction();
			try {
				if (rList != null) {
					for (int i = 0; i < rList.size(); i++) {
						db.insertOrThrow("Assit",
								"CoteName",
								rList.get(i).toContentValues());
					}
				}
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.d("AccessSqlite", "batchInsert", e);
				isFinish = false;
			} finally {
				db.endTransaction();
			}
		}
		return isFinish;
	}

	/**
	 * 插入数据
	 * 
	 * @return id -1表示插入失败；插入行id
	 */
	public long insert(Assit assit) {
		long rowid = -1;
		openDatabase();
		boolean status = db.isOpen();
		if (status && assit != null) {
			try {
				// Same -1 rules as insert(Pigeon), writing into the Assit table.
				rowid = db.insert("Assit",
						"CoteName",
						assit.toContentValues());
			} catch (Exception e) {
				Log.d("AccessSqlite", "insert pigeon region", e);
			}
		}
		return rowid;
	}

	/**
	 * 通过ID查询公棚
	 * 
	 * @param id
	 * @return
	 */
	public Assit getAssitByID(int id) {

		openDatabase();
		boolean status = db.isOpen();
		if (!status)
			return null;

		Assit assit = null;
		Cursor cursor = null;
		String[] args = { String.valueOf(id) };
		// The list fixes positions 0 to 17 for the Assit constructor: ints at 0, 1, 4, 9 and 17,
		// and strings elsewhere, including Lon and Lat.
		String[] columns = { "ID", "PID",
				"CoteName", "CoteID",
				"ListOrder", " State",
				"City", "Country",
				"PWD", "Kind",
				"Address", "Manager",
				"Telphone", "Lon",
				"Lat", "Info",
				"CRCCode", "IsSelected" };

		try {
			cursor = db.query("Assit", columns, "ID = ?", args, null,
					null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				// Each row overwrites assit, so only the last matching row survives; null means no
				// row, a closed connection or an SQLException.
				assit = new Assit(cursor.getInt(0), cursor.getInt(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getInt(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7),
						cursor.getString(8), cursor.getInt(9),
						cursor.getString(10), cursor.getString(11),
						cursor.getString(12), cursor.getString(13),
						cursor.getString(14), cursor.getString(15),
						cursor.getString(16), cursor.getInt(17));

				cursor.moveToNext();
			}

		} catch (SQLException e) {
			assit = null;
			Log.d("AccessSqlite", "getAssitByID", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return assit;
	}

	/**
	 * 通过CoteID查询公棚
	 * 
	 * @param coteID
	 * @return
	 */
	public Assit getAssitByCoteID(String coteID) {

		openDatabase();
		boolean status = db.isOpen();
		if (!status)
			return null;

		Assit assit = null;
		Cursor cursor = null;
		String[] args = { coteID };
		String[] columns = { "ID", "PID",
				"CoteName", "CoteID",
				"ListOrder", " State",
				"City", "Country",
				"PWD", "Kind",
				"Address", "Manager",
				"Telphone", "Lon",
				"Lat", "Info",
				"CRCCode", "IsSelected" };

		try {
			// Same last-row-wins rule as getAssitByID, matching on CoteID.
			cursor = db.query("Assit", columns,
					"CoteID = ?", args, null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				assit = new Assit(cursor.getInt(0), cursor.getInt(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getInt(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7),
						cursor.getString(8), cursor.getInt(9),
						cursor.getString(10), cursor.getString(11),
						cursor.getString(12), cursor.getString(13),
						cursor.getString(14), cursor.getString(15),
						cursor.getString(16), cursor.getInt(17));
				cursor.moveToNext();
			}

		} catch (SQLException e) {
			assit = null;
			Log.d("AccessSqlite", "getAssitByCoteID", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return assit;
	}

	/**
	 * 通过ID更新公棚信息
	 * 
	 * @param assit
	 * @return
	 */
	public boolean updateAssitByID(Assit assit) {
		// Reads the bean's public fields directly, so assit must be non-null. The argument order
		// must match the parameter order of the long overload.
		return updateAssitByID(assit.id, assit.pid, assit.coteName,
				assit.coteId, assit.listOrder, assit.state, assit.city,
				assit.country, assit.PWD, assit.kind, assit.address,
				assit.manager, assit.telphone, assit.lon, assit.lat,
				assit.info, assit.crcCode, assit.isSelected);
	}

	/**
	 * 通过ID更新公棚信息
	 * 
	 * @return
	 */
	public boolean updateAssitByID(int id, int pid, String coteName,
			String coteID, int listOrder, String state, String city,
			String country, String PWD, int kind, String address,
			String manager, String telphone, String lon, String lat,
			String info, String crcCode, int isSelected) {

		boolean flag = true;
		openDatabase();
		flag = db.isOpen();

		if (flag) {
			try {
				// The bind array follows the SET order of UPDATE_ASSIT_BY_ID, with id moved to the
				// end for the WHERE clause. That constant is declared below, but as a compile-time
				// constant it is already set when this runs.
				db.execSQL( UPDATE_ASSIT_BY_ID,new Object[] { pid, coteName, coteID, listOrder, state, city,
						country, PWD, kind, address, manager, telphone, lon, lat,
						info, crcCode, isSelected, id });

			} catch (SQLException e) {
				/* 更新失败 */
				flag = false;
				Log.d("AccessSqlite", "updateAssitByID", e);
			}
		}
		return flag;
	}

	private final static String UPDATE_ASSIT_BY_ID = "UPDATE Assit SET PID=?, CoteName=?, CoteID=?, ListOrder=?, State=?, City=?, Country=?, PWD=?, Kind=?, Address=?, Manager=?, Telphone=?, Lon=?, Lat=?, Info=?, CRCCode=?, IsSelected=? WHERE ID=?;";

	/**
	 * 通过PID获取公棚列表
	 * 
	 * @return
	 */
	public List<Assit> ListAssitByPID(int pid) {

		List<Assit> aList = null;
		openDatabase();
		boolean isOk = db.isOpen();
		if (!isOk) {
			return null;
		} else {
			aList = new LinkedList<Assit>();
		}
		Cursor cursor = null;
		String[] args = { String.valueOf(pid) };
		String[] columns = { "ID", "PID",
				"CoteName", "CoteID",
				"ListOrder", " State",
				"City", "Country",
				"PWD", "Kind",
				"Address", "Manager",
				"Telphone", "Lon",
				"Lat", "Info",
				"CRCCode", "IsSelected" };

		try {
			// Returns every Assit row with the given PID; an empty list means none matched.
			cursor = db.query("Assit", columns,
					"PID = ?", args, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Assit a = new Assit(cursor.getInt(0), cursor.getInt(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getInt(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7),
						cursor.getString(8), cursor.getInt(9),
						cursor.getString(10), cursor.getString(11),
						cursor.getString(12), cursor.getString(13),
						cursor.getString(14), cursor.getString(15),
						cursor.getString(16), cursor.getInt(17));

				aList.add(a);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.d("AccessSqlite", "ListAssitByPID", e);
			aList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aList;
	}

	/**
	 * 通过IsSelected获取公棚列表
	 * 
	 * @return
	 */
	public List<Assit> ListAssitByIsSelected(int isSelected) {

		List<Assit> aList = null;
		openDatabase();
		boolean isOk = db.isOpen();
		if (!isOk) {
			return null;
		} else {
			aList = new LinkedList<Assit>();
		}
		Cursor cursor = null;
		String[] args = { String.valueOf(isSelected) };
		String[] columns = { "ID", "PID",
				"CoteName", "CoteID",
				"ListOrder", " State",
				"City", "Country",
				"PWD", "Kind",
				"Address", "Manager",
				"Telphone", "Lon",
				"Lat", "Info",
				"CRCCode", "IsSelected" };

		try {
			cursor = db.query("Assit", columns,
					"IsSelected = ?", args, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Assit a = new Assit(cursor.getInt(0), cursor.getInt(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getInt(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7),
						cursor.getString(8), cursor.getInt(9),
						cursor.getString(10), cursor.getString(11),
						cursor.getString(12), cursor.getString(13),
						cursor.getString(14), cursor.getString(15),
						cursor.getString(16), cursor.getInt(17));

				aList.add(a);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.d("AccessSqlite", "ListAssitByIsSelected", e);
			aList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aList;
	}

	/**
	 * 通过PID和两个IsSelected取值获取公棚列表
	 * 
	 * @return
	 */
	public List<Assit> ListAssitByPidAndIsSelected(int pid,int flag1, int flag2) {

		List<Assit> aList = null;
		openDatabase();
		boolean isOk = db.isOpen();
		if (!isOk) {
			return null;
		} else {
			aList = new LinkedList<Assit>();
		}
		Cursor cursor = null;
		String[] args = { String.valueOf(pid), String.valueOf(flag1), String.valueOf(flag2) };
		String[] columns = { "ID", "PID",
				"CoteName", "CoteID",
				"ListOrder", " State",
				"City", "Country",
				"PWD", "Kind",
				"Address", "Manager",
				"Telphone", "Lon",
				"Lat", "Info",
				"CRCCode", "IsSelected" };

		try {
			// The parentheses keep the PID filter on both alternatives. Without them, AND would
			// bind first and rows from any PID with IsSelected equal to flag2 would also be
			// returned. For example, (5, 0, 1) returns the PID 5 rows with IsSelected 0 or 1.
			String sql = "PID = ? AND ( IsSelected = ? OR IsSelected = ?)";

			cursor = db.query("Assit", columns,sql, args, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Assit a = new Assit(cursor.getInt(0), cursor.getInt(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getInt(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7),
						cursor.getString(8), cursor.getInt(9),
						cursor.getString(10), cursor.getString(11),
						cursor.getString(12), cursor.getString(13),
						cursor.getString(14), cursor.getString(15),
						cursor.getString(16), cursor.getInt(17));

				aList.add(a);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.d("AccessSqlite", "ListAssitByIsSelected", e);
			aList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aList;
	}

	/**
	 * 根据PID删除
	 * 
	 * @param pid
	 * @return
	 */
	public int deleteAssitByPID(int pid) {
		int rowId = -1;
		openDatabase();
		boolean status = db.isOpen();
		if (status) {
			try {
				String[] args = { String.valueOf(pid) };
				// delete returns the number of rows removed, so this is a count (0 when none
				// matched); -1 remains only for a closed connection or an SQLException.
				rowId = db.delete("Assit", "PID = ?", args);
			} catch (SQLException e) {
				Log.d("AccessSqlite", "deleteAssitByPID", e);
			}
		}
		return rowId;
	}

	/**
	 * 清空表
	 * 
	 * @return
	 */
	public boolean clearAssit() {
		boolean status = true;
		openDatabase();
		status = db.isOpen();
		if (status) {
			try {
				// A single DELETE is atomic by itself, so unlike clearData no explicit transaction
				// is used.
				db.execSQL(DELETE_ASSIT);
			} catch (SQLException e) {
				Log.d("AccessSqlite", "clearAssit", e);
				status = false;
			}
		}
		return status;
	}

	/**
	 * 插入数据
	 * return true 表示插入成功；false 表示插入失败
	 */
	public boolean batchInsertRegion(List<Zone> zList) {
		boolean isFinish = false;
		openDatabase();
		isFinish = db.isOpen();

		if (isFinish) {
			// 利用事务批量插入
			db.beginTransaction();
			try {
				if (zList != null) {
					for (int i = 0; i < zList.size(); i++) {
						db.insertOrThrow("Region",
								"ItemName", zList.get(i)
										.toContentValues());
					}
				}
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.d("AccessSqlite", "batchInsertRegion", e);
				isFinish = false;
			} finally {
				db.endTransaction();
			}
		}
		return isFinish;
	}

	/**
	 * 插入数据
	 * 
	 * @return id -1表示插入失败；插入行id
	 */
	public long insert(Zone zone) {
		long rowid = -1;
		openDatabase();
		boolean status = db.isOpen();
		if (status && zone != null) {
			try {
				// Same -1 rules as insert(Pigeon), writing into the Region table.
				rowid = db.insert("Region",
						"ItemName", zone.toContentValues());
			} catch (Exception e) {
				Log.d("AccessSqlite", "insert Zone", e);
			}
		}
		return rowid;
	}

	/**
	 * 通过ID查询地区
	 * 
	 * @param id
	 * @return
	 */
	public Zone getRegionByID(int id) {

		openDatabase();
		boolean status = db.isOpen();
		if (!status)
			return null;

		Zone zone = null;
		Cursor cursor = null;
		String[] args = { String.valueOf(id) };
		// The list fixes positions 0 to 7 for the Zone constructor: Lon and Lat at 4 and 5 are
		// read as doubles, and Status at 6 as an int.
		String[] columns = { "ID", "Code",
				"ItemName", "PID",
				"Lon", " Lat",
				"Status", "Other", };

		try {
			cursor = db.query("Region", columns, "ID = ?", args,
					null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				// Each row overwrites zone, so the last matching row is returned; null means no
				// row, a closed connection or an SQLException.
				zone = new Zone(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getInt(3),
						cursor.getDouble(4), cursor.getDouble(5),
						cursor.getInt(6), cursor.getString(7));

				cursor.moveToNext();
			}

		} catch (SQLException e) {
			zone = null;
			Log.d("AccessSqlite", "getRegionByID", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return zone;
	}

	/**
	 * 通过Code查询地区
	 * 
	 * @param code
	 * @return
	 */
	public Zone getRegionByCode(String code) {

		openDatabase();
		boolean status = db.isOpen();
		if (!status)
			return null;

		Zone zone = null;
		Cursor cursor = null;
		String[] args = { code };
		String[] columns = { "ID", "Code",
				"ItemName", "PID",
				"Lon", " Lat",
				"Status", "Other", };

		try {
			cursor = db.query("Region", columns,
					"Code = ?", args, null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				// Same last-row-wins rule, matching on Code.
				zone = new Zone(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getInt(3),
						cursor.getDouble(4), cursor.getDouble(5),
						cursor.getInt(6), cursor.getString(7));
				cursor.moveToNext();
			}

		} catch (SQLException e) {
			zone = null;
			Log.d("AccessSqlite", "getRegionByCoteID", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return zone;
	}

	/**
	 * 通过ID更新地区信息
	 * 
	 * @param zone
	 * @return
	 */
	public boolean updateRegionByID(Zone zone) {
		// zone must be non-null. Its fields are passed in the long overload's parameter order,
		// which puts pid before code.
		return updateRegionByID(zone.id, zone.pid, zone.code, zone.itemName,
				zone.lon, zone.lat, zone.status, zone.other);
	}

	/**
	 * 通过ID更新地区信息
	 * 
	 * @return
	 */
	public boolean updateRegionByID(int id, int pid, String code,
			String itemName, double lon, double lat, int status, String other) {

		boolean flag = true;
		openDatabase();
		flag = db.isOpen();

		if (flag) {
			try {
				// The bind array reorders the parameters to the SET order (code, itemName, pid,
				// lon, lat, status, other), then id for the WHERE. So pid, though second in the
				// parameter list, fills the third placeholder.
				db.execSQL(UPDATE_REGION_BY_ID, new Object[] { code, itemName, pid, lon, lat, status, other,id });

			} catch (SQLException e) {
				/* 更新失败 */
				flag = false;
				Log.d("AccessSqlite", "updateAssitByID", e);
			}
		}
		return flag;
	}

	/**
	 * Eight placeholders: seven SET values, then the ID that selects the row.
	 */
	private final static String UPDATE_REGION_BY_ID = "UPDATE Region SET Code=?, ItemName=?, PID=?, Lon=?, Lat=?, Status=?, Other=? WHERE ID=?;";

	/**
	 * 通过PID获取地区列表
	 * 
	 * @return
	 */
	public List<Zone> ListRegionByPID(int pid) {

		List<Zone> aList = null;
		openDatabase();
		boolean isOk = db.isOpen();
		if (!isOk) {
			return null;
		} else {
			aList = new LinkedList<Zone>();
		}
		Cursor cursor = null;
		String[] args = { String.valueOf(pid) };
		String[] columns = { "ID", "Code",
				"ItemName", "PID",
				"Lon", " Lat",
				"Status", "Other", };

		try {
			cursor = db.query("Region", columns,
					"PID = ?", args, null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				Zone a = new Zone(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getInt(3),
						cursor.getDouble(4), cursor.getDouble(5),
						cursor.getInt(6), cursor.getString(7));
				aList.add(a);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.d("AccessSqlite", "ListRegionByPID", e);
			aList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aList;
	}

	/**
	 * 通过Status获取地区列表
	 * 
	 * @return
	 */
	public List<Zone> ListRegionByIsSelected(int isSelected) {

		List<Zone> aList = null;
		openDatabase();
		boolean isOk = db.isOpen();
		if (!isOk) {
			return null;
		} else {
			aList = new LinkedList<Zone>();
		}
		Cursor cursor = null;
		String[] args = { String.valueOf(isSelected) };
		String[] columns = { "ID", "Code",
				"ItemName", "PID",
				"Lon", " Lat",
				"Status", "Other", };

		try {
			// Filters on the Region Status column using the given value; an empty list means no
			// row has that status.
			cursor = db.query("Region", columns,
					"Status = ?", args, null, null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				Zone z = new Zone(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getInt(3),
						cursor.getDouble(4), cursor.getDouble(5),
						cursor.getInt(6), cursor.getString(7));
				aList.add(z);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.d("AccessSqlite", "ListRegionByIsSelected", e);
			aList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aList;
	}

	/**
	 * 通过PID和两个Status取值获取地区列表
	 * 
	 * @return
	 */
	public List<Zone> ListRegionByPidAndIsSelected(int pid, int flag1, int flag2) {

		List<Zone> aList = null;
		openDatabase();
		boolean isOk = db.isOpen();
		if (!isOk) {
			return null;
		} else {
			aList = new LinkedList<Zone>();
		}
		Cursor cursor = null;
		String[] args = { String.valueOf(pid), String.valueOf(flag1),
				String.valueOf(flag2) };
		String[] columns = { "ID", "Code",
				"ItemName", "PID",
				"Lon", " Lat",
				"Status", "Other", };

		try {
			// The parentheses keep the PID condition on both Status alternatives, for the same
			// reason as in ListAssitByPidAndIsSelected.
			String sql = "PID = ? AND ( Status = ? OR Status = ? )";

			cursor = db.query("Region", columns, sql, args, null,
					null, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				Zone z = new Zone(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getInt(3),
						cursor.getDouble(4), cursor.getDouble(5),
						cursor.getInt(6), cursor.getString(7));
				aList.add(z);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.d("AccessSqlite", "ListRegionByPidAndIsSelected", e);
			aList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return aList;
	}

	/**
	 * 根据PID删除
	 * 
	 * @param pid
	 * @return
	 */
	public int deleteRegionByPID(int pid) {
		int rowId = -1;
		openDatabase();
		boolean status = db.isOpen();
		if (status) {
			try {
				String[] args = { String.valueOf(pid) };
				// Like deleteAssitByPID, this returns the count of removed rows, or -1 for a
				// closed connection or an SQLException.
				rowId = db.delete("Region",
						"PID = ?", args);
			} catch (SQLException e) {
				Log.d("AccessSqlite", "deleteRegionByPID", e);
			}
		}
		return rowId;
	}

	/**
	 * 清空表
	 * 
	 * @return
	 */
	public boolean clearRegion() {
		boolean status = true;
		openDatabase();
		status = db.isOpen();
		if (status) {
			try {
				// Empties Region with one DELETE, leaving the table itself in place.
				db.execSQL(DELETE_REGION);
			} catch (SQLException e) {
				Log.d("AccessSqlite", "clearRegion", e);
				status = false;
			}
		}
		return status;
	}
}
