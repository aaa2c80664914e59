/*
 * Finishes a video download once the file has reached its temporary location. The fragment
 * encrypts the temp file into bytes and writes them over the target file. The item is then marked
 * as no longer downloading and given the target path, its row is redrawn, and a Realm record is
 * written. The shared notification is then switched to a finished state. If any of these steps
 * throws, the temp file is removed, the notification is cancelled, and an error dialog is shown
 * when the fragment is still attached.
 */
package app.home.callbacks;

import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import app.adapter.VideoItem;

import com.selmeno.figtreeacademy.ui.home.LearnFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

import kotlin.jvm.internal.Ref;

public final class DownloadSuccessListener<TResult> implements OnSuccessListener {
    public final LearnFragment fragment;
    public final Context context;
    public final File tempFile;
    public final File targetFile;
    public final VideoItem entry;
    public final int notificationId;
    public final Ref.ObjectRef builderHolder;
    public final Ref.ObjectRef managerHolder;
    /**
     * Despite its name, this holds the notification id that is passed to notify and cancel.
     */
    public final Ref.IntRef errorDialogListener;

    @Override
    public void onSuccess(Object result) {
        FileDownloadTask.TaskSnapshot taskSnapshot = (FileDownloadTask.TaskSnapshot)result;
        try {
            // The temp file is only read here; it is deleted further down, after the encrypted
            // copy has been written and recorded.
            byte[] videoBytes = this.fragment.encryptVideo(this.context, this.tempFile);
            // Any earlier file at the target path is removed before the new bytes are written.
            if(targetFile.exists()){
                targetFile.delete();
            }
            this.fragment.writeVideoFile(this.context, this.targetFile, videoBytes);
            this.entry.downloading = Boolean.FALSE;
            // localPath has to be set before the Realm transaction below, because
            // CreateRecordTransaction copies it from this item.
            this.entry.localPath = this.targetFile.getPath();

            this.fragment.adapter.notifyAdapterItemChanged(this.notificationId);
            // The record transaction reads this listener's entry field, so the item has to be
            // fully updated before this call.
            this.fragment.getRealm().executeTransaction(new CreateRecordTransaction(this));
            // The temp file is removed here on success, and in the handler below after an exception.
            this.tempFile.delete();
            NotificationCompat.Builder builder = (NotificationCompat.Builder)this.builderHolder.element;
            // A maximum of 0 with progress 0 removes the progress bar, so the posted notification
            // shows only the title and the item label.
            builder.setProgress(0, 0, false);
            builder.setContentTitle("Download Finished");
            builder.setContentText(String.valueOf(this.entry.label));
            ((NotificationManager)this.managerHolder.element).notify(this.errorDialogListener.element, ((NotificationCompat.Builder)this.builderHolder.element).build());
            this.entry.downloading = Boolean.FALSE;
        } catch (Exception exception) {
            this.tempFile.delete();
            this.entry.downloading = Boolean.FALSE;
            ((NotificationManager)this.managerHolder.element).cancel(this.errorDialogListener.element);
            // requireContext throws when the fragment is detached, so the dialog is skipped in
            // that case and the failure leaves only the cancelled notification.
            if (this.fragment.isAdded()) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.fragment.requireContext());
                dialogBuilder.setTitle("Fatal Error");
                dialogBuilder.setMessage("Error happened after download. Try again or contact Bluebird Learning support team");
                // The close button needs no action of its own because an AlertDialog closes itself
                // when one of its buttons is pressed.
                NoOpDialogListener closeListener = NoOpDialogListener.INSTANCE;
                dialogBuilder.setNegativeButton("CLOSE", closeListener);
                dialogBuilder.show();
            }
        }

    }

    public DownloadSuccessListener(LearnFragment fragment, Context context, File tempFile, File targetFile, VideoItem entry, int notificationId, Ref.ObjectRef builderHolder, Ref.ObjectRef managerHolder, Ref.IntRef errorDialogListener) {
        this.fragment = fragment;
        this.context = context;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
        this.entry = entry;
        this.notificationId = notificationId;
        this.builderHolder = builderHolder;
        this.managerHolder = managerHolder;
        this.errorDialogListener = errorDialogListener;
    }

}
