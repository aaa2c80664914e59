/*
 * Follows SplashScreen from the launcher intent through the "Legal" consent dialog, then phone
 * sign-in, then the account record the app writes under users/<uid>. Consent is stored as
 * legal_status in the package's ".legal" preferences; when it is already there, no dialog is
 * shown. signIn plays the sign-in activity that SplashScreen started for a result and hands its
 * result back, after which user() reads what the app wrote. Every path ends either by starting
 * MainActivity and finishing, or by finishing with a toast and starting nothing.
 */
package com.selmeno.figtreeacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;


import com.firebase.ui.auth.PhoneSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Consent and phone sign-in with the account record, from SplashScreen as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private static final String DEVICE = "testdevice0001";
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void device() {
        // The device id set here is the key the app uses in the user's accounts map, as the
        // sign-in tests assert.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** The app's start: the launcher intent the manifest declares, built into its activity. */
    private SplashScreen start() {
        // Asking the package manager for the launch intent checks that the manifest names
        // SplashScreen as the launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        idle();
        return splash;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void consentStored() {
        context.getSharedPreferences(context.getPackageName() + ".legal", 0).edit()
                .putBoolean("legal_status", true).commit();
    }

    private static DialogFragment legal(SplashScreen splash) {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("Legal");
    }

    /** Runs the sign-in screen SplashScreen started; a null phone backs out. Hands its result back. */
    private static void signIn(SplashScreen splash, String phone) {
        // A start for a result is recorded both in the for-result queue and in the plain queue.
        // filterEquals checks that the plain queue's next entry is this same request, which also
        // removes it from that queue.
        Intent request = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(PhoneSignInActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(request.filterEquals(shadowOf(splash).getNextStartedActivity()));
        PhoneSignInActivity screen = Robolectric.buildActivity(PhoneSignInActivity.class, request).setup().get();
        if (phone == null) {
            // Backing out finishes the sign-in screen with a cancel result; otherwise the phone is
            // typed in and submitted.
            screen.onBackPressed();
        } else {
            ((EditText) screen.findViewById(PhoneSignInActivity.PHONE_INPUT_ID)).setText(phone);
            screen.findViewById(PhoneSignInActivity.SIGN_IN_BUTTON_ID).performClick();
        }
        assertTrue(screen.isFinishing());
        // receiveResult delivers the code and data to SplashScreen's onActivityResult, and idle
        // lets the database writes and callbacks that follow complete.
        shadowOf(splash).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(String uid) {
        // The one-element array lets the anonymous listener hand back its value; it stays null if
        // the callback has not run by the time idle returns. The cast is unchecked because a node
        // with children comes back as a Map.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("users/" + uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return (Map<String, Object>) value[0];
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns; if nothing was started, the next
        // line fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void agreeAndContinueStoresConsentAndOpensSignIn() {
        SplashScreen splash = start();
        DialogFragment legal = legal(splash);
        CheckBox agree = legal.requireView().findViewById(R.id.agree_checkbox);
        CheckBox disagree = legal.requireView().findViewById(R.id.disagree_checkBox);
        // Pressing disagree and then agree leaves only agree checked, because the two boxes clear
        // each other, and it sets the fragment's agreed field.
        disagree.performClick();
        agree.performClick();
        assertFalse(disagree.isChecked());
        assertTrue(((com.selmeno.figtreeacademy.ui.home.LegalFragment) legal).agreed);
        legal.requireView().findViewById(R.id.continueButton).performClick();
        idle();

        // Continue stores consent as true, removes the dialog so the tag lookup returns null, and
        // starts sign-in for a result while SplashScreen stays open.
        assertTrue(context.getSharedPreferences(context.getPackageName() + ".legal", 0).getBoolean("legal_status", false));
        assertNull(legal(splash));
        assertEquals(PhoneSignInActivity.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void disagreeAndContinueExits() {
        SplashScreen splash = start();
        DialogFragment legal = legal(splash);
        CheckBox agree = legal.requireView().findViewById(R.id.agree_checkbox);
        agree.performClick();
        legal.requireView().findViewById(R.id.disagree_checkBox).performClick();
        assertFalse(agree.isChecked());
        legal.requireView().findViewById(R.id.continueButton).performClick();
        idle();

        // Disagreeing shows a toast and finishes the app without writing the consent key at all;
        // contains() checks that the key is absent, not merely false.
        assertEquals("Exiting app", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertFalse(context.getSharedPreferences(context.getPackageName() + ".legal", 0).contains("legal_status"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newUserSignsInAndGetsAccountRecord() {
        consentStored();
        SplashScreen splash = start();
        assertNull(legal(splash));
        // The timestamp is taken before sign-in, so the device's time in the accounts map must be
        // at or after it.
        long before = System.currentTimeMillis();
        // The spaces typed here are removed in both the uid and the stored phone.
        signIn(splash, "+263 77 999 0000");

        Map<String, Object> record = user("u263779990000");
        assertEquals("+263779990000", record.get("phone"));
        // A new account stores its token as the string "0" and exactly one accounts entry, keyed
        // by this device, whose value is a time in milliseconds.
        assertEquals("0", record.get("token"));
        Map<?, ?> accounts = (Map<?, ?>) record.get("accounts");
        assertEquals(1, accounts.size());
        assertTrue((Long) accounts.get(DEVICE) >= before);
        assertEquals("Account creation successful.", ShadowToast.getTextOfLatestToast());
        assertStarted(splash, MainActivity.class);
    }

    @Test
    public void knownUserOnNewDeviceIsMergedIntoAccounts() {
        consentStored();
        SplashScreen splash = start();
        // A seeded user who already has one other device signs in here. The test expects that
        // device's entry kept with its value, this device added, and the name and token unchanged,
        // with no toast, unlike a new account.
        signIn(splash, "+263771234567");

        Map<String, Object> record = user("u263771234567");
        Map<?, ?> accounts = (Map<?, ?>) record.get("accounts");
        assertEquals(2, accounts.size());
        assertEquals(1612137600000L, accounts.get("a1b2c3d4e5f60002"));
        assertTrue(accounts.containsKey(DEVICE));
        assertEquals("Rudo Chikwanha", record.get("name"));
        assertEquals("0", record.get("token"));
        assertNull(ShadowToast.getLatestToast());
        assertStarted(splash, MainActivity.class);
    }

    @Test
    public void cancelledSignInToastsAndCloses() {
        consentStored();
        SplashScreen splash = start();
        signIn(splash, null);

        // Backing out of sign-in shows a toast, finishes SplashScreen, starts nothing and leaves
        // no user signed in.
        assertEquals("Registration process did not complete. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signedInUserWithConsentGoesStraightToMain() {
        consentStored();
        // A user already signed in before launch, with consent stored, skips both the dialog and
        // sign-in; the final null shows that MainActivity was the only activity started.
        FirebaseAuth.getInstance().signInWithPhoneNumber("+263771234567");
        SplashScreen splash = start();

        assertNull(legal(splash));
        assertStarted(splash, MainActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
