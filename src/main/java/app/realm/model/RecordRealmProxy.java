/*
 * Binds a RecordRealmObject to one row. The mediator fills Realm.objectContext, injectContext
 * copies the realm, row and column positions into proxyState, and the constructor ends the
 * construction phase. Every overridden accessor goes through read or write, which take the column
 * index from columnInfo and check the realm. The static block builds the schema the store expects,
 * and hashCode and equals read proxyState directly, so they need a bound proxy.
 */
package app.realm.model;

import app.adapter.realm.RecordRealmObject;
import app.realm.model.internal.ColumnInfo;
import app.realm.model.internal.RealmProxyInterface;
import app.realm.model.internal.Row;
import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;

/**
 * Managed view of one "RecordRealmObject" row, in the form of the other generated proxies. Reads
 * and writes go through proxyState, not through fields inherited from RecordRealmObject.
 */
public class RecordRealmProxy extends RecordRealmObject implements RealmProxyInterface {

    /**
     * Built once in the static block; DefaultRealmModuleMediator lists it as this class's expected
     * schema.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Set by injectContext from the object context; every accessor takes its column index from
     * here.
     */
    public RecordRealmColumnInfo columnInfo;

    /**
     * Null until injectContext runs; it holds the realm, the row and the construction flag that
     * every accessor reads.
     */
    public ProxyState<RecordRealmObject> proxyState;

    /** Column positions for "RecordRealmObject", looked up by property name in the live schema. */
    public static final class RecordRealmColumnInfo extends ColumnInfo {

        /**
         * Each index is looked up by property name in the live schema, so it follows the store's
         * column order rather than declaration order.
         */
        public long vidIdIndex;
        public long descriptionIndex;
        public long localPathIndex;
        public long sizeTextIndex;
        public long sourceIndex;

        /**
         * Taken from the object schema as a whole and copied along with the five indexes.
         */
        public long maxColumnIndex;

        public RecordRealmColumnInfo(OsSchemaInfo osSchemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("RecordRealmObject");
            this.vidIdIndex = columnIndexFor("vidId", "vidId", objectSchemaInfo);
            this.descriptionIndex = columnIndexFor("description", "description", objectSchemaInfo);
            this.localPathIndex = columnIndexFor("localPath", "localPath", objectSchemaInfo);
            this.sizeTextIndex = columnIndexFor("sizeText", "sizeText", objectSchemaInfo);
            this.sourceIndex = columnIndexFor("source", "source", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override // app.realm.model.internal.ColumnInfo
        public final void copyColumnInfoFrom(ColumnInfo rawFrom, ColumnInfo rawTo) {
            RecordRealmColumnInfo from = (RecordRealmColumnInfo) rawFrom;
            RecordRealmColumnInfo to = (RecordRealmColumnInfo) rawTo;
            to.vidIdIndex = from.vidIdIndex;
            to.descriptionIndex = from.descriptionIndex;
            to.localPathIndex = from.localPathIndex;
            to.sizeTextIndex = from.sizeTextIndex;
            to.sourceIndex = from.sourceIndex;
            to.maxColumnIndex = from.maxColumnIndex;
        }
    }

    // Schema of the "RecordRealmObject" class: five persisted STRING properties, no computed ones
    static {
        String[] names = {"vidId", "description", "localPath", "sizeText", "source"};
        long[] persistedProperties = new long[names.length];
        long[] computedProperties = new long[0];
        for (int i = 0; i < names.length; i++) {
            // The same column type, STRING, is used for all five names.
            persistedProperties[i] = Property.nativeCreatePersistedProperty(names[i], Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        }
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("RecordRealmObject", null);
        OsObjectSchemaInfo.nativeAddProperties(schemaInfo.nativePtr, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = schemaInfo;
    }

    public RecordRealmProxy() {
        // Ends the construction phase so that later setter calls are real writes; by this point
        // proxyState has to exist, filled by injectContext from the context the mediator set
        // before constructing.
        this.proxyState.underConstruction = false;
    }

    public static RecordRealmColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new RecordRealmColumnInfo(osSchemaInfo);
    }

    @Override // app.realm.model.internal.RealmProxyInterface
    public ProxyState<?> getProxyState() {
        return this.proxyState;
    }

    @Override // app.realm.model.internal.RealmProxyInterface
    public void injectContext() {
        // Returns early once the proxy is bound, so the context is read only once and a later call
        // cannot rebind the proxy to whatever the thread's context holds then.
        if (this.proxyState != null) {
            return;
        }
        // This context holds values only while the mediator's newInstance runs on this thread,
        // between its set and clear.
        Realm.ObjectContext objectContext = Realm.objectContext.get();
        this.columnInfo = (RecordRealmColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.realm = objectContext.realm;
        this.proxyState.row = objectContext.row;
        this.proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
    }

    /**
     * The rule of every setter: while under construction a value is a default, written only when
     * acceptDefaultValue is set; afterwards the realm is checked and the value written, null
     * clearing the column.
     */
    private void write(long columnIndex, String value) {
        // During construction with acceptDefaultValue false, a setter writes nothing; with it
        // true, the value reaches the row without the closed check.
        if (this.proxyState.underConstruction && !this.proxyState.acceptDefaultValue) {
            return;
        }
        // Ordinary writes throw IllegalStateException once the realm is closed, before the row is
        // touched.
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
        }
        Row row = this.proxyState.row;
        // A null value clears the column instead of storing a string.
        if (value == null) {
            row.setNull(columnIndex);
        } else {
            row.setString(columnIndex, value);
        }
    }

    private String read(long columnIndex) {
        // Reads have no construction-phase exception: the realm check always runs first.
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnIndex);
    }

    @Override // app.adapter.realm.RecordRealmObject
    public String realmGet$localPath() {
        // localPath is the only property read through an accessor; toString reads the other
        // columns directly.
        return read(this.columnInfo.localPathIndex);
    }

    @Override // app.adapter.realm.RecordRealmObject
    public void realmSet$vidId(String value) {
        write(this.columnInfo.vidIdIndex, value);
    }

    @Override // app.adapter.realm.RecordRealmObject
    public void realmSet$description(String value) {
        write(this.columnInfo.descriptionIndex, value);
    }

    @Override // app.adapter.realm.RecordRealmObject
    public void realmSet$localPath(String value) {
        write(this.columnInfo.localPathIndex, value);
    }

    @Override // app.adapter.realm.RecordRealmObject
    public void realmSet$sizeText(String value) {
        write(this.columnInfo.sizeTextIndex, value);
    }

    @Override // app.adapter.realm.RecordRealmObject
    public void realmSet$source(String value) {
        write(this.columnInfo.sourceIndex, value);
    }

    public String toString() {
        // An invalid proxy, with a closed realm or a deleted row, prints a fixed text instead of
        // reading columns.
        if (!RealmObjects.isValid(this)) {
            return "Invalid object";
        }
        return "RecordRealmObject = proxy[{vidId:" + read(this.columnInfo.vidIdIndex)
                + "},{description:" + read(this.columnInfo.descriptionIndex)
                + "},{localPath:" + read(this.columnInfo.localPathIndex)
                + "},{sizeText:" + read(this.columnInfo.sizeTextIndex)
                + "},{source:" + read(this.columnInfo.sourceIndex) + "}]";
    }

    /** Same realm path, table name and row index, as in the other proxies. */
    public int hashCode() {
        String realmPath = this.proxyState.realm.schema.realmPath;
        String tableName = this.proxyState.row.getTable().getName();
        long index = this.proxyState.row.getIndex();
        // Starts at 527 and multiplies by 31 at each step; the index term folds the high 32 bits
        // into the low ones. For example, with a null path and null table name at row index 5, the
        // result is 527·31·31 + 5 = 506452.
        return ((((527 + (realmPath != null ? realmPath.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) ((index >>> 32) ^ index));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, so a plain RecordRealmObject or any other subclass is never
        // equal.
        if (obj == null || obj.getClass() != RecordRealmProxy.class) {
            return false;
        }
        RecordRealmProxy other = (RecordRealmProxy) obj;
        // Equal means the same row, by store path, table name and row index; field values are not
        // compared.
        return java.util.Objects.equals(this.proxyState.realm.schema.realmPath, other.proxyState.realm.schema.realmPath)
                && java.util.Objects.equals(this.proxyState.row.getTable().getName(), other.proxyState.row.getTable().getName())
                && this.proxyState.row.getIndex() == other.proxyState.row.getIndex();
    }
}
