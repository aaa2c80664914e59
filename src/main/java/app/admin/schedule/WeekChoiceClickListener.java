/*
 * Adapts a View click into WeekChoiceListener.onChoiceChanged, passing the clicked view through
 * unchanged.
 */
package app.admin.schedule;

import android.view.View;


/**
 * Click listener of the slot dialog's two week radio buttons (kind 0 "this week", kind 1 "next
 * week"). Both kinds hand the clicked view to the week choice listener, which reads the button's
 * id and checked state itself.
 */
public final class WeekChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final WeekChoiceListener listener;

    /**
     * Both fields are final and set only here, so each button keeps the listener it was built
     * with.
     */
    public WeekChoiceClickListener(int kind, WeekChoiceListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.onChoiceChanged(view);
    }
}
