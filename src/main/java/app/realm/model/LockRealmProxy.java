/*
 * Binds the Lock model to a row of the "Lock" table, which has three columns: a nullable string
 * name, a required boolean status and a required integer time. The static block declares that
 * schema once, and LockColumnInfo maps each property to its column index in a live schema.
 * injectContext copies the realm, row and column info from Realm.objectContext into the fields the
 * other instance methods read. setLockStatus writes through the row and toString reads all three
 * columns. equals and hashCode key an object on file path, table name and row index.
 */
package app.realm.model;

import app.adapter.model.Lock;
import app.realm.model.internal.ColumnInfo;
import app.realm.model.internal.RealmProxyInterface;
import app.realm.model.internal.Row;
import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;

public class LockRealmProxy extends Lock implements RealmProxyInterface {

    /**
     * Expected "Lock" schema, built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    public LockColumnInfo columnInfo;

    /**
     * Null until injectContext fills it with the realm, the row and the default-value setting of
     * the current context.
     */
    public ProxyState<Lock> proxyState;

    /**
     * Holds the column index of each of the three properties, plus the schema's highest column
     * index.
     */
    public static final class LockColumnInfo extends ColumnInfo {

        public long lockNameIndex;
        public long lockStatusIndex;
        public long lockTimeIndex;

        public long maxColumnIndex;

        public LockColumnInfo(OsSchemaInfo osSchemaInfo) {
            // Matches the three columns resolved below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("Lock");
            this.lockNameIndex = columnIndexFor("lockName", "lockName", objectSchemaInfo);
            this.lockStatusIndex = columnIndexFor("lockStatus", "lockStatus", objectSchemaInfo);
            this.lockTimeIndex = columnIndexFor("lockTime", "lockTime", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override // app.realm.model.internal.ColumnInfo
        public final void copyColumnInfoFrom(ColumnInfo rawFrom, ColumnInfo rawTo) {
            // Both arguments must be LockColumnInfo or the casts throw. All four fields are
            // overwritten, so rawTo ends up with exactly rawFrom's layout.
            LockColumnInfo from = (LockColumnInfo) rawFrom;
            LockColumnInfo to = (LockColumnInfo) rawTo;
            to.lockNameIndex = from.lockNameIndex;
            to.lockStatusIndex = from.lockStatusIndex;
            to.lockTimeIndex = from.lockTimeIndex;
            to.maxColumnIndex = from.maxColumnIndex;
        }
    }

    // Schema of the "Lock" class: three persisted properties, no computed ones
    static {
        long[] persistedProperties = new long[3];
        long[] computedProperties = new long[0];
        // Passing false here makes lockName optional, so the string may be null. lockStatus and
        // lockTime pass true and are required. None of the three is a primary key or indexed.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("lockName", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("lockStatus", Property.convertFromRealmFieldType(RealmFieldType.BOOLEAN, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("lockTime", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("Lock", null);
        OsObjectSchemaInfo.nativeAddProperties(schemaInfo.nativePtr, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = schemaInfo;
    }

    public LockRealmProxy() {
        this.proxyState.underConstruction = false;
    }

    /**
     * Builds a new LockColumnInfo for the given schema on each call.
     */
    public static LockColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new LockColumnInfo(osSchemaInfo);
    }

    @Override // app.realm.model.internal.RealmProxyInterface
    public ProxyState<?> getProxyState() {
        return this.proxyState;
    }

    public int hashCode() {
        String realmPath = this.proxyState.realm.schema.realmPath;
        String tableName = this.proxyState.row.getTable().getName();
        // An index below 2^32 folds to itself: row 5 gives (0 ^ 5) = 5 as the last term.
        long index = this.proxyState.row.getIndex();
        return ((((527 + (realmPath != null ? realmPath.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) ((index >>> 32) ^ index));
    }

    @Override // app.realm.model.internal.RealmProxyInterface
    public void injectContext() {
        // Repeat calls return here and keep the context taken the first time.
        if (this.proxyState != null) {
            return;
        }
        Realm.ObjectContext objectContext = Realm.objectContext.get();
        // Throws ClassCastException if the context carries another class's column info.
        this.columnInfo = (LockColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.realm = objectContext.realm;
        this.proxyState.row = objectContext.row;
        this.proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
    }

    @Override // app.adapter.model.Lock
    public void setLockStatus(boolean value) {
        // During construction the status is stored only when defaults are accepted; otherwise the
        // call has no effect.
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                Table table = row.getTable();
                long columnIndex = this.columnInfo.lockStatusIndex;
                long index = row.getIndex();
                // The native setter bypasses the row object, so immutability is checked explicitly
                // first; the final true writes the value as a default.
                table.checkImmutable();
                Table.nativeSetBoolean(table.nativePtr, columnIndex, index, value, true);
                return;
            }
            return;
        }
        // Outside construction the realm must be valid before the row is changed.
        this.proxyState.realm.checkIfValid();
        this.proxyState.row.setBoolean(this.columnInfo.lockStatusIndex, value);
    }

    public String toString() {
        if (!RealmObjects.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Lock = proxy[");
        stringBuilder.append("{lockName:");
        this.proxyState.realm.checkIfValid();
        String lockName;
        // A null name prints as the text "null". A non-null name is read again after a second
        // validity check.
        if (this.proxyState.row.getString(this.columnInfo.lockNameIndex) != null) {
            this.proxyState.realm.checkIfValid();
            lockName = this.proxyState.row.getString(this.columnInfo.lockNameIndex);
        } else {
            lockName = "null";
        }
        stringBuilder.append(lockName);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lockStatus:");
        this.proxyState.realm.checkIfValid();
        // Status and time are required columns, so they are appended with no null handling, giving
        // for example "Lock = proxy[{lockName:a},{lockStatus:true},{lockTime:0}]".
        StringBuilder statusBuilder = stringBuilder.append(this.proxyState.row.getBoolean(this.columnInfo.lockStatusIndex)).append("}").append(",").append("{lockTime:");
        this.proxyState.realm.checkIfValid();
        return statusBuilder.append(this.proxyState.row.getLong(this.columnInfo.lockTimeIndex)).append("}").append("]").toString();
    }

    /**
     * Equality means the exact same proxy class, realm file path, table name and row index. Two
     * null names count as a match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (obj.getClass() != LockRealmProxy.class) {
                return false;
            }
            LockRealmProxy other = (LockRealmProxy) obj;
            String realmPath = this.proxyState.realm.schema.realmPath;
            String otherRealmPath = other.proxyState.realm.schema.realmPath;
            if (realmPath == null ? otherRealmPath == null : realmPath.equals(otherRealmPath)) {
                String tableName = this.proxyState.row.getTable().getName();
                String otherTableName = other.proxyState.row.getTable().getName();
                if (tableName == null ? otherTableName == null : tableName.equals(otherTableName)) {
                    // Only the row's position counts; the lock's name, status and time play no
                    // part.
                    return this.proxyState.row.getIndex() == other.proxyState.row.getIndex();
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
