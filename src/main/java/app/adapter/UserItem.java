package app.adapter;

import android.view.View;
import android.widget.TextView;


import com.google.firebase.database.IgnoreExtraProperties;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row for one student. entries starts as an empty list, and the holder does not display active.
 */
@IgnoreExtraProperties
public final class UserItem extends AbstractItem<UserItem.UserViewHolder> {
    public String name;
    public Boolean active;
    public String phone;
    public String activationStatus;
    public ArrayList<String> entries = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.user_item;
    }

    /**
     * Returns hashCode() rather than a fixed resource id, so the value follows this instance's
     * hashCode.
     */
    @Override
    public int getType() {
        return hashCode();
    }

    @Override
    public UserViewHolder getViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        return new UserViewHolder(view);
    }

    public static final class UserViewHolder extends FastAdapter.ViewHolder<UserItem> {
        public TextView activationLabel = ((TextView) this.itemView.findViewById(R.id.activation_status));
        public TextView nameLabel = ((TextView) this.itemView.findViewById(R.id.student_name));
        public TextView phoneLabel = ((TextView) this.itemView.findViewById(R.id.student_phone));

        public UserViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empties the three labels. bindView fills them from the item fields, and a null field leaves its
         * label blank.
         */
        @Override
        public void unbindView(UserItem userItem) {
            Intrinsics.checkParameterIsNotNull(userItem, "item");
            TextView textView = this.nameLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "nameLabel");
            textView.setText(null);
            TextView textView2 = this.phoneLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "phoneLabel");
            textView2.setText(null);
            TextView textView3 = this.activationLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "activationLabel");
            textView3.setText(null);
        }

        @Override
        public void bindView(UserItem userItem, List list) {
            Intrinsics.checkParameterIsNotNull(userItem, "item");
            Intrinsics.checkParameterIsNotNull(list, "payloads");
            TextView textView = this.nameLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "nameLabel");
            textView.setText(userItem.name);
            TextView textView2 = this.phoneLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "phoneLabel");
            textView2.setText(userItem.phone);
            TextView textView3 = this.activationLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "activationLabel");
            textView3.setText(userItem.activationStatus);
        }
    }

    public UserItem() {
    }
}
