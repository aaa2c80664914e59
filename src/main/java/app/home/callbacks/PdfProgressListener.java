/*
 * Shows PDF upload progress in the title of the paper item last chosen in the learn fragment and
 * redraws that item's row. It reads currentNote and cachedIndex, which FilePermissionListener
 * sets, and a title prefix from a shared Ref holder.
 */
package app.home.callbacks;

import app.adapter.PaperItem;

import com.selmeno.figtreeacademy.ui.home.LearnFragment.UriObserver;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import kotlin.jvm.internal.Ref;

public final class PdfProgressListener<ProgressT> implements OnProgressListener {
    public final UriObserver owner;
    public final Ref.ObjectRef prefix;

    @Override
    public void onProgress(Object snapshot) {
        UploadTask.TaskSnapshot it = (UploadTask.TaskSnapshot)snapshot;
        // With 300 of 1200 bytes sent, the result is 25.0, which is shown as "25%".
        double progress = it.getBytesTransferred() * 100.0 / it.getTotalByteCount();
        PaperItem temp = this.owner.fragment.currentNote;
        if (temp != null) {
            String prefix = (String)this.prefix.element;
            // The title is replaced with the prefix, five dots and the percent, so a prefix of
            // "Notes" at 40 percent gives "Notes.....40%".
            StringBuilder builder = (new StringBuilder()).append(prefix).append(".....");
            String percent = String.valueOf((int)progress) + "%";
            temp.title = builder.append(percent).toString();
        }

        // A null index means no row was recorded, so the title may change without being redrawn.
        Number index = this.owner.fragment.cachedIndex;
        if(index!=null){
            this.owner.fragment.adapter.notifyAdapterItemChanged(index.intValue());
        }
    }

    public PdfProgressListener(UriObserver owner, Ref.ObjectRef prefix) {
        this.owner = owner;
        this.prefix = prefix;
    }
}
