/*
 * Shared no-op dialog button listener; the dialog still closes, because AlertDialog buttons
 * dismiss it by default.
 */
package app.home.callbacks;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
