package app.data;

import android.net.Uri;

import androidx.lifecycle.LiveData;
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

import i.o.v;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each observable is exposed twice: a mutable field and a final alias that refer to the same
 * object, so posting to one is seen through the other.
 */
public final class MainViewModel extends ViewModel {
    public v<FirebaseUser> subscriptionStatus = new v<>();
    public v<UserItem> userData;
    /**
     * The chained assignment makes user and userData the same instance. Reassigning userData later
     * would split them.
     */
    public final v<UserItem> user = userData = new v<>();
    public v<FormItem> snapshotData;
    public final LiveData<FormItem> snapshot = snapshotData = new v<>();
    public v<List<PaperItem>> documents = new v<>();
    public v<Calendar> calendarData;
    public final v<Calendar> calendar = calendarData = new v<>();
    public v<Integer> countData;
    public final v<Integer> count = countData = new v<>();
    public v<String> labelData;
    public final v<String> label = labelData = new v<>();
    public v<Integer> selectedIndex = new v<>();
    public v<SubjectItem> subjectData;
    public final v<SubjectItem> subject = subjectData = new v<>();
    public v<VideoItem> vidData;
    public final v<VideoItem> vid = vidData = new v<>();
    public v<String> titleData;
    public final v<String> title = titleData = new v<>();
    public v<Uri> uriData;
    public final v<Uri> uri = uriData = new v<>();
    public v<List<WeekDayItem>> lessonsData;
    public final v<List<WeekDayItem>> lessons = lessonsData = new v<>();
    public v<ScheduleItem> itemsData;
    public final v<ScheduleItem> items = itemsData = new v<>();
    public v<Boolean> loading = new v<>();

    // Counts the stored Advert objects and posts the result
    public final void countRecords() {
        Realm realm = Realm.getDefaultInstance();
        Intrinsics.checkExpressionValueIsNotNull(realm, "realm");
        RealmResults<Advert> records = realm.where(Advert.class).findAll();
        int size = records.size();
        // The count goes to selectedIndex; countData is left unchanged.
        this.selectedIndex.postValue(size);
        realm.close();
    }
}
