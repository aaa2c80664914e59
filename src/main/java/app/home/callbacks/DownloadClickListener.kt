package app.home.callbacks

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import app.data.Video
import c.i.a.k_2
import com.selmeno.figtreeacademy.R
import kotlin.jvm.internal.Ref
import java.io.File
import java.net.URLDecoder
import java.util.Random

class DownloadClickListener(val owner: VideoItemClickListener, val item: k_2<*>, val paperIndex: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment = owner.fragment
        val appContext = fragment.hostContext.applicationContext
        // The clicked item must be a Video, or this cast throws.
        val video = item as Video
        val tempFile = File.createTempFile("download", null, appContext.cacheDir)
        // localPath is URL-decoded as UTF-8 before the lookup.
        val ref = c.h.c.a0.c_2.b().g(URLDecoder.decode(video.localPath, "utf-8"))
        // The download goes first to a temp file in cacheDir. The final file is newFile in
        // filesDir, named after the video.
        val newFile = File(appContext.filesDir, video.name)
        val notId = Ref.IntRef()
        // nextInt(15) yields 0 to 14, so the notification id falls in 65 to 79. Two downloads can
        // share an id.
        notId.element = Random().nextInt(15) + 65
        val notificationManagerRef = Ref.ObjectRef<NotificationManager>()
        notificationManagerRef.element = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builderRef = Ref.ObjectRef<i.i.d.g_2>()
        builderRef.element = i.i.d.g_2(appContext, "figtreeacademy")
        builderRef.element!!.d("Video Download")
        builderRef.element!!.c(video.label)
        builderRef.element!!.v.icon = R.mipmap.ic_launcher
        builderRef.element!!.g = 0
        builderRef.element!!.e(8, true)
        video.downloading = true;
        val downloadTask = ref.f(tempFile)
        val progressListener = DownloadProgressListener<c.h.c.a0.b.a>(fragment, video, paperIndex, builderRef,
            notificationManagerRef, notId)
        // registers the progress listener on the download task
        i.w.t.o(progressListener)
        // Progress and success listeners share one builder, manager and id, so every update lands
        // on the same notification.
        downloadTask.f.a(null, null, progressListener)

        downloadTask.s(DownloadSuccessListener(fragment, appContext, tempFile, newFile, video, paperIndex,
            builderRef,
            notificationManagerRef,
            notId))
    }
}
