/*
 * Tests the registration dialog opened from the home screen's Register button. fill starts a
 * newcomer, clicks Register, checks that navigation reached registerFragment, finds the
 * RegisterFragment among the nav host's child fragments, confirms its dialog is showing, fills in
 * name, school and date of birth, and presses Next. The results are then read from the users
 * record at RECORD, from the current navigation destination, from the home greeting and from the
 * error on each input layout.
 */
package com.selmeno.figtreeacademy.ui.home;

import static com.selmeno.figtreeacademy.TestData.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.selmeno.figtreeacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering: the home screen's Register button opens the dialog. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest extends HomeScreens {
    /**
     * The path where the tests expect the newcomer's record to be written.
     */
    private static final String RECORD = "users/u263779999999";

    /** A guest opens the dialog from home and fills it in; returns its view. */
    private View fill(String name, String school, String dob) {
        start(NEWCOMER, true);
        view(R.id.register_button).performClick();
        idle();
        assertEquals(R.id.registerFragment, nav().getCurrentDestination().getId());
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        RegisterFragment dialog = null;
        // All child fragments are scanned and the last RegisterFragment is kept; if none is found,
        // dialog stays null and the next line throws.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof RegisterFragment) {
                dialog = (RegisterFragment) f;
            }
        }
        assertTrue(dialog.getDialog().isShowing());
        // The form view is returned so the validation test can retype into the same open dialog.
        View form = dialog.requireView();
        ((TextView) form.findViewById(R.id.fullname_input)).setText(name);
        ((TextView) form.findViewById(R.id.school_input)).setText(school);
        ((TextView) form.findViewById(R.id.dob_input)).setText(dob);
        form.findViewById(R.id.reg_next_button).performClick();
        idle();
        return form;
    }

    /**
     * Gives the error set on that TextInputLayout, or null when it has none.
     */
    private static CharSequence error(View form, int layout) {
        return ((TextInputLayout) form.findViewById(layout)).getError();
    }

    @Test
    public void registeringWritesTheTrimmedDetailsAndGoesBack() {
        // The inputs are padded with spaces; the asserts below expect them stored trimmed.
        fill("  Ann Dube ", " Figtree High ", " 01/02/2008 ");
        DataSnapshot record = read(RECORD);
        assertEquals("Ann Dube", record.child("name").getValue());
        assertEquals("Figtree High", record.child("school").getValue());
        assertEquals("01/02/2008", record.child("dob").getValue());
        // A successful registration returns to home, where the greeting shows the stored name.
        assertEquals(R.id.navigation_home, nav().getCurrentDestination().getId());
        assertEquals("Hi Ann Dube", ((TextView) view(R.id.name_label)).getText().toString());
    }

    @Test
    public void theFirstBlankFieldShowsItsOwnErrorAndNothingIsWritten() {
        // Name (spaces only) and date of birth (empty) are both blank, yet only the name error is
        // shown, because fields are reported one at a time in order.
        View form = fill(" ", "Figtree High", "");
        assertEquals("Your full name is required", error(form, R.id.fullname_input_layout));
        assertNull(error(form, R.id.dob_input_layout));
        ((TextView) form.findViewById(R.id.fullname_input)).setText("Ann Dube");
        ((TextView) form.findViewById(R.id.school_input)).setText("");
        form.findViewById(R.id.reg_next_button).performClick();
        idle();
        assertEquals("Your school is required", error(form, R.id.school_input_layout));
        ((TextView) form.findViewById(R.id.school_input)).setText("Figtree High");
        form.findViewById(R.id.reg_next_button).performClick();
        idle();
        assertEquals("Your date of birth is required", error(form, R.id.dob_input_layout));
        // Three rejected attempts leave no record, and the dialog is still the current
        // destination.
        assertFalse(read(RECORD).exists());
        assertEquals(R.id.registerFragment, nav().getCurrentDestination().getId());
    }
}
