// Stand-in for the droidninja file picker's resource ids, droidninja.filepicker.R (not served): its
// resources (stubs/res/values/droidninja_filepicker.xml) are merged into the app's, as in a build.
package droidninja.filepicker;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int permission_filepicker_rationale =
                com.selmeno.figtreeacademy.R.string.permission_filepicker_rationale;

        private string() {
        }
    }
}
