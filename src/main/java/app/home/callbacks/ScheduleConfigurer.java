package app.home.callbacks;

import app.adapter.model.EntryRealmObject;
import io.realm.Realm;
import io.realm.RealmModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Realm runs execute inside a write transaction, which createObject requires.
 */
public final class ScheduleConfigurer implements Realm.Transaction {
    public final PaperDownloadCompleteListener config;

    @Override
    public final void execute(Realm realm) {
        Intrinsics.checkExpressionValueIsNotNull(realm, "it");
        RealmModel realmObject = realm.createObject(EntryRealmObject.class);
        Intrinsics.checkExpressionValueIsNotNull(realmObject, "this.createObject(T::class.java)");
        EntryRealmObject localObj = (EntryRealmObject) realmObject;
        // Only id, source and localPath are copied from the listener's candidate into the new
        // entry.
        localObj.setId(this.config.candidate.id);
        localObj.setSource(this.config.candidate.source);
        localObj.setLocalPath(this.config.candidate.localPath);
    }

    public ScheduleConfigurer(PaperDownloadCompleteListener config) {
        this.config = config;
    }
}
