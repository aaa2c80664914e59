/*
 * Presents a subject's topics as a FastAdapter list, expands a tapped topic into its papers,
 * upload placeholders and videos, and plays downloaded videos after decrypting them into one
 * temporary file. Data arrives from MainViewModel LiveData: course, user and subject emissions
 * fill fields, a video emission drives decryption and VideoView setup, and a picked URI starts an
 * upload. Taps go through ItemClickHandler and ItemLongClickHandler, which read Realm records to
 * restore local paths, rebuild itemList, and hand follow-up work to callback classes that receive
 * this fragment or handler. The Realm instance and the temp file are created in onCreateView, so
 * every handler depends on that having run; the temp file is removed in onDestroyView and Realm is
 * closed in onDestroy.
 */
package com.selmeno.figtreeacademy.ui.home

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.MainViewModel
import app.adapter.PaperItem
import app.adapter.ScheduleItem
import app.adapter.SubjectItem
import app.adapter.TopicItem
import app.adapter.UserItem
import app.adapter.VideoItem
import app.adapter.model.EntryRealmObject
import app.adapter.realm.RecordRealmObject
import app.home.callbacks.AutoPlayListener
import app.home.callbacks.ChooseOptionListener
import app.home.callbacks.DismissAlertListener
import app.home.callbacks.DownloadClickListener
import app.home.callbacks.DownloadCompleteListener
import app.home.callbacks.FilePermissionListener
import app.home.callbacks.HomeViewModel
import app.home.callbacks.LearnFragmentArgs
import app.home.callbacks.PdfProgressListener
import app.home.callbacks.PdfUploadCompleteListener

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.selmeno.figtreeacademy.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.Dexter

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import io.realm.RealmQuery

import io.realm.Realm

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder

class LearnFragment : Fragment() {

    private lateinit var videoView: VideoView
    private lateinit var mContext: Context
    lateinit var realm: Realm
    /**
     * Holds the plaintext of whichever video was decrypted last; each call to decryptVideo
     * overwrites it, so only one video can be ready to play at a time.
     */
    private var decryptedVideoFile: File? = null
    val viewModel by activityViewModels<MainViewModel>()
    private val homeViewModel by viewModels<HomeViewModel>()
    private val args by navArgs<LearnFragmentArgs>()
    /**
     * Rebuilt from scratch on each subject emission, so it only ever holds that subject's topics.
     */
    private var items: ArrayList<IItem<out RecyclerView.ViewHolder>> = ArrayList()
    /**
     * Latest course from viewModel.items; its topic picks the highlighted TopicItem and its notes
     * value marks the matching video as today's.
     */
    private var currentCourse: ScheduleItem? = null
    private var currentSubject: SubjectItem? = null
    /**
     * Read by UriObserver, whose title check picks the upload file name.
     */
    @JvmField var currentNote: PaperItem? = null
    @JvmField var cachedIndex: Int? = null
    /**
     * Only replaced by non-null user emissions; its active flag decides whether upload
     * placeholders appear under a topic.
     */
    private var appUser: UserItem? = null

    /**
     * Backing list for adapter; every rebuild of the visible rows goes through set on this
     * adapter.
     */
    private val itemList = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * Set when a topic is tapped; UriObserver refuses to upload while it is still null.
     */
    @JvmField var currentLesson: TopicItem? = null

    // Uploads the document picked by the user for the current lesson
    class UriObserver(private val owner: LearnFragment) : Observer<Uri> {
        @JvmField val fragment = owner
        /**
         * Builds the storage target as the lesson's note path, with a fixed prefix stripped, plus
         * a file name from the current note's title: "Upload Notes" gives Notes.pdf, "Upload
         * Exercises" gives Exercises.pdf, and any other title gives an empty name. A lesson with
         * no note yields no reference and therefore no upload task.
         */
        override fun onChanged(uri: Uri?) {
                // A null URI or no selected lesson makes the whole change a no-op.
                if (uri != null && owner.currentLesson != null) {
                    val localPath: String? = owner.currentLesson!!.note
                    val fileRef: StorageReference? = if (localPath != null) {
                        val path = localPath.replace("https://acmeapp-rtdb.example/", "")
                        val notesName = if (owner.currentNote?.title.equals("Upload Notes")) "Notes.pdf" else ""
                        val fileName =
                            if (owner.currentNote?.title.equals("Upload Exercises")) "Exercises.pdf" else notesName

                        val storage: FirebaseStorage = FirebaseStorage.getInstance()
                        storage.reference.child(path).child(fileName)
                    } else {
                        null
                    }


                try {

                    val uploadTask = if (fileRef != null) {
                        // Converts the picked content URI into a filesystem path, because putFile
                        // is given a file URI built from that path rather than the content URI
                        // itself.
                        val filePath = droidninja.filepicker.utils.ContentUriUtils.getFilePath(owner.requireContext().applicationContext, uri)!!
                        val fileUri = Uri.fromFile(File(filePath))
                        // Starts the upload
                        val task = fileRef.putFile(fileUri)
                        task
                    } else {
                        null
                    }


                    // The note title is wrapped in one holder that both the progress and
                    // completion listeners share.
                    val nameHolder = kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = owner.currentNote?.title }

                    if (uploadTask != null) {
                        val progressListener = PdfProgressListener<Any>(this, nameHolder)
                        uploadTask.addOnProgressListener(progressListener)
                    }

                    // Notified when the upload succeeds
                    if (uploadTask != null) {
                        // The completion listener also receives the storage reference, wrapped in
                        // its own holder.
                        val successListener = PdfUploadCompleteListener<Any>(this, nameHolder, kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = fileRef })
                        uploadTask.addOnCompleteListener(successListener)
                    }


                } catch (e: FileNotFoundException) {
                        // A picked file that cannot be opened is reported, and nothing is uploaded.
                        Toast.makeText(owner.requireContext(), "The picked file could not be opened", Toast.LENGTH_LONG).show()
                        return
                    }
                }
            }
        }


    /**
     * Removes a downloaded video in three steps: the local file (with a toast only if the file
     * existed), the Realm record whose vidId equals the video name, and the item's localPath.
     * Clearing localPath makes later taps offer a download again, and only the row at videoIndex
     * is redrawn.
     */
    fun deleteDownloadedVideo(context: Context, videoItem: VideoItem, videoIndex: Int) {
        val savedFile = File(videoItem.localPath)
        if (savedFile.exists()) {
            if (savedFile.delete()) {

                Toast.makeText(context, "${videoItem.label} has been deleted successfully.", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, "File deletion failed", Toast.LENGTH_LONG).show()
            }
        }

        realm.checkIfValid()
        val query = RealmQuery(realm, RecordRealmObject::class.java)
        query.equalTo("vidId", videoItem.name)
        val record: RecordRealmObject? = query.findFirst()
        // Realm only allows deletes inside a write transaction, so the record is removed within
        // executeTransaction.
        realm.executeTransaction {
            record!!.deleteFromRealm()
        }

        videoItem.localPath = null
        // Refresh the row of the deleted video
        adapter.notifyItemRangeChanged(videoIndex, 1, null)
    }

    /**
     * Reads the whole encrypted file into memory, decrypts it with Conceal using a
     * shared-preferences key chain with 256-bit keys and a fixed entity name, then writes the
     * plaintext into decryptedVideoFile. A missing source file shows a dialog asking the user to
     * delete the video and download it again instead of throwing.
     */
    private fun decryptVideo(context: Context, localPath: String?) {


        var vidData: ByteArray? = null
        try {


            val videoInFile = File(localPath)

            // Creates the entity piece
            val entity: Entity = Entity.create("acmeapp")

            // Creates the key chain for 256-bit keys
            val keychain = com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)

            // Creates the crypto object
            val crypto: Crypto = com.facebook.android.crypto.keychain.AndroidConceal.get().createDefaultCrypto(keychain)

            // Decryption is attempted only when the native crypto library is available.
            if (crypto.isAvailable()) {
                //load the encrypted bytes
                val encrypted = videoInFile.readBytes()
                vidData = crypto.decrypt(encrypted, entity)
            }
            // Every decrypted video overwrites the one temp file created in onCreateView, and playback reads
            // from that same path.
            FileOutputStream(decryptedVideoFile?.path).use { it.write(vidData) }


        }catch(e: FileNotFoundException) {
            // Title, message and close button
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("File not found")
            builder.setMessage("Failing to locate the file. LOng press on the video and delete it. Then download it again.")
            builder.setNegativeButton("CLOSE") { _, _ ->
                //Do nothing
            }
            builder.show()

        }
    }

    /**
     * Writes bytes to the given file path, replacing any existing content; an IOException is shown
     * as a toast instead of propagating.
     */
    fun writeVideoFile(context: Context, videoEncryptedFile: File, bytes: ByteArray?) {

        try {
            FileOutputStream(videoEncryptedFile.path).use { it.write(bytes as ByteArray) }
        } catch (e: IOException) {
            Toast.makeText(
                context.applicationContext,
                "Sorry there was an error saving the video",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Encrypts a whole file in memory with the same key chain configuration and entity as
     * decryptVideo, so its output can be read back there. It returns null when crypto is
     * unavailable, and callers must handle that case.
     */
    fun encryptVideo(context: Context, inputFile: File): ByteArray? {

        val keychain = com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)

        // Creates the crypto object
        val crypto = com.facebook.android.crypto.keychain.AndroidConceal.get().createDefaultCrypto(keychain)

        if (!crypto.isAvailable) {
            return null
        }

        //read the file as bytes

        val data: ByteArray = inputFile.readBytes()

        // Creates the entity piece
        val entity = Entity.create("acmeapp")

        val encrypted = crypto.encrypt(data, entity)

        return encrypted

    }

    /**
     * One adapter over itemList; the delete method and both click handlers refresh rows through it
     * after changing item state.
     */
    @JvmField val adapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> = FastAdapter.with(itemList)

    inner class ItemLongClickHandler :
        (View, IAdapter<IItem<out RecyclerView.ViewHolder>>, IItem<out RecyclerView.ViewHolder>, Int) -> Boolean {
        @JvmField val fragment = this@LearnFragment
        // Offers deletion only for videos with a non-blank local path; other items and videos that
        // are not downloaded are ignored. Returning false leaves the long click unconsumed.
        override fun invoke(
            v: View,
            parentAdapter: IAdapter<IItem<out RecyclerView.ViewHolder>>,
            item: IItem<out RecyclerView.ViewHolder>,
            index: Int
        ): Boolean {

            if (item is VideoItem) {
                if (!item.localPath.isNullOrBlank()) {
                    // Title, icon, message and buttons
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle("Delete")
                    builder.setIcon(R.drawable.ic_baseline_delete_24)
                    builder.setMessage("Do you want to delete ${item.label} ?")
                    // Deletes the downloaded video
                    builder.setPositiveButton("YES", ChooseOptionListener(this, item, index))
                    //Otherwise dismiss the dialog
                    builder.setNegativeButton("NO", DismissAlertListener.INSTANCE)
                    builder.show()
                }



            }


            return false
        }
    }

    inner class ItemClickHandler :
        (View?, IAdapter<IItem<out RecyclerView.ViewHolder>>, IItem<out RecyclerView.ViewHolder>, Int) -> Boolean {
        @JvmField val fragment = this@LearnFragment
        /**
         * Dispatches on item type: a video is downloaded or played, a topic is expanded into its
         * contents, and a paper is downloaded, picked for upload or opened. Always returns false,
         * so the click is not consumed.
         */
        override fun invoke(
            v: View?,
            parentAdapter: IAdapter<IItem<out RecyclerView.ViewHolder>>,
            item: IItem<out RecyclerView.ViewHolder>,
            index: Int
        ): Boolean {

            if (item is VideoItem){
                val path: String? = item.localPath
                // A video with no local path has not been downloaded; the downloading flag only
                // decides whether a download is offered or refused with a toast.
                if (path.isNullOrBlank()){
                    // Offer the option of downloading

                    if (item.downloading!!){
                        Toast.makeText(requireContext(), "Video is downloading", Toast.LENGTH_LONG).show()
                    } else {
                        //Do download
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle("Download")
                        builder.setIcon(R.drawable.ic_baseline_cloud_download_24)
                        builder.setMessage("Do you want to download ${item.label} ?")
                        builder.setPositiveButton("YES", DownloadClickListener(this, item, index))
                        //Otherwise dismiss the dialog
                        builder.setNegativeButton("NO", DismissAlertListener.INSTANCE)
                        builder.show()
                    }
                }else {


                    // A downloaded video is handed to the view model, its row is redrawn as
                    // playing, and AutoPlayListener is set as the VideoView prepared listener.
                    viewModel.vidData.postValue(item)

                    item.playing = true
                    adapter.notifyItemRangeChanged(index, 1, null)

                    videoView.setOnPreparedListener(AutoPlayListener.INSTANCE)


                }
            }
            // Expanding topic B of a subject with topics A, B and C, where B has both papers and
            // two videos, gives the list B, primary paper, secondary paper, video 1, video 2, A,
            // C. The tapped topic moves to the top and the other topics follow, collapsed, in
            // subject order.
            if (item is TopicItem){
                val localItems:  ArrayList<IItem<out RecyclerView.ViewHolder>> = ArrayList()


                currentLesson = item



                localItems.add(item)

                realm.checkIfValid()
                val primaryQuery = RealmQuery(realm, EntryRealmObject::class.java)
                // Looks up a stored entry whose docId is the paper id, so a paper downloaded
                // earlier gets its local path back and opens directly.
                primaryQuery.equalTo("docId", item.primaryPaper?.id)
                val primaryEntry: EntryRealmObject? = primaryQuery.findFirst()
                if (primaryEntry != null){
                    item.primaryPaper?.let {
                        it.localPath = primaryEntry.localPath
                    }
                }

                realm.checkIfValid()
                val secondaryQuery = RealmQuery(realm, EntryRealmObject::class.java)
                secondaryQuery.equalTo("docId", item.secondaryPaper?.id)
                val secondaryEntry: EntryRealmObject? = secondaryQuery.findFirst()
                if (secondaryEntry != null){
                    item.secondaryPaper?.let {
                        it.localPath = secondaryEntry.localPath
                    }
                }

                val primaryPaper = item.primaryPaper
                if (primaryPaper != null) {
                    localItems.add(primaryPaper)
                } else if (appUser?.active == true) {
                    val paper = PaperItem().apply {
                        downloading = false
                        remoteUrl = item.topicId
                        title = "Upload Notes"
                    }
                    localItems.add(paper)
                }
                val secondaryPaper = item.secondaryPaper
                if (secondaryPaper != null) {
                    localItems.add(secondaryPaper)
                } else if (appUser?.active == true) {
                    val paper = PaperItem().apply {
                        downloading = false
                        remoteUrl = item.topicId
                        title = "Upload Exercises"
                    }
                    localItems.add(paper)
                }


                // Each video takes its local path from the record whose vidId equals its name.
                // Every video has today reset first, so at most the one named by the current
                // course's notes is marked.
                item.lessons?.let {
                    for (video in it) {
                        realm.checkIfValid()
                        val recordQuery = RealmQuery(realm, RecordRealmObject::class.java)
                        recordQuery.equalTo("vidId", video.name)
                        val record: RecordRealmObject? = recordQuery.findFirst()
                        record?.let {
                            video.localPath = it.localPath
                        }
                            video.today = false
                            //Mark the video of the current course
                            if (video.name.equals(currentCourse?.notes)) {
                                video.today = true
                            }

                            localItems.add(video)
                        }
                    }

                currentSubject?.topics?.let {
                    for (topic in it){
                        if (!topic.topicId.equals(item.topicId)){
                            topic.expanded = false
                            localItems.add(topic)

                        }
                    }
                }
                // Items about to be re-added are first removed from the shown list, and set then
                // replaces the contents with localItems.
                val shownItems =  itemList.adapterItems;
                shownItems.removeAll { localItems.contains(it) }
                itemList.set(localItems)


                item.expanded = true
                adapter.notifyAdapterDataSetChanged()
                }
            if (item is PaperItem) {

                // An empty local path means the paper is not on the device: with a source it is
                // downloaded, and without one a storage-permission check is run.
                val path = item.localPath

                if (path.isNullOrEmpty()) {


                    if (item.source != null) {
                        Toast.makeText(mContext.applicationContext, "Starting download", Toast.LENGTH_LONG).show()
                        //If it is an online document download it
                        val context = mContext
                        // The download goes to a temp file in the cache directory.
                        // DownloadCompleteListener receives it along with the final file in
                        // filesDir named by the paper id, the row index, the item and the context.
                        val localFile = File.createTempFile("acmeapp", null, context.cacheDir)
                        val firebaseStorageRef: StorageReference =
                            FirebaseStorage.getInstance().getReferenceFromUrl(URLDecoder.decode(item.source, "utf-8"))
                        val mountFile = File(context.filesDir, item.id)

                        firebaseStorageRef.getFile(localFile)
                            .addOnSuccessListener(DownloadCompleteListener(this@LearnFragment, localFile, mountFile, index, item, context))

                        // The item is marked as downloading right after the request starts, and
                        // the whole list is redrawn to show it.
                        item.downloading = true
                        adapter.notifyAdapterDataSetChanged()
                    } else {
                        // Dexter requests READ_EXTERNAL_STORAGE; FilePermissionListener receives
                        // this handler, the paper and its index to continue once the result is
                        // known.
                        Dexter.withContext(requireContext())
                            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(FilePermissionListener(this, item, index)).check()

                    }

                } else {
                    //View the document in a new fragment
                    val navController = v!!.findNavController()
                    // The local path itself is passed as the fileName argument to the paper
                    // viewer.
                    val fileName = item.localPath!!
                    navController.navigate(
                        R.id.action_learnFragment_to_viewPaperFragment, Bundle().apply {
                            putString(
                                "fileName",
                                fileName
                            )
                        }, null
                    )
                }
            }

            return false
        }
    }


    /**
     * Order matters: mContext, realm and firebaseAnalytics are lateinit and used by handlers and
     * onResume, so they are assigned before anything else. The temp file is created before the vid
     * observer can write to it, and the observers and click handlers are attached only after the
     * adapter and layout manager are set.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

            mContext = context as Context

            realm = Realm.getDefaultInstance();

        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)


        // Created once per view in the default temp directory, reused for every video played and
        // deleted with the view.
        decryptedVideoFile = File.createTempFile("faf", "fa", null)


        val rootView = inflater.inflate(R.layout.fragment_learn, container, false)

        videoView = rootView.findViewById(R.id.videoView)


        val activity = rootView.findViewById<RecyclerView>(R.id.course_recyclerview)



        activity.apply {
            adapter = this@LearnFragment.adapter
        }
        val recyclerView: RecyclerView = rootView.findViewById(R.id.course_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,
            false)

        // Only stores the course; topics are highlighted in the subject observer, so a course that
        // arrives after the subject does not highlight anything until the subject emits again.
        viewModel.items.observe(viewLifecycleOwner) {
            currentCourse = it
        }

        viewModel.user.observe(viewLifecycleOwner) {
            if (it != null) this.appUser = it
        }

        // Decrypts on the main thread before pointing VideoView at the shared temp file. start
        // followed right away by pause means this observer does not leave the video playing.
        viewModel.vid.observe(viewLifecycleOwner) {
            try {
                if (it != null){
                decryptVideo(requireContext(), it.localPath!!)

                val mediaController = MediaController(context)

                mediaController.setAnchorView(videoView);

                videoView.setMediaController(mediaController);
                videoView.setVideoPath(decryptedVideoFile?.path);

                videoView.setKeepScreenOn(true);
                videoView.requestFocus();
                videoView.start();
                videoView.pause();

            }}catch (e: NullPointerException) {
                Toast.makeText(requireContext(), "The video could not be played", Toast.LENGTH_LONG).show()
            }

        }
        // Observe the LiveData after setting the adapter, for as long as this view shows

        viewModel.uri.observe(viewLifecycleOwner, UriObserver(this@LearnFragment))

        adapter.onClickListener = ItemClickHandler()
        adapter.onLongClickListener = ItemLongClickHandler()

        // Each subject emission replaces the topic list, sets the title, and highlights the topic
        // whose topicId equals the current course's topic; expanded state from an earlier topic
        // tap is dropped.
        viewModel.subject.observe(viewLifecycleOwner) {
            this.currentSubject = it
            items.clear()
            it.topics?.let {

                for ( topic in it){
                    items.add(topic)
                }
            }


            rootView.findViewById<TextView>(R.id.current_subject_title)
                .text = currentSubject?.name

            for ( item in items){
                if (item is TopicItem){
                    if (item.topicId.equals(currentCourse?.topic)){
                        item.highlighted = true
                    }
                }
            }

            itemList.set(items)


            adapter.notifyAdapterDataSetChanged()
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the instance opened in onCreateView.
        realm.close()
    }

    /**
     * Removes the plaintext video with the view; a recreated view makes a new temp file in
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        decryptedVideoFile?.delete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    /**
     * Assigned in onCreateView, so it must be set before onResume runs.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Logs the screen view on every resume, including returns from the paper viewer, so a single
     * visit can be counted more than once.
     */
    override fun onResume() {
        super.onResume()
            val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "LearnFragment")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        // Logs a screen-view event with a fixed screen name and class each time onResume runs.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }

}
