/*
 * Plain fields back the realmGet$/realmSet$ accessors for unmanaged objects. The named methods
 * always call those accessors, so a proxy's overrides take effect through them.
 */
package app.adapter.model;

import io.realm.RealmObject;

/**
 * The local record of a downloaded paper (table "PaperRealm"): the paper's id, its storage address
 * and the path of its encrypted copy. Managed instances are PaperRealmProxy objects, which override
 * the realmGet$/realmSet$ accessors to read and write the row; the named accessors go through them.
 */
public class EntryRealmObject extends RealmObject {
    private String docId;
    private String docUrl;
    private String docLocalPath;

    public String realmGet$docLocalPath() {
        return docLocalPath;
    }

    public void realmSet$docId(String docId) {
        this.docId = docId;
    }

    public void realmSet$docUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public void realmSet$docLocalPath(String docLocalPath) {
        this.docLocalPath = docLocalPath;
    }

    /**
     * setId stores into docId and setSource into docUrl; of the three, only the local path can be
     * read back.
     */
    public void setId(String id) {
        realmSet$docId(id);
    }

    public void setSource(String source) {
        realmSet$docUrl(source);
    }

    public String getLocalPath() {
        return realmGet$docLocalPath();
    }

    public void setLocalPath(String localPath) {
        realmSet$docLocalPath(localPath);
    }
}
