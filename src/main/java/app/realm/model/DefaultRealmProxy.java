package app.realm.model;

import app.realm.model.internal.ColumnInfo;
import io.realm.internal.Table;

/**
 * Adds nothing to RealmObjectTable. All four arguments pass straight through.
 */
public class DefaultRealmProxy extends RealmObjectTable {
    public DefaultRealmProxy(Realm realm, RealmTable realmTable, Table table, ColumnInfo columnInfo) {
        super(realm, realmTable, table, columnInfo);
    }
}
