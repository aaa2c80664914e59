/*
 * Tests the form chooser that home opens when no form has been stored. tapForm starts MainActivity
 * for the student with empty level preferences and checks that navigation landed on the chooser.
 * It then taps one form row, waits out the row's animation and returns the confirmation dialog.
 * Each test presses one button of that dialog and checks the level preferences, the current
 * destination and the view model.
 */
package com.selmeno.figtreeacademy.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmeno.figtreeacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Choosing a form: home with no form opens the chooser; a tap asks to confirm. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFormFragmentTest extends HomeScreens {

    /** Home (no form chosen yet) has opened the chooser; taps the row of Form {@code number}, returns the question. */
    private AlertDialog tapForm(int number) {
        // With false no form is stored, so the start destination passes on to the chooser.
        start(STUDENT, false);
        assertEquals(R.id.chooseFormFragment, nav().getCurrentDestination().getId());
        RecyclerView list = view(R.id.form_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // The chooser lists Forms 3 and 4, so Form number sits at row number - 3: Form 4 is row 1.
        View row = row(list, number - 3);
        assertEquals("Form", ((TextView) row.findViewById(R.id.form_label)).getText().toString());
        assertEquals(String.valueOf(number), ((TextView) row.findViewById(R.id.form_number)).getText().toString());
        row.performClick();
        // The row shakes first; the question comes when the shake ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        assertEquals("Kindly confirm you want to take Form " + number + " classes?",
                shadowOf(question).getMessage().toString());
        return question;
    }

    private SharedPreferences level() {
        // This is the same preferences file that HomeScreens.prepare fills when it stores Form 4.
        return context.getSharedPreferences(context.getPackageName() + ".level", 0);
    }

    @Test
    public void confirmStoresTheFormAndHomeLoadsIt() {
        tapForm(4).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming stores level, title and path, then goes home, which loads Form 4's term and
        // its three subjects.
        assertEquals(4, level().getInt("edu_level", 0));
        assertEquals("Form", level().getString("edu_title", null));
        assertEquals(FORM4, level().getString("edu_path", null));
        assertEquals(R.id.navigation_home, nav().getCurrentDestination().getId());
        assertEquals("Form 4 Term1", ((TextView) view(R.id.form_term_label)).getText().toString());
        assertEquals(3, ((RecyclerView) view(R.id.subject_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void cancelChangesNothing() {
        tapForm(3).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // After cancel no edu_level key exists, the chooser is still shown and the view model's
        // snapshot number is still 0.
        assertFalse(level().contains("edu_level"));
        assertEquals(R.id.chooseFormFragment, nav().getCurrentDestination().getId());
        assertEquals(0, (int) activity.getViewModel().snapshot.getValue().number);
    }
}
