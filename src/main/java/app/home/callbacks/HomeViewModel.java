/*
 * Holds the home screen's observable state: the lessons list, the timetable list, loading and
 * general flags, and a message that starts with a fixed greeting. timetableLive is the same object
 * as timetable, exposed with a read-only type.
 */
package app.home.callbacks;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.adapter.FormItem;
import app.adapter.SubjectItem;

import java.util.ArrayList;
import java.util.List;

public final class HomeViewModel extends ViewModel {
    public final MutableLiveData<List<FormItem>> lessons;
    public final MutableLiveData<ArrayList<SubjectItem>> timetable;
    public final LiveData<ArrayList<SubjectItem>> timetableLive;
    public final MutableLiveData<Boolean> loadingFlag;
    public final MutableLiveData<Boolean> flag;
    public final MutableLiveData<String> message;

    /**
     * postValue can be called from any thread; observers get the value later on the main thread,
     * and if several posts land before delivery, only the last one is seen.
     */
    public final void setFlag(boolean value) {
        flag.postValue(value);
    }

    public HomeViewModel() {
        lessons = new MutableLiveData<>();
        timetable = new MutableLiveData<>();
        // This assignment aliases timetable rather than copying it, so values set on timetable
        // reach observers of timetableLive.
        timetableLive = this.timetable;
        loadingFlag = new MutableLiveData<>();
        flag = new MutableLiveData<>();
        message = new MutableLiveData<>();
        message.setValue("This is home Fragment");
    }
}
