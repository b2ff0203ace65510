/*
 * Lazily creates one shared DbUtils handle for the app database and, when the stored schema
 * version is older than DB_VERSION, adds any missing columns to the transaction table. On upgrade,
 * updateDb reads the existing column names from a select * cursor, then walks the declared fields
 * of WaterData by reflection and runs ALTER TABLE ADD for each field name not yet present. String
 * fields map to TEXT and int, long or boolean fields to INTEGER; fields of other types are
 * skipped, and columns are only ever added. Database errors and a missing class are printed and
 * swallowed, so create() still returns the handle.
 */
package norbeto.ums.com.ffdzpay.database;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import norbeto.ums.com.ffdzpay.AppContext;
import norbeto.ums.com.ffdzpay.data.WaterData;
import norbeto.ums.com.ffdzpay.util.TLog;

public class DBCreator {

	public static final String DB_NAME = "scanpay.db";//数据库名
	private static final int DB_VERSION = 3;//数据库版本号
	private static final String TAG = "DBCreator";
	/**
	 * Cached handle: null until the first create() call, then returned as-is by every later call.
	 */
	private static DbUtils dbUtils = null;

	/**
	 * 1.支持多表，创建前判断表是否存在
	 * 2.若数据库需要更新，则判断是否有新增列，没有新增不操作
	 * @return
	 */
	public static DbUtils create(){

		if(dbUtils==null){
			// Only logs; creation still goes ahead with the null context.
			if(AppContext.getInstance() == null){
				TLog.d(TAG,"create","paySystemApp is null....");
			}

			// DbUtils passes the stored and requested versions to this listener, so a database
			// written at version 2 and opened with version 3 gets one updateDb pass.
			dbUtils = DbUtils.create(AppContext.getInstance(),DB_NAME, DB_VERSION,new DbUtils.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbUtils db, int oldversion, int newversion) {

					//dynamic sql to add column
					if(newversion > oldversion){
						// updateDb checks existence by class but queries by this name, so the name
						// must be the table WaterData maps to.
						updateDb(db,"transaction_data");
					}

				}
			});

			dbUtils.configAllowTransaction(true);
			dbUtils.configDebug(false);//是否打印数据库日志


		}
		return dbUtils;
	}


	protected static void updateDb(DbUtils db, String tableName) {
		try {
			// Unchecked cast; the name must resolve to WaterData, otherwise the exception is
			// printed and no columns are added.
			Class<WaterData> c=(Class<WaterData>) Class.forName("norbeto.ums.com.ffdzpay.data.WaterData");
			updateDb(db,tableName,c);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}


	protected static void updateDb(DbUtils db, String tableName, Class c) {
		try {
			if(db.tableIsExist(c)){
				List<String> dbList=new ArrayList();
				// A select * cursor exposes the current column names even when the table has no
				// rows.
				String sql="select * from "+tableName;
				Cursor cursor=db.execQuery(sql);
				int count=cursor.getColumnCount();
				int i;
				for (i = 0; i < count; i++) {
					dbList.add(cursor.getColumnName(i));
				}
				// The cursor is closed before any ALTER TABLE statement runs.
				cursor.close();
				Field[] f=c.getDeclaredFields();

				for (i = 0; i < f.length; i++) {
					String fildName=f[i].getName();
					// serialVersionUID is a class constant, not a stored value, so it never
					// becomes a column.
					if(fildName.equals("serialVersionUID")) continue;
					// getType().toString() gives "class java.lang.String" for String and the bare
					// keyword for primitives. For example, a new String field memo absent from the
					// table yields "alter table transaction_data add memo TEXT", while a boxed
					// Integer field matches neither branch.
					String fildType=f[i].getType().toString();
					if(!dbList.contains(fildName)){
						if(fildType.equals("class java.lang.String")){
							db.execNonQuery("alter table "+tableName+" add "+fildName+" TEXT");
						}else if(fildType.equals("int") || fildType.equals("long") || fildType.equals("boolean")){
							db.execNonQuery("alter table "+tableName+" add "+fildName+" INTEGER");
						}

					}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
