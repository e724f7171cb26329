/*
 * Declares the generic persistence contract a concrete store implements for one record type T:
 * insert, update, delete, list and single-row queries, and row counts, each filtered by a
 * SQL-style where clause with positional ? arguments. The Context given to the constructor is kept
 * so subclasses can reach their data source.
 */
package cn.d188.valnetix.download.dao;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public abstract class BaseDao<T> {
    protected Context context;

    public BaseDao(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 插入一条数据
     * 
     * @return 返回插入成功后的id, 插入失败返回-1
     */
    public abstract long insert(T t);

    /**
     * 更新
     */
    public abstract long update(ContentValues contentValues, String where, String[] whereArgs);

    /**
     * 删除
     */
    public abstract long delete(String where, String[] whereArgs);

    /**
     * 查询
     */
    public abstract List<T> query(String where, String[] whereArgs, String orderBy);

    public abstract List<T> query(String where, String[] whereArgs, String orderBy, int limit);

    /**
     * 查询一条
     */
    public abstract T query(String where, String[] whereArgs);

    /**
     * 获取数量
     */
    public abstract int getCount(String where, String[] whereArgs);

}
