// Stand-in for Realm's io.realm.internal.Property (Realm's core is native): one persisted property
// (column) of a model class's schema.
package io.realm.internal;

import io.realm.RealmFieldType;

public final class Property {
    /** Added to a type code when the column may hold null. */
    static final int NULLABLE = 64;

    final String name;
    final int type;

    Property(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /** A property for a schema; returns its handle for OsObjectSchemaInfo.nativeAddProperties. */
    public static long nativeCreatePersistedProperty(String name, int type, boolean isPrimaryKey, boolean isIndexed) {
        return NativeHandles.register(new Property(name, type));
    }

    /** The type code of a column (Realm's convertFromRealmFieldType): the type, plus NULLABLE unless required. */
    public static int convertFromRealmFieldType(RealmFieldType fieldType, boolean isRequired) {
        return fieldType.getNativeValue() | (isRequired ? 0 : NULLABLE);
    }
}
