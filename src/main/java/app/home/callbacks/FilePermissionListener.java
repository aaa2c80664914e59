/*
 * Handles the outcome of a runtime storage permission request made for one paper item in the learn
 * list. When the permission is granted, it resets the picker library's shared selection state,
 * opens the file picker activity for a single selection, and records the item and its position on
 * the fragment. Those two fragment fields are what PdfProgressListener later reads to show upload
 * progress in that row.
 */
package app.home.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.adapter.PaperItem;

import com.mikepenz.fastadapter.IItem;
import com.selmeno.figtreeacademy.ui.home.LearnFragment;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.PickerManager;

public final class FilePermissionListener implements PermissionListener {
    public final LearnFragment.ItemClickHandler fragment;
    public final IItem entry;
    public final int position;

    /**
     * A rationale request asks for the permission again; a denial ends it with no message.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token){
        token.continuePermissionRequest();

    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response){
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        Bundle bundle = new Bundle();
        PickerManager manager = PickerManager.INSTANCE;
        // PickerManager keeps its selections in static collections, so earlier picks would carry
        // into this session unless they are cleared first.
        PickerManager.selectedPhotos.clear();
        PickerManager.selectedFiles.clear();
        PickerManager.fileTypes.clear();
        PickerManager.maxCount = -1;
        // The last assignment wins, so the picker ends with a max count of 1.
        PickerManager.maxCount = 1;
        Activity activity = fragment.fragment.requireActivity();
        bundle.putInt("EXTRA_PICKER_TYPE", 18);
        Intent intent;
        // Any result other than 0 (PERMISSION_GRANTED) shows only the library's rationale toast
        // and does not open the picker.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            Toast.makeText(activity, activity.getResources().getString(droidninja.filepicker.R.string.permission_filepicker_rationale), Toast.LENGTH_SHORT).show();
        } else {
            intent = new Intent(activity, FilePickerActivity.class);
            intent.putExtras(bundle);
            // The result comes back to the activity under request code 234, so the result handler
            // must check for that same code.
            activity.startActivityForResult(intent, 234);
        }

        // The item and position are stored whether or not the picker was opened; the cast throws
        // if the item is not a PaperItem.
        LearnFragment learnFragment = fragment.fragment;
        learnFragment.currentNote =  ((PaperItem)entry);
        learnFragment.cachedIndex = position;
    }

    public FilePermissionListener(LearnFragment.ItemClickHandler fragment, IItem entry, int position) {
        this.fragment = fragment;
        this.entry = entry;
        this.position = position;
    }
}
