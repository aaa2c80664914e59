/*
 * Describes one user row for a FastAdapter list, laid out for Firebase database mapping. It has
 * public fields and a no-argument constructor, and IgnoreExtraProperties makes the mapper skip
 * stored properties that have no matching field. getViewHolder builds a UserViewHolder, whose
 * bindView copies name, phone and activation status into three labels and whose unbindView empties
 * them.
 */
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

@IgnoreExtraProperties
public final class UserItem extends AbstractItem<UserItem.UserViewHolder> {
    public String name;
    public Boolean active;
    public String phone;
    public String activationStatus;
    /**
     * Starts as an empty list rather than null, so code reading entries on a fresh item gets size
     * zero instead of a null.
     */
    public ArrayList<String> entries = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.user_item;
    }

    @Override
    public int getType() {
        // The view type is the item's hashCode rather than one fixed id. The type therefore
        // follows the item object, and holders are shared only between items whose hash codes
        // match.
        return hashCode();
    }

    @Override
    public UserViewHolder getViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        return new UserViewHolder(view);
    }

    public static final class UserViewHolder extends FastAdapter.ViewHolder<UserItem> {
        /**
         * All three labels are looked up once per holder and reused on every bind.
         */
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
            TextView nameView = this.nameLabel;
            Intrinsics.checkExpressionValueIsNotNull(nameView, "nameLabel");
            nameView.setText(null);
            TextView phoneView = this.phoneLabel;
            Intrinsics.checkExpressionValueIsNotNull(phoneView, "phoneLabel");
            phoneView.setText(null);
            TextView activationView = this.activationLabel;
            Intrinsics.checkExpressionValueIsNotNull(activationView, "activationLabel");
            activationView.setText(null);
        }

        @Override
        public void bindView(UserItem userItem, List payloads) {
            Intrinsics.checkParameterIsNotNull(userItem, "item");
            Intrinsics.checkParameterIsNotNull(payloads, "payloads");
            TextView nameView = this.nameLabel;
            Intrinsics.checkExpressionValueIsNotNull(nameView, "nameLabel");
            nameView.setText(userItem.name);
            TextView phoneView = this.phoneLabel;
            Intrinsics.checkExpressionValueIsNotNull(phoneView, "phoneLabel");
            phoneView.setText(userItem.phone);
            TextView activationView = this.activationLabel;
            Intrinsics.checkExpressionValueIsNotNull(activationView, "activationLabel");
            activationView.setText(userItem.activationStatus);
        }
    }

    /**
     * Sets nothing, so every field except entries starts null until it is assigned.
     */
    public UserItem() {
    }
}
