/*
 * A stateless click listener that does nothing, shared through a single instance.
 */
package app.home.callbacks;

import android.view.View;

/**
 * Shared click listener that ignores clicks; use INSTANCE.
 */
public final class NoOpViewClickListener implements View.OnClickListener {
    public static final NoOpViewClickListener INSTANCE;

    @Override
    public final void onClick(View view) {
    }

    public NoOpViewClickListener() {
    }

    static {
        // Created when the class loads, so INSTANCE is set before any read.
        INSTANCE = new NoOpViewClickListener();
    }
}
