package app.data;

import i.o.f0;
import i.o.v;

public final class FlagViewModel extends f0 {
    public v<Boolean> flagData;
    /**
     * flag and flagData are the same instance, so posting to either updates both.
     */
    public final v<Boolean> flag = flagData = new v<>();
}
