/*
 * Shows a subject as a FastAdapter list row tinted with the subject's own colour. A running
 * subject gets a yellow title and status icon, a visible status label, and a pulse on the whole
 * row. The holder keeps two pieces of state across binds: the title's layout colours, read once
 * when the holder is built, and the handle of any pulse it started. Each bind stops the previous
 * pulse and restores those colours before applying the new item, so a reused row does not carry an
 * earlier subject's highlight.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final  class SubjectItem extends AbstractItem<SubjectItem.SubjectViewHolder> {
    public String name;
    public String color;
    public Boolean running;
    public ArrayList<TopicItem> topics;

    public SubjectItem(String name, String color,
                       Boolean running, ArrayList<TopicItem> topics,
                       String firstExtra, String secondExtra, int flags) {
        // topics keeps the very list passed in; no copy is made.
        this.name = name;
        this.color = color;
        this.running = running;
        this.topics = topics;
    }

    public SubjectItem() {
        this(null, null, null, null, null, null, 63);
    }

    @Override
    public int getType() {
        // A fixed view type shared by every subject row.
        return R.id.subject_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.subject_item;
    }

    @Override
    public SubjectViewHolder getViewHolder(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        return new SubjectItem.SubjectViewHolder(v);
    }

    @Override
    public String toString() {
        if (this.name == null) {
            return super.toString();
        } else {
            return this.name;
        }
    }

    public static final class SubjectViewHolder extends FastAdapter.ViewHolder<SubjectItem> {
        public TextView titleView;
        public TextView infoView;
        public ConstraintLayout container;
        public TextView statusView;
        /** The title's own colours and the running pulse, restored and stopped when a row is reused. */
        private final android.content.res.ColorStateList titleColors;
        private YoYo.YoYoString pulse;

        public SubjectViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.titleView = (TextView)view.findViewById(R.id.subject_name);
            this.infoView = (TextView)view.findViewById(com.karumi.dexter.R.id.info);
            this.container = (ConstraintLayout)view.findViewById(R.id.subject_constraint);
            this.statusView = (TextView)view.findViewById(R.id.current_running_status);
            // Read before any bind changes the title colour, so this holds the layout's own colour
            // list.
            this.titleColors = this.titleView.getTextColors();
        }

        @Override
        public void unbindView(SubjectItem subjectItem) {
            Intrinsics.checkParameterIsNotNull(subjectItem, "item");
            TextView titleLabel = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(titleLabel, "subjectTitle");
            // Only the title text is cleared here; the pulse and colours are reset at the next
            // bind.
            titleLabel.setText(null);
        }

        @Override
        public void bindView(SubjectItem subjectItem, List payloads) {
            Intrinsics.checkParameterIsNotNull(subjectItem, "item");
            Intrinsics.checkParameterIsNotNull(payloads,
                    "payloads");
            TextView titleLabel = titleView;
            Intrinsics.checkExpressionValueIsNotNull(titleLabel, "subjectTitle");
            titleLabel.setText(subjectItem.name);
            ViewGroup containerLayout = container;
            Intrinsics.checkExpressionValueIsNotNull(containerLayout, "container");
            // color must be a string Color.parseColor accepts, such as "#336699". A null or
            // unparseable value throws before the running state is applied.
            containerLayout.getBackground().setTint(Color.parseColor(subjectItem.color));
            Boolean running = subjectItem.running;
            // Stopping with reset returns the row to its resting state before a new pulse may
            // start. Without this step, a reused row could keep pulsing for a subject that is not
            // running.
            if (pulse != null) {
                pulse.stop(true);
                pulse = null;
            }
            titleView.setTextColor(titleColors);
            // running must be set: a null value throws, after the title, tint and colours above
            // have already been applied.
            if (running != null) {
                boolean isRunning = running.booleanValue();
                if (isRunning) {
                    TextView status = statusView;
                    Intrinsics.checkExpressionValueIsNotNull(status, "currentRunningStatus");
                    for (Drawable drawable : status.getCompoundDrawables()) {
                        if (drawable != null) {
                            // SRC_IN replaces each drawable's colour with yellow while keeping its
                            // shape.
                            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(status.getContext(), R.color.yellow),
                                    PorterDuff.Mode.SRC_IN));
                        }
                    }
                    TextView title = titleView;
                    Intrinsics.checkExpressionValueIsNotNull(title, "subjectTitle");
                    Context context = title.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "subjectTitle.context");
                    title.setTextColor(context.getResources().getColor(R.color.yellow));
                    status = statusView;
                    Intrinsics.checkExpressionValueIsNotNull(status, "currentRunningStatus");
                    status.setVisibility(View.VISIBLE);
                    Techniques technique = Techniques.Pulse;
                    // repeat(-1) makes the 1000 ms pulse loop until it is stopped; the handle is
                    // kept so the next bind can stop it.
                    pulse = YoYo.with(technique).duration(1000L).repeat(-1).onRepeat(NoOpAnimatorCallback.INSTANCE).playOn(this.itemView);
                } else {
                    TextView status = statusView;
                    Intrinsics.checkExpressionValueIsNotNull(status, "currentRunningStatus");
                    // GONE removes the status label from the layout entirely.
                    status.setVisibility(View.GONE);
                }
            } else {
                Intrinsics.throwNpe();
            }
        }
    }
}
