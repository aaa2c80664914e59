/*
 * Drives one UserItem through a FastAdapter the way a RecyclerView would: create a holder for its
 * view type, bind with no payloads, then recycle. The bound texts must match the item's fields,
 * and recycling must empty the name and status so a reused row cannot show the previous user.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.selmeno.figtreeacademy.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UserItem: a FastAdapter list binds its row through its view holder and clears it on recycling. */
@RunWith(RobolectricTestRunner.class)
public class UserItemTest {
    @Test
    public void holderBindsAndClearsTheRow() {
        Context context = ApplicationProvider.getApplicationContext();
        // Rows are inflated from this context, so it carries the app's theme.
        context.setTheme(R.style.AppTheme);
        UserItem user = new UserItem();
        user.name = "Rudo Chikwanha";
        user.phone = "+263771234567";
        user.activationStatus = "Active";
        ItemAdapter<UserItem> items = new ItemAdapter<>();
        FastAdapter<UserItem> adapter = FastAdapter.with(items);
        items.add(user);

        // The FrameLayout is only a parent for inflation and is never attached to a window.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0, Collections.emptyList());

        assertEquals("Rudo Chikwanha", text(holder, R.id.student_name));
        assertEquals("+263771234567", text(holder, R.id.student_phone));
        assertEquals("Active", text(holder, R.id.activation_status));
        // Recycling runs the item's unbind on the holder; the phone view is not checked
        // afterwards.
        adapter.onViewRecycled(holder);
        assertEquals("", text(holder, R.id.student_name));
        assertEquals("", text(holder, R.id.activation_status));
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
