package app.home.callbacks;

import android.content.DialogInterface;

/**
 * Shared listener that dismisses the dialog on any button; use INSTANCE.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissDialogListener() {
    }

    static {
        INSTANCE = new DismissDialogListener();
    }
}
