/*
 * Keeps a model class's field names mapped to column positions in the open schema. A generated
 * subclass resolves each property through columnIndexFor, which checks the column, records its
 * position and returns it for the subclass's own field. getColumnIndex later answers from that
 * record by field name, and copyColumnInfoFrom is left to each subclass.
 */
package app.realm.model.internal;

import io.realm.internal.OsObjectSchemaInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Column positions of one model class in the live schema, by property name. Each generated proxy
 * has a subclass that keeps one field per property.
 */
public abstract class ColumnInfo {
    private final Map<String, Long> indices;

    protected ColumnInfo(int propertyCount) {
        // Twice the property count lets the map hold every property without resizing at the
        // default 0.75 load factor: 3 properties give capacity 6, a table of 8, and resizing only
        // past 6 entries.
        this.indices = new HashMap<>(propertyCount * 2);
    }

    /**
     * The position of a property in the stored table; javaName is the field's name in the model
     * class, internalName the column's name in the store.
     */
    protected final long columnIndexFor(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        long index = objectSchemaInfo.getColumnIndex(internalName);
        // A negative position means the store lacks the column, so a schema mismatch stops
        // construction here rather than surfacing later as a bad read.
        if (index < 0) {
            throw new IllegalStateException("Missing column '" + internalName + "' in class '"
                    + objectSchemaInfo.getClassName() + "'");
        }
        // Stored under the Java field name, not the column name, because getColumnIndex is asked
        // by field name.
        indices.put(javaName, index);
        return index;
    }

    /** The position of a model field's column, or -1 when the class has no such field. */
    public long getColumnIndex(String javaName) {
        Long index = indices.get(javaName);
        // Unboxing a missing entry would throw, so an unknown name becomes -1 instead.
        return index != null ? index : -1;
    }

    public abstract void copyColumnInfoFrom(ColumnInfo from, ColumnInfo to);
}
