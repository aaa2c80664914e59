// Stand-in for Realm's io.realm.RealmObject (Realm's core is native): the base of the app's model
// classes. A managed object is a generated proxy (app.realm.model) over a row of the store.
package io.realm;

import app.realm.model.ProxyState;
import app.realm.model.internal.RealmProxyInterface;
import app.realm.model.internal.Row;

/**
 * Only deleteFromRealm exists here; Realm's RealmObject also offers isValid, isManaged, change
 * listeners and more.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * A proxy takes its realm and row from the object context while its model's constructor runs
     * (real Realm injects this call into model constructors).
     */
    protected RealmObject() {
        if (this instanceof RealmProxyInterface) {
            ((RealmProxyInterface) this).injectContext();
        }
    }

    /** Removes this object's row from the store; needs a write transaction. The object turns invalid. */
    public final void deleteFromRealm() {
        if (!(this instanceof RealmProxyInterface)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ProxyState<?> state = ((RealmProxyInterface) this).getProxyState();
        if (state.row == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (state.realm == null) {
            throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        state.realm.checkIfValid();
        Row row = state.row;
        row.getTable().checkImmutable();
        row.getTable().removeRow(row.getIndex());
    }
}
