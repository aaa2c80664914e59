/*
 * Registers, per model class, its Table and ColumnInfo in two maps filled together by put.
 * getTable rejects any class never registered, and getColumnInfo goes through that same check so
 * both lookups fail alike.
 */
package app.realm.model.internal;

import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/** For one store: the table and column positions of each model class, and the store's name. */
public final class TableSpec {
    public final String name;
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    public TableSpec(String name) {
        this.name = name;
    }

    public void put(Class<?> modelClass, Table table, ColumnInfo columnInfo) {
        // Both maps are written in one call, so a class found in tables also has an entry in
        // columnInfos.
        tables.put(modelClass, table);
        columnInfos.put(modelClass, columnInfo);
    }

    public Table getTable(Class<?> modelClass) {
        Table table = tables.get(modelClass);
        // An unregistered class gets an IllegalArgumentException naming it, instead of a null that
        // would fail later.
        if (table == null) {
            throw new IllegalArgumentException(modelClass.getSimpleName() + " is not part of the schema for this Realm");
        }
        return table;
    }

    public ColumnInfo getColumnInfo(Class<?> modelClass) {
        // Called only for its check; the returned table is ignored.
        getTable(modelClass);
        return columnInfos.get(modelClass);
    }
}
