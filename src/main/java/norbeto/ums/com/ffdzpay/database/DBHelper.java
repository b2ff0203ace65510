package norbeto.ums.com.ffdzpay.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import norbeto.ums.com.ffdzpay.data.WaterData;

public class DBHelper {
	/**
	 * save obj to db
	 * @param entity
	 */
	public static void save(Object entity){
		try {
			// Errors are only printed, so callers cannot tell whether the save happened.
			DBCreator.create().save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get all datas from db
	 * @return
	 */
	public static List<WaterData> getAllWaterDatas(){
		// Stays null when the query throws.
		List<WaterData> list=null;
		try {
			list = DBCreator.create().findAll(Selector.from(WaterData.class));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * get the last saved record
	 * @return
	 */
	public static WaterData getLatestOrder(){
		// No order is requested, so "latest" is the last row in the order the database returns;
		// null when there is none or the query fails.
		List<WaterData> list=getAllWaterDatas();
		return list == null || list.isEmpty() ? null : list.get(list.size()-1);
	}

	/**
	 * find the record by its trace_no
	 */
	public static WaterData getTransactionData(String traceNo){

		WaterData transaction=null;
		try {
			// Returns the first match, or null when nothing matches or the query fails.
			transaction=DBCreator.create().findFirst(Selector.from(WaterData.class).where(WhereBuilder.b("trace_no", "=", traceNo)));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return transaction;
	}

	/**
	 * find the latest record ordered by settle_time
	 * @param clazz
	 */
	public static <T> T findLast(Class<T> clazz){
		T entity=null;
		try {
			// Passing true sorts descending, so the first row has the greatest settle_time. clazz
			// must have that column.
			entity = DBCreator.create().findFirst(Selector.from(clazz).orderBy("settle_time", true));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * check whether the table has any records
	 * @param clazz
	 * @return
	 */
	public static boolean hasRecords(Class<?> clazz){
		boolean result=false;
		List<?> records;
		try {
			// Loads every row just to test for one. Returns false on any error.
			records=DBCreator.create().findAll(clazz);
			if(records!=null && records.size()>0){
				result=true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

}
