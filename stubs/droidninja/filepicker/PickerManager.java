// Stand-in for the droidninja file picker's droidninja.filepicker.PickerManager (not served): the
// picker's settings, which a caller resets and sets before starting FilePickerActivity.
package droidninja.filepicker;

import android.net.Uri;

import java.util.ArrayList;

public final class PickerManager {
    public static final PickerManager INSTANCE = new PickerManager();

    /** At most this many documents are picked; -1 for no limit. */
    public static int maxCount = -1;
    public static final ArrayList<Uri> selectedPhotos = new ArrayList<>();
    /** The documents picked last. */
    public static final ArrayList<Uri> selectedFiles = new ArrayList<>();
    /** File extensions offered (without the dot); empty offers PDF documents. */
    public static final ArrayList<String> fileTypes = new ArrayList<>();

    private PickerManager() {
    }
}
