/*
 * Completes a PDF upload by saving its details in the realtime database and telling the user the
 * result. On success, the stored name (with the word "Upload" removed and the rest trimmed) and
 * the storage reference's text are pushed as a new child of "pdfs" under the reference built from
 * the current lesson's note URL. Each outcome that reports to the user shows a toast and posts
 * null to the view model's uri, which clears the pending upload.
 */
package app.home.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.selmeno.figtreeacademy.ui.home.LearnFragment.UriObserver;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.UploadTask;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class PdfUploadCompleteListener<TResult> implements OnCompleteListener<UploadTask.TaskSnapshot> {
    public final UriObserver owner;
    public final Ref.ObjectRef nameHolder;
    public final Ref.ObjectRef pathHolder;

    @Override
    public final void onComplete(Task<UploadTask.TaskSnapshot> task) {
        if (task.isSuccessful()) {
            DatabaseReference pdfsRef = null;
            String lessonNote = owner.fragment.currentLesson.note;
            // Without a lesson note no reference is built, so nothing is written and no toast is
            // shown.
            if (lessonNote != null) {
                pdfsRef = FirebaseDatabase.getInstance().getReferenceFromUrl(lessonNote).child("pdfs");
            }
            Task updateTask = null;
            HashMap<String, Object> metadata = new HashMap<>();
            String name = (String)this.nameHolder.element;
            if (name != null) {
                // Every "Upload" in the name is removed before trimming, so "Chapter 3 Upload" is
                // stored as "Chapter 3".
                String replaced = name.replace("Upload", "");
                String trimmed = StringsKt.trim(replaced).toString();
                if (trimmed != null) {
                    metadata.put("name", trimmed);
                }
            }

            // The path is the string form of the storage reference; if the holder is null this is
            // the text "null".
            metadata.put("path", String.valueOf(((com.google.firebase.storage.StorageReference)this.pathHolder.element)));
            if (pdfsRef != null) {
                // push creates a new child with a unique generated key, so each upload adds its
                // own entry instead of replacing an earlier one.
                updateTask = pdfsRef.push().updateChildren(metadata);
            }

            if (updateTask != null) {
                updateTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public final void onComplete(Task<Void> result) {
                        // A toast and a cleared uri follow in both branches, so observers see the
                        // upload end whether or not the write succeeded.
                        if (result.isSuccessful()) {
                            Toast.makeText(owner.fragment.requireContext(), "The pdf has been uploaded.", Toast.LENGTH_LONG).show();
                            owner.fragment.getViewModel().uri.postValue(null);
                        } else {
                            Context context = owner.fragment.requireContext();
                            Exception error = result.getException();
                            Toast.makeText(context, String.valueOf(error != null ? error.getMessage() : null), Toast.LENGTH_LONG).show();
                            owner.fragment.getViewModel().uri.postValue(null);
                        }
                    }
                });
            }
        } else {
            // A failed task with no exception shows nothing and leaves the uri as it was.
            Exception exception;
            if ((exception = task.getException()) != null) {
                Toast.makeText(this.owner.fragment.requireContext(), String.valueOf(exception.getMessage()), Toast.LENGTH_LONG).show();
                this.owner.fragment.getViewModel().uri.postValue(null);
            }
        }
    }

    public PdfUploadCompleteListener(UriObserver owner, Ref.ObjectRef nameHolder, Ref.ObjectRef pathHolder) {
        this.owner = owner;
        this.nameHolder = nameHolder;
        this.pathHolder = pathHolder;
    }
}
