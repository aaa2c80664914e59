package app.home.callbacks;

import android.view.View;

/**
 * Shared click listener that ignores clicks; use INSTANCE.
 */
public final class NoOpClickListener2 implements View.OnClickListener {
    public static final NoOpClickListener2 INSTANCE;

    @Override
    public final void onClick(View view) {
    }

    public NoOpClickListener2() {
    }

    static {
        INSTANCE = new NoOpClickListener2();
    }
}
