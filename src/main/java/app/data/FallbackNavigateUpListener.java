/*
 * An AppBarConfiguration Up listener that reports Up as not handled every time it is asked.
 */
package app.data;

import kotlin.jvm.functions.Function0;

public final class FallbackNavigateUpListener implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {

    /**
     * The fallback argument is ignored and no state is kept.
     */
    public FallbackNavigateUpListener(Function0 fallback) {
    }

    /**
     * Keeps no fallback to ask, so it never handles Up itself.
     */
    @Override
    public boolean onNavigateUp() {
        return false;
    }
}
