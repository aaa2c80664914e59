/*
 * Turns a Firebase snapshot of subjects into a tree of SubjectItem, TopicItem, VideoItem and
 * PaperItem objects for the schedule screen. Each child of the snapshot is a subject, and each
 * child of a subject is a topic with an optional position, a vids map and a pdfs map. Videos and
 * topics are sorted by position, and the whole list is posted to the fragment's SubjectsViewModel.
 * The subject whose key equals args.subject then fills the title view and the topic spinner. A
 * cancelled read only shows a toast.
 */
package app.admin.schedule;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.PaperItem;
import app.adapter.ScheduleItem;
import app.adapter.SubjectItem;
import app.adapter.TopicItem;
import app.adapter.VideoItem;
import app.admin.schedule.SubjectsViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.selmeno.figtreeacademy.ui.admin.ScheduleFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubjectsListener implements ValueEventListener {

    @Override
    public void onCancelled(DatabaseError error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        Toast.makeText(this.fragment.getContext(), "Failed to get subjects. Try again later", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
        // fragment.subjects is only cleared here; the rebuilt list goes to the view model instead.
        this.fragment.subjects.clear();
        // A new list is built on every callback, so each data change replaces the posted list
        // instead of appending to it.
        ArrayList<SubjectItem> subjects = new ArrayList<>();
        CollectionsKt.listOf(new String[]{"#c83737", "#0066ff", "#d45500"});
        Iterable<DataSnapshot> subjectChildren = snapshot.getChildren();
        Intrinsics.checkExpressionValueIsNotNull(subjectChildren, "snapshot.children");
        Iterator<DataSnapshot> subjectSnapshotIterator = subjectChildren.iterator();

        while(subjectSnapshotIterator.hasNext()) {
            DataSnapshot subjectSnapshot = subjectSnapshotIterator.next();
            SubjectItem subject = new SubjectItem(null, null, null, null, null, null, 63);
            // Every subject starts with running set to false.
            subject.running = Boolean.FALSE;
            Intrinsics.checkExpressionValueIsNotNull(subjectSnapshot, "it");
            String subjectKey = subjectSnapshot.getKey();
            // Keys use underscores where names have spaces, so a key such as Basic_Maths becomes
            // the name Basic Maths. The reverse replacement is applied when matching args.subject
            // further down.
            subject.name = subjectKey != null ? StringsKt.replace(subjectKey, "_", " ", false) : null;

            ArrayList topics = new ArrayList();
            Iterable<DataSnapshot> topicChildren = subjectSnapshot.getChildren();
            Intrinsics.checkExpressionValueIsNotNull(topicChildren, "it.children");
            Iterator<DataSnapshot> topicIterator = topicChildren.iterator();

            while(topicIterator.hasNext()) {
                DataSnapshot topicSnapshot = topicIterator.next();
                Intrinsics.checkExpressionValueIsNotNull(topicSnapshot, "top");
                // String.valueOf turns a null key into the text "null" instead of failing.
                String topicKey = String.valueOf(topicSnapshot.getKey());
                TopicItem topic = new TopicItem(topicKey, null, null, null, null, null, 62);
                topic.expanded = Boolean.FALSE;
                topic.highlighted = Boolean.FALSE;
                // Position is optional; without it, topic.position keeps whatever the TopicItem
                // constructor set. A value that is not an integer string, such as 2.0, makes
                // parseInt throw NumberFormatException, and that aborts the whole callback.
                if (topicSnapshot.child("position").exists()) {
                    DataSnapshot positionChild = topicSnapshot.child("position");
                    Intrinsics.checkExpressionValueIsNotNull(positionChild, "top.child(\"position\")");
                    topic.position = Integer.parseInt(String.valueOf(positionChild.getValue()));
                }

                String topicName = topicSnapshot.getKey();
                topic.title = topicName != null ? StringsKt.replace(topicName, "_", " ", false) : null;

                ArrayList vids = new ArrayList();
                DataSnapshot vidsChild = topicSnapshot.child("vids");
                Intrinsics.checkExpressionValueIsNotNull(vidsChild, "top.child(\"vids\")");
                Iterable<DataSnapshot> vidChildren = vidsChild.getChildren();
                Intrinsics.checkExpressionValueIsNotNull(vidChildren, "top.child(\"vids\").children");
                Iterator<DataSnapshot> vidIterator = vidChildren.iterator();

                // Each child of vids is one video, keyed by its id.
                while(vidIterator.hasNext()) {
                    DataSnapshot vid = vidIterator.next();
                    VideoItem video = new VideoItem(null, 1);
                    video.today = Boolean.FALSE;
                    DataSnapshot nameChild = vid.child("name");
                    Intrinsics.checkExpressionValueIsNotNull(nameChild, "vid.child(\"name\")");
                    // A missing name, path or size child has a null value, which String.valueOf
                    // stores as the text "null".
                    video.label = String.valueOf(nameChild.getValue());
                    // Every video records the topicId of its enclosing topic as its source.
                    video.source = topic.topicId;
                    Intrinsics.checkExpressionValueIsNotNull(vid, "vid");
                    video.name = String.valueOf(vid.getKey());
                    DataSnapshot pathChild = vid.child("path");
                    Intrinsics.checkExpressionValueIsNotNull(pathChild, "vid.child(\"path\")");
                    video.description = String.valueOf(pathChild.getValue());
                    DataSnapshot sizeChild = vid.child("size");
                    Intrinsics.checkExpressionValueIsNotNull(sizeChild, "vid.child(\"size\")");
                    video.sizeText = String.valueOf(sizeChild.getValue());
                    // The video's position is stored in total, which is the field
                    // PositionComparator mode 0 sorts on.
                    if (vid.child("position").exists()) {
                        DataSnapshot vidPosition = vid.child("position");
                        Intrinsics.checkExpressionValueIsNotNull(vidPosition, "vid.child(\"position\")");
                        video.total = Integer.parseInt(String.valueOf(vidPosition.getValue()));
                    }

                    // Every newly built video starts with downloading, playing and hidden all set
                    // to false.
                    video.downloading = Boolean.FALSE;
                    video.playing = Boolean.FALSE;
                    video.hidden = Boolean.FALSE;
                    vids.add(video);
                }

                ArrayList docs = new ArrayList();
                DataSnapshot pdfsChild = topicSnapshot.child("pdfs");
                Intrinsics.checkExpressionValueIsNotNull(pdfsChild, "top.child(\"pdfs\")");
                Iterable<DataSnapshot> pdfChildren = pdfsChild.getChildren();
                Intrinsics.checkExpressionValueIsNotNull(pdfChildren, "top.child(\"pdfs\").children");
                Iterator<DataSnapshot> docIterator = pdfChildren.iterator();

                // Each pdfs child becomes a PaperItem: its key goes to id, its path child to
                // source and its name child to title.
                while(docIterator.hasNext()) {
                    DataSnapshot doc = docIterator.next();
                    PaperItem pdf = new PaperItem(null, null, 3);
                    Intrinsics.checkExpressionValueIsNotNull(doc, "doc");
                    pdf.id = doc.getKey();
                    DataSnapshot docPath = doc.child("path");
                    Intrinsics.checkExpressionValueIsNotNull(docPath, "doc.child(\"path\")");
                    pdf.source = String.valueOf(docPath.getValue());
                    pdf.downloading = Boolean.FALSE;
                    DataSnapshot docName = doc.child("name");
                    Intrinsics.checkExpressionValueIsNotNull(docName, "doc.child(\"name\")");
                    pdf.title = String.valueOf(docName.getValue());
                    docs.add(pdf);
                }

                // A list of zero or one item needs no sorting. compareValues places a null total
                // before any number, so videos without a position come first.
                if (vids.size() > 1) {
                    CollectionsKt.sortWith(vids, new PositionComparator<>(0));
                }

                // lessons receives the video list after it has been sorted.
                topic.lessons = vids;
                Iterator paperIterator = docs.iterator();

                PaperItem found;
                while(true) {
                    if (!paperIterator.hasNext()) {
                        found = null;
                        break;
                    }

                    Object item = paperIterator.next();
                    PaperItem paper = (PaperItem)item;
                    // The first doc whose title contains "Notes" becomes primaryPaper. If none
                    // does, it is null.
                    if (StringsKt.contains(paper.title, "Notes", false)) {
                        found = (PaperItem)item;
                        break;
                    }
                }

                topic.primaryPaper = found;
                // A second pass over the same docs takes the first title containing Exercises as
                // secondaryPaper, or null if there is none. Both searches are case-sensitive, so a
                // title such as notes does not match. One doc can fill both slots if its title
                // contains both words.
                paperIterator = docs.iterator();

                while(true) {
                    if (!paperIterator.hasNext()) {
                        found = null;
                        break;
                    }

                    Object item = paperIterator.next();
                    PaperItem paper = (PaperItem)item;
                    if (StringsKt.contains(paper.title, "Exercises", false)) {
                        found = (PaperItem)item;
                        break;
                    }
                }

                topic.secondaryPaper = found;
                topics.add(topic);
            }

            // Topics are ordered by position in the same way, and topics without a position come
            // first.
            if (topics.size() > 1) {
                CollectionsKt.sortWith(topics, new PositionComparator<>(1));
            }

            subject.topics = topics;
            subjects.add(subject);
        }

        // If the fragment's subjectViewModel holder yields null, the callback throws before
        // anything is posted.
        SubjectsViewModel viewModel = (SubjectsViewModel)this.fragment.subjectViewModel.getValue();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(subjects, "subs");
        // postValue can be called off the main thread. Observers receive the value later on the
        // main thread, and several quick posts can collapse into the last one.
        viewModel.subjects.postValue(subjects);
        Iterator subjectIterator = subjects.iterator();

        SubjectItem match;
        String subjectName;
        // Finds the first subject whose name, with spaces turned back into underscores, equals
        // args.subject exactly, including case. For example, the name Basic Maths matches
        // Basic_Maths. A subject with a null name throws NullPointerException. If nothing matches,
        // match ends up null and the title and spinner are left unchanged.
        do {
            if (!subjectIterator.hasNext()) {
                match = null;
                break;
            }

            match = (SubjectItem)subjectIterator.next();
            subjectName = match.name;
            if (subjectName == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        } while(!StringsKt.equals(StringsKt.replace(subjectName, " ", "_", false), this.args.subject, false));

        if(match != null){
            this.titleView.setText(match.name);
            ArrayList matchTopics = match.topics;
            ArrayAdapter spinnerArrayAdapter;

            // A matched subject without topics gets a null adapter, which removes the spinner's
            // previous adapter.
            if(matchTopics != null) {
                // ArrayAdapter shows each TopicItem using its toString text.
                spinnerArrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, matchTopics);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            } else {
                spinnerArrayAdapter = null;
            }

            this.spinner.setAdapter(spinnerArrayAdapter);
        }
    }

    public final ScheduleFragment fragment;
    /**
     * Only its subject field is read here, to choose which subject fills the title and the
     * spinner.
     */
    public final ScheduleItem args;
    public final TextView titleView;
    public final Context context;
    public final Spinner spinner;

    public SubjectsListener(ScheduleFragment fragment, ScheduleItem args, TextView titleView, Context context, Spinner spinner) {
        super();
        this.fragment = fragment;
        this.args = args;
        this.titleView = titleView;
        this.context = context;
        this.spinner = spinner;
    }
}
