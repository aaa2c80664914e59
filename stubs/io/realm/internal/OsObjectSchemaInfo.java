// Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo (Realm's core is native): the schema of
// one model class, a class name and its properties in column order.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OsObjectSchemaInfo {
    /** Native pointer: the handle nativeAddProperties takes. */
    public final long nativePtr;
    private final String className;
    private final List<Property> properties = new ArrayList<>();

    /** internalClassName: the name the store uses when it differs; null for className. */
    public OsObjectSchemaInfo(String className, String internalClassName) {
        this(internalClassName != null ? internalClassName : className, true);
    }

    private OsObjectSchemaInfo(String className, boolean withHandle) {
        this.className = className;
        this.nativePtr = withHandle ? NativeHandles.register(this) : 0;
    }

    /** The live schema of a stored table: its columns in their stored order. */
    public static OsObjectSchemaInfo of(Table table) {
        OsObjectSchemaInfo info = new OsObjectSchemaInfo(table.getName(), false);
        for (int i = 0; i < table.getColumnCount(); i++) {
            info.properties.add(new Property(table.getColumnName(i), table.getColumnTypeCode(i)));
        }
        return info;
    }

    /**
     * computedProperties is ignored here, whereas Realm also adds those computed (backlink)
     * properties to the schema.
     */
    public static void nativeAddProperties(long nativePtr, long[] persistedProperties, long[] computedProperties) {
        OsObjectSchemaInfo info = NativeHandles.get(nativePtr, OsObjectSchemaInfo.class);
        for (long handle : persistedProperties) {
            info.properties.add(NativeHandles.get(handle, Property.class));
        }
    }

    public String getClassName() {
        return className;
    }

    /** The position of a property's column, or -1. */
    public long getColumnIndex(String propertyName) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).name.equals(propertyName)) {
                return i;
            }
        }
        return -1;
    }

    /** The highest column position (-1 with no properties). */
    public long getMaxColumnIndex() {
        return properties.size() - 1;
    }

    List<Property> getProperties() {
        return Collections.unmodifiableList(properties);
    }
}
