/*
 * Realm write block that inserts one new entry row, copying its id, source and local path from the
 * paper held by the owning download listener.
 */
package app.home.callbacks;

import app.adapter.model.EntryRealmObject;

import io.realm.Realm;

public final class CreateEntryTransaction implements Realm.Transaction {
    public final DownloadCompleteListener owner;

    @Override
    public final void execute(Realm realm) {
        // Realm's createObject only works inside a write transaction, so this must run through
        // executeTransaction or a similar call.
        EntryRealmObject entry = realm.createObject(EntryRealmObject.class);
        entry.setId(this.owner.paper.id);
        entry.setSource(this.owner.paper.source);
        entry.setLocalPath(this.owner.paper.localPath);

    }

    public CreateEntryTransaction(DownloadCompleteListener owner) {
        this.owner = owner;
    }
}
