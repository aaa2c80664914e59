/*
 * Dialog button handler that closes MainActivity by calling finish, whichever button was pressed.
 * The dialog itself is not dismissed here.
 */
package app.data;

import android.content.DialogInterface;

import com.selmeno.figtreeacademy.MainActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    public FinishActivityClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
