/*
 * Rebuilds the weekly timetable from the database each time the timetable node changes, then
 * updates the home screen. Each child of the snapshot becomes a weekday named by its key, and each
 * grandchild becomes a time slot with a subject and optional topic, video, notes and date fields.
 * The finished list replaces the fragment's schedules and is posted to the main view model's
 * lessonsData. The timetable button, progress bar and refresh button are reset on both success and
 * cancellation.
 */
package app.home.callbacks;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.data.MainViewModel;
import com.selmeno.figtreeacademy.R;
import app.adapter.ScheduleItem;
import app.adapter.WeekDayItem;

import com.selmeno.figtreeacademy.ui.home.HomeFragment;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class TimetableListener implements ValueEventListener {

    public final HomeFragment homeFragment;


    @Override public void onDataChange(DataSnapshot snapshot){
        // Clearing first means each update replaces the whole list instead of adding a second copy
        // of every day.
        homeFragment.schedules.clear();

        for (DataSnapshot daySnap : snapshot.getChildren()) {
            WeekDayItem weekDay = new WeekDayItem();

            weekDay.dayName = daySnap.getKey();
            weekDay.selected = Boolean.FALSE;
            ArrayList<ScheduleItem> slots = new ArrayList<>();

            for (DataSnapshot timeSnap : daySnap.getChildren()) {
                // Every field is set from the snapshot just below, so the constructor arguments
                // are only starting values.
                ScheduleItem scheduleItem = new ScheduleItem(null, null, 3);
                String slotKey = timeSnap.getKey();
                // The slot key is shown with underscores as spaces, so "Morning_Slot" becomes
                // "Morning Slot".
                scheduleItem.timeSlot = slotKey != null ? slotKey.replace("_"," ") : null;
                // A missing "sub" child still yields a subject: the literal text "null".
                scheduleItem.subject = String.valueOf(timeSnap.child("sub").getValue());
                if(timeSnap.child("top").exists()) {
                    scheduleItem.topic = String.valueOf(timeSnap.child("top").getValue());
                }
                if(timeSnap.child("vid").exists()) {
                    scheduleItem.videoUrl = String.valueOf(timeSnap.child("vid").getValue());
                }
                if(timeSnap.child("vidId").exists()) {
                    scheduleItem.notes = String.valueOf(timeSnap.child("vidId").getValue());
                }
                if(timeSnap.child("date").exists()){
                    DataSnapshot dateSnap = timeSnap.child("date");
                    // The stored value must read as a whole number; any other text makes parseLong
                    // throw NumberFormatException, and this method stops before the list is
                    // posted.
                    scheduleItem.date = Long.parseLong(String.valueOf(dateSnap.getValue()));
                }
                slots.add(scheduleItem);
            }

            weekDay.slots = slots;
            homeFragment.schedules.add(weekDay);
        }

        MainViewModel mainViewModel = homeFragment.getHomeViewModel();
        ArrayList<WeekDayItem> schedules = homeFragment.schedules;
        // postValue hands over the fragment's own list object, not a copy, so the next clear
        // empties the list observers hold.
        mainViewModel.lessonsData.postValue(schedules);
        ((MaterialButton)(homeFragment.getRoot().findViewById(R.id.open_timetable_button))).setEnabled(true);
        ((ProgressBar)(homeFragment.getRoot().findViewById(R.id.timetable_download_progress))).setVisibility(View.GONE);
        ((ImageButton)(homeFragment.getRoot().findViewById(R.id.refresh_timetable_button))).setVisibility(View.VISIBLE);
        TextView onlineStatusLabel = (TextView)(homeFragment.getRoot().findViewById(R.id.online_status_label));
        // The sync time is only refreshed while the status label reads exactly "Online"; otherwise
        // the last saved text is shown again. The pattern gives day, short month, four-digit year
        // and 24-hour time.
        if (onlineStatusLabel.getText().equals("Online")){
            homeFragment.setLastUpdateText(new StringBuilder().append("Last synced : ").append(new SimpleDateFormat ("dd MMM yyyy HH:mm").format(new Date())).toString());
        }
        TextView lastUpdate = (TextView)(homeFragment.getRoot().findViewById(R.id.last_update_label));
        lastUpdate.setText(homeFragment.getLastUpdateText());
    }

    /**
     * A cancelled read keeps the previous schedules and last-sync text, and only re-enables the
     * controls and shows an error toast.
     */
    @Override public void onCancelled(DatabaseError error){
        ((MaterialButton)(this.homeFragment.getRoot().findViewById(R.id.open_timetable_button))).setEnabled(true);
        ((ProgressBar)(this.homeFragment.getRoot().findViewById(R.id.timetable_download_progress))).setVisibility(View.GONE);
        ((ImageButton)(this.homeFragment.getRoot().findViewById(R.id.refresh_timetable_button))).setVisibility(View.VISIBLE);
        Toast.makeText(this.homeFragment.requireContext(),"Error getting timetable.",Toast.LENGTH_LONG).show();
    }

    public TimetableListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
