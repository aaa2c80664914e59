/*
 * Typed getters and setters address a cell by a long column position, the kind
 * ColumnInfo.columnIndexFor returns; setNull clears a cell of any type, and getIndex identifies
 * the row itself.
 */
package app.realm.model.internal;

import io.realm.internal.Table;

/**
 * One row of a table, as a managed object sees it. Reads and writes throw once the row is deleted;
 * writes need a write transaction.
 */
public interface Row {
    Table getTable();

    /** The row's key in its table; it stays the same while the row exists. */
    long getIndex();

    boolean isValid();

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    boolean getBoolean(long columnIndex);

    void setBoolean(long columnIndex, boolean value);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);
}
