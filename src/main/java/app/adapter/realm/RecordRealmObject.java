/*
 * Plain fields back the realmGet$/realmSet$ accessors, and each named setter calls its accessor.
 * The same caller code therefore writes fields when the object is unmanaged and the row when a
 * proxy overrides the accessors.
 */
package app.adapter.realm;

import io.realm.RealmObject;

/**
 * The local record of a downloaded video (table "RecordRealmObject"): the video's name (vidId, the
 * field queries use), description, size text, storage address and the path of its encrypted copy.
 * Managed instances are RecordRealmProxy objects, which override the realmGet$/realmSet$ accessors
 * to read and write the row; the named accessors go through them.
 */
public class RecordRealmObject extends RealmObject {
    private String vidId;
    private String description;
    private String localPath;
    private String sizeText;
    private String source;

    public String realmGet$localPath() {
        return localPath;
    }

    public void realmSet$vidId(String vidId) {
        this.vidId = vidId;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$localPath(String localPath) {
        this.localPath = localPath;
    }

    public void realmSet$sizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public void realmSet$source(String source) {
        this.source = source;
    }

    /**
     * The name is stored as vidId.
     */
    public void setName(String name) {
        realmSet$vidId(name);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * localPath is the only value that can be read back; the other fields have setters alone.
     */
    public String getLocalPath() {
        return realmGet$localPath();
    }

    public void setLocalPath(String localPath) {
        realmSet$localPath(localPath);
    }

    public void setSizeText(String sizeText) {
        realmSet$sizeText(sizeText);
    }

    public void setSource(String source) {
        realmSet$source(source);
    }
}
