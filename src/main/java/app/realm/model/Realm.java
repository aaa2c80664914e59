/*
 * Holds the state that proxies share with their store. A per-thread ObjectContext carries binding
 * data from the mediator into a proxy under construction. The RealmTable schema is built with the
 * instance, and checkIfValid relies on the subclass's isClosed.
 */
package app.realm.model;

import app.realm.model.internal.ColumnInfo;
import app.realm.model.internal.Row;
import app.realm.model.internal.TableSpec;

/**
 * The part of a Realm instance that the generated proxies see: the object context that hands a new
 * proxy its realm, row and column positions, the realm's schema and its validity check. io.realm.Realm
 * extends it.
 */
public abstract class Realm {

    /**
     * Filled by DefaultRealmModuleMediator just before it constructs a proxy and cleared right
     * after; the proxy reads it once, in injectContext.
     */
    public static final ThreadLocal<ObjectContext> objectContext = ThreadLocal.withInitial(ObjectContext::new);

    /** What a proxy under construction is bound to. */
    public static final class ObjectContext {
        /**
         * These four values mirror newInstance's arguments; clear resets them to null and false.
         */
        public Realm realm;
        public Row row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;

        public void set(Realm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
        }

        public void clear() {
            set(null, null, null, false);
        }
    }

    /** The tables and column positions of this realm's model classes. */
    public final RealmTable schema;

    protected Realm(TableSpec tableSpec) {
        // Built once per instance from the table spec, and it keeps a reference back to this
        // realm.
        this.schema = new RealmTable(this, tableSpec);
    }

    public abstract boolean isClosed();

    /** Throws once this instance is closed; every read and write of a managed object checks it. */
    public void checkIfValid() {
        // Whether this throws depends entirely on the subclass's isClosed.
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
