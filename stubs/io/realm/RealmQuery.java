// Stand-in for Realm's io.realm.RealmQuery (Realm's core is native): the objects of one class whose
// fields equal given values, read from the store's table when a find method runs.
package io.realm;

import app.realm.model.RealmObjectTable;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Only text fields can be matched here; Realm's equalTo has overloads for every field type, with
 * case options.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final RealmObjectTable objectTable;
    private final List<Long> columns = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public RealmQuery(Realm realm, Class<E> clazz) {
        realm.checkIfValid();
        this.realm = realm;
        this.clazz = clazz;
        this.objectTable = realm.schema.getSchemaForClass(clazz);
    }

    /** Keeps the objects whose text field equals value (null matches null). */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        realm.checkIfValid();
        long column = objectTable.columnInfo.getColumnIndex(fieldName);
        if (column < 0) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + objectTable.table.getName() + "'.");
        }
        if (objectTable.table.getColumnType(column) != RealmFieldType.STRING) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was STRING, expected "
                    + objectTable.table.getColumnType(column) + ".");
        }
        columns.add(column);
        values.add(value);
        return this;
    }

    /** The first matching object (oldest row first), or null. */
    public E findFirst() {
        List<Long> keys = matchingKeys(1);
        return keys.isEmpty() ? null : realm.get(clazz, keys.get(0));
    }

    /**
     * These results are fixed when findAll runs; Realm's are live and follow later changes to the
     * store.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, matchingKeys(Integer.MAX_VALUE));
    }

    public long count() {
        return matchingKeys(Integer.MAX_VALUE).size();
    }

    private List<Long> matchingKeys(int limit) {
        realm.checkIfValid();
        Table table = objectTable.table;
        List<Long> keys = new ArrayList<>();
        for (long key : table.rowKeys()) {
            boolean match = true;
            for (int i = 0; i < columns.size() && match; i++) {
                match = Objects.equals(table.getValue(columns.get(i), key), values.get(i));
            }
            if (match) {
                keys.add(key);
                if (keys.size() >= limit) {
                    break;
                }
            }
        }
        return keys;
    }
}
