/*
 * Drives MainActivity under Robolectric for a user who is already signed in and has already chosen
 * Form 4. The @Before step stores a device id, turns automatic time on, signs in by phone and
 * writes the level preferences the activity reads. The helpers build the activity and drain the
 * main looper so that posted work and database callbacks finish before each assertion. The tests
 * cover bottom navigation and Up, sharing, crash-report identity, listener teardown on destroy,
 * the rooted-device and automatic-time dialogs, and the subscription subtitle. That subtitle is
 * recomputed on resume only once the "recheck" stamp is at least five minutes old.
 */
package com.selmeno.figtreeacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The main shell and the subscription status, from MainActivity as SplashScreen starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * "u" followed by the phone digits without "+", the same rule SplashScreenTest shows when
     * "+263 77 999 0000" becomes "u263779990000".
     */
    private static final String UID = "u263771234567";
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void signedInUserWithAForm() {
        // With a device id present and AUTO_TIME set to 1, the activity's device and time checks
        // pass; automaticTimeOffAsksOnEveryResume overwrites AUTO_TIME with 0 before launching.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "testdevice0001");
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263771234567");
        // commit() writes synchronously, so the level, title and path are stored before the
        // activity is built and reads them.
        context.getSharedPreferences(context.getPackageName() + ".level", 0).edit().putInt("edu_level", 4)
                .putString("edu_title", "Form").putString("edu_path", "https://acmeapp-rtdb.example/ACADEMY/ZIMSEC/Form4")
                .commit();
    }

    private static ActivityController<MainActivity> launch() {
        // setup() runs create, start, post-create, resume and visible; idle() then runs what those
        // steps posted to the main looper.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private String pref(String file) {
        // Each value sits in a preference file named after its key, which is why the same string
        // is used for both; the result is null when the key was never written.
        return context.getSharedPreferences(file, 0).getString(file, null);
    }

    /** Five minutes on: the recheck stamp is moved back and the activity comes to the front again. */
    private void resumeFiveMinutesLater(ActivityController<MainActivity> main) {
        // Moving the stamp five minutes into the past puts the next resume outside the throttle
        // window, so pausing and resuming makes onResume run a recheck.
        context.getSharedPreferences("recheck", 0).edit()
                .putLong("last_recheck", System.currentTimeMillis() - 5 * 60 * 1000).commit();
        main.pause().resume();
        idle();
    }

    /** Presses a button of the dialog now showing, after checking its title. */
    private static void press(String title, int button) {
        // getLatestDialog returns the last dialog created, even one already dismissed, so the
        // isShowing and title checks make sure the intended dialog is the one being pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void bottomNavigationUpAndShare() {
        MainActivity main = launch().get();
        NavController nav = nav(main);
        BottomNavigationView bar = main.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        // The loop ends on home, so the navigation below starts from the home destination.
        for (int id : new int[] {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_home}) {
            bar.setSelectedItemId(id);
            idle();
            assertEquals(id, nav.getCurrentDestination().getId());
        }

        nav.navigate(R.id.action_navigation_home_to_chooseFormFragment);
        idle();
        // Up from the choose-form screen returns true, meaning the activity handled it, and lands
        // back on home.
        assertTrue(main.onSupportNavigateUp());
        idle();
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());

        shadowOf(main).clickMenuItem(R.id.action_share);
        // The share item starts a chooser, and the real ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am learning online through Brightpath"));
    }

    @Test
    public void connectionStatusOnHomeAndUserForCrashReports() {
        MainActivity main = launch().get();
        assertEquals("Online", ((TextView) main.findViewById(R.id.online_status_label)).getText().toString());
        List<String> logged = new ArrayList<>();
        // Crashlytics calls are checked through log lines under this tag; contains() means their
        // order and any repeats do not matter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("setUserId " + UID));
        assertTrue(logged.contains("setCustomKey user_contact=+263771234567"));
    }

    @Test
    public void userAndConnectionListenersGoWithTheActivity() {
        ActivityController<MainActivity> main = launch();
        // The model is captured before teardown; the name written to the database after destroy is
        // not delivered, so the LiveData keeps the seeded name, which shows that the listeners are
        // removed along with the activity.
        app.data.MainViewModel model = main.get().getViewModel();
        main.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("users/" + UID + "/name").setValue("Rudo Moyo");
        idle();
        assertEquals("Rudo Chikwanha", model.user.getValue().name);
    }

    @Test
    public void rootedDeviceIsRefused() {
        // The "test-keys" build tag is what the activity treats as a rooted device; pressing the
        // warning's positive button finishes it.
        ShadowBuild.setTags("test-keys");
        MainActivity main = launch().get();
        press("Security Warning", DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void automaticTimeOffAsksOnEveryResume() {
        // With automatic time off, the positive button opens date settings, keeps the activity
        // open and writes no expiration status. The dialog comes back on every resume, and its
        // negative button finishes the activity.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        ActivityController<MainActivity> main = launch();
        press("Automatic Date and Time", DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.DATE_SETTINGS", shadowOf(main.get()).getNextStartedActivity().getAction());
        assertFalse(main.get().isFinishing());
        assertNull(pref("expiration_status"));

        main.pause().resume();
        idle();
        press("Automatic Date and Time", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void subscriptionStatusShowsTimeLeftAtMostEveryFiveMinutes() {
        // Three days, 2 hours, 30 minutes and 30 seconds: 74 h × 60 + 30 = 4470 min = 268,200,000
        // ms, plus 30,000 ms. The extra 30 s keeps the shown minutes at 30 while the test runs.
        long left = ((3 * 24 + 2) * 60 + 30) * 60_000L + 30_000L;
        long expiry = System.currentTimeMillis() + left;
        FirebaseDatabase.getInstance().getReference("users/" + UID + "/token").setValue(expiry);
        ActivityController<MainActivity> main = launch();
        // Launching alone already copies the expiry from the token node into the stored token and
        // marks the status active.
        assertEquals(String.valueOf(expiry), pref("subcription_token"));
        assertEquals("active", pref("expiration_status"));

        resumeFiveMinutesLater(main);
        assertEquals("3 days 2 hours 30 minutes left", main.get().getSupportActionBar().getSubtitle());
        assertEquals("active", pref("expiration_status"));
        long balance = Long.parseLong(pref("balance_token"));
        // Some time passes between computing the expiry and the recheck, so the stored balance may
        // be up to a minute below left but never above it.
        assertTrue(balance > left - 60_000L && balance <= left);

        // The new expiry reaches the stored token through the listener straight away. The plain
        // resume that follows leaves the stamp inside five minutes, so no recheck runs and both
        // the status and the subtitle keep their earlier values.
        FirebaseDatabase.getInstance().getReference("users/" + UID + "/token").setValue(1609459200000L);
        idle();
        main.pause().resume();
        idle();
        assertEquals("1609459200000", pref("subcription_token"));
        assertEquals("active", pref("expiration_status"));
        assertEquals("3 days 2 hours 30 minutes left", main.get().getSupportActionBar().getSubtitle());
    }

    @Test
    public void storedExpiryInThePastShowsExpiredOn() {
        // A different seeded user whose stored expiry lies in the past; the recheck shows "Expired
        // on" with the default date format, sets the status to expired and the balance to "0".
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263770000001");
        ActivityController<MainActivity> main = launch();
        resumeFiveMinutesLater(main);
        assertEquals("Expired on " + DateFormat.getDateInstance().format(new Date(1609459200000L)),
                main.get().getSupportActionBar().getSubtitle());
        assertEquals("expired", pref("expiration_status"));
        assertEquals("0", pref("balance_token"));
    }

    @Test
    public void formatRemainingBranches() {
        // The activity is only constructed, not created, so formatRemaining is exercised as a
        // plain calculation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, so 1 day, 1 hour, 1 minute,
        // with the second dropped. The next lines show leading zero units omitted and seconds
        // truncated. Anything under 60,000 ms, negatives included, reads as expired.
        assertEquals("1 days 1 hours 1 minutes left", main.formatRemaining(90_061_000L));
        assertEquals("2 hours 5 minutes left", main.formatRemaining((2 * 60 + 5) * 60_000L + 59_000L));
        assertEquals("5 minutes left", main.formatRemaining(5 * 60_000L + 59_000L));
        assertEquals("Subscription expired.", main.formatRemaining(59_999L));
        assertEquals("Subscription expired.", main.formatRemaining(-90_061_000L));
    }
}
