/*
 * Drives the admin upload screen through Robolectric. Each test opens the screen from the admin
 * menu with AdminScreens.openFromAdminMenu, types a storage folder path, taps search and runs the
 * main looper so the folder listing fills the list. Rows are read by resource id. Row menus are
 * driven by pick, which taps a row and chooses an entry of the menu dialog, and changePosition
 * types into the dialog that entry opens. The fields root and list are set by the opening step and
 * must be set before label, pick or changePosition run. Results are compared with the local files
 * under the FirebaseStorage.ROOT_PROPERTY folder and, after a save, with the database as read back
 * by TestData.read.
 */
package com.selmeno.figtreeacademy.ui.admin;

import static com.selmeno.figtreeacademy.TestData.read;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.selmeno.figtreeacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The upload list, opened from the admin menu's "Upload Videos" entry. */
@RunWith(RobolectricTestRunner.class)
public class UploadFragmentTest extends AdminScreens {
    /**
     * Serves both as the storage folder to search and as the database node whose vids child the
     * save writes to.
     */
    static final String ALGEBRA = "ACADEMY/ZIMSEC/Form4/Term1/SUBJECTS/Mathematics/Algebra";
    /** The folder's files in listing order; the two videos are already under ALGEBRA/vids in the seed. */
    static final List<String> FILES = Arrays.asList("Exercises.pdf", "Notes.pdf", "algebra_intro.mp4", "simplifying_expressions.mp4");

    /**
     * Both fields are set by openAndSearch, or directly by a test, before any row helper reads
     * them.
     */
    View root;
    RecyclerView list;

    /**
     * Opens the screen with two subjects and menu entry 0, focuses the path field, enters path and
     * taps search. It then idles so the listing callback has filled the list before the caller
     * asserts.
     */
    void openAndSearch(String path) {
        root = openFromAdminMenu("Mathematics,Physics", 0).requireView();
        list = root.findViewById(R.id.upload_recycler);
        EditText input = root.findViewById(R.id.path_input);
        input.requestFocus();
        // Robolectric's activity reports the focus only as told; the user typing here focuses the field.
        shadowOf(activity).setCurrentFocus(input);
        input.setText(path);
        root.findViewById(R.id.search_videos_button).performClick();
        // The storage listing answers through the main looper, so the adapter would still be empty
        // without this idle.
        idle();
    }

    /**
     * The holder at position must already be bound, otherwise row finds no view to read.
     */
    String label(int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps a row and picks an entry of its menu (0 change position, 1 remove). */
    AlertDialog pick(int position, int option) {
        // The menu dialog appears only after the looper runs, so the tap and the idle must come
        // before the menu is read.
        row(list, position).performClick();
        idle();
        ListView menu = ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView();
        // Position and id are both option here, matching the menu's plain list entries.
        menu.performItemClick(menu.getChildAt(option), option, option);
        idle();
        // This is the framework dialog opened by the chosen entry: for entry 0 it holds the
        // position input, for entry 1 it asks to confirm the removal.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void changePosition(int position, String value) {
        AlertDialog dialog = pick(position, 0);
        ((EditText) dialog.findViewById(R.id.upload_position_input)).setText(value);
        // The value is checked on submit, so invalid text leaves the row's position as it was and
        // only shows a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void searchAndPositionChangeWithNothingFocused() {
        root = openFromAdminMenu("Mathematics,Physics", 0).requireView();
        list = root.findViewById(R.id.upload_recycler);
        ((EditText) root.findViewById(R.id.path_input)).setText(ALGEBRA);
        root.findViewById(R.id.search_videos_button).performClick();
        idle();
        // Two PDFs and two videos, in the order of FILES.
        assertEquals(FILES.size(), list.getAdapter().getItemCount());
        changePosition(0, "7");
        assertEquals("7", label(0, R.id.upload_position));
    }

    @Test
    public void listsAFolderRemovesAnItemAndSavesTheList() {
        // A path of spaces lists nothing, so the adapter stays at 0 rows.
        openAndSearch("   ");
        assertEquals(0, list.getAdapter().getItemCount());

        EditText input = root.findViewById(R.id.path_input);
        // The surrounding spaces are trimmed, so the padded path still finds all four files.
        input.setText("  " + ALGEBRA + " ");
        root.findViewById(R.id.search_videos_button).performClick();
        idle();
        assertEquals(FILES.size(), list.getAdapter().getItemCount());
        // The expected sizes are taken from the local copies under the storage root and formatted
        // the way the rows show them. They are kept in sizes so the saved records can be checked
        // after a row has been removed.
        File folder = new File(System.getProperty(FirebaseStorage.ROOT_PROPERTY), ALGEBRA);
        Map<String, String> sizes = new HashMap<>();
        for (int i = 0; i < FILES.size(); i++) {
            String name = FILES.get(i);
            sizes.put(name, Formatter.formatShortFileSize(activity, new File(folder, name).length()));
            assertEquals(name, label(i, R.id.upload_name));
            assertEquals("gs://sample-project.example/" + ALGEBRA + "/" + name, label(i, R.id.upload_path));
            assertEquals(sizes.get(name), label(i, R.id.upload_size));
            // Positions start at 1 in listing order: row i shows i + 1.
            assertEquals(String.valueOf(i + 1), label(i, R.id.upload_position));
        }
        View save = root.findViewById(R.id.save_video_list_button);
        assertEquals(View.VISIBLE, save.getVisibility());

        // Entry 1 on row 0 asks to remove Exercises.pdf. Confirming drops it and leaves three
        // rows, with Notes.pdf now first.
        AlertDialog remove = pick(0, 1);
        assertEquals("Remove Exercises.pdf from this upload list?", shadowOf(remove).getMessage().toString());
        remove.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Notes.pdf", label(0, R.id.upload_name));

        // Saving writes the remaining rows, shows a toast and empties the list.
        save.performClick();
        idle();
        assertEquals("Videos saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        DataSnapshot vids = read(ALGEBRA + "/vids");
        // Exactly three children means the node holds only the saved rows and none of the seed's
        // earlier entries beside them.
        assertEquals(3, vids.getChildrenCount());
        for (DataSnapshot vid : vids.getChildren()) {
            String name = (String) vid.child("name").getValue();
            assertEquals(20, vid.getKey().length());
            assertEquals("gs://sample-project.example/" + ALGEBRA + "/" + name, vid.child("path").getValue());
            // Each record keeps its listing position, not its row after the removal: Notes.pdf was
            // at index 1, so it stores 2 even though it is now row 0.
            assertEquals((long) FILES.indexOf(name) + 1, vid.child("position").getValue());
            assertEquals(sizes.get(name), vid.child("size").getValue());
        }
    }

    @Test
    public void positionInputRejectsBlankAndNonDigits() {
        openAndSearch(ALGEBRA);
        // An empty value is refused with its own toast, and so is "2a". Row 1 then still shows 2,
        // and only "7" changes it. Row 0 keeps 1 throughout.
        changePosition(1, "");
        assertEquals("Supply a value or press cancel", ShadowToast.getTextOfLatestToast());
        changePosition(1, "2a");
        assertEquals("Only numbers are allowed", ShadowToast.getTextOfLatestToast());
        assertEquals("2", label(1, R.id.upload_position));
        changePosition(1, "7");
        assertEquals("7", label(1, R.id.upload_position));
        assertEquals("1", label(0, R.id.upload_position));
    }

    @Test
    public void checkDuplicatesDropsFilesAlreadyInTheDatabase() {
        openAndSearch(ALGEBRA);
        // The two videos already have entries under ALGEBRA/vids, so they are dropped and only the
        // two PDFs stay, in their order.
        root.findViewById(R.id.duplicates_button).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Exercises.pdf", label(0, R.id.upload_name));
        assertEquals("Notes.pdf", label(1, R.id.upload_name));
    }
}
