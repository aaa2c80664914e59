/*
 * Builds and caches, for each model class, the table and column positions that the store's
 * TableSpec gives, which proxies reach through Realm.schema.
 */
package app.realm.model;

import app.realm.model.internal.TableSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * A realm's schema: the object schema (table and column positions) of each model class.
 */
public class RealmTable {
    /**
     * The name of the store this schema belongs to (its file's path); proxies of two stores never
     * count as equal.
     */
    public final String realmPath;
    public final Realm realm;
    public final TableSpec tableSpec;
    /**
     * Filled on the first request for each class; entries are never removed.
     */
    private final Map<Class<?>, RealmObjectTable> objectTables = new HashMap<>();

    public RealmTable(Realm realm, TableSpec tableSpec) {
        this.realm = realm;
        this.tableSpec = tableSpec;
        this.realmPath = tableSpec.name;
    }

    /** The object schema of a model class; throws for a class the store does not keep. */
    public RealmObjectTable getSchemaForClass(Class<?> modelClass) {
        RealmObjectTable objectTable = objectTables.get(modelClass);
        // The first call for a class asks the TableSpec for its table and column info; later calls
        // return the same cached object.
        if (objectTable == null) {
            objectTable = new RealmObjectTable(realm, this, tableSpec.getTable(modelClass), tableSpec.getColumnInfo(modelClass));
            objectTables.put(modelClass, objectTable);
        }
        return objectTable;
    }
}
