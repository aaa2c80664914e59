/*
 * A stateless dialog button handler that cancels whichever dialog it is attached to, so the single
 * INSTANCE can be reused for any dialog.
 */
package app.admin.schedule;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    public static final CancelClickListener INSTANCE;

    static {
        INSTANCE = new CancelClickListener();
    }
}
