/*
 * Groups what a proxy needs to reach one class's data; RealmTable builds one per model class and
 * caches it.
 */
package app.realm.model;

import app.realm.model.internal.ColumnInfo;

import io.realm.internal.Table;

/** The schema of one model class in one realm: its table and its column positions. */
public class RealmObjectTable {
    /**
     * All four fields are final and set only in the constructor.
     */
    public final Realm realm;
    public final RealmTable schema;
    public final Table table;
    public final ColumnInfo columnInfo;

    public RealmObjectTable(Realm realm, RealmTable schema, Table table, ColumnInfo columnInfo) {
        this.realm = realm;
        this.schema = schema;
        this.table = table;
        this.columnInfo = columnInfo;
    }
}
