/*
 * Stores model objects in SQLite using reflection: each class in TABLES gets a table named after
 * it, with an id column and one column per instance field. save turns a model's fields into column
 * values and inserts a new row, and query builds model objects back from rows, newest first. init
 * must be called before getInstance, or getInstance returns null and BaseDataSupport.saveToDate
 * fails.
 */
package com.lorretra.manridyblelib.msql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorretra.manridyblelib.msql.DataBean.BaseDataSupport;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgHeartModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库: one table per model class, named after it, with one column per field.
 */
public class IbandDB extends SQLiteOpenHelper {
    /**
     * Only these classes get tables.
     */
    private static final Class<?>[] TABLES = {BpModel.class, EcgHeartModel.class, EcgGroupModel.class};
    private static IbandDB instance;

    private IbandDB(Context context) {
        // onCreate runs only when the database file is first created, so the columns follow the
        // model fields as they were at that time.
        super(context, "iband.db", null, 1);
    }

    /** Called when the application starts; a database opened before is closed. */
    public static void init(Context context) {
        // Closing the earlier helper means a second init does not leave two open connections to
        // the same file.
        if (instance != null) instance.close();
        instance = new IbandDB(context.getApplicationContext());
    }

    public static IbandDB getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> table : TABLES) {
            // For BpModel this builds CREATE TABLE BpModel (id INTEGER PRIMARY KEY AUTOINCREMENT,
            // "bpDate" TEXT, "bpHp" INTEGER, "bpLp" INTEGER).
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table.getSimpleName()
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(table)) {
                sql.append(", \"").append(field.getName()).append('"')
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static List<Field> fields(Class<?> table) {
        List<Field> fields = new ArrayList<>();
        for (Field field : table.getDeclaredFields()) {
            // Static and synthetic fields are not model data and get no column.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                // The model fields are private, so access must be opened for get and set to work.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public void save(BaseDataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                // Booleans are stored as 1 or 0 and every number as a long; anything else is cast
                // to String, and a null stays null.
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // id is not a field, so SQLite assigns it; each save adds a new row, even for the same
        // reading.
        getWritableDatabase().insert(model.getClass().getSimpleName(), null, values);
    }

    private <T> ArrayList<T> query(Class<T> table, String selection, String[] args, String limit) {
        ArrayList<T> list = new ArrayList<>();
        List<Field> fields = fields(table);
        // Newest first: rows are stored in the order they were measured or synced, and the
        // date text sorts as time does.
        String order = (table == BpModel.class ? "bpDate" : "date") + " DESC, id DESC";
        // try-with-resources closes the cursor even when filling a model throws.
        try (Cursor cursor = getReadableDatabase().query(table.getSimpleName(), null, selection, args,
                null, null, order, limit)) {
            while (cursor.moveToNext()) {
                // Needs the public no-argument constructor each model declares.
                T model = table.newInstance();
                for (Field field : fields) {
                    // The id column is never read because no field has that name; a field with no
                    // column throws IllegalArgumentException here.
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(column));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(column) != 0);
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(column));
                    } else {
                        // Every other field type is read as an int.
                        field.setInt(model, cursor.getInt(column));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** 最新一天的血压数据, newest first */
    public ArrayList<BpModel> getLastsBp() {
        // The newest row alone fixes which day is latest; with no rows the empty list is returned
        // at once.
        ArrayList<BpModel> last = query(BpModel.class, null, null, "1");
        if (last.isEmpty()) return last;
        // The first ten characters give the day, so "2024-03-15%" matches every reading of that
        // day.
        return query(BpModel.class, "bpDate LIKE ?", new String[]{last.get(0).getBpDate().substring(0, 10) + "%"}, null);
    }

    /** 全部血压数据, newest first */
    public ArrayList<BpModel> getBpList() {
        return query(BpModel.class, null, null, null);
    }

    /** 最新的心电图心率, null when none is stored */
    public EcgHeartModel getLastsEcgHeart() {
        ArrayList<EcgHeartModel> last = query(EcgHeartModel.class, null, null, "1");
        // LIMIT 1 with the descending order gives the newest row.
        return last.isEmpty() ? null : last.get(0);
    }

    /** 全部心电图心率, newest first */
    public ArrayList<EcgHeartModel> getEcgHeartList() {
        return query(EcgHeartModel.class, null, null, null);
    }
}
