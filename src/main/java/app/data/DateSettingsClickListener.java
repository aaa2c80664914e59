/*
 * Dialog button handler that opens the system date settings screen from MainActivity and then
 * dismisses the dialog.
 */
package app.data;

import android.content.DialogInterface;
import android.content.Intent;

import com.selmeno.figtreeacademy.MainActivity;

public final class DateSettingsClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the settings screen returns, the result reaches MainActivity under request code
        // 7644.
        this.activity.startActivityForResult(new Intent("android.settings.DATE_SETTINGS"), 7644);
        // The dialog is dismissed only if it is not null.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public DateSettingsClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
