/*
 * Tests the lesson screen, LearnFragment, and the paper screens reached from it. open signs in,
 * stores Form 4, starts MainActivity and puts Monday's Algebra slot into the view model as the
 * running lesson. lessons then sets subjectData and navigates to learnFragment. Tests tap rows
 * with click and answer dialogs with dialog. Downloads are checked through the files directory,
 * the fragment's Realm records, notifications, and decrypted bytes compared with the seed files
 * under the storage root. Uploads go through FilePickerActivity's folder property and are checked
 * in the database and in storage. clearPicker removes that property after every test.
 */
package com.selmeno.figtreeacademy.ui.home;

import static com.selmeno.figtreeacademy.TestData.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.adapter.PaperItem;
import app.adapter.ScheduleItem;
import app.adapter.SubjectItem;
import app.adapter.TopicItem;
import app.adapter.VideoItem;
import app.adapter.WeekDayItem;
import app.adapter.model.EntryRealmObject;
import app.adapter.realm.RecordRealmObject;
import app.data.MainViewModel;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.karumi.dexter.DexterActivity;
import com.selmeno.figtreeacademy.MainActivity;
import com.selmeno.figtreeacademy.R;

import droidninja.filepicker.FilePickerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The lesson screen, opened for a subject of the seed data by navigating to its
 * destination directly (behind the subject gate), with the seed's Monday 08:00 lesson (Algebra,
 * its first video) as the lesson in progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class LearnFragmentTest {
    static final String STUDENT = "+263771234567";
    static final String ADMIN = "+263770000001";
    static final String MATHS = "ACADEMY/ZIMSEC/Form4/Term1/SUBJECTS/Mathematics/";
    /**
     * The two video keys are those of Algebra's videos, and NOTES is the key of its notes paper.
     * The keys are also the file names that downloads use in the files directory.
     */
    static final String VIDEO_1 = "-MUkz3F0aAlg1Vid01xa";
    static final String VIDEO_2 = "-MUkz3F0aAlg2Vid02xb";
    static final String NOTES = "-MUkz5K0aAlgNotes0xf";

    /**
     * Serves as the picker's folder and as the target for copies read back from storage.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    MainActivity activity;
    LearnFragment learn;
    RecyclerView list;

    @After
    public void clearPicker() {
        // System properties last for the whole JVM, so without this a later test's picker would
        // still list this test's folder.
        System.clearProperty(FilePickerActivity.FOLDER_PROPERTY);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] bytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    static byte[] seed(String path) throws IOException {
        // Resolves a path under Mathematics in the local storage root, giving the plain bytes that
        // downloads must reproduce.
        return bytes(System.getProperty(FirebaseStorage.ROOT_PROPERTY) + "/" + MATHS + path);
    }

    /** Signs in, starts MainActivity on Form 4 and opens the lesson screen for Mathematics. */
    void open(String phone) {
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        if (phone != null) FirebaseAuth.getInstance().signInWithPhoneNumber(phone);
        context.getSharedPreferences(context.getPackageName() + ".level", 0).edit()
                .putInt("edu_level", 4).putString("edu_title", "Form")
                .putString("edu_path", FirebaseDatabase.DATABASE_URL + "/ACADEMY/ZIMSEC/Form4").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MainViewModel model = activity.getViewModel();
        // Every slot of every day is scanned. Monday's Algebra slot becomes itemsData, which makes
        // Algebra the highlighted topic and its video today's video.
        for (WeekDayItem day : model.lessons.getValue()) {
            for (ScheduleItem slot : day.slots) {
                if (day.dayName.contains("MON") && "Algebra".equals(slot.topic)) model.itemsData.setValue(slot);
            }
        }
        lessons("Mathematics");
    }

    /** Opens the lesson screen for a subject of the home screen's grid. */
    void lessons(String name) {
        MainViewModel model = activity.getViewModel();
        // shown() must be the HomeFragment here, so lessons is only called while home is the
        // screen shown.
        for (SubjectItem subject : ((HomeFragment) shown()).subjects) {
            if (subject.name.equals(name)) model.subjectData.setValue(subject);
        }
        Bundle args = new Bundle();
        // The title shown by the lesson screen comes from this argument.
        args.putString("SubjectTitle", name);
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.learnFragment, args);
        idle();
        learn = (LearnFragment) shown();
        list = learn.requireView().findViewById(R.id.course_recyclerview);
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    Object item(int position) {
        // The adapter mixes TopicItem, PaperItem and VideoItem rows, so callers cast according to
        // the row's expected kind.
        return learn.adapter.getItem(position);
    }

    void click(int position) {
        // The row must be bound. The idle then runs whatever the tap posts.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The latest dialog's message; presses its button {@code which} if not 0. */
    static String dialog(int which) {
        // which is a DialogInterface button constant, and none of them is 0, so 0 only reads the
        // message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        if (which != 0) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
            idle();
        }
        return message;
    }

    void downloadFirstVideo() {
        // Expanding Algebra gives Notes, Exercises and its two videos, so row 3 is the first
        // video. Tapping a video not yet downloaded asks first, and the positive button starts the
        // download.
        click(0);
        click(3);
        assertEquals("Do you want to download Introduction to Algebra ?", dialog(DialogInterface.BUTTON_POSITIVE));
    }

    long records(Class<? extends io.realm.RealmModel> type, String field, String value) {
        // Uses the fragment's own Realm, so the count includes records the fragment has written.
        return learn.realm.where(type).equalTo(field, value).count();
    }


    @Test
    public void topicTapExpandsItsPapersAndVideosWithStoredState() {
        open(STUDENT);
        assertEquals("Mathematics", ((TextView) learn.requireView().findViewById(R.id.current_subject_title)).getText().toString());
        assertEquals(2, learn.adapter.getItemCount());
        assertTrue(((TopicItem) item(0)).highlighted);
        assertFalse(((TopicItem) item(1)).highlighted);
        // The record is created before expanding, so the expansion picks up its local path for
        // VIDEO_2.
        learn.realm.executeTransaction(realm -> {
            RecordRealmObject record = realm.createObject(RecordRealmObject.class);
            record.setName(VIDEO_2);
            record.setLocalPath("/stored/video2");
        });

        click(0);

        // Two topics, plus the expanded topic's two papers and two videos, make 6 rows.
        assertEquals(6, learn.adapter.getItemCount());
        assertTrue(((TopicItem) item(0)).expanded);
        assertEquals("Notes", ((PaperItem) item(1)).title);
        assertEquals("Exercises", ((PaperItem) item(2)).title);
        VideoItem first = (VideoItem) item(3);
        VideoItem second = (VideoItem) item(4);
        assertEquals(VIDEO_1, first.name);
        // Only the first video belongs to the running slot, so only it is marked today.
        assertTrue(first.today);
        assertNull(first.localPath);
        assertFalse(second.today);
        assertEquals("/stored/video2", second.localPath);
        assertEquals("Quadratic_Equations", ((TopicItem) item(5)).topicId);
        assertFalse(((TopicItem) item(5)).expanded);
    }

    @Test
    public void videoDownloadIsEncryptedRecordedAndNotified() throws IOException {
        open(STUDENT);
        downloadFirstVideo();

        VideoItem video = (VideoItem) item(3);
        assertEquals(new File(activity.getFilesDir(), VIDEO_1).getPath(), video.localPath);
        assertFalse(video.downloading);
        assertEquals(100, (int) video.progress);
        // The stored file differs from the seed bytes, which shows the download is kept in
        // encrypted form.
        assertFalse(java.util.Arrays.equals(seed("Algebra/algebra_intro.mp4"), bytes(video.localPath)));
        assertEquals(1, records(RecordRealmObject.class, "vidId", VIDEO_1));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the one that reports the finished download.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Download Finished", shadowOf(shown).getContentTitle().toString());
    }

    @Test
    public void playingADownloadedVideoLoadsTheSourceBytes() throws IOException {
        open(STUDENT);
        downloadFirstVideo();

        // Tapping a downloaded video plays it. The player's path is a decrypted copy whose bytes
        // equal the seed video.
        click(3);

        assertTrue(((VideoItem) item(3)).playing);
        VideoView player = learn.requireView().findViewById(R.id.videoView);
        assertArrayEquals(seed("Algebra/algebra_intro.mp4"), bytes(shadowOf(player).getVideoPath()));
        // The decrypted copy goes with the screen.
        activity.onBackPressed();
        idle();
        assertFalse(new File(shadowOf(player).getVideoPath()).exists());
    }

    @Test
    public void aFailedVideoDownloadLeavesNothingBehindAndCanBeRetried() {
        open(STUDENT);
        click(0);
        ((VideoItem) item(3)).description = "gs://sample-project.example/" + MATHS + "Algebra/missing.mp4";
        click(3);
        dialog(DialogInterface.BUTTON_POSITIVE);

        VideoItem video = (VideoItem) item(3);
        assertFalse(video.downloading);
        assertNull(video.localPath);
        // No cache files whose names start with "download" are left behind, and no notification
        // was posted.
        assertEquals(0, activity.getCacheDir().list((dir, name) -> name.startsWith("download")).length);
        assertEquals(0, shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void aTopicWithoutNotesOpensBeforeAnyUserArrives() {
        // Nobody is signed in. Expanding the topic that has no papers still works and adds a
        // single row, a video at index 1, with no paper or upload rows.
        open(null);
        click(1);
        assertEquals(3, learn.adapter.getItemCount());
        assertTrue(item(1) instanceof VideoItem);
    }

    @Test
    public void deleteRemovesFileAndRecordAndOffersDownloadAgain() {
        open(STUDENT);
        downloadFirstVideo();
        File saved = new File(((VideoItem) item(3)).localPath);

        // A long press on a downloaded video asks to delete it. After confirming, the file and its
        // record are gone, and a tap asks to download again.
        list.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        idle();
        assertEquals("Do you want to delete Introduction to Algebra ?", dialog(DialogInterface.BUTTON_POSITIVE));

        assertFalse(saved.exists());
        assertEquals(0, records(RecordRealmObject.class, "vidId", VIDEO_1));
        click(3);
        assertEquals("Do you want to download Introduction to Algebra ?", dialog(0));
    }

    @Test
    public void paperDownloadsThenOpensDecryptedInThePdfView() throws IOException {
        open(STUDENT);
        // A file left from an earlier download is replaced.
        Files.write(new File(activity.getFilesDir(), NOTES).toPath(), new byte[] {1});
        click(0);
        // A paper that is not yet downloaded starts downloading straight away with a toast and no
        // question. The second tap on it opens the viewer.
        click(1);
        assertTrue(ShadowToast.showedToast("Starting download"));

        PaperItem notes = (PaperItem) item(1);
        assertEquals(new File(activity.getFilesDir(), NOTES).getPath(), notes.localPath);
        assertEquals(1, records(EntryRealmObject.class, "docId", NOTES));
        click(1);

        ViewPaperFragment viewer = (ViewPaperFragment) shown();
        PDFView pdf = viewer.requireView().findViewById(R.id.pdfView);
        // The viewer is given a decrypted copy whose bytes equal the seed notes.
        assertArrayEquals(seed("Algebra/Notes.pdf"), bytes(pdf.getFile().getPath()));
        activity.onBackPressed();
        idle();
        // Coming back shows the lesson screen again with its two topic rows.
        assertEquals(2, ((LearnFragment) shown()).adapter.getItemCount());
    }

    @Test
    public void aPaperEncryptedUnderAnotherEntityNameIsNotShown() throws IOException {
        open(STUDENT);
        File stored = new File(activity.getFilesDir(), NOTES);
        // The notes are encrypted with the same key chain but under another entity name and then
        // recorded as the stored copy. The viewer then loads no file and shows an error dialog.
        Files.write(stored.toPath(), AndroidConceal.get().createDefaultCrypto(
                new SharedPrefsBackedKeyChain(activity, CryptoConfig.KEY_256))
                .encrypt(seed("Algebra/Notes.pdf"), Entity.create("figtree")));
        learn.realm.executeTransaction(realm -> {
            EntryRealmObject entry = realm.createObject(EntryRealmObject.class);
            entry.setId(NOTES);
            entry.setLocalPath(stored.getPath());
        });
        click(0);
        click(1);

        ViewPaperFragment viewer = (ViewPaperFragment) shown();
        assertNull(((PDFView) viewer.requireView().findViewById(R.id.pdfView)).getFile());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPaperViewWithoutItsFileShowsTheError() {
        open(STUDENT);
        // Opening the viewer with no paper chosen shows the error dialog, and back returns to the
        // lesson screen.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.viewPaperFragment);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((PDFView) shown().requireView().findViewById(R.id.pdfView)).getFile());
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof LearnFragment);
    }

    /** Opens the papers list showing {@code paper} and taps it; returns the list. */
    PaperListFragment downloadFromPaperList(PaperItem paper) {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.paperListFragment);
        idle();
        PaperListFragment papers = (PaperListFragment) shown();
        // The documents list is set after the screen is shown, so the only row is paper.
        activity.getViewModel().documents.setValue(java.util.Collections.singletonList(paper));
        idle();
        RecyclerView rows = papers.requireView().findViewById(R.id.papers_recyclerview);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return papers;
    }

    @Test
    public void paperListSaveFailureRecordsNothing() {
        open(STUDENT);
        PaperItem notes = ((TopicItem) item(0)).primaryPaper;
        // The extra folder in the id makes the save fail. The toast appears, no local path or
        // record is kept and downloading is reset.
        notes.id = "no_such_folder/" + NOTES;
        PaperListFragment papers = downloadFromPaperList(notes);

        assertEquals("Sorry there was an error saving the video", ShadowToast.getTextOfLatestToast());
        assertNull(notes.localPath);
        assertFalse(notes.downloading);
        assertEquals(0, papers.realm.where(EntryRealmObject.class).count());
    }

    @Test
    public void paperListDownloadsAndRecordsAPaper() throws IOException {
        open(STUDENT);
        PaperItem notes = ((TopicItem) item(0)).primaryPaper;
        Files.write(new File(activity.getFilesDir(), NOTES).toPath(), new byte[] {1});
        PaperListFragment papers = downloadFromPaperList(notes);

        assertEquals(new File(activity.getFilesDir(), NOTES).getPath(), notes.localPath);
        // More than one byte shows the stale one-byte file was replaced.
        assertTrue(new File(notes.localPath).length() > 1);
        assertEquals(1, papers.realm.where(EntryRealmObject.class).equalTo("docId", NOTES).count());
        assertTrue(ShadowToast.showedToast("Done downloading"));
    }

    /** Expands the topic with no papers as the admin and taps "Upload Notes"; returns the row. */
    PaperItem tapUploadNotes() {
        // For the admin, the topic with no papers expands to two upload rows. The second click(1)
        // taps Upload Notes, which checks the permission before starting the picker.
        open(ADMIN);
        click(1);
        PaperItem upload = (PaperItem) item(1);
        assertEquals("Upload Notes", upload.title);
        assertEquals("Upload Exercises", ((PaperItem) item(2)).title);
        click(1);
        return upload;
    }

    /** Puts a copy of the seed's notes in the picker's folder and grants the storage permission. */
    void allowPicking(String fileName) throws IOException {
        // The picker's folder gets one file with the seed notes' bytes. The permission is granted
        // up front, so no permission screen comes first.
        File picked = folder.newFile(fileName);
        Files.write(picked.toPath(), seed("Algebra/Notes.pdf"));
        System.setProperty(FilePickerActivity.FOLDER_PROPERTY, folder.getRoot().getPath());
        shadowOf(activityApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Answers the activity's picker request with what the picker returns; returns the request. */
    ShadowActivity.IntentForResult pick() {
        // Takes the pending request; it is null, and the next line throws, if no picker was
        // started. A real picker activity built from the same intent produces the result, which is
        // fed back to the lesson screen.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return request;
    }

    @Test
    public void adminUploadsPickedNotesUnderTheTopic() throws IOException {
        allowPicking("quadratics.pdf");

        PaperItem upload = tapUploadNotes();
        // 234 is the request code the lesson screen uses for picking notes.
        assertEquals(234, pick().requestCode);

        assertEquals("Upload Notes.....100%", upload.title);
        assertTrue(ShadowToast.showedToast("The pdf has been uploaded."));
        // The record is named after the upload row's kind, "Notes", not after the picked file, and
        // its path is the topic's folder plus Notes.pdf.
        DataSnapshot pdf = read(MATHS + "Quadratic_Equations/pdfs").getChildren().iterator().next();
        assertEquals("Notes", pdf.child("name").getValue());
        String path = "gs://sample-project.example/" + MATHS + "Quadratic_Equations/Notes.pdf";
        assertEquals(path, pdf.child("path").getValue());
        File copy = folder.newFile();
        // The uploaded object is downloaded again to check that its bytes match the picked file.
        FirebaseStorage.getInstance().getReferenceFromUrl(path).getFile(copy);
        idle();
        assertArrayEquals(seed("Algebra/Notes.pdf"), bytes(copy.getPath()));
    }

    @Test
    public void aPickReachesOnlyTheLessonScreenShowing() throws IOException {
        allowPicking("motion.pdf");
        tapUploadNotes();
        // The Mathematics pick request is taken and never answered. The test then leaves that
        // screen and opens Physics.
        shadowOf(activity).getNextStartedActivityForResult();
        activity.onBackPressed();
        idle();
        lessons("Physics");
        click(0);
        PaperItem upload = (PaperItem) item(2);
        assertEquals("Upload Exercises", upload.title);
        click(2);
        pick();

        // Only the Physics row shows the finished upload, and nothing was written under the
        // Mathematics topic.
        assertEquals("Upload Exercises.....100%", upload.title);
        assertEquals(2, read("ACADEMY/ZIMSEC/Form4/Term1/SUBJECTS/Physics/Motion/pdfs").getChildrenCount());
        assertFalse(read(MATHS + "Quadratic_Equations/pdfs").exists());
    }

    @Test
    public void aPermissionDeniedOnceIsAskedForAgain() {
        System.setProperty(FilePickerActivity.FOLDER_PROPERTY, folder.getRoot().getPath());
        // With the rationale flag set, the permission request goes through Dexter's own activity.
        shadowOf(activityApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        tapUploadNotes();
        Activity asking = Robolectric.buildActivity(DexterActivity.class, shadowOf(activityApplication()).getNextStartedActivity()).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Answered, so that Dexter takes the next request.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle();
    }

    @Test
    public void deniedPermissionUploadsNothing() {
        System.setProperty(FilePickerActivity.FOLDER_PROPERTY, folder.getRoot().getPath());
        tapUploadNotes();
        Intent dexter = shadowOf(activityApplication()).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle();

        assertNull(learn.currentNote);
        // Empties every pending request for a result and checks that none of them is the notes
        // pick, 234.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertFalse(started.requestCode == 234);
        }
        assertFalse(read(MATHS + "Quadratic_Equations/pdfs").exists());
        // Fetching the metadata of the expected upload fails, which shows nothing was stored.
        com.google.android.gms.tasks.Task<?> stored = FirebaseStorage.getInstance().getReference(MATHS + "Quadratic_Equations/Notes.pdf").getMetadata();
        idle();
        assertFalse(stored.isSuccessful());
    }

    static android.app.Application activityApplication() {
        // The application context is returned as an Application so that the Robolectric shadows
        // for permissions and started activities apply to it.
        return ApplicationProvider.getApplicationContext();
    }
}
