/*
 * Starts downloading a video from cloud storage into a temp file in the cache directory when a
 * dialog button is clicked, and reports progress in a notification. The video is flagged as
 * downloading before the task starts. The progress listener, the success listener and the inline
 * failure handler all get the same notification builder, manager and id through Ref holders. The
 * success listener is also handed the temp file and a target file in the files directory named
 * after the video.
 */
package app.home.callbacks

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import app.adapter.VideoItem as Video
import com.mikepenz.fastadapter.IItem
import com.selmeno.figtreeacademy.R
import kotlin.jvm.internal.Ref
import java.io.File
import java.net.URLDecoder
import java.util.Random

class DownloadClickListener(val owner: com.selmeno.figtreeacademy.ui.home.LearnFragment.ItemClickHandler, val item: IItem<*>, val paperIndex: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment = owner.fragment
        val appContext = fragment.requireContext().applicationContext
        val video = item as Video
        // With a null suffix createTempFile uses ".tmp", and each click makes a new uniquely named
        // file.
        val tempFile = File.createTempFile("download", null, appContext.cacheDir)
        // The storage path (description) is URL-decoded as UTF-8 before the lookup.
        val ref = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(URLDecoder.decode(video.description, "utf-8"))
        val newFile = File(appContext.filesDir, video.name)
        val notificationId = Ref.IntRef()
        // nextInt(15) gives 0 to 14, so the id falls between 65 and 79.
        notificationId.element = Random().nextInt(15) + 65
        val notificationManagerRef = Ref.ObjectRef<NotificationManager>()
        notificationManagerRef.element = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builderRef = Ref.ObjectRef<androidx.core.app.NotificationCompat.Builder>()
        builderRef.element = androidx.core.app.NotificationCompat.Builder(appContext, "figtreeacademy")
        builderRef.element!!.setContentTitle("Video Download")
        builderRef.element!!.setContentText(video.label)
        builderRef.element!!.setSmallIcon(R.mipmap.ic_launcher)
        builderRef.element!!.setPriority(androidx.core.app.NotificationCompat.PRIORITY_DEFAULT)
        // Only the first notify with this builder alerts the user, and later progress updates
        // change the notification silently.
        builderRef.element!!.setOnlyAlertOnce(true)
        // Set before the task starts so the row reads as downloading; in this method only the
        // failure handler clears it.
        video.downloading = true;
        val downloadTask = ref.getFile(tempFile)
        val progressListener = DownloadProgressListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot>(fragment, video, paperIndex, builderRef,
            notificationManagerRef, notificationId)
        // registers the progress listener on the download task
        // Progress and success listeners share one builder, manager and id, so every update lands
        // on the same notification.
        downloadTask.addOnProgressListener(progressListener)

        downloadTask.addOnSuccessListener(DownloadSuccessListener<Any>(fragment, appContext, tempFile, newFile, video, paperIndex,
            builderRef,
            notificationManagerRef,
            notificationId))
        // A failed download removes its temp file and notification, and the video can be downloaded again.
        downloadTask.addOnFailureListener {
            tempFile.delete()
            video.downloading = false
            notificationManagerRef.element!!.cancel(notificationId.element)
            // Only the row at paperIndex is redrawn, to show the cleared downloading flag.
            fragment.adapter.notifyItemRangeChanged(paperIndex, 1, null)
            android.widget.Toast.makeText(appContext, "Download failed", android.widget.Toast.LENGTH_LONG).show()
        }
    }
}
