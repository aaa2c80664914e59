/*
 * Binds the EntryRealmObject model to a row of the "PaperRealm" table, whose docId, docUrl and
 * docLocalPath columns are all optional strings. The static block declares that schema once, and
 * PaperRealmColumnInfo resolves the three column indexes in a live schema. injectContext takes the
 * realm, row and column info from Realm.objectContext. The setters write table cells during
 * construction only when defaults are accepted. After construction they validate the realm and
 * write through the row, storing null as a null cell. equals and hashCode use file path, table
 * name and row index.
 */
package app.realm.model;

import app.adapter.model.EntryRealmObject;
import app.realm.model.internal.ColumnInfo;
import app.realm.model.internal.RealmProxyInterface;
import app.realm.model.internal.Row;
import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;

public class PaperRealmProxy extends EntryRealmObject implements RealmProxyInterface {

    /**
     * Expected "PaperRealm" schema, created once when the class is loaded.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Column indexes for the live schema; stays null until injectContext runs.
     */
    public PaperRealmColumnInfo columnInfo;

    /**
     * Null until injectContext runs. The setters read its underConstruction flag to choose their
     * write path.
     */
    public ProxyState<EntryRealmObject> proxyState;

    /**
     * Maps docId, docUrl and docLocalPath to their column indexes and records the schema's highest
     * column index.
     */
    public static final class PaperRealmColumnInfo extends ColumnInfo {

        public long docIdIndex;
        public long docUrlIndex;
        public long docLocalPathIndex;

        public long maxColumnIndex;

        public PaperRealmColumnInfo(OsSchemaInfo osSchemaInfo) {
            // Three matches the three columns resolved below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("PaperRealm");
            this.docIdIndex = columnIndexFor("docId", "docId", objectSchemaInfo);
            this.docUrlIndex = columnIndexFor("docUrl", "docUrl", objectSchemaInfo);
            this.docLocalPathIndex = columnIndexFor("docLocalPath", "docLocalPath", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override // app.realm.model.internal.ColumnInfo
        public final void copyColumnInfoFrom(ColumnInfo rawFrom, ColumnInfo rawTo) {
            // Both arguments must be PaperRealmColumnInfo or the casts throw; each index and
            // maxColumnIndex is overwritten in rawTo.
            PaperRealmColumnInfo from = (PaperRealmColumnInfo) rawFrom;
            PaperRealmColumnInfo to = (PaperRealmColumnInfo) rawTo;
            to.docIdIndex = from.docIdIndex;
            to.docUrlIndex = from.docUrlIndex;
            to.docLocalPathIndex = from.docLocalPathIndex;
            to.maxColumnIndex = from.maxColumnIndex;
        }
    }

    // Schema of the "PaperRealm" class: three persisted properties, no computed ones
    static {
        long[] persistedProperties = new long[3];
        long[] computedProperties = new long[0];
        // Every property passes false for required, so each column accepts null; none is a primary
        // key or indexed.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("docId", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("docUrl", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("docLocalPath", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("PaperRealm", null);
        OsObjectSchemaInfo.nativeAddProperties(schemaInfo.nativePtr, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = schemaInfo;
    }

    public PaperRealmProxy() {
        this.proxyState.underConstruction = false;
    }

    /**
     * Creates a new PaperRealmColumnInfo for the given schema on each call.
     */
    public static PaperRealmColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new PaperRealmColumnInfo(osSchemaInfo);
    }

    @Override // app.realm.model.internal.RealmProxyInterface
    public ProxyState<?> getProxyState() {
        return this.proxyState;
    }

    public int hashCode() {
        String realmPath = this.proxyState.realm.schema.realmPath;
        String tableName = this.proxyState.row.getTable().getName();
        long index = this.proxyState.row.getIndex();
        // The terms combine as ((527 + pathHash) * 31 + tableHash) * 31 + foldedIndex. For a null
        // path, a null table name and row 3, that is 527 * 961 + 3 = 506450.
        return ((((527 + (realmPath != null ? realmPath.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) ((index >>> 32) ^ index));
    }

    @Override // app.realm.model.internal.RealmProxyInterface
    public void injectContext() {
        // A second call returns here and keeps the realm, row and column info from the first.
        if (this.proxyState != null) {
            return;
        }
        Realm.ObjectContext objectContext = Realm.objectContext.get();
        // The context must carry a PaperRealmColumnInfo, otherwise this cast throws.
        this.columnInfo = (PaperRealmColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.realm = objectContext.realm;
        this.proxyState.row = objectContext.row;
        this.proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
    }

    @Override // app.adapter.model.EntryRealmObject
    public String realmGet$docLocalPath() {
        // Fails before reading if the realm is not valid. The result is null when the cell is
        // null, since the column is optional.
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.docLocalPathIndex);
    }

    @Override // app.adapter.model.EntryRealmObject
    public void realmSet$docId(String value) {
        // While under construction the value is written only if defaults are accepted; otherwise
        // it is dropped.
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                // Null goes through setNull rather than setString. Both write by table, column and
                // row index, with true marking the value as a default.
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.docIdIndex, row.getIndex(), true);
                    return;
                } else {
                    row.getTable().setString(this.columnInfo.docIdIndex, row.getIndex(), value, true);
                    return;
                }
            }
            return;
        }
        // Once built, the realm is validated before any write through the row.
        this.proxyState.realm.checkIfValid();
        // Null clears the cell, which the optional column allows; any other string is stored as
        // given.
        if (value == null) {
            this.proxyState.row.setNull(this.columnInfo.docIdIndex);
        } else {
            this.proxyState.row.setString(this.columnInfo.docIdIndex, value);
        }
    }

    @Override // app.adapter.model.EntryRealmObject
    public void realmSet$docUrl(String value) {
        // Same construction rule as realmSet$docId: the value is written only when defaults are
        // accepted, and ignored otherwise.
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                // A null URL becomes a null cell, and any other value a string cell.
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.docUrlIndex, row.getIndex(), true);
                    return;
                } else {
                    row.getTable().setString(this.columnInfo.docUrlIndex, row.getIndex(), value, true);
                    return;
                }
            }
            return;
        }
        // Outside construction the realm is checked before the row is changed.
        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(this.columnInfo.docUrlIndex);
        } else {
            this.proxyState.row.setString(this.columnInfo.docUrlIndex, value);
        }
    }

    @Override // app.adapter.model.EntryRealmObject
    public void realmSet$docLocalPath(String value) {
        // Under construction the path is stored only if the context accepts defaults.
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                // Null clears the cell, so realmGet$docLocalPath then returns null.
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.docLocalPathIndex, row.getIndex(), true);
                    return;
                } else {
                    row.getTable().setString(this.columnInfo.docLocalPathIndex, row.getIndex(), value, true);
                    return;
                }
            }
            return;
        }
        // After construction the realm must be valid before the write.
        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(this.columnInfo.docLocalPathIndex);
        } else {
            this.proxyState.row.setString(this.columnInfo.docLocalPathIndex, value);
        }
    }

    public String toString() {
        if (!RealmObjects.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PaperRealm = proxy[");
        stringBuilder.append("{docId:");
        this.proxyState.realm.checkIfValid();
        // A null docId prints as "null". Otherwise the column is read again after another validity
        // check and appended.
        String docId = this.proxyState.row.getString(this.columnInfo.docIdIndex);
        String docIdText;
        if (docId != null) {
            this.proxyState.realm.checkIfValid();
            docIdText = this.proxyState.row.getString(this.columnInfo.docIdIndex);
        } else {
            docIdText = "null";
        }
        stringBuilder.append(docIdText);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{docUrl:");
        this.proxyState.realm.checkIfValid();
        String docUrlText;
        // docUrl follows the same rule: a null cell prints as "null".
        if (this.proxyState.row.getString(this.columnInfo.docUrlIndex) != null) {
            this.proxyState.realm.checkIfValid();
            docUrlText = this.proxyState.row.getString(this.columnInfo.docUrlIndex);
        } else {
            docUrlText = "null";
        }
        stringBuilder.append(docUrlText);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{docLocalPath:");
        // docLocalPath goes through its getter, which does the validity check. With all three
        // cells null, the result is "PaperRealm =
        // proxy[{docId:null},{docUrl:null},{docLocalPath:null}]".
        stringBuilder.append(realmGet$docLocalPath() != null ? realmGet$docLocalPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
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
            if (obj.getClass() != PaperRealmProxy.class) {
                return false;
            }
            PaperRealmProxy other = (PaperRealmProxy) obj;
            String realmPath = this.proxyState.realm.schema.realmPath;
            String otherRealmPath = other.proxyState.realm.schema.realmPath;
            if (realmPath == null ? otherRealmPath == null : realmPath.equals(otherRealmPath)) {
                String tableName = this.proxyState.row.getTable().getName();
                String otherTableName = other.proxyState.row.getTable().getName();
                if (tableName == null ? otherTableName == null : tableName.equals(otherTableName)) {
                    // Only row identity decides; the three document strings are never compared.
                    return this.proxyState.row.getIndex() == other.proxyState.row.getIndex();
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
