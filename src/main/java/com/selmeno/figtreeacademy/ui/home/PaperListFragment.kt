/*
 * Shows the view model's papers in a RecyclerView and, on tap, downloads a paper from Firebase
 * Storage into app storage. The activity-scoped MainViewModel feeds the list through `documents`
 * and a selected date through `calendar`, and both are observed with the view's lifecycle. A tap
 * on a paper with no local copy marks it as downloading and fetches it into a temp file in the
 * cache. On success, the temp file, a target file under filesDir named by the paper id, the
 * position and the paper go to PaperDownloadCompleteListener; on failure the flag is cleared. A
 * Realm instance is opened with each view and closed in onDestroy, and onResume logs a screen
 * view.
 */
package com.selmeno.figtreeacademy.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.MainViewModel
import app.home.callbacks.PaperDownloadCompleteListener
import app.adapter.PaperItem
import com.selmeno.figtreeacademy.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.storage.FirebaseStorage
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import io.realm.Realm
import java.io.File
import java.net.URLDecoder
import java.util.Calendar

class PaperListFragment : Fragment() {

    /**
     * The view model belongs to the hosting activity, so this fragment shares one instance with
     * any other fragment of that activity that uses activityViewModels.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private lateinit var mContext: Context
    lateinit var realm: Realm

    private lateinit var selectedDate: Calendar

    /**
     * This adapter holds the items; `set` replaces the whole list at once. The FastAdapter below
     * wraps it and is the adapter the RecyclerView actually uses.
     */
    private val paperAdapter: ItemAdapter<PaperItem> = ItemAdapter()
    val fastAdapter: FastAdapter<PaperItem> = FastAdapter.with(paperAdapter)

    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This throws if the fragment is not attached, since `context` is null then.
        mContext = context as Context
        // This Realm instance is closed in onDestroy, or here when a new view replaces it.
        if (::realm.isInitialized) realm.close()
        realm = Realm.getDefaultInstance()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        val rootView: View = inflater.inflate(R.layout.papers_list_fragment, container, false)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.papers_recyclerview)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = fastAdapter

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and a
        // recreated view does not stack duplicate observers.
        viewModel.calendar.observe(viewLifecycleOwner, Observer {
            selectedDate = it
        })
        viewModel.documents.observe(viewLifecycleOwner, Observer { paperAdapter.set(it) })

        // The listener returns false, so FastAdapter does not treat the click as consumed.
        fastAdapter.onClickListener = { view, _, paper, position ->
            view!!.findNavController()
            viewModel.countRecords()
            fastAdapter.notifyAdapterDataSetChanged()

            var filesDir = mContext.filesDir
            val downloadDirPath = "${filesDir.absolutePath}/${paper.id}"
            val currentFile = File(downloadDirPath)

            val localPath = paper.localPath
            val remoteUri = paper.source
            // Only papers without a local copy, and not already downloading, are downloaded
            if (localPath.isNullOrEmpty() && remoteUri != null && paper.downloading != true) {
                Toast.makeText(mContext.applicationContext, "Starting download", Toast.LENGTH_LONG).show()
                // The file is created in cacheDir with the prefix "figtree" and the default ".tmp"
                // suffix, because the suffix passed is null.
                val tmpFile = File.createTempFile("figtree", null, mContext.cacheDir)
                // The stored source is percent-decoded before parsing, so "papers%2Fa.pdf" becomes
                // "papers/a.pdf".
                val decodedRemoteUri = URLDecoder.decode(remoteUri, "utf-8")
                val paperRef = FirebaseStorage.getInstance().getReferenceFromUrl(decodedRemoteUri)

                // This is the same path as downloadDirPath above: filesDir/<paper id>.
                val downloadFile: File = File(mContext.filesDir, paper.id)

                val paperDownloadListener = PaperDownloadCompleteListener<Any>(
                    this,
                    tmpFile,
                    downloadFile,
                    position,
                    paper,
                    mContext
                )

                paperRef.getFile(tmpFile).addOnSuccessListener (
                    paperDownloadListener
                )
                    // A failed download removes its temp file and can be started again.
                    .addOnFailureListener {
                        tmpFile.delete()
                        paper.downloading = false
                        fastAdapter.notifyAdapterDataSetChanged()
                        Toast.makeText(mContext.applicationContext, "Download failed", Toast.LENGTH_LONG).show()
                    }
                // Setting the flag here makes a second tap fail the `downloading != true` check,
                // so a download in progress is not started twice.
                paper.downloading = true
                fastAdapter.notifyAdapterDataSetChanged()
            }

            false
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // This closes the Realm instance opened in the latest onCreateView.
        realm.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val analyticsBundle = Bundle()
        analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "PaperListFragment")
        analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsBundle)
    }
}
