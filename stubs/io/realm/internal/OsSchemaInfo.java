// Stand-in for Realm's io.realm.internal.OsSchemaInfo (Realm's core is native): the live schema of
// a store, one OsObjectSchemaInfo per class, as the stored tables lay them out.
package io.realm.internal;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OsSchemaInfo {
    private final Map<String, OsObjectSchemaInfo> objectSchemas = new LinkedHashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfos) {
        for (OsObjectSchemaInfo info : objectSchemaInfos) {
            objectSchemas.put(info.getClassName(), info);
        }
    }

    /** The schema of a class by name (Realm's getObjectSchemaInfo). */
    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = objectSchemas.get(className);
        if (info == null) {
            throw new IllegalArgumentException("Class '" + className + "' is not in the schema.");
        }
        return info;
    }
}
