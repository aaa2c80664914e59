package app.admin.schedule

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import app.adapter.VideoItem as Video
import kotlin.jvm.internal.Ref

/**
 * Stores the video picked in the spinner into selectedVideoRef.
 */
class VideoSelectedListener(val selectedVideoRef: Ref.ObjectRef<Video>, val videoSpinnerRef : Ref.ObjectRef<*>) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // Spinner items must be Video instances, or this cast throws.
        selectedVideoRef.element = (videoSpinnerRef.element as Spinner).adapter.getItem(pos) as Video

    }
}
