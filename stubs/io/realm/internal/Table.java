// Stand-in for Realm's io.realm.internal.Table (Realm's core is native): the rows of one model
// class, kept in memory by OsSharedRealm, which saves them to the store's file on each commit.
// A row is found by its key, which stays fixed while the row lives (it is the row's "index").
package io.realm.internal;

import io.realm.RealmFieldType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Table {
    /** Native pointer: the handle under which the static setters find this table. */
    public final long nativePtr;
    private final OsSharedRealm sharedRealm;
    private final String name;
    private final List<String> columnNames = new ArrayList<>();
    private final List<Integer> columnTypes = new ArrayList<>();
    private LinkedHashMap<Long, Object[]> rows = new LinkedHashMap<>();
    private long nextKey;

    Table(OsSharedRealm sharedRealm, String name) {
        this.sharedRealm = sharedRealm;
        this.name = name;
        this.nativePtr = NativeHandles.register(this);
    }

    /** The table's name, the name of its class in the schema (Realm's getName). */
    public String getName() {
        return name;
    }

    /** Throws unless the store is in a write transaction on this thread (Realm's checkImmutable). */
    public void checkImmutable() {
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * isDefault is ignored here and in nativeSetBoolean; Realm records it to mark a write as a
     * default value.
     */
    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        NativeHandles.get(nativeTablePtr, Table.class).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        NativeHandles.get(nativeTablePtr, Table.class).set(columnIndex, rowIndex, value);
    }

    /** Clears a cell (Realm's setNull). */
    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        set(columnIndex, rowIndex, null);
    }

    /** Writes a text cell (Realm's setString). */
    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    // ---- the store's own use

    public int getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(int columnIndex) {
        return columnNames.get(columnIndex);
    }

    int getColumnTypeCode(int columnIndex) {
        return columnTypes.get(columnIndex);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return RealmFieldType.fromNativeValue(columnTypes.get(checkColumn(columnIndex)) & ~Property.NULLABLE);
    }

    void addColumn(String columnName, int typeCode) {
        columnNames.add(columnName);
        columnTypes.add(typeCode);
        Object initial = defaultValue(typeCode);
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            Object[] values = java.util.Arrays.copyOf(row.getValue(), columnNames.size());
            values[values.length - 1] = initial;
            row.setValue(values);
        }
    }

    /** Adds a row of default values and returns its key. */
    public long addRow() {
        checkImmutable();
        Object[] values = new Object[columnNames.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = defaultValue(columnTypes.get(i));
        }
        long key = nextKey++;
        rows.put(key, values);
        return key;
    }

    public void removeRow(long rowIndex) {
        checkImmutable();
        if (rows.remove(rowIndex) == null) {
            throw deleted();
        }
    }

    public boolean hasRow(long rowIndex) {
        return rows.containsKey(rowIndex);
    }

    /** The keys of the rows, oldest first. */
    public List<Long> rowKeys() {
        return new ArrayList<>(rows.keySet());
    }

    public Object getValue(long columnIndex, long rowIndex) {
        Object[] values = rows.get(rowIndex);
        if (values == null) {
            throw deleted();
        }
        return values[checkColumn(columnIndex)];
    }

    public void set(long columnIndex, long rowIndex, Object value) {
        checkImmutable();
        Object[] values = rows.get(rowIndex);
        if (values == null) {
            throw deleted();
        }
        int column = checkColumn(columnIndex);
        int type = columnTypes.get(column);
        if (value == null) {
            if ((type & Property.NULLABLE) == 0) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + columnNames.get(column) + "' to null.");
            }
        } else {
            Class<?> expected = javaType(type);
            Object stored = value instanceof Integer ? Long.valueOf((Integer) value) : value;
            if (!expected.isInstance(stored)) {
                throw new IllegalArgumentException("Field '" + columnNames.get(column) + "' holds "
                        + getColumnType(column) + ", not " + value.getClass().getSimpleName());
            }
            value = stored;
        }
        values[column] = value;
    }

    private int checkColumn(long columnIndex) {
        if (columnIndex < 0 || columnIndex >= columnNames.size()) {
            throw new IllegalArgumentException("No column " + columnIndex + " in table " + name);
        }
        return (int) columnIndex;
    }

    private static IllegalStateException deleted() {
        return new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
    }

    private static Class<?> javaType(int typeCode) {
        switch (RealmFieldType.fromNativeValue(typeCode & ~Property.NULLABLE)) {
            case INTEGER:
                return Long.class;
            case BOOLEAN:
                return Boolean.class;
            default:
                return String.class;
        }
    }

    private static Object defaultValue(int typeCode) {
        if ((typeCode & Property.NULLABLE) != 0) {
            return null;
        }
        switch (RealmFieldType.fromNativeValue(typeCode)) {
            case INTEGER:
                return 0L;
            case BOOLEAN:
                return Boolean.FALSE;
            default:
                return "";
        }
    }

    // ---- transactions and the file

    /** A copy of the table's columns and rows, for rolling a cancelled transaction back. */
    Object[] snapshot() {
        LinkedHashMap<Long, Object[]> copy = new LinkedHashMap<>();
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            copy.put(row.getKey(), row.getValue().clone());
        }
        return new Object[]{new ArrayList<>(columnNames), new ArrayList<>(columnTypes), copy, nextKey};
    }

    @SuppressWarnings("unchecked")
    void restore(Object[] snapshot) {
        columnNames.clear();
        columnNames.addAll((List<String>) snapshot[0]);
        columnTypes.clear();
        columnTypes.addAll((List<Integer>) snapshot[1]);
        rows = (LinkedHashMap<Long, Object[]>) snapshot[2];
        nextKey = (Long) snapshot[3];
    }

    void dispose() {
        NativeHandles.unregister(nativePtr);
    }

    void writeTo(DataOutputStream out) throws IOException {
        out.writeUTF(name);
        out.writeLong(nextKey);
        out.writeInt(columnNames.size());
        for (int i = 0; i < columnNames.size(); i++) {
            out.writeUTF(columnNames.get(i));
            out.writeInt(columnTypes.get(i));
        }
        out.writeInt(rows.size());
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            out.writeLong(row.getKey());
            for (Object value : row.getValue()) {
                if (value == null) {
                    out.writeByte(0);
                } else if (value instanceof Long) {
                    out.writeByte(1);
                    out.writeLong((Long) value);
                } else if (value instanceof Boolean) {
                    out.writeByte(2);
                    out.writeBoolean((Boolean) value);
                } else {
                    byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
                    out.writeByte(3);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
        }
    }

    static Table readFrom(OsSharedRealm sharedRealm, DataInputStream in) throws IOException {
        Table table = new Table(sharedRealm, in.readUTF());
        table.nextKey = in.readLong();
        int columns = in.readInt();
        for (int i = 0; i < columns; i++) {
            table.columnNames.add(in.readUTF());
            table.columnTypes.add(in.readInt());
        }
        int rowCount = in.readInt();
        for (int r = 0; r < rowCount; r++) {
            long key = in.readLong();
            Object[] values = new Object[columns];
            for (int i = 0; i < columns; i++) {
                int tag = in.readByte();
                if (tag == 1) {
                    values[i] = in.readLong();
                } else if (tag == 2) {
                    values[i] = in.readBoolean();
                } else if (tag == 3) {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    values[i] = new String(bytes, StandardCharsets.UTF_8);
                } else if (tag != 0) {
                    throw new IOException("Corrupt store file: value tag " + tag);
                }
            }
            table.rows.put(key, values);
        }
        return table;
    }
}
