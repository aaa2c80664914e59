/*
 * Dialog button handler that only closes the dialog it belongs to; it keeps no state, so a single
 * shared instance serves every dialog.
 */
package app.home.callbacks;

import android.content.DialogInterface;

public final class DismissAlertListener implements DialogInterface.OnClickListener {
    public static final DismissAlertListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissAlertListener() {
    }

    static {
        INSTANCE = new DismissAlertListener();
    }
}
