/*
 * Sorts small lists with the admin schedule's comparators and checks the resulting order.
 * DateComparator orders WeekDayItems by date and cannot handle a missing date. PositionComparator
 * picks its key by the int passed to its constructor: 0 for a VideoItem's total, 1 for a
 * TopicItem's position.
 */
package app.admin.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.adapter.TopicItem;
import app.adapter.VideoItem;
import app.adapter.WeekDayItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The schedule's DateComparator and PositionComparator. */
@RunWith(RobolectricTestRunner.class)
public class ComparatorsTest {
    @Test
    @SuppressWarnings("unchecked")
    public void dateComparatorOrdersDaysEarliestFirst() {
        List<WeekDayItem> days = new ArrayList<>();
        for (String name : new String[]{"Wed", "Mon", "Tue"}) {
            WeekDayItem day = new WeekDayItem();
            day.dayName = name;
            // The index times 86,400,000 ms places Mon at the epoch, Tue one day later and Wed two
            // days later; the list starts as Wed, Mon, Tue, so sorting must reorder it.
            day.date = new Date(Arrays.asList("Mon", "Tue", "Wed").indexOf(name) * 86_400_000L);
            days.add(day);
        }
        days.sort(DateComparator.INSTANCE);
        assertEquals(Arrays.asList("Mon", "Tue", "Wed"), Arrays.asList(days.get(0).dayName, days.get(1).dayName, days.get(2).dayName));

        // With one date null, compare throws a NullPointerException instead of placing the item
        // first or last.
        days.get(1).date = null;
        assertThrows(NullPointerException.class, () -> DateComparator.INSTANCE.compare(days.get(0), days.get(1)));
    }

    @Test
    public void positionComparatorOrdersVideosByTotalAndTopicsByPosition() {
        List<VideoItem> videos = new ArrayList<>();
        for (Integer total : new Integer[]{2, 1, null}) {
            VideoItem video = new VideoItem();
            video.total = total;
            videos.add(video);
        }
        // Kind 0 compares total and puts a null total before any number: {2, 1, null} sorts to
        // {null, 1, 2}.
        videos.sort(new PositionComparator<>(0));
        assertEquals(Arrays.asList(null, 1, 2), Arrays.asList(videos.get(0).total, videos.get(1).total, videos.get(2).total));

        List<TopicItem> topics = new ArrayList<>();
        for (int position : new int[]{1, 2, 0}) {
            TopicItem topic = new TopicItem("t" + position, null, null, null, null, null, 0);
            topic.position = position;
            topics.add(topic);
        }
        // Kind 1 compares position: topics added as 1, 2, 0 come out as t0, t1, t2.
        topics.sort(new PositionComparator<>(1));
        assertEquals(Arrays.asList("t0", "t1", "t2"), Arrays.asList(topics.get(0).topicId, topics.get(1).topicId, topics.get(2).topicId));
    }
}
