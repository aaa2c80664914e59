/*
 * Binds the Advert model to a row of the "Coin" table, whose single column holds a required
 * integer amount. A static block builds the expected schema once, and CoinColumnInfo resolves that
 * column's index in a live schema. injectContext fills columnInfo and proxyState from
 * Realm.objectContext, and the instance methods then read those fields. setAmount and toString go
 * through the row. equals and hashCode identify the object by file path, table name and row index,
 * not by the amount it holds.
 */
package app.realm.model;

import app.adapter.model.Advert;
import app.realm.model.internal.ColumnInfo;
import app.realm.model.internal.RealmProxyInterface;
import app.realm.model.internal.Row;
import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;

public class CoinRealmProxy extends Advert implements RealmProxyInterface {

    /**
     * Schema this proxy expects for "Coin", built once by the static block when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Column lookups for the live schema; null until injectContext runs.
     */
    public CoinColumnInfo columnInfo;

    /**
     * Links this object to its realm and row. Only injectContext sets it, and injectContext does
     * its work only while this field is still null.
     */
    public ProxyState<Advert> proxyState;

    /**
     * Caches where the "Coin" property sits in a given schema, so the accessors reach the column
     * through amountIndex rather than by name.
     */
    public static final class CoinColumnInfo extends ColumnInfo {

        public long amountIndex;
        public long maxColumnIndex;

        public CoinColumnInfo(OsSchemaInfo osSchemaInfo) {
            // The argument matches the single column looked up below; the Lock and PaperRealm
            // variants pass 3 for their three.
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("Coin");
            this.amountIndex = columnIndexFor("amount", "amount", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override // app.realm.model.internal.ColumnInfo
        public final void copyColumnInfoFrom(ColumnInfo rawFrom, ColumnInfo rawTo) {
            // Both arguments must be CoinColumnInfo or the casts throw ClassCastException. Every
            // index in rawTo is overwritten, so an existing instance takes on rawFrom's layout.
            CoinColumnInfo from = (CoinColumnInfo) rawFrom;
            CoinColumnInfo to = (CoinColumnInfo) rawTo;
            to.amountIndex = from.amountIndex;
            to.maxColumnIndex = from.maxColumnIndex;
        }
    }

    // Schema of the "Coin" class: one persisted property, no computed ones
    static {
        long[] persistedProperties = new long[1];
        long[] computedProperties = new long[0];
        // The true marks amount as required, so the column never holds null; the two false flags
        // make it neither a primary key nor indexed.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("amount", Property.convertFromRealmFieldType(RealmFieldType.INTEGER, true), false, false);
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("Coin", null);
        OsObjectSchemaInfo.nativeAddProperties(schemaInfo.nativePtr, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = schemaInfo;
    }

    public CoinRealmProxy() {
        this.proxyState.underConstruction = false;
    }

    /**
     * Static factory that builds a fresh CoinColumnInfo against the given schema.
     */
    public static CoinColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new CoinColumnInfo(osSchemaInfo);
    }

    @Override // app.realm.model.internal.RealmProxyInterface
    public ProxyState<?> getProxyState() {
        return this.proxyState;
    }

    /**
     * Uses the same three values equals compares (realm file path, table name, row index), so
     * equal proxies hash alike. 527 is 17 * 31. The index is folded to an int by XOR of its high
     * and low halves: index 0x1_00000002 gives 1 ^ 2 = 3.
     */
    public int hashCode() {
        String realmPath = this.proxyState.realm.schema.realmPath;
        String tableName = this.proxyState.row.getTable().getName();
        long index = this.proxyState.row.getIndex();
        return ((((527 + (realmPath != null ? realmPath.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) ((index >>> 32) ^ index));
    }

    @Override // app.realm.model.internal.RealmProxyInterface
    public void injectContext() {
        // Runs once per object: a second call finds proxyState set and keeps the realm, row and
        // columnInfo from the first call.
        if (this.proxyState != null) {
            return;
        }
        Realm.ObjectContext objectContext = Realm.objectContext.get();
        // The context's column info must be a CoinColumnInfo, otherwise this cast throws.
        this.columnInfo = (CoinColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.realm = objectContext.realm;
        this.proxyState.row = objectContext.row;
        this.proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
    }

    @Override // app.adapter.model.Advert
    public void setAmount(int value) {
        // While the object is still being built, the value is written only if the context accepts
        // defaults; otherwise it is dropped without error.
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                Table table = row.getTable();
                long columnIndex = this.columnInfo.amountIndex;
                long index = row.getIndex();
                // The raw native write skips the row wrapper, so the immutability check is done
                // here by hand; the trailing true writes the value as a default.
                table.checkImmutable();
                Table.nativeSetLong(table.nativePtr, columnIndex, index, value, true);
                return;
            }
            return;
        }
        // After construction the realm is checked first, so a write on an invalid realm fails
        // before the row is touched.
        this.proxyState.realm.checkIfValid();
        this.proxyState.row.setLong(this.columnInfo.amountIndex, value);
    }

    public String toString() {
        if (!RealmObjects.isValid(this)) {
            return "Invalid object";
        }
        this.proxyState.realm.checkIfValid();
        // The column stores a long, which is narrowed back to int here; an amount of 5 prints as
        // "Coin = proxy[{amount:5}]".
        return "Coin = proxy[{amount:" + ((int) this.proxyState.row.getLong(this.columnInfo.amountIndex)) + "}]";
    }

    /**
     * Equality means the exact same proxy class (subclasses excluded), the same realm file path,
     * the same table name and the same row index. Two null names count as a match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (obj.getClass() != CoinRealmProxy.class) {
                return false;
            }
            CoinRealmProxy other = (CoinRealmProxy) obj;
            String realmPath = this.proxyState.realm.schema.realmPath;
            String otherRealmPath = other.proxyState.realm.schema.realmPath;
            if (realmPath == null ? otherRealmPath == null : realmPath.equals(otherRealmPath)) {
                String tableName = this.proxyState.row.getTable().getName();
                String otherTableName = other.proxyState.row.getTable().getName();
                if (tableName == null ? otherTableName == null : tableName.equals(otherTableName)) {
                    // Only row identity is compared, never the stored amount, so two proxies of
                    // one row are equal however they were obtained.
                    return this.proxyState.row.getIndex() == other.proxyState.row.getIndex();
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
