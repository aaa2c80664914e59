/*
 * Builds list rows through a FastAdapter as a RecyclerView would, binds them, and then recycles
 * and rebinds the same holder to a second item. Each test checks that state set by the first bind,
 * such as a highlight, a running marker or hidden labels, does not survive into the second. The
 * paper test also round-trips the download flag through a Parcel.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.selmeno.figtreeacademy.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** List rows built as their loaders build them, bound, then reused for another item. */
@RunWith(RobolectricTestRunner.class)
public class RowReuseTest {
    private RecyclerView.ViewHolder holder;
    /**
     * Kept between bindFirst and reuseFor, so a test must call bindFirst first.
     */
    private FastAdapter<IItem<?>> adapter;

    /** One holder for the first item's type, bound to the first item. */
    private void bindFirst(IItem<?>... items) {
        Context context = ApplicationProvider.getApplicationContext();
        // Rows are inflated from this context, so it carries the app's theme as the running app
        // would.
        context.setTheme(R.style.AppTheme);
        ItemAdapter<IItem<?>> rows = new ItemAdapter<>();
        adapter = FastAdapter.with(rows);
        rows.add(Arrays.asList(items));
        // An unattached FrameLayout serves only as the parent that onCreateViewHolder needs. The
        // holder's type comes from item 0, so reuseFor is valid only for positions holding an item
        // of the same type.
        holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        // An empty payload list asks for a full bind, not a partial update.
        adapter.onBindViewHolder(holder, 0, Collections.emptyList());
    }

    /** The holder recycled and bound to the item at {@code position}. */
    private void reuseFor(int position) {
        // Recycling runs the item's unbind before the next bind, as a RecyclerView does when it
        // reuses a row.
        adapter.onViewRecycled(holder);
        adapter.onBindViewHolder(holder, position, Collections.emptyList());
    }

    private TextView text(int id) {
        return holder.itemView.findViewById(id);
    }

    @Test
    public void paperRowWithoutADownloadFlagBindsAndTheFlagTravelsInAParcel() {
        // A PaperItem built this way starts without the download flag set, so its progress view is
        // hidden.
        PaperItem paper = new PaperItem("Notes", null, 0);
        bindFirst(paper);
        assertEquals("Notes", text(R.id.paper_title).getText().toString());
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.download_progress).getVisibility());

        paper.downloading = true;
        Parcel parcel = Parcel.obtain();
        paper.writeToParcel(parcel, 0);
        // Writing leaves the parcel positioned after the data; rewinding to 0 is needed before
        // CREATOR can read it back.
        parcel.setDataPosition(0);
        assertTrue(((PaperItem) PaperItem.CREATOR.createFromParcel(parcel)).downloading);
    }

    @Test
    public void subjectRowLosesTheRunningLookWhenReused() {
        // The title colour straight from inflation, before any bind, is the plain look that a
        // reused row must return to.
        int plain = new SubjectItem.SubjectViewHolder(android.view.LayoutInflater.from(ApplicationProvider.getApplicationContext())
                .inflate(R.layout.subject_item, null)).titleView.getCurrentTextColor();
        // The first subject carries a true flag and the second a false one, so reuse must undo the
        // running look.
        bindFirst(new SubjectItem("Physics", "#d45500", true, null, null, null, 0),
                new SubjectItem("Mathematics", "#0066ff", false, null, null, null, 0));
        // The status view is a TextView, so text() can fetch it.
        assertEquals(View.VISIBLE, text(R.id.current_running_status).getVisibility());
        reuseFor(1);
        assertEquals("Mathematics", text(R.id.subject_name).getText().toString());
        // The title colour must return to its inflated value, not keep the running colour.
        assertEquals(plain, text(R.id.subject_name).getCurrentTextColor());
        assertEquals(View.GONE, text(R.id.current_running_status).getVisibility());
    }

    @Test
    public void topicRowShowsItsTitleAndPositionAndLosesTheHighlightWhenReused() {
        TopicItem today = new TopicItem("Motion", "Motion", null, 2, null, null, 0);
        TopicItem other = new TopicItem("Forces", "Forces", null, 3, null, null, 0);
        // Both rows collapsed, and only the first highlighted, so a colour change after reuse can
        // come only from the highlight being cleared.
        today.expanded = other.expanded = false;
        today.highlighted = true;
        other.highlighted = false;
        bindFirst(today, other);
        // The colour of the highlighted title, captured to compare after reuse.
        int yellow = text(R.id.topic_title).getCurrentTextColor();
        // The fourth constructor argument, 2, is what the position view shows.
        assertEquals("2", text(R.id.position_display).getText().toString());
        reuseFor(1);
        assertEquals("Forces", text(R.id.topic_title).getText().toString());
        // Only a difference is checked; the exact colour of the plain title is not.
        assertTrue(yellow != text(R.id.topic_title).getCurrentTextColor());
    }

    @Test
    public void scheduleRowShowsAReusedPastLessonsLabelsAgain() {
        ScheduleItem past = new ScheduleItem();
        past.timeSlot = "0800 0940";
        past.topic = "Algebra";
        past.videoUrl = "Introduction";
        // 7 × 24 × 3600 × 1000 = 604,800,000 ms, one week before now; the L on the last factor
        // makes the product long.
        past.date = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
        ScheduleItem next = new ScheduleItem();
        next.timeSlot = "1000 1140";
        next.topic = "Motion";
        next.videoUrl = "Speed";
        // The second item leaves date unset, so its row should show no past-lesson state and an
        // empty date label.
        bindFirst(past, next);
        // A past lesson's topic is hidden on the first bind, which is what reuse must undo.
        assertEquals(View.INVISIBLE, text(R.id.schedule_topic).getVisibility());
        reuseFor(1);
        assertEquals(View.VISIBLE, text(R.id.schedule_topic).getVisibility());
        assertEquals(View.VISIBLE, text(R.id.schedule_video).getVisibility());
        assertEquals("", text(R.id.schedule_date_label).getText().toString());
    }
}
