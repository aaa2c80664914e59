package app.home.callbacks

import app.data.Paper
import com.selmeno.figtreeacademy.ui.home.LearnFragment
import java.io.File

class DownloadCompleteListener<TResult>(val fragment: LearnFragment, val tempFile: File, val newFile: File, val paperIndex: Int, val paper: Paper, val context: android.content.Context) : c.h.b.b.k.g_2<TResult> {

    override fun b(result: TResult) {
        val encryptedBytes: ByteArray?
        encryptedBytes = fragment.encryptVideo(fragment.hostContext.applicationContext, tempFile);
        // An existing newFile is only deleted and nothing is written, so the encrypted bytes are
        // dropped.
        if (newFile.exists()) {
            newFile.delete()
        } else {
            fragment.writeVideoFile(fragment.hostContext.applicationContext, newFile, encryptedBytes)
        }
        (fragment.adapter.p(paperIndex) as Paper).downloaded = false;
        (fragment.adapter.p(paperIndex) as Paper).localPath = newFile.path
        fragment.adapter.s(paperIndex);
        fragment.realm.l(CreateEntryTransaction(this));
        // The temp file is removed last, whichever branch ran.
        tempFile.delete();
        android.widget.Toast.makeText(context.applicationContext, "Done downloading", android.widget.Toast.LENGTH_LONG).show()

    }
}
