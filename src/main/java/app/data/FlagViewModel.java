package app.data;

import androidx.lifecycle.ViewModel;

import i.o.v;

public final class FlagViewModel extends ViewModel {
    public v<Boolean> flagData;
    /**
     * flag and flagData are the same instance, so posting to either updates both.
     */
    public final v<Boolean> flag = flagData = new v<>();
}
