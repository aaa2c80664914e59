package app.home.callbacks;

import android.content.DialogInterface;

/**
 * Shared dialog listener that does nothing on any button; use INSTANCE.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    public NoOpDialogClickListener() {
    }

    static {
        INSTANCE = new NoOpDialogClickListener();
    }
}
