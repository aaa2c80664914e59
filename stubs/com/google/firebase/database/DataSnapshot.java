// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): an
// immutable copy of a node's value taken when the event was raised. Children come in Firebase's
// key order; getValue() gives String/Boolean/Long/Double, a HashMap, or an ArrayList when the
// keys are array indices, as the real client does.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        Object child = node;
        for (String key : DatabaseTree.parsePath(path)) {
            child = DatabaseTree.childOf(child, key);
        }
        return new DataSnapshot(ref.child(path), child);
    }

    public boolean exists() {
        return node != null;
    }

    public boolean hasChild(@NonNull String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        return node instanceof TreeMap ? ((TreeMap<?, ?>) node).size() : 0;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        if (!(node instanceof TreeMap)) {
            return Collections.emptyList();
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) node).entrySet()) {
            children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue()));
        }
        return Collections.unmodifiableList(children);
    }

    @Nullable
    public String getKey() {
        return ref.getKey();
    }

    @NonNull
    public DatabaseReference getRef() {
        return ref;
    }

    @Nullable
    public Object getValue() {
        return DatabaseTree.toPlain(node);
    }

    /**
     * Converts like Firebase for the basic types: String, Boolean, Long, Integer, Double, Float
     * (primitive classes too, as Kotlin's Boolean::class.java is), Map, List and Object. Other
     * classes are not supported by this stand-in.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(@NonNull Class<T> valueType) {
        Object value = getValue();
        if (value == null) {
            return null;
        }
        Object converted;
        if (valueType == Object.class) {
            converted = value;
        } else if (valueType == String.class) {
            converted = expect(value, String.class, valueType);
        } else if (valueType == Boolean.class || valueType == boolean.class) {
            converted = expect(value, Boolean.class, valueType);
        } else if (valueType == Long.class || valueType == long.class) {
            converted = wholeNumber(value, valueType);
        } else if (valueType == Integer.class || valueType == int.class) {
            long whole = wholeNumber(value, valueType);
            if (whole < Integer.MIN_VALUE || whole > Integer.MAX_VALUE) {
                throw failed(value, valueType);
            }
            converted = (int) whole;
        } else if (valueType == Double.class || valueType == double.class) {
            converted = ((Number) expect(value, Number.class, valueType)).doubleValue();
        } else if (valueType == Float.class || valueType == float.class) {
            converted = ((Number) expect(value, Number.class, valueType)).floatValue();
        } else if (valueType.isAssignableFrom(value.getClass())) {
            converted = value;
        } else {
            // Classes with fields are not filled from the node's children and throw here, while
            // the real client maps such classes by their fields and getters.
            throw new DatabaseException("Class " + valueType.getName()
                    + " is not supported by this stand-in's getValue(Class)");
        }
        return (T) converted;
    }

    private static Object expect(Object value, Class<?> kind, Class<?> valueType) {
        if (!kind.isInstance(value)) {
            throw failed(value, valueType);
        }
        return value;
    }

    private static long wholeNumber(Object value, Class<?> valueType) {
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return ((Double) value).longValue();
        }
        throw failed(value, valueType);
    }

    private static DatabaseException failed(Object value, Class<?> valueType) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + valueType.getName());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
