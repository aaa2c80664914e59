/*
 * Handles the positive button of the schedule edit dialog by merging the chosen topic, video and
 * date into the database node for the selected day and time slot. The write is asynchronous. On
 * success ScheduleSuccessListener updates the row at position in the fragment's list, and on
 * failure ScheduleFailureListener shows a toast.
 */
package app.admin.schedule;

import android.content.Context;
import android.content.DialogInterface;

import app.adapter.FormItem;
import app.adapter.ScheduleItem;
import app.adapter.TopicItem;
import app.adapter.VideoItem;
import app.adapter.WeekDayItem;

import com.selmeno.figtreeacademy.ui.admin.ScheduleFragment;

import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class ScheduleSaveListener implements DialogInterface.OnClickListener {
    public final ScheduleDialogListener holder;
    /**
     * The Ref holders let the selection change after this listener is built, because onClick reads
     * their elements only when the button is pressed.
     */
    public final Ref.ObjectRef topicRef;
    public final Ref.ObjectRef videoRef;
    public final int position;
    public final ScheduleItem schedule;
    public final Ref.ObjectRef dateRef;

    public ScheduleSaveListener(ScheduleDialogListener holder, Ref.ObjectRef topicRef, Ref.ObjectRef videoRef, int position, ScheduleItem schedule, Ref.ObjectRef dateRef) {
        this.holder = holder;
        this.topicRef = topicRef;
        this.videoRef = videoRef;
        this.position = position;
        this.schedule = schedule;
        this.dateRef = dateRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If either the topic or the video is still unset, the click does nothing and nothing is
        // written.
        if (this.topicRef.element != null && this.videoRef.element != null) {
            ScheduleFragment fragment = this.holder.fragment;
            Context context = ScheduleFragment.requireHostContext(fragment);
            FormItem form = ScheduleFragment.requireForm(this.holder.fragment);
            TopicItem top = (TopicItem) this.topicRef.element;
            if (top == null) {
                throw null;
            }
            VideoItem vid = (VideoItem) this.videoRef.element;
            if (vid == null) {
                throw null;
            }
            Date date = (Date) this.dateRef.element;
            // The form's note is passed to getReferenceFromUrl, so it must be a full database URL.
            // The slot path is that URL plus ttable, the day name and the time with spaces
            // replaced by underscores, so "10 AM" on Monday becomes ttable/Monday/10_AM.
            String note = form.note;
            if (note == null) {
                throw null;
            }
            WeekDayItem selectedDay = fragment.selectedDay;
            if (selectedDay == null) {
                throw null;
            }
            String dayName = selectedDay.dayName;
            if (dayName == null) {
                throw null;
            }
            String time = this.schedule.timeSlot;
            if (time == null) {
                throw null;
            }
            com.google.firebase.database.DatabaseReference timeRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReferenceFromUrl(note).child("ttable").child(dayName).child(time.replace(" ", "_"));
            // updateChildren merges only these four keys into the slot node and leaves its other
            // children as they are. date is stored as epoch milliseconds.
            HashMap<String, Object> map = new HashMap<>();
            map.put("top", top.topicId);
            String label = vid.label;
            if (label == null) {
                throw null;
            }
            map.put("vid", label);
            String name = vid.name;
            if (name == null) {
                throw null;
            }
            map.put("vidId", name);
            map.put("date", date.getTime());

            timeRef.updateChildren(map)
                    .addOnSuccessListener(new ScheduleSuccessListener(fragment, this.schedule, top, vid, this.position, context))
                    .addOnFailureListener(new ScheduleFailureListener(context));
        }
    }
}
