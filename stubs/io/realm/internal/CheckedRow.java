// Stand-in for Realm's io.realm.internal.CheckedRow (Realm's core is native): a managed object's
// row, read and written by key in its Table; every access fails once the row is deleted.
package io.realm.internal;

import app.realm.model.internal.Row;

/**
 * Reads and writes one row of a Table by its key; getters throw IllegalStateException when the
 * stored value has another type (text may be null), and isValid asks the table whether the key
 * remains.
 */
public final class CheckedRow implements Row {
    private final Table table;
    private final long key;

    public CheckedRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getIndex() {
        return key;
    }

    @Override
    public boolean isValid() {
        return table.hasRow(key);
    }

    @Override
    public long getLong(long columnIndex) {
        Object value = table.getValue(columnIndex, key);
        if (!(value instanceof Long)) {
            throw new IllegalStateException("Column " + columnIndex + " of " + table.getName() + " holds no integer");
        }
        return (Long) value;
    }

    @Override
    public void setLong(long columnIndex, long value) {
        table.set(columnIndex, key, value);
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        Object value = table.getValue(columnIndex, key);
        if (!(value instanceof Boolean)) {
            throw new IllegalStateException("Column " + columnIndex + " of " + table.getName() + " holds no boolean");
        }
        return (Boolean) value;
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        table.set(columnIndex, key, value);
    }

    @Override
    public String getString(long columnIndex) {
        Object value = table.getValue(columnIndex, key);
        if (value != null && !(value instanceof String)) {
            throw new IllegalStateException("Column " + columnIndex + " of " + table.getName() + " holds no text");
        }
        return (String) value;
    }

    @Override
    public void setString(long columnIndex, String value) {
        table.set(columnIndex, key, value);
    }

    @Override
    public void setNull(long columnIndex) {
        table.set(columnIndex, key, null);
    }
}
