/*
 * Finishes a video download once the storage task succeeds. The fragment encrypts the temp file
 * and the result is written to newFile. The list item is then marked as downloaded with its local
 * path, an entry is saved through a Realm transaction built from this listener, and the temp file
 * is removed.
 */
package app.home.callbacks

import app.adapter.PaperItem as Paper
import com.selmeno.figtreeacademy.ui.home.LearnFragment
import java.io.File

class DownloadCompleteListener<TResult>(val fragment: LearnFragment, val tempFile: File, val newFile: File, val paperIndex: Int, @JvmField val paper: Paper, val context: android.content.Context) : com.google.android.gms.tasks.OnSuccessListener<TResult> {

    override fun onSuccess(result: TResult) {
        val encryptedBytes: ByteArray?
        encryptedBytes = fragment.encryptVideo(fragment.requireContext().applicationContext, tempFile);
        // An existing newFile is deleted first, then the encrypted bytes are written in its place.
        if (!newFile.exists() || newFile.delete()) {
            fragment.writeVideoFile(fragment.requireContext().applicationContext, newFile, encryptedBytes)
        }
        (fragment.adapter.getItem(paperIndex) as Paper).downloading = false;
        (fragment.adapter.getItem(paperIndex) as Paper).localPath = newFile.path
        fragment.adapter.notifyAdapterItemChanged(paperIndex);
        // Runs after localPath is set; the temp file is deleted only after encryption and the
        // write have finished with it.
        fragment.realm.executeTransaction(CreateEntryTransaction(this));
        tempFile.delete();
        android.widget.Toast.makeText(context.applicationContext, "Done downloading", android.widget.Toast.LENGTH_LONG).show()

    }
}
