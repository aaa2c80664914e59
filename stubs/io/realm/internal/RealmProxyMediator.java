// Stand-in for Realm's io.realm.internal.RealmProxyMediator (Realm's core is native): what the
// store asks of the app's module (app.realm.model.DefaultRealmModuleMediator): the model classes,
// their expected schemas, column positions and proxies.
package io.realm.internal;

import app.realm.model.Realm;
import app.realm.model.internal.ColumnInfo;
import app.realm.model.internal.Row;

import io.realm.RealmModel;

import java.util.Map;

public abstract class RealmProxyMediator {
    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo);

    public abstract <E extends RealmModel> E newInstance(Class<E> clazz, Realm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue);
}
