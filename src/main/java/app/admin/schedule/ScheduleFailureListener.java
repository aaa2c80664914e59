/*
 * Reports a failed task by showing a long toast in the given context, with the exception's message
 * appended to a fixed failure prefix.
 */
package app.admin.schedule;

import android.content.Context;
import android.widget.Toast;

public final class ScheduleFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final Context context;

    public ScheduleFailureListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exception) {
        Toast.makeText(context, "Failed to update: " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
