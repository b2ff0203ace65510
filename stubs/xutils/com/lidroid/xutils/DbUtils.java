// Stand-in for the database library's helper: stores objects of @Table classes in an SQLite
// database, one column per @Column field (named as the field) plus "id", the integer key
// assigned on insert. Values are bound as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private static final String TAG = "DbUtils";
    private static final String ID = "id";

    private final SQLiteDatabase db;
    private boolean allowTransaction;
    private boolean debug;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the database; an older existing one is passed to the listener first. */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = dbUtils.db.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            dbUtils.db.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public void configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
    }

    public void configDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = execQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(entityType)});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(sql, null);
    }

    public void execNonQuery(String sql) throws DbException {
        log(sql);
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity as a new row and sets its id to the row's key. */
    public void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : columns(type)) {
                Object value = f.get(entity);
                if (ID.equals(f.getName())) {
                    idField = f;
                    if (value == null || ((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                if (value instanceof Integer) {
                    values.put(f.getName(), (Integer) value);
                } else if (value instanceof Long) {
                    values.put(f.getName(), (Long) value);
                } else {
                    values.put(f.getName(), value == null ? null : value.toString());
                }
            }
            log("insert into " + tableName(type) + " " + values);
            if (allowTransaction) {
                db.beginTransaction();
            }
            try {
                long rowId = db.insertOrThrow(tableName(type), null, values);
                if (allowTransaction) {
                    db.setTransactionSuccessful();
                }
                // The key is written back to the id field on every save in this stub; in the
                // library, save only inserts the row, and saveBindingId is the call that sets the
                // id.
                if (idField != null) {
                    boolean isLong = idField.getType() == long.class || idField.getType() == Long.class;
                    idField.set(entity, isLong ? (Object) rowId : (Object) (int) rowId);
                }
            } finally {
                if (allowTransaction) {
                    db.endTransaction();
                }
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, null);
    }

    /** The first row the selector finds, or null when there is none. */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        createTableIfNotExist(type);
        WhereBuilder where = selector.getWhere();
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName(type), null, where == null ? null : where.getClause(),
                    where == null ? null : where.getArgs(), null, null, selector.getOrderBy(), limit);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(index));
                    } else {
                        f.set(entity, cursor.getString(index));
                    }
                }
                result.add((T) entity);
            }
            return result;
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Cursor execQuery(String sql, String[] args) throws DbException {
        log(sql);
        try {
            return db.rawQuery(sql, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> type) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (");
        String sep = "";
        for (Field f : columns(type)) {
            Class<?> t = f.getType();
            sql.append(sep).append(f.getName());
            if (ID.equals(f.getName())) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                boolean integer = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                sql.append(integer ? " INTEGER" : " TEXT");
            }
            sep = ", ";
        }
        execNonQuery(sql.append(')').toString());
    }

    private static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** The stored fields: the @Column fields of the class and its superclasses, and "id". */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class) || ID.equals(f.getName())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
