package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * One day in the week strip. The holder does not read lessons.
 */
public final class WeekDayItem extends AbstractItem<WeekDayItem.WeekDayViewHolder> {
    public String dayName;
    public Date date;
    public ArrayList<ScheduleItem> slots;
    public Boolean selected;

    @Override
    public int getLayoutRes() {
        return R.layout.week_day_item;
    }

    @Override
    public int getType() {
        return hashCode();
    }

    @Override
    public WeekDayViewHolder getViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        return new WeekDayViewHolder(view);
    }

    public static final class WeekDayViewHolder extends FastAdapter.ViewHolder<WeekDayItem> {
        /**
         * Each holder formats dates with the device locale; for example, 5 March gives "05 Mar" in
         * an English locale.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());

        public TextView dayLabel = ((TextView) this.itemView.findViewById(R.id.day_label));

        public TextView dateLabel = ((TextView) this.itemView.findViewById(R.id.date_label));
        public ConstraintLayout container = ((ConstraintLayout) this.itemView.findViewById(R.id.wd_container));

        public WeekDayViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Clears only the two labels. Background tint and text colors are left to bindView, which sets
         * them on every completed bind.
         */
        @Override
        public void unbindView(WeekDayItem weekDayItem) {
            Intrinsics.checkParameterIsNotNull(weekDayItem, "item");
            TextView textView = this.dayLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "dayLabel");
            textView.setText(null);
            TextView textView2 = this.dateLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "dateLabel");
            textView2.setText(null);
        }

        @Override
        public void bindView(WeekDayItem weekDayItem, List list) {
            Intrinsics.checkParameterIsNotNull(weekDayItem, "item");
            Intrinsics.checkParameterIsNotNull(list, "payloads");
            TextView textView = this.dayLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "dayLabel");
            textView.setText(weekDayItem.dayName);
            TextView textView2 = this.dateLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "dateLabel");
            textView2.setText(this.dateFormat.format(weekDayItem.date));
            // selected must be non-null. A null skips all styling and ends in throw null, after
            // both labels have already been filled.
            Boolean selected = weekDayItem.selected;
            if (selected != null) {
                // Selected days invert the palette: a white background with primary-colored text.
                // Unselected days get a primary background with light purple text.
                if (selected.booleanValue()) {
                    ConstraintLayout constraintLayout = this.container;
                    Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "container");
                    View view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    constraintLayout.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(view.getContext(), R.color.colorWhite));
                    TextView textView3 = this.dayLabel;
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "dayLabel");
                    Context context = textView3.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "dayLabel.context");
                    textView3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    TextView textView4 = this.dateLabel;
                    TextView textView5 = this.dayLabel;
                    Intrinsics.checkExpressionValueIsNotNull(textView5, "dayLabel");
                    Context context2 = textView5.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context2, "dayLabel.context");
                    textView4.setTextColor(context2.getResources().getColor(R.color.colorPrimary));
                    return;
                }
                // Both branches set the background tint and both text colors, so a recycled holder
                // never keeps the other state's colors.
                ConstraintLayout constraintLayout2 = this.container;
                Intrinsics.checkExpressionValueIsNotNull(constraintLayout2, "container");
                View view2 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                constraintLayout2.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(view2.getContext(), R.color.colorPrimary));
                TextView textView6 = this.dayLabel;
                Intrinsics.checkExpressionValueIsNotNull(textView6, "dayLabel");
                Context context3 = textView6.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "dayLabel.context");
                textView6.setTextColor(context3.getResources().getColor(R.color.text_light_purple));
                TextView textView7 = this.dateLabel;
                TextView textView8 = this.dayLabel;
                Intrinsics.checkExpressionValueIsNotNull(textView8, "dayLabel");
                Context context4 = textView8.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "dayLabel.context");
                textView7.setTextColor(context4.getResources().getColor(R.color.text_light_purple));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
