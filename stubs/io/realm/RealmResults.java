// Stand-in for Realm's io.realm.RealmResults (Realm's core is native): the objects a query found,
// as managed objects over their rows (the rows found when the query ran).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Long> rowKeys;

    RealmResults(Realm realm, Class<E> clazz, List<Long> rowKeys) {
        this.realm = realm;
        this.clazz = clazz;
        this.rowKeys = rowKeys;
    }

    @Override
    public E get(int index) {
        realm.checkIfValid();
        return realm.get(clazz, rowKeys.get(index));
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return rowKeys.size();
    }
}
