package app.realm.model;

import app.realm.model.internal.TableSpec;

/**
 * Adds nothing to RealmTable. The realm and table spec pass straight through.
 */
public class RealmTableAdapter extends RealmTable {
    public RealmTableAdapter(Realm realm, TableSpec tableSpec) {
        super(realm, tableSpec);
    }
}
