package app.home.callbacks;

import android.content.DialogInterface;

/**
 * Shared listener that does nothing. The dialog still closes when its button is pressed.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
