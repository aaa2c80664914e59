/*
 * A Realm model with three columns; only lockStatus has a setter, and nothing in this class reads
 * any field.
 */
package app.adapter.model;

import io.realm.RealmObject;

/**
 * A stored lock (table "Lock"): its name, status and time. Managed instances are LockRealmProxy
 * objects over the table's rows.
 */
public class Lock extends RealmObject {
    private String lockName;
    private boolean lockStatus;
    private long lockTime;

    public void setLockStatus(boolean lockStatus) {
        this.lockStatus = lockStatus;
    }
}
