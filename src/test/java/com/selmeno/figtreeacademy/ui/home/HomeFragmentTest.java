/*
 * Tests the home screen that MainActivity shows once HomeScreens has signed in a user and stored a
 * form. The tests cover the greeting, the admin link and its menu, the subject grid loaded from
 * the database, the lesson-now panel built from the timetable, both refresh paths, and the
 * subscription gate on subject taps. Where a result depends on the data, the seed database is
 * edited before start. Views are read by id through the base class, together with the fragment's
 * subjects and schedules and the Toast and Snackbar shadows. The fixed screen qualifier gives the
 * grid the same layout in every run.
 */
package com.selmeno.figtreeacademy.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.SubjectItem;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selmeno.figtreeacademy.MainActivity;
import com.selmeno.figtreeacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Home with its admin menu, and the subject gate, from MainActivity's start destination. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeFragmentTest extends HomeScreens {

    /**
     * Casts to TextView, so it only suits views that are TextViews.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String text(int id) {
        return text(view(id));
    }

    /**
     * Reads the layout's private mListener field by reflection and calls onRefresh, the callback a
     * pull gesture would reach. The call throws if the field is not found.
     */
    private void swipeToRefresh() throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.subject_swipe_to_refresh))).onRefresh();
    }

    @Test
    public void homeShowsUserFormSubjectsAndTheLessonNow() throws Exception {
        DatabaseReference form4 = FirebaseDatabase.getInstance().getReference("ACADEMY/ZIMSEC/Form4");
        // Positions, not keys, order topics and videos: Quadratic Equations and its second video come first.
        DatabaseReference algebra = form4.child("Term1/SUBJECTS/Mathematics/Algebra");
        algebra.child("position").setValue(3);
        // Moving Algebra's first video to position 5 makes Simplifying Expressions its first
        // lesson. Algebra at position 3 becomes the second topic, as the assertions further down
        // check.
        algebra.child("vids/-MUkz3F0aAlg1Vid01xa/position").setValue(5);
        // The key is today's short weekday, upper-cased in the default locale. Together with the
        // slot 0000_2359 this means a lesson is running whatever the day and time of the run.
        String today = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
                .toUpperCase(Locale.getDefault());
        Map<String, Object> now = new HashMap<>();
        now.put("sub", "Physics");
        now.put("top", "Motion");
        now.put("vid", "Speed and Velocity");
        form4.child("ttable").child(today).child("0000_2359").setValue(now);

        start(ADMIN, true);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("Hi Tendai Moyo", text(R.id.name_label));
        // A signed-in admin gets no register button but does get the admin link.
        assertEquals(View.GONE, view(R.id.register_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.admin_link).getVisibility());
        assertEquals("Online", text(R.id.online_status_label));
        assertEquals("Form 4 Term1", text(R.id.form_term_label));

        RecyclerView grid = view(R.id.subject_recyclerview);
        String[] names = {"English Language", "Mathematics", "Physics"};
        String[] colors = {"#c83737", "#0066ff", "#d45500"};
        assertEquals(3, grid.getAdapter().getItemCount());
        HomeFragment home = (HomeFragment) shown();
        for (int i = 0; i < 3; i++) {
            // A grid row that is not on screen has no bound holder, so each row is scrolled to and
            // laid out before row reads it.
            grid.scrollToPosition(i);
            idle();
            View row = row(grid, i);
            assertEquals(names[i], text(row.findViewById(R.id.subject_name)));
            // The colours are checked on the fragment's SubjectItem list, not on the views.
            assertEquals(colors[i], home.subjects.get(i).color);
            // The subject of the lesson running now pulses with its status line.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.current_running_status).getVisibility());
        }
        SubjectItem maths = home.subjects.get(1);
        assertEquals("Quadratic Equations", maths.topics.get(0).title);
        assertEquals("Simplifying Expressions", maths.topics.get(1).lessons.get(0).label);

        assertEquals(View.VISIBLE, view(R.id.current_label).getVisibility());
        assertEquals("Physics", text(R.id.in_progress_subject_label));
        // The slot key 0000_2359 is shown as "0000 - 2359".
        assertEquals("0000 - 2359", text(R.id.in_progress_time_label));
        assertEquals("Topic: Motion", text(R.id.in_progress_topic_label));
        assertEquals("Speed and Velocity", text(R.id.in_progress_video_label));
        assertTrue(text(R.id.last_update_label).startsWith("Last synced : "));

        // The refresh button fetches the timetable again.
        view(R.id.refresh_timetable_button).performClick();
        // The click alone shows the progress bar and disables the open button. Only after the
        // looper delivers the timetable are they restored.
        assertEquals(View.VISIBLE, view(R.id.timetable_download_progress).getVisibility());
        assertFalse(view(R.id.open_timetable_button).isEnabled());
        idle();
        assertEquals(View.GONE, view(R.id.timetable_download_progress).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.refresh_timetable_button).getVisibility());
        assertTrue(view(R.id.open_timetable_button).isEnabled());

        // Swipe to refresh reloads the subjects (only the new load stops the spinner).
        swipeToRefresh();
        SwipeRefreshLayout swipe = view(R.id.subject_swipe_to_refresh);
        assertTrue(swipe.isRefreshing());
        idle();
        // The spinner stops only once the reload has been delivered, and the grid still has three
        // subjects.
        assertFalse(swipe.isRefreshing());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void refreshedTimetableAndSubjectListenersGoWithTheScreen() throws Exception {
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<MainActivity> main = prepare(STUDENT, true).setup();
        activity = main.get();
        idle();
        view(R.id.refresh_timetable_button).performClick();
        swipeToRefresh();
        idle();
        HomeFragment home = (HomeFragment) shown();
        // After the screen is destroyed, both database nodes are removed. The fragment's schedules
        // and subjects stay as they were, which shows that the listeners added by the refresh and
        // the swipe did not outlive it.
        main.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("ACADEMY/ZIMSEC/Form4/ttable").removeValue();
        FirebaseDatabase.getInstance().getReference("ACADEMY/ZIMSEC/Form4/Term1/SUBJECTS").removeValue();
        idle();
        assertFalse(home.schedules.isEmpty());
        assertEquals(3, home.subjects.size());
    }

    @Test
    public void guestIsWelcomedAndOfferedRegistration() throws Exception {
        // Before the term arrives a refresh only asks to wait.
        ActivityController<MainActivity> launch = prepare(NEWCOMER, true).create();
        activity = launch.get();
        swipeToRefresh();
        assertEquals("Please wait while we finish setup", ShadowToast.getTextOfLatestToast());
        // The rest of the lifecycle then runs. This phone has no users record, so the screen
        // greets a guest and offers registration.
        launch.start().postCreate(null).resume().visible();
        idle();
        assertEquals("Welcome Guest!", text(R.id.name_label));
        assertEquals(View.VISIBLE, view(R.id.register_button).getVisibility());
        assertEquals(View.GONE, view(R.id.admin_link).getVisibility());
    }

    @Test
    public void adminMenuEntriesNavigate() {
        start(ADMIN, true);
        // Menu entry i must lead to destinations[i].
        int[] destinations = {R.id.navigation_notifications, R.id.compressFragment, R.id.activationFragment,
                R.id.chooseFormFragment, R.id.scheduleFragment};
        for (int item = 0; item < destinations.length; item++) {
            view(R.id.admin_link).performClick();
            idle();
            androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = menu.getListView();
            assertEquals(5, list.getAdapter().getCount());
            // The child view, position and id are all the entry index.
            list.performItemClick(list.getChildAt(item), item, item);
            idle();
            assertEquals(destinations[item], nav().getCurrentDestination().getId());
            if (item == 0) {
                // Entry 0 passes the literal "title" as its subject argument.
                assertEquals("title", shown().requireArguments().getString("subject"));
            }
            // Popping back to home makes the admin link available for the next entry.
            nav().popBackStack();
            idle();
        }
    }

    @Test
    public void adminLongPressOpensUploadForTheSubject() {
        start(ADMIN, true);
        // An admin's long press on row 1 (Mathematics) opens the upload destination with that
        // subject.
        row(view(R.id.subject_recyclerview), 1).performLongClick();
        idle();
        assertEquals(R.id.navigation_notifications, nav().getCurrentDestination().getId());
        assertEquals("Mathematics", shown().requireArguments().getString("subject"));
    }

    @Test
    public void tapWithoutAnActiveSubscriptionIsRefused() {
        start(STUDENT, true);
        // The startup stores the student's subscription state as "expired", so a tap on a subject
        // is refused.
        assertEquals("expired", context.getSharedPreferences("expiration_status", 0).getString("expiration_status", null));
        View maths = row(view(R.id.subject_recyclerview), 1);
        maths.performClick();
        idle();
        assertEquals(R.id.navigation_home, nav().getCurrentDestination().getId());
        // The Snackbar's views are found through the window's decor view using Material's resource
        // ids.
        TextView message = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Your account is not yet activated", message.getText().toString());
        TextView close = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("CLOSE", close.getText().toString());
        // A student's long press opens nothing.
        maths.performLongClick();
        idle();
        assertEquals(R.id.navigation_home, nav().getCurrentDestination().getId());
    }
}
