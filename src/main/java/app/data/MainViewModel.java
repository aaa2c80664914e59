package app.data;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import app.adapter.FormItem;
import app.adapter.PaperItem;
import app.adapter.ScheduleItem;
import app.adapter.SubjectItem;
import app.adapter.UserItem;
import app.adapter.VideoItem;
import app.adapter.WeekDayItem;
import app.adapter.local.Advert;

import c.h.c.o.s;

import i.o.f0;
import i.o.v;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import app.realm.model.a0;
import j.a.j0.r;
import app.realm.model.n_2;
import app.realm.model.p;
import app.realm.model.w;

import java.util.Calendar;
import java.util.List;

/**
 * Each observable is exposed twice: a mutable field and a final alias that refer to the same
 * object, so posting to one is seen through the other.
 */
public final class MainViewModel extends f0 {
    public v<s> subscriptionStatus = new v<>();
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
        p realm = p.n();
        l.q.c.g_2.b(realm, "realm");
        realm.a();
        DescriptorOrdering ordering = new DescriptorOrdering();
        TableQuery query;
        // Only classes assignable to w can be queried. For any other class the query stays null.
        if (!w.class.isAssignableFrom(Advert.class)) {
            query = null;
        } else {
            Table table = realm.o.b(Advert.class).c;
            long nativeWhere = table.nativeWhere(table.g);
            query = new TableQuery(table.h, table, nativeWhere);
        }
        realm.a();
        j.a.j0.w.a subscription = j.a.j0.w.a.d;
        OsResults results = subscription.a != null ? r.d(realm.j_3, query, ordering, subscription)
                : OsResults.a(realm.j_3, query, ordering);
        n_2 records = new a0<>(realm, results, Advert.class);
        records.g.a();
        OsResults osResults = records.j_3;
        // When k is false, the query is evaluated and listeners notified before size() is read, so
        // the count covers current data.
        if (!osResults.k) {
            OsResults.nativeEvaluateQueryIfNeeded(osResults.g, false);
            osResults.notifyChangeListeners(0L);
        }
        int size = records.size();
        // The count goes to selectedIndex; countData is left unchanged.
        this.selectedIndex.j(size);
    }
}
