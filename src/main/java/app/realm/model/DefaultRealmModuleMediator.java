/*
 * Every method dispatches on the exact model class: the schema map lists what the store expects,
 * createColumnInfo resolves one class's column positions, and newInstance builds a proxy bound to
 * a row. A class outside the four is rejected with IllegalArgumentException.
 */
package app.realm.model;

import app.adapter.model.Advert;
import app.adapter.model.EntryRealmObject;
import app.adapter.model.Lock;
import app.adapter.realm.RecordRealmObject;
import app.realm.model.internal.ColumnInfo;
import app.realm.model.internal.Row;

import io.realm.RealmModel;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's Realm module: the model classes the store keeps and, for each, its generated proxy
 * (Advert: CoinRealmProxy, Lock: LockRealmProxy, EntryRealmObject: PaperRealmProxy,
 * RecordRealmObject: RecordRealmProxy).
 */
public final class DefaultRealmModuleMediator extends RealmProxyMediator {
    private static final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> SCHEMAS;

    static {
        // The linked map keeps the four classes in insertion order, and the unmodifiable view
        // stops callers changing the module's set.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> schemas = new LinkedHashMap<>();
        schemas.put(Advert.class, CoinRealmProxy.expectedObjectSchemaInfo);
        schemas.put(Lock.class, LockRealmProxy.expectedObjectSchemaInfo);
        schemas.put(EntryRealmObject.class, PaperRealmProxy.expectedObjectSchemaInfo);
        schemas.put(RecordRealmObject.class, RecordRealmProxy.expectedObjectSchemaInfo);
        SCHEMAS = Collections.unmodifiableMap(schemas);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        return SCHEMAS;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo) {
        // Compared with ==, so a subclass, such as a proxy class itself, counts as not part of the
        // module.
        if (clazz == Advert.class) {
            return CoinRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz == Lock.class) {
            return LockRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz == EntryRealmObject.class) {
            return PaperRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz == RecordRealmObject.class) {
            return RecordRealmProxy.createColumnInfo(osSchemaInfo);
        }
        throw notInModule(clazz);
    }

    /** Builds the proxy of a model class over a row, handing it its context through Realm.objectContext. */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Realm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue) {
        // The context has to be filled before the proxy's constructor runs, because the proxy
        // reads it from Realm.objectContext rather than from constructor arguments.
        Realm.ObjectContext context = Realm.objectContext.get();
        context.set(realm, row, columnInfo, acceptDefaultValue);
        try {
            if (clazz == Advert.class) {
                return clazz.cast(new CoinRealmProxy());
            }
            if (clazz == Lock.class) {
                return clazz.cast(new LockRealmProxy());
            }
            if (clazz == EntryRealmObject.class) {
                return clazz.cast(new PaperRealmProxy());
            }
            if (clazz == RecordRealmObject.class) {
                return clazz.cast(new RecordRealmProxy());
            }
            throw notInModule(clazz);
        } finally {
            // Clearing in finally leaves no realm or row on this thread even when construction or
            // the class check throws, so a later proxy cannot pick up a stale binding.
            context.clear();
        }
    }

    private static IllegalArgumentException notInModule(Class<?> clazz) {
        // Every method that rejects a class uses this message, which names the class given.
        return new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm.");
    }
}
