/*
 * Realm write block that stores one downloaded video as a new record, copying its name,
 * description, local path, size text and source from the owning success listener's item.
 */
package app.home.callbacks;

import app.adapter.realm.RecordRealmObject;

import io.realm.Realm;

public final class CreateRecordTransaction implements Realm.Transaction {
    public final DownloadSuccessListener owner;

    @Override
    public final void execute(Realm realm) {
        // The owner sets the item's localPath before running this transaction, so the record
        // stores the new file path.
        RecordRealmObject record = realm.createObject(RecordRealmObject.class);
        record.setName(this.owner.entry.name);
        record.setDescription(this.owner.entry.description);
        record.setLocalPath(this.owner.entry.localPath);
        record.setSizeText(this.owner.entry.sizeText);
        record.setSource(this.owner.entry.source);
    }

    public CreateRecordTransaction(DownloadSuccessListener owner){
        this.owner = owner;
    }
}
