/*
 * Runs the pricing screen in Robolectric and checks it both on screen and in the database. Each
 * test starts MainActivity through open, which switches the bottom navigation to the dashboard
 * destination; the test then reads the fee labels and drives the confirmation field and Send
 * button. The outcome is read back from the "payments" node via read, from view visibility and
 * from the latest toast. The inherited activity field, set in open, is shared with the helper
 * lookups, and each UI step is followed by idle() before anything is asserted.
 */
package com.selmeno.figtreeacademy.ui.home;

import static com.selmeno.figtreeacademy.TestData.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.selmeno.figtreeacademy.MainActivity;
import com.selmeno.figtreeacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Pricing and the payment confirmation, opened from the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class PricingFragmentTest extends HomeScreens {
    /**
     * The confirmation text is typed into the input and is also the key for finding the written
     * record: the first test matches each payment's conf child against it.
     */
    private static final String PAID = "Confirmed. You have sent $55.00 to Figtree Academy.";

    /** Opens the pricing screen for {@code phone} (Form 4 chosen); returns the started activity's controller. */
    private ActivityController<MainActivity> open(String phone) {
        ActivityController<MainActivity> main = prepare(phone, true).setup();
        // The inherited activity field is set before the first view lookup, so every later lookup
        // in the test goes through this activity.
        activity = main.get();
        idle();
        ((BottomNavigationView) view(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        idle();
        // Fails early if the tap did not reach the dashboard, so a later label failure is not
        // blamed on the fees.
        assertEquals(R.id.navigation_dashboard, nav().getCurrentDestination().getId());
        // The controller is returned so a caller can drive the lifecycle; the last test destroys
        // the activity while a send is still pending.
        return main;
    }

    /** Opens the pricing screen for {@code phone}, types {@code message} and presses Send. */
    private void send(String phone, String message) {
        open(phone);
        typeAndSend(message);
    }

    /**
     * Kept apart from send so a test can change fragment state between opening the screen and
     * sending.
     */
    private void typeAndSend(String message) {
        ((TextView) view(R.id.confirmation_message_input)).setText(message);
        view(R.id.send_confirmation_button).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void feesShowAndAConfirmationIsRecorded() {
        send(STUDENT, PAID);
        assertEquals("$20", text(R.id.monthly_price));
        assertEquals("per month", text(R.id.monthly_price_period));
        assertEquals("$55", text(R.id.termly_price));
        assertEquals("per term", text(R.id.termly_period_label));
        assertEquals("You save $5", text(R.id.termly_save_label));

        // Takes the last payment whose conf equals PAID; if none matches, sent stays null and the
        // next assert fails with a NullPointerException.
        DataSnapshot sent = null;
        for (DataSnapshot payment : read("payments").getChildren()) {
            if (PAID.equals(payment.child("conf").getValue())) {
                sent = payment;
            }
        }
        assertEquals("Rudo Chikwanha", sent.child("name").getValue());
        assertEquals("u263771234567", sent.child("uid").getValue());
        assertEquals(STUDENT, sent.child("phone").getValue());
        assertEquals("Form 4", sent.child("form").getValue());
        // A new payment starts out not activated, and for ca only the type (Long) is checked, not
        // its value.
        assertEquals(false, sent.child("isActivated").getValue());
        assertEquals(true, sent.child("ca").getValue() instanceof Long);
        assertEquals("Your confirmation message has been sent. Please wait while we verify and activate your account.",
                text(R.id.conf_label));
        // After a successful send the done view shows and the Send button is GONE, so it cannot be
        // pressed again.
        assertEquals(View.VISIBLE, view(R.id.conf_done).getVisibility());
        assertEquals(View.GONE, view(R.id.send_confirmation_button).getVisibility());
    }

    @Test
    public void missingFeeKeepsItsTextAndABlankOrUnregisteredConfirmationIsNotSent() {
        // The monthly fee is removed before the screen opens; the monthly label keeps its "$ --"
        // text while the termly fee still loads.
        FirebaseDatabase.getInstance().getReference("fees/monthly").removeValue();
        // A null phone gives an unregistered user, and a message of only spaces counts as blank,
        // so the input layout shows an error.
        send(null, "  ");
        assertEquals("$ --", text(R.id.monthly_price));
        assertEquals("$55", text(R.id.termly_price));
        assertEquals("Please paste the confirmation message here.",
                ((TextInputLayout) view(R.id.textInputLayout)).getError());
        ((TextView) view(R.id.confirmation_message_input)).setText(PAID);
        view(R.id.send_confirmation_button).performClick();
        idle();
        assertEquals("Please go and register first.", ShadowToast.getTextOfLatestToast());
        // Payments still holds a single child, so neither attempt added a record.
        assertEquals(1, read("payments").getChildrenCount());
        assertEquals(View.VISIBLE, view(R.id.send_confirmation_button).getVisibility());
        assertFalse(view(R.id.conf_done).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSendWithoutTheFormCanBeRetried() {
        open(STUDENT);
        ((PricingFragment) shown()).form = null;
        typeAndSend(PAID);
        assertEquals("Please go and register first if you have not registered", ShadowToast.getTextOfLatestToast());
        // The UI is reset for a retry: Send is visible again, the input is enabled and the
        // progress bar is gone.
        assertEquals(View.VISIBLE, view(R.id.send_confirmation_button).getVisibility());
        assertTrue(view(R.id.confirmation_message_input).isEnabled());
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertEquals(1, read("payments").getChildrenCount());
    }

    @Test
    public void aSendCompletesAfterTheScreenIsGoneAndFeesStopUpdatingIt() {
        ActivityController<MainActivity> main = open(STUDENT);
        // The label is kept as a reference while the activity is alive, because it cannot be
        // looked up once the activity is destroyed.
        TextView monthly = view(R.id.monthly_price);
        ((TextView) view(R.id.confirmation_message_input)).setText(PAID);
        view(R.id.send_confirmation_button).performClick();
        // The activity is destroyed before idle runs, so the pending send can only finish after
        // the screen is gone.
        main.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("fees/monthly").setValue(30);
        idle();
        // The send still completes and toasts, but the changed fee (30) never reaches the old
        // label, which stays at "$20".
        assertEquals("Confirmation Sent", ShadowToast.getTextOfLatestToast());
        assertEquals("$20", monthly.getText().toString());
    }
}
