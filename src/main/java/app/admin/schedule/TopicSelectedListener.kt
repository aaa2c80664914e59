/*
 * Stores the topic picked in the topic spinner in a shared reference and fills the video spinner
 * with that topic's lessons. Both spinners and the topic are reached through Ref holders, so any
 * code holding those refs sees the new selection.
 */
package app.admin.schedule

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.adapter.TopicItem as Topic
import kotlin.jvm.internal.Ref

class TopicSelectedListener(val owner: ScheduleDialogListener, val topicRef: Ref.ObjectRef<Topic?>, val topicSpinnerRef: Ref.ObjectRef<*>, val videoSpinnerRef: Ref.ObjectRef<*>) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        var videoAdapter: ArrayAdapter<*>? = null
        // The item is read from the adapter of the spinner held in topicSpinnerRef at pos, and the
        // cast fails if that adapter holds anything other than a topic.
        topicRef.element = (topicSpinnerRef.element as Spinner).adapter.getItem(pos) as Topic
        val topic = topicRef.element!!
        // A topic with null lessons leaves videoAdapter null, so the video spinner's adapter is
        // cleared rather than keeping the previous topic's lessons.
        if (topic.lessons != null) {
            videoAdapter = ArrayAdapter(com.selmeno.figtreeacademy.ui.admin.ScheduleFragment.requireHostContext(owner.fragment), android.R.layout.simple_spinner_item, topic.lessons!!)
            videoAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        (videoSpinnerRef.element as Spinner).adapter = videoAdapter;

    }
}
