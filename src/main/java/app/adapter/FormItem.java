/*
 * Describes one numbered form entry as a FastAdapter list row. The item holds a label, a number
 * and a note. Its view holder copies the label and number into two text views and tints the row's
 * card by number. The adapter gets holders through getViewHolder, calls bindView with an item, and
 * calls unbindView when the row is released. The only state a holder carries from one item to the
 * next is the card tint.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final  class FormItem extends AbstractItem<FormItem.FormViewHolder> {
    public String label;
    public Integer number;
    public String note;

    public FormItem(String label, Integer number, String note, int flags) {

        // Every branch of these conditionals yields null, so all three fields start null whatever
        // arguments or flag bits are passed.
        this.label = (flags & 1) != 0? null:null;
        this.number = (flags & 2) != 0? null:null;
        this.note = (flags & 4) != 0? null:null;

    }

    public FormItem() {
        this(null, null, null, 7);
    }

    @Override
    public int getType() {
        // A fixed view type shared by every form item, so the adapter can reuse one FormViewHolder
        // for any of them.
        return R.id.form_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.form_item;
    }

    @Override
    public FormViewHolder getViewHolder(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        return new FormViewHolder(v);
    }

    @Override
    public String toString() {
        // Uses the label and number when the label is non-empty or a number is set; for example,
        // label "Form" and number 2 give "Form 2". Otherwise it falls back to the inherited text.
        if (!(this.label == null || this.label.length() == 0) || this.number != null) {
            return (this.label + ' ' + this.number);
        } else {
            return super.toString();
        }
    }

    public static final class FormViewHolder extends FastAdapter.ViewHolder<FormItem> {
        public TextView labelView;
        public TextView numberView;
        public CardView containerView;

        public FormViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.labelView = view.findViewById(R.id.form_label);
            this.numberView = view.findViewById(R.id.form_number);
            this.containerView = view.findViewById(R.id.level_cardview);
        }

        @Override
        public void unbindView(FormItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            TextView label = this.labelView;
            Intrinsics.checkExpressionValueIsNotNull(label, "formTitle");
            label.setText(null);
            label = this.numberView;
            Intrinsics.checkExpressionValueIsNotNull(label, "formNumber");
            label.setText(null);
        }

        @Override
        public void bindView(FormItem formItem, List payloads) {
            Intrinsics.checkParameterIsNotNull(formItem, "item");
            Intrinsics.checkParameterIsNotNull(payloads, "payloads");
            TextView label = this.labelView;
            Intrinsics.checkExpressionValueIsNotNull(label, "formTitle");
            label.setText(formItem.label);
            label = this.numberView;
            Intrinsics.checkExpressionValueIsNotNull(label, "formNumber");
            // String.valueOf writes the boxed number's digits, so a number of 3 shows "3".
            label.setText(String.valueOf(formItem.number));
            Integer level = formItem.number;
            // Picks the card tint from the number: 1 and 4 share one colour, while 2 and 3 each
            // have their own. Any other value, null included, leaves the background tint as an
            // earlier bind left it.
            if (level == null || level != 1) {
                if (level == null || level != 2) {
                    if (level != null && level == 3) {
                        FrameLayout container = this.containerView;
                        Intrinsics.checkExpressionValueIsNotNull(container, "container");
                        container.getBackground().setTint(Color.parseColor("#d45500"));
                    } else if (level != null && level == 4) {
                        FrameLayout container = this.containerView;
                        container.getBackground().setTint(Color.parseColor("#c83737"));
                    }
                } else {
                    FrameLayout container = this.containerView;
                    container.getBackground().setTint(Color.parseColor("#0066ff"));
                }
            } else {
                FrameLayout container = this.containerView;
                container.getBackground().setTint(Color.parseColor("#c83737"));
            }

        }
    }
}
