package app.home.callbacks

import app.adapter.PaperItem as Paper
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.selmeno.figtreeacademy.ui.home.PaperListFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PaperDownloadCompleteListener<TResult>(val fragment: PaperListFragment, val tempFile: File, val newFile: File, val paperIndex: Int, val paper: Paper, val context: android.content.Context) : com.google.android.gms.tasks.OnSuccessListener<TResult> {
    @JvmField val candidate = paper

    override fun onSuccess(result: TResult) {
        val encryptedBytes: ByteArray?
        val appContext =  fragment.requireContext().applicationContext
        val keyChain = SharedPrefsBackedKeyChain(appContext, CryptoConfig.KEY_256);
        val crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
        // With no usable crypto, encryptedBytes stays null. The ByteArray cast at the write then
        // throws, and the handler below reports it like a failed write.
        if (!crypto.isAvailable) {
            encryptedBytes = null
        } else {
            // Encrypted with the entity name "acmeapp" and a 256-bit key kept in shared
            // preferences. Decryption needs the same entity name.
            encryptedBytes = crypto.encrypt(tempFile.readBytes(), Entity.create("acmeapp"));
        }
        // An existing newFile is deleted first, then the encrypted bytes are written in its place.
        if (!newFile.exists() || newFile.delete()) {
            val context =  fragment.requireContext().applicationContext
            try {
                FileOutputStream(newFile.path).use { it.write(encryptedBytes as ByteArray) }
            } catch (e: Exception) {
                android.widget.Toast.makeText(context.applicationContext, "Sorry there was an error saving the video", android.widget.Toast
                    .LENGTH_LONG).show();
                // Nothing was saved: no path or entry is recorded, and the paper can be downloaded again.
                newFile.delete()
                tempFile.delete()
                fragment.fastAdapter.getItem(paperIndex)?.downloading = false
                fragment.fastAdapter.notifyAdapterItemChanged(paperIndex)
                return
            }
        }
        fragment.fastAdapter.getItem(paperIndex)?.downloading = false;
        fragment.fastAdapter.getItem(paperIndex)?.localPath = newFile.path
        fragment.fastAdapter.notifyAdapterItemChanged(paperIndex);
        fragment.realm.executeTransaction(CreatePaperEntryTransaction(this));
        // The unencrypted temp file is deleted only after the entry transaction is queued.
        tempFile.delete();
        android.widget.Toast.makeText(context.applicationContext, "Done downloading", android.widget.Toast.LENGTH_LONG).show()


    }
}
