// Stand-in for the droidninja file picker's droidninja.filepicker.utils.ContentUriUtils (not
// served): the file path behind a picked document's Uri.
package droidninja.filepicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ContentUriUtils {
    private ContentUriUtils() {
    }

    /** The path of a file Uri, or of a content Uri whose provider names its data file; else null. */
    public static String getFilePath(Context context, Uri uri) {
        // Only file Uris and a query of the DATA column are tried here, whereas the picker
        // library's version also resolves document-provider Uris such as downloads and media
        // documents.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return column >= 0 ? cursor.getString(column) : null;
                }
            } catch (IllegalArgumentException | SecurityException e) {
                return null;
            }
        }
        return null;
    }
}
