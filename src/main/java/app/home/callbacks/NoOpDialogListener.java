/*
 * Dialog button handler that does nothing, used where pressing the button should only close the
 * dialog; the single shared instance carries no state.
 */
package app.home.callbacks;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    public NoOpDialogListener() {
    }

    static {
        INSTANCE = new NoOpDialogListener();
    }
}
