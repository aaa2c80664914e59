/*
 * Shows one scheduled lesson as a FastAdapter list row. The item carries a topic, a video address,
 * a time slot, a subject, a lesson time in epoch milliseconds and notes. bindView splits the time
 * slot into start and end labels and fills the topic, video and subject labels only when those
 * strings are non-empty. It then writes a formatted lesson date and hides the topic, video and
 * date for lessons dated before today. unbindView clears the text labels between uses.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final  class ScheduleItem extends AbstractItem<ScheduleItem.ScheduleViewHolder> {
    public String topic;
    public String videoUrl;
    public String timeSlot;
    public String subject;
    public Long date;
    public String notes;

    public ScheduleItem(String topic, String notes, int flags) {
        // Only timeSlot and subject are set, both to null; topic, videoUrl, date and notes keep
        // their null default.
        this.timeSlot = null;
        this.subject = null;
    }

    public ScheduleItem() {
        this(null, null, 3);
    }

    @Override
    public int getType() {
        // Each item whose hashCode differs gets its own view type, so such items do not share
        // holders.
        return this.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.schedule_item;
    }

    @Override
    public ScheduleViewHolder getViewHolder(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        return new ScheduleViewHolder(v);
    }

    public static final class ScheduleViewHolder extends FastAdapter.ViewHolder<ScheduleItem> {
        public TextView dateLabel;
        public TextView topicLabel;
        public TextView videoLabel;
        public TextView fromLabel;
        public TextView toLabel;
        public TextView subjectLabel;

        /**
         * Looks up the six labels once, so each bind reuses them instead of searching the view
         * tree.
         */
        public ScheduleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            fromLabel = itemView.findViewById(R.id.from_time);
            toLabel = itemView.findViewById(R.id.to_time);
            subjectLabel = itemView.findViewById(R.id.schedule_subject);
            topicLabel = itemView.findViewById(R.id.schedule_topic);
            videoLabel = itemView.findViewById(R.id.schedule_video);
            dateLabel = itemView.findViewById(R.id.schedule_date_label);
        }

        @Override
        public void unbindView(ScheduleItem item) {
            // The date label's text is not cleared here; bindView clears it at the start of every
            // bind.
            TextView label = this.fromLabel;
            Intrinsics.checkExpressionValueIsNotNull(label, "fromLabel");
            label.setText(null);
            label = this.toLabel;
            Intrinsics.checkExpressionValueIsNotNull(label, "toLabel");
            label.setText(null);
            label = this.topicLabel;
            Intrinsics.checkExpressionValueIsNotNull(label, "topicLabel");
            label.setText(null);
            label = this.videoLabel;
            Intrinsics.checkExpressionValueIsNotNull(label, "videoLabel");
            label.setText(null);
            label = subjectLabel;
            Intrinsics.checkExpressionValueIsNotNull(subjectLabel, "subjectLabel");
            label.setText(null);
        }

        @Override
        public void bindView(ScheduleItem scheduleItem, List payloads) {
            Intrinsics.checkParameterIsNotNull(scheduleItem, "item");
            Intrinsics.checkParameterIsNotNull(payloads, "payloads");
            // A reused row may still hide a past lesson's labels or show its date.
            this.topicLabel.setVisibility(View.VISIBLE);
            this.videoLabel.setVisibility(View.VISIBLE);
            this.dateLabel.setVisibility(View.VISIBLE);
            this.dateLabel.setText(null);
            TextView timeLabel = this.fromLabel;
            Intrinsics.checkExpressionValueIsNotNull(timeLabel, "fromLabel");
            String text = scheduleItem.timeSlot;
            // timeSlot must hold the start and end separated by a space: "09:00 10:30" puts
            // "09:00" here and "10:30" in toLabel. A slot with no space makes get(1) below throw
            // IndexOutOfBoundsException, and a null slot empties both labels.
            timeLabel.setText(text != null? StringsKt.split(text, new String[]{" "}, false, 0).get(0):null);
            timeLabel = this.toLabel;
            Intrinsics.checkExpressionValueIsNotNull(timeLabel, "toLabel");
            text = scheduleItem.timeSlot;
            timeLabel.setText(text != null? StringsKt.split(text, new String[]{" "}, false, 0).get(1):null);
            byte topicEmpty;
            text = scheduleItem.topic;
            // An empty or null topic sets no text, so the label keeps whatever it last held, which
            // is null after unbindView.
            if (text != null && text.length() != 0) {
                topicEmpty = 0;
            } else {
                topicEmpty = 1;
            }
            if (topicEmpty == 0) {
                TextView topicText = topicLabel;
                Intrinsics.checkExpressionValueIsNotNull(topicText, "topicLabel");
                topicText.setText(("Topic: " + scheduleItem.topic));
            }

            text = scheduleItem.videoUrl;
            byte videoEmpty;
            if (text != null && text.length() != 0) {
                videoEmpty = 0;
            } else {
                videoEmpty = 1;
            }

            // The video line follows the same rule: an address "abc" shows "Video: abc", and an
            // empty or null address sets nothing.
            if (videoEmpty == 0) {
                TextView videoText = videoLabel;
                Intrinsics.checkExpressionValueIsNotNull(videoText, "videoLabel");
                videoText.setText(("Video: " + scheduleItem.videoUrl));
            }
            text = scheduleItem.subject;
            byte subjectEmpty;
            if (text != null && text.length() != 0) {
                subjectEmpty = 0;
            } else {
                subjectEmpty = 1;
            }

            // Underscores in the subject become spaces, so "LIFE_SCIENCES" shows as "LIFE
            // SCIENCES"; an empty subject leaves the label as it was.
            if (subjectEmpty == 0) {
                TextView subjectText = subjectLabel;
                Intrinsics.checkExpressionValueIsNotNull(subjectText, "subjectLabel");
                String subject = scheduleItem.subject;
                if (subject != null) {
                    subjectText.setText(subject.replace("_", " "));
                } else {
                    Intrinsics.throwNpe();
                }
            }

            // A null date leaves the date label empty, as cleared above, and never hides the topic
            // or video.
            if (!(scheduleItem.date == null)) {
                Long lessonTime = scheduleItem.date;
                if (lessonTime != null) {
                    long millis = lessonTime.longValue();
                    Date date = new Date(millis);
                    TextView dateText = dateLabel;
                    Intrinsics.checkExpressionValueIsNotNull(dateText, "dateLabel");
                    // format() takes the boxed Long directly as epoch milliseconds and renders it
                    // in the device's default locale and time zone.
                    SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
                    dateText.setText(("Lesson on " + format.format(scheduleItem.date)));
                    Calendar todayMidnight = Calendar.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(todayMidnight, "todayMidnight");
                    // Zeroing the time of day leaves the calendar at the start of today in the
                    // device time zone.
                    todayMidnight.set(Calendar.HOUR_OF_DAY, 0);
                    todayMidnight.set(Calendar.MINUTE, 0);
                    todayMidnight.set(Calendar.SECOND, 0);
                    todayMidnight.set(Calendar.MILLISECOND, 0);
                    // Today's midnight is the cut-off, and the comparison is strict. A lesson at
                    // 23:00 yesterday falls before it and is hidden, while one at 00:00 today is
                    // not.
                    long time = date.getTime();
                    Date midnight = todayMidnight.getTime();
                    Intrinsics.checkExpressionValueIsNotNull(midnight, "todayMidnight.time");
                    // Lessons before today hide their topic, video and date
                    if (time < midnight.getTime()) {
                        TextView hidden = topicLabel;
                        Intrinsics.checkExpressionValueIsNotNull(hidden, "topicLabel");
                        // INVISIBLE keeps the hidden labels' space, so the row's layout does not
                        // shift.
                        hidden.setVisibility(View.INVISIBLE);
                        hidden = videoLabel;
                        Intrinsics.checkExpressionValueIsNotNull(hidden, "videoLabel");
                        hidden.setVisibility(View.INVISIBLE);
                        hidden = dateLabel;
                        Intrinsics.checkExpressionValueIsNotNull(hidden, "dateLabel");
                        hidden.setVisibility(View.INVISIBLE);
                    }

                } else {
                    Intrinsics.throwNpe();
                }
            }
        }
    }

}
