/*
 * Shows an encrypted PDF named by a navigation argument. onCreateView opens Realm, creates a temp
 * file and finds the PDF view, then schedules decryptAndShow. decryptAndShow decrypts the file
 * into the temp file and loads it into the viewer. onDestroy closes Realm and deletes the temp
 * file, and onResume logs a screen-view analytics event. Any exception during setup or decryption
 * is shown to the user in an alert dialog.
 */
package com.selmeno.figtreeacademy.ui.home

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.facebook.crypto.keychain.KeyChain
import com.selmeno.figtreeacademy.R
import com.github.barteksc.pdfviewer.PDFView
import com.google.firebase.analytics.FirebaseAnalytics
import app.home.callbacks.EmptyViewModel
import app.home.callbacks.PaperFragmentArgs
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream

class ViewPaperFragment: Fragment() {
    private val args: PaperFragmentArgs by navArgs()
    private val viewModel: EmptyViewModel by viewModels()
    private lateinit var pdfView: PDFView
    private lateinit var path: String
    private var file: File? = null
    private lateinit var rootView: View
    private lateinit var realm: Realm
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater,
                                   container: ViewGroup?,
                                   savedInstanceState: Bundle?): View? {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        rootView = inflater.inflate(R.layout.view_paper_fragment, container, false)
        try {
            realm = Realm.getDefaultInstance()
            // The temp file is placed in the default temp directory and holds the decrypted PDF
            // for the viewer.
            file = File.createTempFile("figtree", "figtree", null)
            path = args.fileName
            pdfView = rootView.findViewById(R.id.pdfView)
            // Launched after path and pdfView are assigned, so decryptAndShow can use both once
            // the lifecycle reaches CREATED.
            lifecycleScope.launchWhenCreated {
                decryptAndShow(requireContext())
            }
        } catch (e: Exception) {
            AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(e.message.toString())
                .setPositiveButton("OK") { _, _ -> }.show()
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // realm is lateinit and stays unset if Realm.getDefaultInstance threw, so the check avoids
        // an access exception.
        if (::realm.isInitialized) realm.close()
        file?.delete()
        file = null
    }

    private fun decryptAndShow(context: Context) {
        try {
            val encryptedFile = File(path)
            // The keychain keeps its key material in shared preferences and uses the 256-bit key
            // configuration.
            val keyChain: KeyChain = SharedPrefsBackedKeyChain(
                context,
                CryptoConfig.KEY_256
            )
            val crypto: Crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
            var decryptedBytes: ByteArray? = null
            // If crypto is unavailable, decryptedBytes stays null. The write below then throws, so
            // the catch shows the error dialog.
            if (crypto.isAvailable) {
                // The entity name is bound into the ciphertext, so it must match the name used at
                // encryption or decryption fails.
                decryptedBytes =
                    crypto.decrypt(encryptedFile.readBytes(), Entity.create("acmeapp"))
            }
            // The plaintext is written to disk because the viewer loads from a file, not from
            // bytes.
            FileOutputStream(file?.path).use { it.write(decryptedBytes) }
            pdfView.fromFile(file).load()
        } catch (e: Exception) {
            AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(e.message.toString())
                .setPositiveButton("OK") { _, _ -> }.show()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The event is logged on every resume, including returns from the background, using the
        // screen and class names given here.
        bundleOf(
            (FirebaseAnalytics.Param.SCREEN_NAME to "PaperListFragment"),
            (FirebaseAnalytics.Param.SCREEN_CLASS to "MainActivity")).let {
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, it)
        }
    }
}
