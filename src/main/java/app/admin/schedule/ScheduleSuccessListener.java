/*
 * Runs after a schedule slot write succeeds. It copies the topic title and the video's name and
 * label into the in-memory schedule row, asks the fragment's adapter to rebind only the row at the
 * stored position, and confirms with a long toast.
 */
package app.admin.schedule;

import android.content.Context;
import android.widget.Toast;

import app.adapter.ScheduleItem;
import app.adapter.TopicItem;
import app.adapter.VideoItem;

import com.selmeno.figtreeacademy.ui.admin.ScheduleFragment;

public final class ScheduleSuccessListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener {
  public final ScheduleFragment fragment;

  public final ScheduleItem form;

  public final TopicItem topic;

  public final VideoItem video;

  public final int position;

  public final Context context;

  public ScheduleSuccessListener(ScheduleFragment fr, ScheduleItem sc, TopicItem to, VideoItem vi, int po, Context con) {
    this.fragment = fr;
    this.form = sc;
    this.topic = to;
    this.video = vi;
    this.position = po;
    this.context = con;
  }

  @Override
  public void onSuccess(Object result) {
    this.form.topic = topic.title;
    // notes and videoUrl mirror the vidId and vid values that were written to the database.
    this.form.notes = video.name;
    this.form.videoUrl = video.label;
    this.fragment.timesAdapter.notifyAdapterItemChanged(this.position);
    Toast.makeText(this.context, "Schedule updated successfully", Toast.LENGTH_LONG).show();
  }
}
