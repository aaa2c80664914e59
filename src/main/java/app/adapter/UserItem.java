package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ResourceIds;

import com.google.firebase.database.IgnoreExtraProperties;
import c.i.a.b.b_2;

import com.selmeno.figtreeacademy.R;

import java.util.ArrayList;
import java.util.List;

import l.q.c.g_2;

/**
 * Row for one student. entries starts as an empty list, and the holder does not display active.
 */
@IgnoreExtraProperties
public final class UserItem extends c.i.a.s.a {
    public String name;
    public Boolean active;
    public String phone;
    public String activationStatus;
    public ArrayList<String> entries = new ArrayList<>();

    @Override
    public int k() {
        return R.layout.user_item;
    }

    /**
     * Returns hashCode() rather than a fixed resource id, so the value follows this instance's
     * hashCode.
     */
    @Override
    public int n() {
        return hashCode();
    }

    @Override
    public RecyclerView.ViewHolder l(View view) {
        g_2.f(view, "v");
        return new UserViewHolder(view);
    }

    public static final class UserViewHolder extends b_2 {
        /**
         * These views come from ResourceIds rather than R.id, so those ids must exist in the
         * user_item layout.
         */
        public TextView activationLabel = ((TextView) this.a_5.findViewById(ResourceIds.activation_status));
        public TextView nameLabel = ((TextView) this.a_5.findViewById(ResourceIds.student_name));
        public TextView phoneLabel = ((TextView) this.a_5.findViewById(ResourceIds.student_phone));

        public UserViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empties the three labels. w fills them from the item fields, and a null field leaves its
         * label blank.
         */
        @Override
        public void x(c.i.a.k_2 item) {
            UserItem userItem = (UserItem) item;
            g_2.f(userItem, "item");
            TextView textView = this.nameLabel;
            g_2.b(textView, "nameLabel");
            textView.setText(null);
            TextView textView2 = this.phoneLabel;
            g_2.b(textView2, "phoneLabel");
            textView2.setText(null);
            TextView textView3 = this.activationLabel;
            g_2.b(textView3, "activationLabel");
            textView3.setText(null);
        }

        @Override
        public void w(c.i.a.k_2 item, List list) {
            UserItem userItem = (UserItem) item;
            g_2.f(userItem, "item");
            g_2.f(list, "payloads");
            TextView textView = this.nameLabel;
            g_2.b(textView, "nameLabel");
            textView.setText(userItem.name);
            TextView textView2 = this.phoneLabel;
            g_2.b(textView2, "phoneLabel");
            textView2.setText(userItem.phone);
            TextView textView3 = this.activationLabel;
            g_2.b(textView3, "activationLabel");
            textView3.setText(userItem.activationStatus);
        }
    }

    public UserItem() {
    }
}
