/*
 * Exposes a placeholder message as LiveData, set once in the constructor so observers receive it
 * as soon as they subscribe.
 */
package app.home.callbacks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DashboardViewModel extends ViewModel {
    public final MutableLiveData<String> message;

    public DashboardViewModel() {
        this.message = new MutableLiveData<>();
        this.message.setValue("This is dashboard Fragment");
    }
}
