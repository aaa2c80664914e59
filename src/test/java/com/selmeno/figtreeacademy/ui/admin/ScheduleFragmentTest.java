/*
 * Tests the timetable editor on the Form 4 path. The screen lists seven days from Monday with this
 * week's dates and selects today. It shows the slots stored under ttable/<DAY>, whose keys hold
 * the from and to times joined by "_". Expected values are read from the database through
 * TestData.read rather than written into the tests, so the assertions follow whatever the seed
 * holds. Tapping a slot opens the edit dialog only when the slot's subject is among the admin's
 * subjects; saving writes the topic, the video and a date, then refreshes the row.
 */
package com.selmeno.figtreeacademy.ui.admin;

import static com.selmeno.figtreeacademy.TestData.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.selmeno.figtreeacademy.R;

import app.adapter.TopicItem;
import app.adapter.VideoItem;
import app.adapter.WeekDayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/** The timetable editor, opened from the admin menu's "Schedule" entry. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest extends AdminScreens {
    static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
    static final String TTABLE = "ACADEMY/ZIMSEC/Form4/ttable/";

    /** Index of today in the Monday-first week. */
    static int today() {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 modulo 7 maps Monday (2) to
        // 0, Saturday (7) to 5 and Sunday (1) to 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    static String dayOfThisWeek(int index, String pattern) {
        Calendar day = Calendar.getInstance();
        // Shifting by index minus today makes index 0 this week's Monday; an index of 7 or more
        // reaches next week, as the save test does with today() + 7.
        day.add(Calendar.DATE, index - today());
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    static String text(View parent, int id) {
        CharSequence text = ((TextView) parent.findViewById(id)).getText();
        // Returns null rather than throwing when the TextView holds no text.
        return text == null ? null : text.toString();
    }

    /** The list shows the day's slots from the database, in key order; past lessons hide topic, video and date. */
    static void assertSlots(RecyclerView times, String day) {
        DataSnapshot slots = read(TTABLE + day);
        // The rows must match the day's children in number and in the database's key order.
        assertEquals(slots.getChildrenCount(), times.getAdapter().getItemCount());
        Iterator<DataSnapshot> it = slots.getChildren().iterator();
        for (int i = 0; it.hasNext(); i++) {
            DataSnapshot slot = it.next();
            View row = row(times, i);
            // The key splits on "_" into the from time and the to time, and underscores in the
            // subject read as spaces on screen.
            String[] time = slot.getKey().split("_");
            assertEquals(time[0], text(row, R.id.from_time));
            assertEquals(time[1], text(row, R.id.to_time));
            assertEquals(String.valueOf(slot.child("sub").getValue()).replace("_", " "), text(row, R.id.schedule_subject));
            // For every seeded slot that carries a date, the row still has its date text set, but
            // the topic and the date label are hidden.
            if (slot.child("date").exists()) {
                assertEquals("Lesson on " + new SimpleDateFormat("dd MMM yyyy").format(new Date((Long) slot.child("date").getValue())),
                        text(row, R.id.schedule_date_label));
                assertEquals(View.INVISIBLE, row.findViewById(R.id.schedule_topic).getVisibility());
                assertEquals(View.INVISIBLE, row.findViewById(R.id.schedule_date_label).getVisibility());
            }
        }
    }

    static void assertSelected(ScheduleFragment fragment, int index) {
        for (int i = 0; i < 7; i++) {
            // Exactly one day is flagged as selected, and it matches selectedDay; the day name is
            // the failure message.
            WeekDayItem day = fragment.dayItems.getAdapterItem(i);
            assertEquals(DAYS[i], i == index, day.selected);
        }
        assertEquals(DAYS[index], fragment.selectedDay.dayName);
    }

    @Test
    public void aWeekWithoutTodayShowsNoLessons() {
        // With today's slots removed, the list is empty and no day is selected.
        FirebaseDatabase.getInstance().getReference(TTABLE + DAYS[today()]).removeValue();
        ScheduleFragment fragment = (ScheduleFragment) openFromAdminMenu("Mathematics,Physics", 4);
        RecyclerView times = fragment.requireView().findViewById(R.id.times_recyclerview);
        assertEquals(0, times.getAdapter().getItemCount());
        assertNull(fragment.selectedDay);
    }

    @Test
    public void weekStartsOnTodayAndADayTapShowsItsSlots() {
        ScheduleFragment fragment = (ScheduleFragment) openFromAdminMenu("Mathematics,Physics", 4);
        RecyclerView days = fragment.requireView().findViewById(R.id.days_recyclerview);
        RecyclerView times = fragment.requireView().findViewById(R.id.times_recyclerview);
        assertEquals(7, days.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(DAYS[i], text(row(days, i), R.id.day_label));
            assertEquals(dayOfThisWeek(i, "dd MMM"), text(row(days, i), R.id.date_label));
        }
        assertSelected(fragment, today());
        assertSlots(times, DAYS[today()]);

        // Adding 3 modulo 7 always gives a different day; for example, today SAT (5) gives 1, TUE.
        int other = (today() + 3) % 7;
        row(days, other).performClick();
        idle();
        assertSelected(fragment, other);
        assertSlots(times, DAYS[other]);
    }

    @Test
    public void adminUpdatesASlotThroughTheEditDialog() {
        // The subject list includes English_Language, so whichever subject the first seeded slot
        // has is allowed to be edited.
        ScheduleFragment fragment = (ScheduleFragment) openFromAdminMenu("Mathematics,Physics,English_Language", 4);
        RecyclerView times = fragment.requireView().findViewById(R.id.times_recyclerview);
        String day = DAYS[today()];
        DataSnapshot slot = read(TTABLE + day).getChildren().iterator().next();
        String subject = String.valueOf(slot.child("sub").getValue());

        // The first tap reads the subjects from the database, the second finds them loaded.
        for (int tap = 0; tap < 2; tap++) {
            row(times, 0).performClick();
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            View shown = dialog.getWindow().getDecorView();
            assertEquals("This timetable is for Form 4. If you need to change it, you will have to go back to Home"
                    + " screen and choose another form.", text(shown, R.id.form_label));
            assertEquals(subject.replace("_", " "), text(shown, R.id.sc_sub_label));
            // The topic spinner holds one entry for each child under that subject's Term1 node.
            assertEquals(read("ACADEMY/ZIMSEC/Form4/Term1/SUBJECTS/" + subject).getChildrenCount(),
                    ((Spinner) dialog.findViewById(R.id.topic_spinner)).getCount());
            if (tap == 0) {
                // Cancelling the first dialog lets the second tap open a new one that uses the
                // already loaded subjects.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                idle();
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner topics = dialog.findViewById(R.id.topic_spinner);
        Spinner videos = dialog.findViewById(R.id.video_spinner);
        TopicItem topic = (TopicItem) topics.getSelectedItem();
        // The video spinner lists the lessons of the selected topic.
        assertEquals(topic.lessons.size(), videos.getCount());
        VideoItem video = (VideoItem) videos.getSelectedItem();

        // Choosing next week dates the lesson on the same weekday seven days later.
        dialog.findViewById(R.id.next_week_choice).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        DataSnapshot saved = read(TTABLE + day + "/" + slot.getKey());
        // The saved slot stores the topic id as top, the video label as vid and the video name as
        // vidId.
        assertEquals(topic.topicId, saved.child("top").getValue());
        assertEquals(video.label, saved.child("vid").getValue());
        assertEquals(video.name, saved.child("vidId").getValue());
        String nextWeek = dayOfThisWeek(today() + 7, "dd MMM yyyy");
        assertEquals(nextWeek, new SimpleDateFormat("dd MMM yyyy").format(new Date((Long) saved.child("date").getValue())));
        assertEquals("Schedule updated successfully", ShadowToast.getTextOfLatestToast());
        // After saving, the row shows the topic, the video and the new date, and both the topic
        // and the date label are visible again.
        View row = row(times, 0);
        assertEquals("Topic: " + topic.title, text(row, R.id.schedule_topic));
        assertEquals("Video: " + video.label, text(row, R.id.schedule_video));
        assertEquals("Lesson on " + nextWeek, text(row, R.id.schedule_date_label));
        assertEquals(View.VISIBLE, row.findViewById(R.id.schedule_topic).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.schedule_date_label).getVisibility());
    }

    @Test
    public void slotOfASubjectNotAllowedIsRefused() {
        // Only Chemistry is allowed here, and the first seeded slot holds a different subject, so
        // the tap shows a refusal toast and no dialog is created.
        ScheduleFragment fragment = (ScheduleFragment) openFromAdminMenu("Chemistry", 4);
        RecyclerView times = fragment.requireView().findViewById(R.id.times_recyclerview);
        row(times, 0).performClick();
        idle();
        assertEquals("Sorry. You are not allowed to edit this schedule.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
