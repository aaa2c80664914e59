package app.admin.schedule;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one text value; text and textLive are set once, at construction.
 */
public final class NameViewModel extends ViewModel {
    public MutableLiveData<String> textLive;
    // Both fields refer to the same LiveData instance.
    public final MutableLiveData<String> text = textLive = new MutableLiveData<>();
}
