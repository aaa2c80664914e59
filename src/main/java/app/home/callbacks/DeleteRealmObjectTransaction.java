package app.home.callbacks;

import app.adapter.realm.RecordRealmObject;

import io.realm.Realm;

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

        // Removes the managed object from its table.
        // An unmanaged copy has no row, so it is refused.
        record.deleteFromRealm();

    }

    public DeleteRealmObjectTransaction(Ref.ObjectRef ref) {
        this.ref = ref;
    }
}
