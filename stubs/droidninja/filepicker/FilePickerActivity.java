// Stand-in for the droidninja file picker's droidninja.filepicker.FilePickerActivity (not served):
// a plain activity that picks, without a screen, the documents of a folder, in name order, as many
// as PickerManager.maxCount allows (PDFs unless PickerManager.fileTypes names other extensions).
// The folder is the system property figtree.picker.dir, else the shared Downloads folder. It
// returns RESULT_OK with the documents' file Uris as an ArrayList<Uri> under "SELECTED_DOCS", or
// RESULT_CANCELED when the folder has none.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    public static final String FOLDER_PROPERTY = "figtree.picker.dir";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Uri> picked = new ArrayList<>();
        File[] files = folder().listFiles();
        if (files != null) {
            Arrays.sort(files);
            List<String> types = PickerManager.fileTypes.isEmpty() ? Arrays.asList("pdf") : PickerManager.fileTypes;
            for (File file : files) {
                if (PickerManager.maxCount != -1 && picked.size() >= PickerManager.maxCount) {
                    break;
                }
                String name = file.getName().toLowerCase(Locale.ROOT);
                int dot = name.lastIndexOf('.');
                if (file.isFile() && dot >= 0 && types.contains(name.substring(dot + 1))) {
                    picked.add(Uri.fromFile(file));
                }
            }
        }
        PickerManager.selectedFiles.clear();
        PickerManager.selectedFiles.addAll(picked);
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(KEY_SELECTED_DOCS, picked);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static File folder() {
        String setting = System.getProperty(FOLDER_PROPERTY);
        if (setting != null && !setting.isEmpty()) {
            return new File(setting);
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
