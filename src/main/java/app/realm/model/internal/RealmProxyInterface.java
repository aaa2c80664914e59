/*
 * Gives the runtime a managed object's ProxyState and a way to bind a freshly built proxy to its
 * row.
 */
package app.realm.model.internal;

import app.realm.model.ProxyState;

/** What every generated proxy (a managed model object) offers the runtime. */
public interface RealmProxyInterface {
    ProxyState<?> getProxyState();

    /** Binds the proxy to the realm and row in Realm.objectContext; called by the model's constructor. */
    void injectContext();
}
