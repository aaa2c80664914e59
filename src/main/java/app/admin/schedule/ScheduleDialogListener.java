/*
 * A base type that gives a Kotlin Lambda a typed handle on its ScheduleFragment, held in one final
 * field.
 */
package app.admin.schedule;

import com.selmeno.figtreeacademy.ui.admin.ScheduleFragment;

/**
 * The name other classes give ScheduleFragment's slot click handler (the TimeClickHandler declared
 * inside ScheduleFragment.onCreateView extends this). The slot dialog's listeners reach the fragment
 * through it.
 */
public abstract class ScheduleDialogListener extends kotlin.jvm.internal.Lambda<Boolean> {
    public final ScheduleFragment fragment;

    /**
     * arity goes unchanged to Lambda's constructor; the fragment is kept for the object's
     * lifetime.
     */
    public ScheduleDialogListener(int arity, ScheduleFragment fragment) {
        super(arity);
        this.fragment = fragment;
    }
}
