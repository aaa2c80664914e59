/*
 * Turns a database snapshot of subjects into the home screen's subject list. Each child of the
 * snapshot is a subject and each of its children is a topic, whose vids and pdfs children become
 * lessons and papers. Videos and topics are sorted by their stored position, and a notes paper and
 * an exercises paper are picked out for each topic. The rebuilt list is posted to the home view
 * model's timetable, and both success and cancellation stop the swipe-refresh spinner.
 */
package app.home.callbacks;

import android.widget.Toast;

import app.adapter.PaperItem;
import app.adapter.SubjectItem;
import app.adapter.TopicItem;
import app.adapter.VideoItem;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.selmeno.figtreeacademy.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SubjectsValueListener implements ValueEventListener {
    public final HomeFragment fragment;

    public SubjectsValueListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCancelled(DatabaseError error) {
        // On error a toast is shown, the spinner stops and the current subject list is kept.
        Toast.makeText(this.fragment.requireContext(), "Failed to get subjects. Try again later", Toast.LENGTH_LONG).show();
        this.fragment.swipeRefresher.setRefreshing(false);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The fragment's list is rebuilt in place on every change. The list posted below is that
        // same instance, so it is cleared again on the next update.
        this.fragment.subjects.clear();
        List<String> colors = CollectionsKt.listOf(new String[]{"#c83737", "#0066ff", "#d45500"});
        for (DataSnapshot subjectSnap : snapshot.getChildren()) {
            SubjectItem subject = new SubjectItem(null, null, null, null, null, null, 63);
            subject.running = Boolean.FALSE;
            // cycle through the three subject colours
            if (this.fragment.loadAttempts == 3) {
                this.fragment.loadAttempts = 0;
            }
            subject.color = colors.get(this.fragment.loadAttempts);
            ++this.fragment.loadAttempts;
            String subjectKey = subjectSnap.getKey();
            // Keys store spaces as underscores, so Applied_Maths is shown as Applied Maths.
            subject.name = subjectKey != null ? StringsKt.replace(subjectKey, "_", " ", false) : null;

            final ArrayList<TopicItem> topics = new ArrayList<>();

            for (DataSnapshot topicSnap : subjectSnap.getChildren()) {
                String topicId = String.valueOf(topicSnap.getKey());
                TopicItem topicItem = new TopicItem(topicId, null, null, null, null, null, 62);
                topicItem.highlighted = topicItem.expanded = Boolean.FALSE;
                // note holds the topic node's full reference URL as text.
                topicItem.note = topicSnap.getRef().toString();
                if (topicSnap.child("position").exists()) {
                    DataSnapshot positionSnap = topicSnap.child("position");
                    // parseInt throws NumberFormatException if position is not an integer string.
                    // A topic without a position keeps the constructor's value.
                    topicItem.position = Integer.parseInt(String.valueOf(positionSnap.getValue()));
                }
                String topicKey = topicSnap.getKey();
                topicItem.title = topicKey != null ? StringsKt.replace(topicKey, "_", " ", false) : null;

                final ArrayList<VideoItem> videos = new ArrayList<>();
                DataSnapshot videosSnap = topicSnap.child("vids");
                for (DataSnapshot videoSnap : videosSnap.getChildren()) {
                    VideoItem video = new VideoItem(null, 1);
                    video.today = Boolean.FALSE;
                    // String.valueOf turns a missing child into the text "null" rather than a null
                    // field; the same holds for path and size.
                    video.label = String.valueOf(videoSnap.child("name").getValue());
                    video.source = topicItem.topicId;
                    String videoKey = String.valueOf(videoSnap.getKey());
                    video.name = videoKey;
                    video.description = String.valueOf(videoSnap.child("path").getValue());
                    video.sizeText = String.valueOf(videoSnap.child("size").getValue());
                    if (videoSnap.child("position").exists()) {
                        DataSnapshot positionSnap = videoSnap.child("position");
                        // A video's order key is stored in total, which PositionComparator mode 0
                        // sorts on.
                        video.total = Integer.parseInt(String.valueOf(positionSnap.getValue()));
                    }

                    Boolean status = Boolean.FALSE;
                    video.downloading = status;
                    video.playing = status;
                    video.hidden = status;
                    videos.add(video);
                }

                final ArrayList<PaperItem> pdfs = new ArrayList<>();
                DataSnapshot pdfsSnap = topicSnap.child("pdfs");
                for (DataSnapshot paperSnap : pdfsSnap.getChildren()) {
                    PaperItem pdf = new PaperItem(null, null, 3);
                    String paperKey = paperSnap.getKey();
                    pdf.id = paperKey;
                    pdf.source = String.valueOf(paperSnap.child("path").getValue());
                    pdf.downloading = Boolean.FALSE;
                    pdf.title = String.valueOf(paperSnap.child("name").getValue());
                    pdfs.add(pdf);
                }

                // Sorting is ascending by total. Lists of zero or one video are already in order,
                // so sorting is skipped.
                if (videos.size() > 1) {
                    CollectionsKt.sortWith(videos, new PositionComparator(0));
                }
                topicItem.lessons = videos;

                // Picks as primary the first paper whose title contains Notes, matched
                // case-sensitively, or null if none does. A title containing both words can be
                // both primary and secondary.
                Iterator paperIterator = pdfs.iterator();
                Object matchingPaper;
                while (true) {
                    if (paperIterator.hasNext()) {
                        Object paper = paperIterator.next();
                        if (!StringsKt.contains(((PaperItem) paper).title, "Notes", false)) {
                            continue;
                        }

                        matchingPaper = paper;
                        break;
                    }

                    matchingPaper = null;
                    break;
                }

                topicItem.primaryPaper = (PaperItem) matchingPaper;

                // The same scan looks for the first title containing Exercises, starting again
                // from the beginning of the paper list.
                paperIterator = pdfs.iterator();
                while (true) {
                    if (paperIterator.hasNext()) {
                        Object paper = paperIterator.next();
                        if (!StringsKt.contains(((PaperItem) paper).title, "Exercises", false)) {
                            continue;
                        }

                        matchingPaper = paper;
                        break;
                    }

                    matchingPaper = null;
                    break;
                }

                topicItem.secondaryPaper = (PaperItem) matchingPaper;

                topics.add(topicItem);
            }

            // Topics are ordered ascending by their position field, with nulls first.
            if (topics.size() > 1) {
                CollectionsKt.sortWith(topics, new PositionComparator(1));
            }

            subject.topics = topics;

            this.fragment.subjects.add(subject);
        }

        this.fragment.getSubjectViewModel().setFlag(false);
        HomeViewModel viewModel = this.fragment.getSubjectViewModel();
        ArrayList<SubjectItem> subjects = this.fragment.subjects;
        if (viewModel == null) {
            throw null;
        }

        // postValue hands the list to the main thread, so observers receive it after this callback
        // returns. If several posts are pending, only the latest value is delivered.
        viewModel.timetable.postValue(subjects);
        // The spinner stops on a successful load too.
        this.fragment.swipeRefresher.setRefreshing(false);
    }
}
