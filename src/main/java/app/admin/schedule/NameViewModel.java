package app.admin.schedule;

import i.o.f0;
import i.o.v;

/**
 * Holds one text value; text and textLive are set once, at construction.
 */
public final class NameViewModel extends f0 {
    public v<String> textLive;
    // Both fields refer to the same LiveData instance.
    public final v<String> text = textLive = new v<>();
}
