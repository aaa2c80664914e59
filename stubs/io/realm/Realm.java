// Stand-in for Realm's io.realm.Realm (Realm's core is native): an object store kept in memory and
// saved in a file in the app's files folder (io.realm.internal.OsSharedRealm). Managed objects are
// the app's generated proxies (app.realm.model) over the store's rows. Instances are meant for one
// thread at a time, as in Realm.
package io.realm;

import android.content.Context;

import app.realm.model.RealmObjectTable;
import app.realm.model.internal.TableSpec;

import io.realm.internal.CheckedRow;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmProxyMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Realm extends app.realm.model.Realm {

    /** Work run inside a write transaction by executeTransaction (and as initial data). */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final OsSharedRealm sharedRealm;
    private boolean closed;

    private Realm(RealmConfiguration configuration, OsSharedRealm sharedRealm, TableSpec tableSpec) {
        super(tableSpec);
        this.configuration = configuration;
        this.sharedRealm = sharedRealm;
    }

    /** Must run before anything else (the app's start): keeps the context and sets a default configuration. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context applicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** A new instance on the default configuration's store; close it when done. */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Every call opens a separate instance here, whereas Realm hands back the calling thread's
        // cached, reference-counted instance, so each instance from this method must be closed on
        // its own.
        return open(configuration);
    }

    private static Realm open(RealmConfiguration configuration) {
        OsSharedRealm sharedRealm = OsSharedRealm.acquire(configuration.getFile());
        try {
            RealmProxyMediator mediator = configuration.getMediator();
            Map<Class<? extends RealmModel>, OsObjectSchemaInfo> expected = mediator.getExpectedObjectSchemaInfoMap();
            sharedRealm.ensureSchema(expected.values());
            // Column positions come from the stored tables (the live schema), not the expected one.
            List<OsObjectSchemaInfo> live = new ArrayList<>();
            for (OsObjectSchemaInfo info : expected.values()) {
                live.add(OsObjectSchemaInfo.of(sharedRealm.getTable(info.getClassName())));
            }
            OsSchemaInfo schemaInfo = new OsSchemaInfo(live);
            TableSpec tableSpec = new TableSpec(sharedRealm.getPath());
            for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : expected.entrySet()) {
                tableSpec.put(entry.getKey(), sharedRealm.getTable(entry.getValue().getClassName()),
                        mediator.createColumnInfo(entry.getKey(), schemaInfo));
            }
            Realm realm = new Realm(configuration, sharedRealm, tableSpec);
            if (sharedRealm.takeFresh() && configuration.getInitialDataTransaction() != null) {
                realm.executeTransaction(configuration.getInitialDataTransaction());
            }
            return realm;
        } catch (RuntimeException e) {
            sharedRealm.release();
            throw e;
        }
    }

    /** Runs the transaction in a write transaction: committed when it returns, rolled back when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public void beginTransaction() {
        checkIfValid();
        sharedRealm.beginTransaction();
    }

    /** Makes the transaction's changes lasting: they are written to the store's file. */
    public void commitTransaction() {
        checkIfValid();
        sharedRealm.commitTransaction();
    }

    public void cancelTransaction() {
        checkIfValid();
        sharedRealm.cancelTransaction();
    }

    public boolean isInTransaction() {
        return !closed && sharedRealm.isInTransaction();
    }

    /** A new row of the class's table, as its managed object; needs a write transaction. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        // There is no primary-key check here: Realm throws for a class with a primary key and asks
        // for createObject(Class, Object), while this stub adds a row anyway.
        checkIfValid();
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot create an object outside a write transaction.");
        }
        RealmObjectTable objectTable = schema.getSchemaForClass(clazz);
        long rowKey = objectTable.table.addRow();
        return configuration.getMediator().newInstance(clazz, this, new CheckedRow(objectTable.table, rowKey), objectTable.columnInfo, true);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** The managed object over a row of the class's table. */
    <E extends RealmModel> E get(Class<E> clazz, long rowKey) {
        RealmObjectTable objectTable = schema.getSchemaForClass(clazz);
        return configuration.getMediator().newInstance(clazz, this, new CheckedRow(objectTable.table, rowKey), objectTable.columnInfo, false);
    }

    /** Closes this instance; its objects turn invalid. The store's data stays in its file. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        sharedRealm.release();
    }

    @Override
    public boolean isClosed() {
        return closed;
    }
}
