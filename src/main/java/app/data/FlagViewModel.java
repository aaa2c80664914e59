/*
 * View model holding one Boolean LiveData, reachable through both flag and flagData, which refer
 * to the same object.
 */
package app.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class FlagViewModel extends ViewModel {
    public MutableLiveData<Boolean> flagData;
    public final MutableLiveData<Boolean> flag = flagData = new MutableLiveData<>();
}
