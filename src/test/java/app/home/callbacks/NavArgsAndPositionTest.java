/*
 * Checks the two single-argument fragment argument classes for string form, equality, hash and the
 * messages for a missing or null argument. It also checks the lesson lists' PositionComparator in
 * this package, whose key depends on the int it is built with. With one string field, the hash is
 * 31 × 1 + h(field), so 31 plus the string's own hash.
 */
package app.home.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import app.adapter.TopicItem;
import app.adapter.VideoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LearnFragmentArgs, PaperFragmentArgs and the lesson lists' PositionComparator. */
@RunWith(RobolectricTestRunner.class)
public class NavArgsAndPositionTest {
    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        // A null value still stores the key, giving the present-but-null case.
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void learnArgsNeedANonNullSubjectTitle() {
        LearnFragmentArgs args = LearnFragmentArgs.fromBundle(bundle("SubjectTitle", "Physics"));
        assertEquals("LearnFragmentArgs{SubjectTitle=Physics}", args.toString());
        assertEquals(args, LearnFragmentArgs.fromBundle(bundle("SubjectTitle", "Physics")));
        // A different title makes the arguments unequal, so equality compares the value and not
        // just the type.
        assertNotEquals(args, LearnFragmentArgs.fromBundle(bundle("SubjectTitle", "Biology")));
        assertEquals(31 + "Physics".hashCode(), args.hashCode());

        assertEquals("Required argument \"SubjectTitle\" is missing and does not have an android:defaultValue",
                assertThrows(IllegalArgumentException.class, () -> LearnFragmentArgs.fromBundle(new Bundle())).getMessage());
        assertEquals("Argument \"SubjectTitle\" is marked as non-null but was passed a null value.",
                assertThrows(IllegalArgumentException.class, () -> LearnFragmentArgs.fromBundle(bundle("SubjectTitle", null))).getMessage());
    }

    @Test
    public void paperArgsNeedANonNullFileName() {
        PaperFragmentArgs args = PaperFragmentArgs.fromBundle(bundle("fileName", "Notes.pdf"));
        // The expected string is fixed exactly as toString produces it.
        assertEquals("ViewPaperFragmentArgs{fileName=Notes.pdf}", args.toString());
        assertEquals(args, PaperFragmentArgs.fromBundle(bundle("fileName", "Notes.pdf")));
        assertEquals(31 + "Notes.pdf".hashCode(), args.hashCode());

        assertEquals("Required argument \"fileName\" is missing and does not have an android:defaultValue",
                assertThrows(IllegalArgumentException.class, () -> PaperFragmentArgs.fromBundle(bundle("SubjectTitle", "x"))).getMessage());
        assertEquals("Argument \"fileName\" is marked as non-null but was passed a null value.",
                assertThrows(IllegalArgumentException.class, () -> PaperFragmentArgs.fromBundle(bundle("fileName", null))).getMessage());
    }

    @Test
    public void positionComparatorOrdersVideosByTotalAndTopicsByPosition() {
        List<VideoItem> videos = new ArrayList<>();
        for (Integer total : new Integer[]{3, null, 1}) {
            VideoItem video = new VideoItem();
            video.total = total;
            videos.add(video);
        }
        // Kind 0 orders by total with null first: {3, null, 1} sorts to {null, 1, 3}.
        videos.sort(new PositionComparator<>(0));
        assertEquals(Arrays.asList(null, 1, 3), Arrays.asList(videos.get(0).total, videos.get(1).total, videos.get(2).total));

        List<TopicItem> topics = new ArrayList<>();
        for (int position : new int[]{2, 0, 1}) {
            TopicItem topic = new TopicItem("t" + position, null, null, null, null, null, 0);
            topic.position = position;
            topics.add(topic);
        }
        // Kind 1 orders by position: t2, t0, t1 sort to t0, t1, t2.
        topics.sort(new PositionComparator<>(1));
        assertEquals(Arrays.asList("t0", "t1", "t2"), Arrays.asList(topics.get(0).topicId, topics.get(1).topicId, topics.get(2).topicId));
        // A kind other than 0 or 1 throws a NullPointerException as soon as it compares.
        assertThrows(NullPointerException.class, () -> new PositionComparator<>(2).compare(topics.get(0), topics.get(1)));
    }
}
