package app.home.callbacks;

import app.adapter.realm.RecordRealmObject;

import io.realm.Realm;
import io.realm.internal.InvalidRow;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import kotlin.jvm.internal.Ref;

/**
 * Deletes the record held in ref inside a Realm write transaction; a null element does nothing.
 */
public final class DeleteRealmObjectTransaction implements Realm.Transaction {
    public final Ref.ObjectRef ref;

    @Override
    public final void execute(Realm realm) {
        RecordRealmObject record = (RecordRealmObject)this.ref.element;
        if (record == null) {
            return;
        }

        // Removes the managed object from its table, as RealmObject.deleteFromRealm does
        if (!(record instanceof RealmObjectProxy)) {
            // An unmanaged copy has no row, so it is refused.
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (((RealmObjectProxy)record).a().b == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (((RealmObjectProxy)record).a().c == null) {
            throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        ((RealmObjectProxy)record).a().c.a();
        Row row = ((RealmObjectProxy)record).a().b;
        Table table = row.j();
        long rowIndex = row.d();
        table.a();
        // Removal moves the table's last row into the deleted slot, so that row's index changes;
        // the object then points at InvalidRow and can't read the moved row.
        table.nativeMoveLastOver(table.g, rowIndex);
        ((RealmObjectProxy)record).a().b = InvalidRow.INSTANCE;

    }

    public DeleteRealmObjectTransaction(Ref.ObjectRef ref) {
        this.ref = ref;
    }
}
