/*
 * Checks how PickerConfig adds, removes, counts and limits selected items. The media type chooses
 * the list: 1 adds to the images list, 2 to the videos list. The lists belong to the companion, so
 * every instance, including one built with new, sees and changes the same selection, and maxCount
 * caps both lists together.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PickerConfig's selection rules: the lists are shared by every instance. */
@RunWith(RobolectricTestRunner.class)
public class PickerConfigTest {
    private final Uri a = Uri.parse("content://docs/a.pdf");
    private final Uri b = Uri.parse("content://docs/b.mp4");
    private final Uri c = Uri.parse("content://docs/c.pdf");

    @Before
    @After
    public void reset() {
        // Because the selection is shared across instances and tests, it is emptied before and
        // after each test.
        PickerConfig.Companion.getInstance().clearSelected();
        // Restores the maxCount the first test relies on, so a limit left by limitStopsAdds cannot
        // block its adds.
        PickerConfig.Companion.setMaxCount(-1);
    }

    @Test
    public void mediaTypePicksTheListAndNullsOrDuplicatesAreDropped() {
        PickerConfig config = new PickerConfig();
        config.addSelected(a, 1);
        // Adding the same Uri twice keeps one entry.
        config.addSelected(a, 1);
        config.addSelected(null, 1);
        config.addSelected(b, 2);
        // Type 3 lands in neither list, so the count stays 2 after this call.
        config.addSelected(c, 3);

        assertEquals(Arrays.asList(a), PickerConfig.Companion.getSelectedImages());
        assertEquals(Arrays.asList(b), PickerConfig.Companion.getSelectedVideos());
        // The count read through getInstance includes adds made through the separately built
        // config, showing the lists are shared.
        assertEquals(2, PickerConfig.Companion.getInstance().selectedCount());
        // Removing with the wrong type searches the images list, where b is not, so nothing is
        // removed.
        config.removeSelected(b, 1);
        assertEquals(2, config.selectedCount());
        config.removeSelected(b, 2);
        assertEquals(1, config.selectedCount());
    }

    @Test
    public void limitStopsAdds() {
        PickerConfig.Companion.setMaxCount(2);
        PickerConfig config = PickerConfig.Companion.getInstance();
        List<Uri> three = Arrays.asList(a, c, Uri.parse("content://docs/d.pdf"));

        // With a limit of 2, only the first two of the three Uris are kept, in order.
        config.addAllSelected(three, 1);
        // The limit counts images and videos together, so this video is refused.
        config.addSelected(b, 2);

        assertEquals(Arrays.asList(a, c), PickerConfig.Companion.getSelectedImages());
        assertTrue(PickerConfig.Companion.getSelectedVideos().isEmpty());
        assertFalse(config.canSelectMore());
        // Freeing one slot makes selection possible again.
        config.removeSelected(c, 1);
        assertTrue(config.canSelectMore());
    }
}
