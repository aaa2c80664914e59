/*
 * Holds the setup shared by the home-screen tests. prepare writes device settings, signs in a
 * phone number and may store Form 4 in the level preferences, then returns a controller whose
 * activity has not started. start runs that controller through setup and idles so the database
 * answers are delivered. The other helpers read the running activity: its navigation controller,
 * the fragment shown, views by id and bound RecyclerView rows. activity must be set, by start or
 * by the test itself, before nav, shown or view are used.
 */
package com.selmeno.figtreeacademy.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.selmeno.figtreeacademy.MainActivity;
import com.selmeno.figtreeacademy.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared setup of the home-screen tests: a user signed in, a form maybe chosen, MainActivity started. */
abstract class HomeScreens {
    static final String ADMIN = "+263770000001";      // Tendai Moyo, isAdmin
    static final String STUDENT = "+263771234567";    // Rudo Chikwanha
    static final String NEWCOMER = "+263779999999";   // no users/ record
    /**
     * A full database URL, stored as edu_path.
     */
    static final String FORM4 = FirebaseDatabase.DATABASE_URL + "/ACADEMY/ZIMSEC/Form4";

    final Context context = ApplicationProvider.getApplicationContext();
    MainActivity activity;

    /** {@link #prepare}, then MainActivity started with the database's answers delivered. */
    MainActivity start(String phone, boolean form4) {
        activity = prepare(phone, form4).setup().get();
        idle();
        return activity;
    }

    /** Signs in {@code phone} (null: nobody) and stores Form 4 when {@code form4}: MainActivity, not yet started. */
    ActivityController<MainActivity> prepare(String phone, boolean form4) {
        // Both settings are written before the activity is built, so its startup reads these
        // values.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "testdevice0005");
        if (phone != null) {
            FirebaseAuth.getInstance().signInWithPhoneNumber(phone);
        }
        if (form4) {
            // commit writes synchronously, so the level is stored before the activity is built.
            context.getSharedPreferences(context.getPackageName() + ".level", 0).edit().putInt("edu_level", 4)
                    .putString("edu_title", "Form").putString("edu_path", FORM4).commit();
        }
        return Robolectric.buildActivity(MainActivity.class);
    }

    static void idle() {
        // Runs only the tasks already due on the main looper. Delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** The screen the navigation host shows now. */
    Fragment shown() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the destination shown now.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    static View row(RecyclerView list, int position) {
        // Throws a NullPointerException when position has no bound holder, for example a row that
        // is off screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
