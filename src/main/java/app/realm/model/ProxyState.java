/*
 * Per-object binding state that a proxy creates in injectContext and consults on every read and
 * write.
 */
package app.realm.model;

import app.realm.model.internal.Row;

/**
 * Where a managed object lives: its realm and row. underConstruction holds while the model's
 * constructor runs; writes made then are defaults, kept only when acceptDefaultValue is set.
 */
public final class ProxyState<E> {
    public final E model;
    public Realm realm;
    public Row row;
    public boolean acceptDefaultValue;
    /**
     * Starts true; the proxy's constructor sets it to false.
     */
    public boolean underConstruction = true;

    public ProxyState(E model) {
        this.model = model;
    }
}
