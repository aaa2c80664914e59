/*
 * Models one day cell in a FastAdapter list of week days, holding a day name, a date, a list of
 * ScheduleItem slots and a selected flag. WeekDayViewHolder.bindView writes the name and a
 * formatted date, then paints the cell in one of two schemes depending on selected. A selected day
 * gets a white background with primary-colored text, and any other day gets a primary background
 * with light purple text. The holder reads selected only during bindView, so a change to the flag
 * shows once the row is bound again.
 */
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
        // The view type is the item's hashCode rather than a fixed id, so holders are shared only
        // between items whose hash codes match.
        return hashCode();
    }

    @Override
    public WeekDayViewHolder getViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        return new WeekDayViewHolder(view);
    }

    public static final class WeekDayViewHolder extends FastAdapter.ViewHolder<WeekDayItem> {
        /**
         * Each holder owns its formatter. The pattern gives a two-digit day and a short month
         * name, using the locale that was the default when the holder was created.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());

        /**
         * Labels and container are looked up once per holder and reused on every bind.
         */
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
            TextView dayView = this.dayLabel;
            Intrinsics.checkExpressionValueIsNotNull(dayView, "dayLabel");
            dayView.setText(null);
            TextView dateView = this.dateLabel;
            Intrinsics.checkExpressionValueIsNotNull(dateView, "dateLabel");
            dateView.setText(null);
        }

        @Override
        public void bindView(WeekDayItem weekDayItem, List payloads) {
            Intrinsics.checkParameterIsNotNull(weekDayItem, "item");
            Intrinsics.checkParameterIsNotNull(payloads, "payloads");
            TextView dayView = this.dayLabel;
            Intrinsics.checkExpressionValueIsNotNull(dayView, "dayLabel");
            dayView.setText(weekDayItem.dayName);
            TextView dateView = this.dateLabel;
            Intrinsics.checkExpressionValueIsNotNull(dateView, "dateLabel");
            // date has no default value, so it must be assigned before the row is bound.
            dateView.setText(this.dateFormat.format(weekDayItem.date));
            // selected is required. A null value skips both color schemes and reaches throwNpe
            // after the two labels were already filled.
            Boolean selected = weekDayItem.selected;
            if (selected != null) {
                if (selected.booleanValue()) {
                    ConstraintLayout selectedContainer = this.container;
                    Intrinsics.checkExpressionValueIsNotNull(selectedContainer, "container");
                    View selectedRow = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(selectedRow, "itemView");
                    // The color is applied as a background tint, so the container's own background
                    // drawable keeps its shape and only its color changes.
                    selectedContainer.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(selectedRow.getContext(), R.color.colorWhite));
                    TextView selectedDay = this.dayLabel;
                    Intrinsics.checkExpressionValueIsNotNull(selectedDay, "dayLabel");
                    Context selectedDayContext = selectedDay.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(selectedDayContext, "dayLabel.context");
                    // Both labels take the same color. The date label's color is fetched through
                    // the day label's context.
                    selectedDay.setTextColor(selectedDayContext.getResources().getColor(R.color.colorPrimary));
                    TextView selectedDate = this.dateLabel;
                    TextView dayForSelectedDateColor = this.dayLabel;
                    Intrinsics.checkExpressionValueIsNotNull(dayForSelectedDateColor, "dayLabel");
                    Context selectedDateColorContext = dayForSelectedDateColor.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(selectedDateColorContext, "dayLabel.context");
                    selectedDate.setTextColor(selectedDateColorContext.getResources().getColor(R.color.colorPrimary));
                    // Returning here keeps the unselected scheme below from overwriting the
                    // selected one.
                    return;
                }
                ConstraintLayout unselectedContainer = this.container;
                Intrinsics.checkExpressionValueIsNotNull(unselectedContainer, "container");
                View unselectedRow = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(unselectedRow, "itemView");
                // The unselected scheme swaps the roles: primary becomes the background and both
                // labels turn light purple. Every completed bind therefore sets the tint and both
                // text colors, whichever branch runs.
                unselectedContainer.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(unselectedRow.getContext(), R.color.colorPrimary));
                TextView unselectedDay = this.dayLabel;
                Intrinsics.checkExpressionValueIsNotNull(unselectedDay, "dayLabel");
                Context unselectedDayContext = unselectedDay.getContext();
                Intrinsics.checkExpressionValueIsNotNull(unselectedDayContext, "dayLabel.context");
                unselectedDay.setTextColor(unselectedDayContext.getResources().getColor(R.color.text_light_purple));
                TextView unselectedDate = this.dateLabel;
                TextView dayForUnselectedDateColor = this.dayLabel;
                Intrinsics.checkExpressionValueIsNotNull(dayForUnselectedDateColor, "dayLabel");
                Context unselectedDateColorContext = dayForUnselectedDateColor.getContext();
                Intrinsics.checkExpressionValueIsNotNull(unselectedDateColorContext, "dayLabel.context");
                unselectedDate.setTextColor(unselectedDateColorContext.getResources().getColor(R.color.text_light_purple));
                return;
            }
            // Only a null selected reaches this point, leaving tint and text colors as the
            // previous bind of this holder set them.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
