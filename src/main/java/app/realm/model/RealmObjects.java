/*
 * A static validity check that proxies such as RecordRealmProxy.toString use before reading a row.
 */
package app.realm.model;

import app.realm.model.internal.RealmProxyInterface;

import io.realm.RealmModel;

/** Checks on model objects, managed or not. */
public final class RealmObjects {
    private RealmObjects() {
    }

    /**
     * A managed object is valid while its realm is open and its row still exists (not deleted); an
     * unmanaged object is always valid.
     */
    public static boolean isValid(RealmModel object) {
        if (!(object instanceof RealmProxyInterface)) {
            // Anything that is not a proxy counts as unmanaged, so the result is just whether it
            // is non-null; null gives false.
            return object != null;
        }
        ProxyState<?> state = ((RealmProxyInterface) object).getProxyState();
        // State, realm and row must each be present, the realm open and the row valid; a missing
        // link gives false rather than throwing.
        return state != null && state.realm != null && !state.realm.isClosed()
                && state.row != null && state.row.isValid();
    }
}
