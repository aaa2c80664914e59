/*
 * Base for the admin screen tests. openFromAdminMenu writes the admin's subject list, turns
 * automatic time on and signs the admin in. It then stores Form 4 as the chosen level, starts
 * MainActivity, opens the home screen's admin menu, clicks one entry and returns the fragment the
 * nav host now shows. The activity field keeps that MainActivity for subclasses, and row scrolls a
 * list so that a row's holder exists before it is looked up.
 */
package com.selmeno.figtreeacademy.ui.admin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.selmeno.figtreeacademy.MainActivity;
import com.selmeno.figtreeacademy.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared setup: the seed's admin signed in, Form 4 chosen, a screen opened from the home screen's admin menu. */
abstract class AdminScreens {
    /**
     * The "u" plus digits uid of the phone number signed in by openFromAdminMenu.
     */
    static final String ADMIN = "users/u263770000001";

    MainActivity activity;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the admin's subjects, starts MainActivity and picks menu entry {@code item} (0 upload, 4 schedule). */
    Fragment openFromAdminMenu(String adminSubjects, int item) {
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // The subjects string is written before the activity starts, so the screen finds it in the
        // database when it opens.
        FirebaseDatabase.getInstance().getReference(ADMIN).child("subjects").setValue(adminSubjects);
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263770000001");
        context.getSharedPreferences(context.getPackageName() + ".level", 0).edit()
                .putInt("edu_level", 4).putString("edu_title", "Form")
                .putString("edu_path", FirebaseDatabase.DATABASE_URL + "/ACADEMY/ZIMSEC/Form4").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View adminLink = activity.findViewById(R.id.admin_link);
        adminLink.performClick();
        idle();
        ListView menu = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick takes the view, position and id; getChildAt(item) is the row at that
        // position only while the menu list has not scrolled.
        menu.performItemClick(menu.getChildAt(item), item, item);
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the destination now shown, which is the
        // screen the menu entry opened.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(shown);
        return shown;
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows that are on screen, so it scrolls to the row and idles for
        // layout before the holder lookup; a missing holder fails with its position in the
        // message.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }


    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
