/*
 * Adds one EntryRealmObject row, filled from a PaperDownloadCompleteListener's candidate, inside a
 * Realm transaction.
 */
package app.home.callbacks;

import app.adapter.model.EntryRealmObject;
import io.realm.Realm;
import kotlin.jvm.internal.Intrinsics;

/**
 * Realm runs execute inside a write transaction, which createObject requires.
 */
public final class CreatePaperEntryTransaction implements Realm.Transaction {
    /**
     * Read only when execute runs, so the candidate must already be set by then.
     */
    public final PaperDownloadCompleteListener owner;

    @Override
    public final void execute(Realm realm) {
        // These Kotlin checks throw IllegalStateException on a null realm or a null created
        // object.
        Intrinsics.checkExpressionValueIsNotNull(realm, "it");
        EntryRealmObject realmObject = realm.createObject(EntryRealmObject.class);
        Intrinsics.checkExpressionValueIsNotNull(realmObject, "this.createObject(T::class.java)");
        // Only id, source and localPath are copied from the listener's candidate into the new
        // entry.
        realmObject.setId(this.owner.candidate.id);
        realmObject.setSource(this.owner.candidate.source);
        realmObject.setLocalPath(this.owner.candidate.localPath);
    }

    public CreatePaperEntryTransaction(PaperDownloadCompleteListener owner) {
        this.owner = owner;
    }
}
