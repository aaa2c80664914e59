package app.data;

import l.q.b.a;

public final class ViewModelFactory implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {

    /**
     * The initializer argument is ignored and no state is kept.
     */
    public ViewModelFactory(a initializer) {
    }

    /**
     * Keeps no initializer to ask, so it never handles Up itself.
     */
    @Override
    public boolean onNavigateUp() {
        return false;
    }
}
