// Stand-in for Realm's io.realm.internal.OsSharedRealm (Realm's core is native): one store file's
// tables, shared by every open Realm instance of that file. It is read from the file when first
// opened and written back (whole, through a temp file) on every commit; after the last instance
// closes it is dropped, and the next open reads the file again. Write transactions are exclusive
// (a lock held from begin to commit or cancel); a cancel rolls the tables back.
package io.realm.internal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class OsSharedRealm {
    private static final int FILE_MAGIC = 0x46545231; // "FTR1"
    private static final Map<String, OsSharedRealm> OPEN = new HashMap<>();

    private final File file;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<String, Object[]> rollback;
    private int references;
    private volatile boolean fresh;

    private OsSharedRealm(File file) {
        this.file = file;
    }

    /** Opens (or shares) the store in a file; each call needs a matching release. */
    public static OsSharedRealm acquire(File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            path = file.getAbsolutePath();
        }
        synchronized (OPEN) {
            OsSharedRealm shared = OPEN.get(path);
            if (shared == null) {
                shared = new OsSharedRealm(new File(path));
                shared.load();
                OPEN.put(path, shared);
            }
            shared.references++;
            return shared;
        }
    }

    public void release() {
        synchronized (OPEN) {
            if (--references > 0) {
                return;
            }
            OPEN.remove(file.getPath());
            if (writeLock.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            for (Table table : tables.values()) {
                table.dispose();
            }
        }
    }

    public String getPath() {
        return file.getPath();
    }

    /** True once, for the open that created the file: the time to write initial data. */
    public synchronized boolean takeFresh() {
        boolean wasFresh = fresh;
        fresh = false;
        return wasFresh;
    }

    /** The stored table of a class, or null. */
    public Table getTable(String className) {
        return tables.get(className);
    }

    /**
     * Adds the tables and columns the app's schema expects and the file lacks (existing columns
     * keep their positions), and saves when anything was added or the file is new.
     */
    public void ensureSchema(Collection<OsObjectSchemaInfo> expected) {
        if (!fresh && !lacksAny(expected)) {
            return;
        }
        beginTransaction();
        try {
            for (OsObjectSchemaInfo info : expected) {
                Table table = tables.get(info.getClassName());
                if (table == null) {
                    table = new Table(this, info.getClassName());
                    tables.put(info.getClassName(), table);
                }
                for (Property property : info.getProperties()) {
                    if (!hasColumn(table, property.name)) {
                        table.addColumn(property.name, property.type);
                    }
                }
            }
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    private boolean lacksAny(Collection<OsObjectSchemaInfo> expected) {
        for (OsObjectSchemaInfo info : expected) {
            Table table = tables.get(info.getClassName());
            if (table == null) {
                return true;
            }
            for (Property property : info.getProperties()) {
                if (!hasColumn(table, property.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasColumn(Table table, String name) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnName(i).equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread() && rollback != null;
    }

    public void beginTransaction() {
        writeLock.lock();
        if (rollback != null) {
            writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction in " + file.getPath());
        }
        rollback = new HashMap<>();
        for (Map.Entry<String, Table> table : tables.entrySet()) {
            rollback.put(table.getKey(), table.getValue().snapshot());
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            save();
        } finally {
            rollback = null;
            writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        checkInTransaction();
        try {
            tables.keySet().removeIf(name -> !rollback.containsKey(name));
            for (Map.Entry<String, Object[]> table : rollback.entrySet()) {
                tables.get(table.getKey()).restore(table.getValue());
            }
        } finally {
            rollback = null;
            writeLock.unlock();
        }
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
    }

    private void load() {
        if (!file.exists()) {
            fresh = true;
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != FILE_MAGIC) {
                throw new IOException("not a store file");
            }
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                Table table = Table.readFrom(this, in);
                tables.put(table.getName(), table);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the store file " + file + ": " + e.getMessage(), e);
        }
    }

    private void save() {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temp = new File(file.getPath() + ".tmp");
        try {
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
                out.writeInt(FILE_MAGIC);
                out.writeInt(tables.size());
                for (Table table : tables.values()) {
                    table.writeTo(out);
                }
            }
            try {
                Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not write the store file " + file + ": " + e.getMessage(), e);
        }
    }
}
