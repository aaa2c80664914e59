// Stand-in for Realm's io.realm.RealmConfiguration (Realm's core is native): which store file to
// open ("default.realm" in the app's files folder) and the initial data written when it is created.
package io.realm;

import app.realm.model.DefaultRealmModuleMediator;

import io.realm.internal.RealmProxyMediator;

import java.io.File;

/**
 * Unlike Realm, the file is always default.realm and the Builder sets only initial data; Realm's
 * Builder also sets the name, schema version, migration and encryption key.
 */
public class RealmConfiguration {
    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final File file;
    private final Realm.Transaction initialDataTransaction;
    private final RealmProxyMediator mediator;

    private RealmConfiguration(File file, Realm.Transaction initialDataTransaction, RealmProxyMediator mediator) {
        this.file = file;
        this.initialDataTransaction = initialDataTransaction;
        this.mediator = mediator;
    }

    File getFile() {
        return file;
    }

    Realm.Transaction getInitialDataTransaction() {
        return initialDataTransaction;
    }

    RealmProxyMediator getMediator() {
        return mediator;
    }

    public static class Builder {
        private final File directory;
        private Realm.Transaction initialDataTransaction;

        /** Needs Realm.init first: the store lives in the app's files folder. */
        public Builder() {
            this.directory = Realm.applicationContext().getFilesDir();
        }

        /** Run once, in a write transaction, when the store's file is created. */
        public Builder initialData(Realm.Transaction transaction) {
            this.initialDataTransaction = transaction;
            return this;
        }

        /** The app's module (DefaultRealmModuleMediator) names the classes the store keeps. */
        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, DEFAULT_REALM_NAME), initialDataTransaction,
                    new DefaultRealmModuleMediator());
        }
    }
}
