// Part of the Realm stand-in (Realm's core is native): where the "native pointers" the generated
// proxies pass around (Table.nativePtr, OsObjectSchemaInfo.nativePtr, property handles) lead to
// Java objects.
package io.realm.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class NativeHandles {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();

    private NativeHandles() {
    }

    static long register(Object object) {
        long handle = NEXT.getAndIncrement();
        OBJECTS.put(handle, object);
        return handle;
    }

    static <T> T get(long handle, Class<T> type) {
        Object object = OBJECTS.get(handle);
        if (!type.isInstance(object)) {
            throw new IllegalStateException("No " + type.getSimpleName() + " at native pointer " + handle);
        }
        return type.cast(object);
    }

    static void unregister(long handle) {
        OBJECTS.remove(handle);
    }
}
