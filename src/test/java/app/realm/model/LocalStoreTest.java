/*
 * Runs against the local store as the app's start opens it, with RealmSeeder's single Advert,
 * whose amount is 1, already present. The tests read and write model objects through their
 * generated proxies, delete through DeleteRealmObjectTransaction, and reopen the store after a
 * second start. One test also drives MainActivity to the paper list and taps a row.
 */
package app.realm.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.adapter.PaperItem;
import app.adapter.model.Advert;
import app.adapter.model.EntryRealmObject;
import app.adapter.model.Lock;
import app.adapter.realm.RecordRealmObject;
import app.home.callbacks.DeleteRealmObjectTransaction;

import com.selmeno.figtreeacademy.MainActivity;
import com.selmeno.figtreeacademy.R;

import io.realm.Realm;

import java.io.File;
import java.util.Collections;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local store: opened by the app's start with RealmSeeder's Advert; its objects are the generated proxies. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Runs everything queued on the main looper, so navigation, LiveData updates and click
     * handlers finish before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void papersListTapCountsTheSeededAdvert() {
        // Automatic time is switched on before MainActivity is built.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.paperListFragment);
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary child fragment is the destination just navigated to, here the
        // paper list.
        Fragment papers = host.getChildFragmentManager().getPrimaryNavigationFragment();
        PaperItem kept = new PaperItem();
        kept.id = "kept.pdf";
        kept.localPath = new File(context.getFilesDir(), "kept.pdf").getPath();
        kept.downloading = false;
        // Feeds the list a single downloaded paper, whose local path is under the app's files
        // directory, so there is exactly one row to tap.
        activity.getViewModel().documents.setValue(Collections.singletonList(kept));
        idle();
        RecyclerView rows = papers.requireView().findViewById(R.id.papers_recyclerview);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        // After the tap, the view model's selectedIndex holds 1.
        assertEquals(Integer.valueOf(1), activity.getViewModel().selectedIndex.getValue());
        // default.realm is Realm's default file name, so this confirms the configuration set at
        // start wrote its store to the files directory.
        assertTrue(new File(context.getFilesDir(), "default.realm").isFile());
    }

    @Test
    public void proxiesReadAndWriteTheirRows() {
        Realm realm = Realm.getDefaultInstance();
        Advert advert = realm.where(Advert.class).findFirst();
        // The Advert that the query returns is a CoinRealmProxy, and its string form shows the
        // seeded amount.
        assertEquals(CoinRealmProxy.class, advert.getClass());
        assertEquals("Coin = proxy[{amount:1}]", advert.toString());
        // Writing to a managed object outside a transaction throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> advert.setAmount(7));

        realm.executeTransaction(r -> {
            advert.setAmount(7);
            r.createObject(Lock.class).setLockStatus(true);
            EntryRealmObject paper = r.createObject(EntryRealmObject.class);
            paper.setId("p1");
            paper.setLocalPath("/files/p1");
        });
        Advert again = realm.where(Advert.class).findFirst();
        assertEquals("Coin = proxy[{amount:7}]", again.toString());
        // Two query results for the same row are equal and share a hash.
        assertEquals(advert, again);
        assertEquals(advert.hashCode(), again.hashCode());
        // Fields left unset show their defaults: null for the name and 0 for the time.
        assertEquals("Lock = proxy[{lockName:null},{lockStatus:true},{lockTime:0}]",
                realm.where(Lock.class).findFirst().toString());
        // The query uses the column name docId, which setId writes to; the string form uses the
        // column names too.
        EntryRealmObject paper = realm.where(EntryRealmObject.class).equalTo("docId", "p1").findFirst();
        assertEquals("PaperRealm = proxy[{docId:p1},{docUrl:null},{docLocalPath:/files/p1}]", paper.toString());
        assertEquals("/files/p1", paper.getLocalPath());

        realm.executeTransaction(r -> r.createObject(Advert.class));
        // A second Advert row is not equal to the first, so equality depends on the row and not
        // only on the field values.
        assertNotEquals(advert, realm.where(Advert.class).findAll().get(1));
        realm.close();
        // After the realm closes, the proxy's string form reports an invalid object instead of
        // reading the row.
        assertEquals("Invalid object", advert.toString());
    }

    @Test
    public void deleteTransactionRemovesTheRecord() {
        Realm realm = Realm.getDefaultInstance();
        // The Ref lets the lambda hand its new object out of the transaction, and hands the same
        // holder to DeleteRealmObjectTransaction.
        Ref.ObjectRef<RecordRealmObject> ref = new Ref.ObjectRef<>();
        realm.executeTransaction(r -> {
            ref.element = r.createObject(RecordRealmObject.class);
            ref.element.setName("v1");
        });
        RecordRealmObject record = ref.element;
        // The name set with setName is queried through the vidId column.
        assertEquals(1, realm.where(RecordRealmObject.class).equalTo("vidId", "v1").count());

        realm.executeTransaction(new DeleteRealmObjectTransaction(ref));

        assertEquals(0, realm.where(RecordRealmObject.class).count());
        assertEquals("Invalid object", record.toString());
        // Reading a deleted object throws IllegalStateException.
        assertThrows(IllegalStateException.class, record::getLocalPath);
        ref.element = null;
        // A null element is accepted and deletes nothing.
        realm.executeTransaction(new DeleteRealmObjectTransaction(ref));
        ref.element = new RecordRealmObject();
        // An unmanaged object makes the delete throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> realm.executeTransaction(new DeleteRealmObjectTransaction(ref)));
        // executeTransaction cancels the transaction when its body throws, so the realm is not
        // left mid-write.
        assertFalse(realm.isInTransaction());
        realm.close();
    }

    @Test
    public void storeSurvivesReopeningAndANewStart() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.where(Advert.class).findFirst().deleteFromRealm();
            r.createObject(EntryRealmObject.class).setId("kept");
        });
        realm.close();

        ((Application) context).onCreate();
        Realm reopened = Realm.getDefaultInstance();

        // The deleted Advert is not re-seeded, because initial data runs only when the file is
        // created.
        assertEquals(0, reopened.where(Advert.class).count());
        assertEquals(1, reopened.where(EntryRealmObject.class).equalTo("docId", "kept").count());
        // The field never set stays null after reopening.
        assertNull(reopened.where(EntryRealmObject.class).findFirst().getLocalPath());
        reopened.close();
    }
}
