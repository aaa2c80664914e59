package app.home.callbacks;

import i.o.f0;
import i.o.v;

/**
 * message is built and filled with fixed text in the constructor, so it is never null.
 */
public final class DashboardViewModel extends f0 {
    public final v<String> message;

    public DashboardViewModel() {
        v<String> mutable = new v<>();
        mutable.i("This is dashboard Fragment");
        this.message = mutable;
    }
}
