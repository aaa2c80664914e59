/*
 * Handles clicks on the two week radio buttons and writes the chosen Date into a Ref.ObjectRef
 * shared with its creator. invoke adapts the Kotlin Function1 call to onChoiceChanged. Views that
 * are not RadioButtons, buttons that are unchecked and any other ids are ignored. Both branches
 * read the fragment's selectedDay, so it must be set before either button is checked.
 */
package app.admin.schedule;

import android.view.View;
import android.widget.RadioButton;

import app.adapter.WeekDayItem;

import com.selmeno.figtreeacademy.R;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Keeps dateHolder in step with the week radio buttons: the selected day itself, or the same day
 * one week later.
 */
public final class WeekChoiceListener extends Lambda<Unit> implements Function1<View, Unit> {

    @Override
    public Unit invoke(View view){
        this.onChoiceChanged(view);
        // Returns Unit.INSTANCE, as Function1<View, Unit> requires.
        return Unit.INSTANCE;
    }

    public final void onChoiceChanged(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (view instanceof RadioButton) {
            boolean checked = ((RadioButton)view).isChecked();
            switch(view.getId()) {
                case R.id.next_week_choice:
                    if (checked) {
                        Calendar nCal = Calendar.getInstance();
                        Intrinsics.checkExpressionValueIsNotNull(nCal, "nCal");
                        WeekDayItem selected = this.owner.fragment.selectedDay;
                        // If there is no selected day or its date is null, null is passed to
                        // setTime, and Calendar.setTime then throws NullPointerException.
                        nCal.setTime(selected != null ? selected.date : null);
                        // Adding 7 days rolls over month and year boundaries.
                        nCal.add(Calendar.DAY_OF_YEAR, 7);

                        // For a selected day of 28 December, the stored date is 4 January of the
                        // following year, with the same time of day.
                        Date nextWeekDate = nCal.getTime();
                        Intrinsics.checkExpressionValueIsNotNull(nextWeekDate, "nextWeekDate");
                        this.dateHolder.element = nextWeekDate;
                    }
                    break;
                case R.id.this_week_choice:
                    if (checked) {
                        WeekDayItem selected = this.owner.fragment.selectedDay;
                        Date selectedDate;
                        if (selected != null) {
                            selectedDate = selected.date;
                        } else {
                            selectedDate = null;
                        }

                        // In this branch a missing date throws through Intrinsics.throwNpe.
                        if (selectedDate == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        // The selected Date object itself is stored, not a copy of it.
                        this.dateHolder.element = selectedDate;
                    }
            }

        }
    }

    public final ScheduleDialogListener owner;
    /**
     * The holder's element is replaced with the chosen Date each time a choice is checked.
     */
    public final Ref.ObjectRef dateHolder;

    public WeekChoiceListener(ScheduleDialogListener owner, Ref.ObjectRef dateHolder) {
        // super(1) sets the lambda's arity to one parameter.
        super(1);
        this.owner = owner;
        this.dateHolder = dateHolder;
    }
}
