/*
 * Reports download progress for one video in two places: the video's row in the list adapter and a
 * progress notification. Each snapshot becomes a whole percent that is written to the item, then
 * the row is refreshed and the notification is posted again with the new bar. The builder, manager
 * and notification id are read through shared Ref holders, so the success listener can update and
 * post the same notification afterwards.
 */
package app.home.callbacks;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import app.adapter.VideoItem;

import com.selmeno.figtreeacademy.ui.home.LearnFragment;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

import kotlin.jvm.internal.Ref;

public final class DownloadProgressListener<ProgressT> implements OnProgressListener {
    public final LearnFragment fragment;
    public final VideoItem entry;
    public final int notificationId;
    public final Ref.ObjectRef notificationBuilder;
    public final Ref.ObjectRef notificationManagerHolder;
    public final Ref.IntRef idHolder;

    @Override
    public void onProgress(Object snapshot) {
        FileDownloadTask.TaskSnapshot progress = (FileDownloadTask.TaskSnapshot)snapshot;
        // With 512 of 2048 bytes received, the result is 25.0. A total of 0 gives NaN or Infinity,
        // which the int cast turns into 0 or Integer.MAX_VALUE.
        double percent = progress.getBytesTransferred() * 100.0 / progress.getTotalByteCount();
        VideoItem item = this.entry;
        int percentValue = (int)percent;
        item.progress = percentValue;
        // notificationId is used here as the adapter position of the row to redraw, not as the
        // notification id.
        this.fragment.adapter.notifyAdapterItemChanged(this.notificationId);
        NotificationCompat.Builder builder = (NotificationCompat.Builder)this.notificationBuilder.element;
        // The bar has a maximum of 100 and is determinate, so the percent fills it directly. The
        // notification is then posted again under idHolder's id, which replaces the earlier one.
        builder.setProgress(100, percentValue, false);
        ((NotificationManager)this.notificationManagerHolder.element).notify(this.idHolder.element, ((NotificationCompat.Builder)this.notificationBuilder.element).build());

    }

    public DownloadProgressListener(LearnFragment fragment, VideoItem entry, int notificationId, Ref.ObjectRef notificationBuilder, Ref.ObjectRef notificationManagerHolder, Ref.IntRef idHolder) {
        this.fragment = fragment;
        this.entry = entry;
        this.notificationId = notificationId;
        this.notificationBuilder = notificationBuilder;
        this.notificationManagerHolder = notificationManagerHolder;
        this.idHolder = idHolder;
    }
}
