/*
 * Checks AdvertFragmentArgs.fromBundle with both keys present, with one or both absent, and with a
 * key present but null. Together with the string form and the equality and hash of two arguments
 * built from equal bundles, it fixes the exact error messages and the order in which the keys are
 * checked.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AdvertFragmentArgs: both "lock" and "type" are required, non-null strings. */
@RunWith(RobolectricTestRunner.class)
public class AdvertFragmentArgsTest {
    private static Bundle bundle(String lock, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("lock", lock);
        // putString with null still stores the key, so a null argument counts as present but null,
        // not as missing.
        bundle.putString("type", type);
        return bundle;
    }

    @Test
    public void readsBothArgumentsAndRejectsMissingOrNull() {
        AdvertFragmentArgs args = AdvertFragmentArgs.fromBundle(bundle("L1", "video"));
        assertEquals("AdvertFragmentArgs{lock=L1, type=video}", args.toString());
        assertEquals(args, AdvertFragmentArgs.fromBundle(bundle("L1", "video")));
        // The hash starts at 1 and takes 31 × result + field hash per field: 31 × (31 + h(lock)) +
        // h(type), which is the expression here.
        assertEquals(("L1".hashCode() + 31) * 31 + "video".hashCode(), args.hashCode());

        Bundle noType = bundle("L1", "video");
        noType.remove("type");
        // With lock present and type removed, the error names type.
        assertEquals("Required argument \"type\" is missing and does not have an android:defaultValue",
                assertThrows(IllegalArgumentException.class, () -> AdvertFragmentArgs.fromBundle(noType)).getMessage());
        // With neither key present, the error names lock, so lock is checked before type.
        assertEquals("Required argument \"lock\" is missing and does not have an android:defaultValue",
                assertThrows(IllegalArgumentException.class, () -> AdvertFragmentArgs.fromBundle(new Bundle())).getMessage());
        assertEquals("Argument \"lock\" is marked as non-null but was passed a null value.",
                assertThrows(IllegalArgumentException.class, () -> AdvertFragmentArgs.fromBundle(bundle(null, "video"))).getMessage());
        assertEquals("Argument \"type\" is marked as non-null but was passed a null value.",
                assertThrows(IllegalArgumentException.class, () -> AdvertFragmentArgs.fromBundle(bundle("L1", null))).getMessage());
    }
}
