/*
 * Shared view model for the main screen, holding LiveData slots for the user, form snapshot,
 * documents, calendar, subject, video, title, lessons, schedule items and loading state. Most
 * slots have two fields pointing to the same MutableLiveData: a final one, and a writable twin
 * ending in Data. Listeners such as CurrentTermListener and UserDataListener post into these
 * twins. countRecords queries the default Realm for Advert objects and posts how many there are.
 */
package app.data;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.adapter.FormItem;
import app.adapter.PaperItem;
import app.adapter.ScheduleItem;
import app.adapter.SubjectItem;
import app.adapter.UserItem;
import app.adapter.VideoItem;
import app.adapter.WeekDayItem;
import app.adapter.model.Advert;

import com.google.firebase.auth.FirebaseUser;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MainViewModel extends ViewModel {
    public MutableLiveData<FirebaseUser> subscriptionStatus = new MutableLiveData<>();
    public MutableLiveData<UserItem> userData;
    /**
     * The chained assignment makes userData and user the same object. userData is not final,
     * though, so assigning it a new value later would separate the two.
     */
    public final MutableLiveData<UserItem> user = userData = new MutableLiveData<>();
    public MutableLiveData<FormItem> snapshotData;
    /**
     * snapshot is typed as read-only LiveData, so new values must be posted through snapshotData.
     */
    public final LiveData<FormItem> snapshot = snapshotData = new MutableLiveData<>();
    public MutableLiveData<List<PaperItem>> documents = new MutableLiveData<>();
    public MutableLiveData<Calendar> calendarData;
    public final MutableLiveData<Calendar> calendar = calendarData = new MutableLiveData<>();
    public MutableLiveData<Integer> countData;
    public final MutableLiveData<Integer> count = countData = new MutableLiveData<>();
    public MutableLiveData<String> labelData;
    public final MutableLiveData<String> label = labelData = new MutableLiveData<>();
    public MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    public MutableLiveData<SubjectItem> subjectData;
    public final MutableLiveData<SubjectItem> subject = subjectData = new MutableLiveData<>();
    public MutableLiveData<VideoItem> vidData;
    public final MutableLiveData<VideoItem> vid = vidData = new MutableLiveData<>();
    public MutableLiveData<String> titleData;
    public final MutableLiveData<String> title = titleData = new MutableLiveData<>();
    public MutableLiveData<Uri> uriData;
    public final MutableLiveData<Uri> uri = uriData = new MutableLiveData<>();
    public MutableLiveData<List<WeekDayItem>> lessonsData;
    public final MutableLiveData<List<WeekDayItem>> lessons = lessonsData = new MutableLiveData<>();
    public MutableLiveData<ScheduleItem> itemsData;
    public final MutableLiveData<ScheduleItem> items = itemsData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    // Counts the stored Advert objects and posts the result
    public final void countRecords() {
        // getDefaultInstance opens a Realm tied to the calling thread, and the query below runs
        // synchronously on that thread.
        Realm realm = Realm.getDefaultInstance();
        Intrinsics.checkExpressionValueIsNotNull(realm, "realm");
        RealmResults<Advert> records = realm.where(Advert.class).findAll();
        // The count is posted to selectedIndex, not countData; for example, three stored Advert
        // objects post 3.
        int size = records.size();
        this.selectedIndex.postValue(size);
        // The size is read before closing, because RealmResults can no longer be used once their
        // Realm is closed.
        realm.close();
    }
}
