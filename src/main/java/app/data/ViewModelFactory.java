package app.data;

import l.q.b.a;

public final class ViewModelFactory implements i.s.z.c_2.b {

    /**
     * The initializer argument is ignored and no state is kept.
     */
    public ViewModelFactory(a initializer) {
    }
}
